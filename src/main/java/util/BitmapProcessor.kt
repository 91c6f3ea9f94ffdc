/*
 * Blurs a bitmap in software: process copies the pixels into one ARGB int array, runs blur along
 * the rows and then down the columns of that same array, and builds a new ARGB_8888 bitmap from
 * the result, leaving the input bitmap untouched.
 */
package util

import android.content.Context
import android.graphics.Bitmap
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

object BitmapProcessor {
    /** Returns a blurred copy of bitmap: a box blur of the given radius, across each row and then down each column. */
    fun process(context: Context?, bitmap: Bitmap, radius: Float): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        // Any radius under 1.5 becomes 1, so some blur always happens; 2.6 rounds to 3.
        val r = max(1, radius.roundToInt())
        blur(pixels, width, height, 1, width, r)
        blur(pixels, height, width, width, 1, r)
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    }

    /** Averages each pixel with those up to r away on its line; step goes along a line, next to the next line. */
    private fun blur(pixels: IntArray, length: Int, lines: Int, step: Int, next: Int, r: Int) {
        // Each line is copied first, so the averages read unblurred values while pixels is being
        // overwritten.
        val line = IntArray(length)
        for (l in 0 until lines) {
            for (i in 0 until length) line[i] = pixels[l * next + i * step]
            for (i in 0 until length) {
                val sums = IntArray(4)
                val from = max(0, i - r)
                val to = min(length - 1, i + r)
                for (j in from..to) for (c in 0..3) sums[c] += line[j] ushr (24 - 8 * c) and 0xFF
                // Each of the four channels is averaged on its own, and near an edge the window is
                // cut short and divided by its real size: with r = 2 at i = 0, from = 0 and to =
                // 2, so the sum is divided by 3.
                pixels[l * next + i * step] = (0..3).fold(0) { color, c -> color or (sums[c] / (to - from + 1) shl (24 - 8 * c)) }
            }
        }
    }
}
