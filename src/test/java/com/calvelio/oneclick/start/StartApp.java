/*
 * Launches the app the way the system would, by resolving the package's launch intent to an
 * activity class, and then captures each screen through show(). collectTexts walks the decor view
 * tree depth-first and keeps the text of each visible TextView, then the same decor view is
 * measured, laid out and drawn into a bitmap. The class's native graphics mode is what lets that
 * bitmap hold rendered pixels. The signed-out screen is closed before signIn, so the second
 * capture sees the main activity alone.
 */
package com.calvelio.oneclick.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.test.core.app.ApplicationProvider;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.main.MainActivity;
import com.calvelio.oneclick.mainnavigation.MainNavigationView;
import com.calvelio.oneclick.testing.OneClickTestCase;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * The start, not a test: Robolectric creates the application and launches the manifest's launcher
 * activity against the stand-in servers of stubs/; the signed-out screen is shown, then the seeded
 * advisor signs in through the app's own flow and the main screen with its drawer is shown. For each
 * screen the texts are printed (and written to start-screen-N.txt) and a screenshot is written to
 * start-screen-N.png, in the folder named by -Doc.start.out (default target). It asserts nothing.
 * Surefire's default includes skip it; run it with -Dtest=StartApp.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends OneClickTestCase {

    @Test
    public void start() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Class.forName yields Class<?>, so the cast to an Activity class is unchecked.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());

        Activity activity = host.launch(launcher, launch);
        // Drains the main looper so work posted during launch finishes before the screen is
        // captured.
        shadowOf(Looper.getMainLooper()).idle();
        show(activity, 1);
        // Closes the signed-out screen so the sign-in flow starts with no activities running.
        host.closeAll();

        MainActivity main = signIn();
        DrawerLayout drawer = main.findViewById(R.id.drawerLayout_main);
        MainNavigationView navigation = main.findViewById(R.id.navigationView_main);
        // false opens the drawer without animation, so it is fully open at once.
        drawer.openDrawer(GravityCompat.START, false);
        // The header's user name is filled asynchronously; capturing before it is non-empty would
        // show an empty header.
        host.waitUntil("the drawer's header", TIMEOUT_MS, () -> {
            TextView name = navigation.getHeaderView(0).findViewById(R.id.textView_navHeader_username);
            return name.getText().length() > 0;
        });
        show(main, 2);
    }

    private static void show(Activity activity, int screen) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);

        // The folder defaults to target relative to the working directory; mkdirs creates it when
        // absent.
        File out = new File(System.getProperty("oc.start.out", "target"));
        out.mkdirs();
        // UTF-8 is named explicitly so umlauts are written the same whatever the platform charset.
        try (PrintWriter writer = new PrintWriter(new File(out, "start-screen-" + screen + ".txt"), "UTF-8")) {
            writer.println("Activity: " + activity.getClass().getName());
            System.out.println("Activity: " + activity.getClass().getName());
            for (String text : texts) {
                writer.println(text);
                System.out.println("  " + text);
            }
        }

        // Measuring and laying out at the decor view's current size applies any pending layout
        // before drawing.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        // createBitmap rejects a zero width or height, which a decor view that was never laid out
        // would have, so each side is at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(out, "start-screen-" + screen + ".png");
        try (OutputStream stream = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static void collectTexts(View view, List<String> texts) {
        // isShown is false if this view or any ancestor is not visible, so hidden subtrees are
        // skipped whole.
        if (!view.isShown()) return;
        // Buttons and EditTexts extend TextView, so their texts are collected too.
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) texts.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
