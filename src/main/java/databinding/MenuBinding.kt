/*
 * Holds the six entry buttons of the menu layout, each typed as a plain View, which is enough for
 * the click listeners MenuFragment sets on them; inflate builds the root through inflateRoot, and
 * the private constructor looks up every button by id.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import selnolin.tarotwaite.tarotriderwaite.R

/** View binding of layout menu, written by hand in the shape of a generated one. */
class MenuBinding private constructor(val root: View) {
    val sinoButton: View = root.findViewById(R.id.sinoButton)
    val cartaButton: View = root.findViewById(R.id.cartaButton)
    val gitanoButton: View = root.findViewById(R.id.gitanoButton)
    val diarioButton: View = root.findViewById(R.id.diarioButton)
    val articlesButton: View = root.findViewById(R.id.articlesButton)
    val cardsButton: View = root.findViewById(R.id.cardsButton)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            MenuBinding(inflateRoot(inflater, R.layout.menu, parent, attachToParent))
    }
}
