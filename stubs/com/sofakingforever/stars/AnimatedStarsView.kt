// Stand-in for the animated stars library, which no registry here serves: small twinkling stars.
package com.sofakingforever.stars

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.math.abs
import kotlin.random.Random

/** Draws small stars; between onStart() and onStop() they twinkle. */
class AnimatedStarsView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    /**
     * Always draws 40 white stars of radius 3 px, reading nothing from attrs. The library takes
     * star colours, sizes and count from its XML attributes.
     */
    private val stars = List(40) { floatArrayOf(Random.nextFloat(), Random.nextFloat(), Random.nextFloat() * 2 - 1) }
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val twinkle = object : Runnable {
        override fun run() {
            // Each star's brightness runs from -1 to 1 and back; its absolute value is the alpha.
            stars.forEach { it[2] = if (it[2] >= 1f) -1f else it[2] + .05f }
            invalidate()
            postDelayed(this, 50)
        }
    }

    fun onStart() {
        removeCallbacks(twinkle)
        post(twinkle)
    }

    fun onStop() {
        removeCallbacks(twinkle)
    }

    override fun onDraw(canvas: Canvas) {
        for (star in stars) {
            paint.alpha = (abs(star[2]) * 255).toInt()
            canvas.drawCircle(star[0] * width, star[1] * height, 3f, paint)
        }
    }
}
