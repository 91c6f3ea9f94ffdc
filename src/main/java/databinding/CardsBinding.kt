/*
 * Exposes the single RecyclerView of the cards layout; inflate creates the root through
 * inflateRoot and the private constructor resolves the list by id, so the grid is ready once
 * inflate returns.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import selnolin.tarotwaite.tarotriderwaite.R

/** View binding of layout cards, written by hand in the shape of a generated one. */
class CardsBinding private constructor(val root: View) {
    val recyclerView: RecyclerView = root.findViewById(R.id.recyclerView)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            CardsBinding(inflateRoot(inflater, R.layout.cards, parent, attachToParent))
    }
}
