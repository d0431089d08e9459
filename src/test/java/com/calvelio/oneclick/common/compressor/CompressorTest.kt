/*
 * Tests Compressor.compress and its constraint builder on images written to the app's cache
 * directory. noisyImage fills every pixel with a seeded random opaque colour and saves the result
 * as lossless PNG, so the picture compresses poorly and its JPEG size depends on the quality. One
 * test measures an unlimited JPEG and then asks for a third of that size. The other crops a 300 by
 * 200 image to a square, scales it to 100 and reads back only the bounds.
 */
package com.calvelio.oneclick.common.compressor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import org.robolectric.RuntimeEnvironment
import com.calvelio.oneclick.common.compressor.constraint.cropToSquare
import com.calvelio.oneclick.common.compressor.constraint.format
import com.calvelio.oneclick.common.compressor.constraint.scale
import com.calvelio.oneclick.common.compressor.constraint.size
import java.io.File
import java.util.Random
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The avatar thumbnail's rules: a square of the asked side, and no larger than the size limit. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class CompressorTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    private fun noisyImage(width: Int, height: Int): File {
        // A fixed seed gives the same pixels on every run, so the two images in the size test are
        // identical.
        val random = Random(7)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // OR with -0x1000000 sets the alpha byte to full, so every pixel is opaque.
        for (x in 0 until width) for (y in 0 until height) bitmap.setPixel(x, y, random.nextInt() or -0x1000000)
        val file = File.createTempFile("avatar", ".png", context.cacheDir)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    @Test
    fun theQualityIsLoweredUntilTheFileFitsTheSizeLimit() {
        val file = noisyImage(200, 200)
        // A separate file with identical pixels gives the baseline size, leaving file untouched
        // for the limited run.
        val unlimited = Compressor.compress(context, noisyImage(200, 200)) { format(Bitmap.CompressFormat.JPEG) }.length()

        // A third of the baseline, so the quality has to drop for the output to fit.
        val limit = unlimited / 3
        val result = Compressor.compress(context, file) {
            format(Bitmap.CompressFormat.JPEG)
            size(limit)
        }

        assertTrue("${result.length()} > $limit", result.length() <= limit)
    }

    @Test
    fun theThumbnailIsACroppedSquareOfTheScaledSide() {
        val result = Compressor.compress(context, noisyImage(300, 200)) {
            cropToSquare()
            scale(100)
            format(Bitmap.CompressFormat.JPEG)
        }
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // inJustDecodeBounds reads only the header, filling outWidth and outHeight without
        // allocating pixels.
        BitmapFactory.decodeFile(result.absolutePath, options)

        // 300 by 200 cropped to a square is 200 by 200, and scaling gives a side of 100.
        assertEquals(100, options.outWidth)
        assertEquals(100, options.outHeight)
    }
}
