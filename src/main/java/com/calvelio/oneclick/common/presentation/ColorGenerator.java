/*
 * Picks a color from one color array resource, chosen by the MaterialColorType constant. A number
 * in [0, 1) is scaled over the array length to get an index. The no-argument overload draws that
 * number from Math.random, and a null number or a failed read returns the error color, which is
 * black by default.
 */
package com.calvelio.oneclick.common.presentation;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;

import com.calvelio.oneclick.common.R;

public class ColorGenerator {
    private final Context mContext;
    private final int mArrayId;

    /**
     * Each constant maps to one array resource of colors.
     */
    public enum MaterialColorType {
        COLOR_50(R.array.mdcolor_50),
        COLOR_100(R.array.mdcolor_100),
        COLOR_200(R.array.mdcolor_200),
        COLOR_300(R.array.mdcolor_300),
        COLOR_400(R.array.mdcolor_400),
        COLOR_500(R.array.mdcolor_500),
        COLOR_600(R.array.mdcolor_600),
        COLOR_700(R.array.mdcolor_700),
        COLOR_800(R.array.mdcolor_800),
        COLOR_900(R.array.mdcolor_900),
        COLOR_A100(R.array.mdcolor_A100),
        COLOR_A200(R.array.mdcolor_A200),
        COLOR_A400(R.array.mdcolor_A400),
        COLOR_A700(R.array.mdcolor_A700),
        COLOR_EXTRA(R.array.mdcolor_extra);

        private int mArrayResource;

        MaterialColorType(int arrayResource) {
            mArrayResource = arrayResource;
        }

        public int getResourceId() {
            return mArrayResource;
        }
    }

    public ColorGenerator(Context context, MaterialColorType materialColorType) {
        // Holds the application context so that the generator does not keep an Activity alive.
        this.mContext = context.getApplicationContext();
        this.mArrayId = materialColorType.getResourceId();
    }

    public int getRandomColor() {
        Double number = Math.random();
        return getRandomColor(number);
    }

    public int getRandomColor(final Double number) {
        return getRandomColor(number, Color.BLACK);
    }

    public int getRandomColor(final Double number, int errorColor) {
        int color;
        if (number == null) {
            return errorColor;
        }
        final TypedArray ta = mContext.getResources().obtainTypedArray(mArrayId);
        try {
            // For example, an array of 10 colors with number 0.37 gives index (int) 3.7 = 3. Any
            // exception while reading, such as one from an index outside the array, is caught
            // below and yields errorColor.
            color = ta.getColor((int) (number * ta.length()), errorColor);
        } catch (Exception e) {
            color = errorColor;
        } finally {
            // Recycled in finally so the TypedArray is released on both the success path and the
            // failure path.
            ta.recycle();
        }
        return color;
    }
}
