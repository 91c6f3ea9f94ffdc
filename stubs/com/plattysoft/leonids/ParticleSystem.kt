// Stand-in for the Leonids particle library, which no registry here serves: a plain particle burst.
package com.plattysoft.leonids

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin
import kotlin.random.Random

/** Speeds are in pixels per millisecond, the acceleration in pixels per ms² along angle degrees. */
class ParticleSystem(private val activity: Activity?, private val maxParticles: Int, private val drawableRes: Int, private val timeToLive: Long) {
    private var minSpeed = 0f
    private var maxSpeed = 0f
    private var acceleration = 0f
    private var accelerationAngle = 0
    private var rotationSpeed = 0f
    private var fadeOut = timeToLive
    private var minScale = 1f
    private var maxScale = 1f

    fun setSpeedRange(min: Float, max: Float) = apply { minSpeed = min; maxSpeed = max }
    fun setAcceleration(value: Float, angle: Int) = apply { acceleration = value; accelerationAngle = angle }
    fun setRotationSpeed(degreesPerSecond: Float) = apply { rotationSpeed = degreesPerSecond }
    fun setFadeOut(millis: Long) = apply { fadeOut = millis }
    fun setScaleRange(min: Float, max: Float) = apply { minScale = min; maxScale = max }

    /** Shows count particles over the emitter's centre; each flies out, turns, fades and is removed. */
    fun oneShot(emitter: View?, count: Int) {
        val parent = activity?.findViewById<ViewGroup>(android.R.id.content) ?: return
        if (emitter == null) return
        val from = IntArray(2).also { emitter.getLocationInWindow(it) }
        val to = IntArray(2).also { parent.getLocationInWindow(it) }
        val t = timeToLive.toFloat()
        val accAngle = Math.toRadians(accelerationAngle.toDouble())
        repeat(min(count, maxParticles)) {
            // Each particle here is its own ImageView added to the content view and moved by a
            // view animation. Leonids draws all particles of a system on one custom view it adds
            // to the parent.
            val particle = ImageView(activity).apply { setImageResource(drawableRes) }
            parent.addView(particle, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            particle.x = (from[0] - to[0] + emitter.width / 2).toFloat()
            particle.y = (from[1] - to[1] + emitter.height / 2).toFloat()
            particle.scaleX = minScale + Random.nextFloat() * (maxScale - minScale)
            particle.scaleY = particle.scaleX
            val speed = minSpeed + Random.nextFloat() * (maxSpeed - minSpeed)
            val angle = Random.nextDouble(2 * Math.PI)
            val drift = acceleration * t * t / 2
            // Here every particle leaves at once and follows a single precomputed
            // straight-line-plus-drift move. Leonids steps particles frame by frame through its
            // initializers and modifiers.
            particle.animate()
                .translationXBy((speed * t * cos(angle) + drift * cos(accAngle)).toFloat())
                .translationYBy((speed * t * sin(angle) + drift * sin(accAngle)).toFloat())
                .rotationBy(rotationSpeed * t / 1000).setDuration(timeToLive)
                .setUpdateListener { particle.alpha = min(1f, (1 - it.animatedFraction) * t / fadeOut) }
                .withEndAction { parent.removeView(particle) }
        }
    }
}
