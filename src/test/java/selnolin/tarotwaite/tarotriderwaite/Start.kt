/*
 * Builds MainActivity through Robolectric, then walks its window's view tree from the decor view
 * with a local recursive function. It prints each TextView's text on its own line, in tree order.
 */
package selnolin.tarotwaite.tarotriderwaite

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The start command (README), not a test: MainActivity under Robolectric, its host here; prints its first screen's texts. */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun start() {
        // Walks depth-first, children in index order, so texts come out in layout order. A
        // TextView's children are never visited, and Buttons count as TextViews. Views that are
        // neither a TextView nor a ViewGroup add nothing, and an empty group gives an empty list.
        fun texts(view: View): List<CharSequence> = when (view) {
            is TextView -> listOf(view.text)
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> listOf()
        }
        // setup() runs create, start, postCreate, resume and visible in turn, so the walk sees the
        // tree as shown after resume. Starting from decorView rather than the content view also
        // takes in any TextViews outside the layout, such as a title bar.
        texts(Robolectric.buildActivity(MainActivity::class.java).setup().get().window.decorView).forEach(::println)
    }
}
