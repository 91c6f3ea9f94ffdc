/*
 * Gives typed access to the card_of_day layout's image, title, text and nav button; inflate builds
 * the root through inflateRoot, and the private constructor resolves every view by id straight
 * away, so the fields are ready as soon as inflate returns.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import selnolin.tarotwaite.tarotriderwaite.R

/** View binding of layout card_of_day, written by hand in the shape of a generated one. */
class CardOfDayBinding private constructor(val root: View) {
    val cardImage: ImageView = root.findViewById(R.id.cardImage)
    val cardTitle: TextView = root.findViewById(R.id.cardTitle)
    val cardText: TextView = root.findViewById(R.id.cardText)
    val navButton: View = root.findViewById(R.id.navButton)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            CardOfDayBinding(inflateRoot(inflater, R.layout.card_of_day, parent, attachToParent))
    }
}
