// Stand-in for the EasyFlipView library, which no registry here serves: a card with a back and a front.
package com.wajahatkarim3.easyflipview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** Its first child is the back, its second the front. It starts on the back. */
class EasyFlipView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var showingBack = true

    override fun onFinishInflate() {
        super.onFinishInflate()
        showSide()
    }

    /** Turns the card to its other side, with a short flip. */
    fun flipTheView() {
        showingBack = !showingBack
        showSide()
        scaleX = 0f
        // The flip here is a 300 ms horizontal scale-in. EasyFlipView animates a rotation between
        // the sides instead.
        animate().scaleX(1f).setDuration(300)
    }

    private fun showSide() {
        getChildAt(0).visibility = if (showingBack) VISIBLE else GONE
        getChildAt(1).visibility = if (showingBack) GONE else VISIBLE
    }
}
