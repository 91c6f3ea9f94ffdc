/*
 * Shared by every binding's inflate, so the layout gets its layout parameters from parent even
 * when it is not attached to it.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/** Inflates a binding's layout and, as generated bindings do, adds it to parent when asked. */
internal fun inflateRoot(inflater: LayoutInflater, layout: Int, parent: ViewGroup?, attachToParent: Boolean): View {
    val root = inflater.inflate(layout, parent, false)
    if (attachToParent) parent?.addView(root)
    return root
}
