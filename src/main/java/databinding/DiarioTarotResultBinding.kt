/*
 * Holds the views of the diario_tarot_result layout: three card images, three card titles, the
 * result text and the details and back buttons. inflate builds the root through inflateRoot, and
 * the private constructor resolves every view by id, so every field is set as soon as inflate
 * returns.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import selnolin.tarotwaite.tarotriderwaite.R

/** View binding of layout diario_tarot_result, written by hand in the shape of a generated one. */
class DiarioTarotResultBinding private constructor(val root: View) {
    val cardImage1: ImageView = root.findViewById(R.id.cardImage1)
    val cardImage2: ImageView = root.findViewById(R.id.cardImage2)
    val cardImage3: ImageView = root.findViewById(R.id.cardImage3)
    val cardTitle1: TextView = root.findViewById(R.id.cardTitle1)
    val cardTitle2: TextView = root.findViewById(R.id.cardTitle2)
    val cardTitle3: TextView = root.findViewById(R.id.cardTitle3)
    val resultText: TextView = root.findViewById(R.id.resultText)
    val detailsButton: View = root.findViewById(R.id.detailsButton)
    val backButton: View = root.findViewById(R.id.backButton)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            DiarioTarotResultBinding(inflateRoot(inflater, R.layout.diario_tarot_result, parent, attachToParent))
    }
}
