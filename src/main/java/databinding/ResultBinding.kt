/*
 * Holds the views of the result layout: a scroll view, three card images, titles and texts, share
 * and nav buttons, and a rating section with five rating buttons, a prompt, a label, a rate button
 * and a message. inflate builds the root through inflateRoot, and the private constructor resolves
 * every view by id, so each field is set once inflate returns.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import selnolin.tarotwaite.tarotriderwaite.R

/** View binding of layout result, written by hand in the shape of a generated one. */
class ResultBinding private constructor(val root: View) {
    val scrollView: ScrollView = root.findViewById(R.id.scrollView)
    /**
     * AppTest checks cardText2 against the second pick's text, so each card field's number is the
     * pick index plus one.
     */
    val cardImage1: ImageView = root.findViewById(R.id.cardImage1)
    val cardImage2: ImageView = root.findViewById(R.id.cardImage2)
    val cardImage3: ImageView = root.findViewById(R.id.cardImage3)
    val cardTitle1: TextView = root.findViewById(R.id.cardTitle1)
    val cardTitle2: TextView = root.findViewById(R.id.cardTitle2)
    val cardTitle3: TextView = root.findViewById(R.id.cardTitle3)
    val cardText1: TextView = root.findViewById(R.id.cardText1)
    val cardText2: TextView = root.findViewById(R.id.cardText2)
    val cardText3: TextView = root.findViewById(R.id.cardText3)
    val shareButton: View = root.findViewById(R.id.shareButton)
    val navButton: View = root.findViewById(R.id.navButton)
    val rateLayout: View = root.findViewById(R.id.rateLayout)
    val ratePrompt: View = root.findViewById(R.id.ratePrompt)
    /**
     * In AppTest, rating5 then rateButton opens the store, while rating3 then rateButton hides
     * ratePrompt, sets rateMessage and leaves rateLayout gone on the next visit.
     */
    val rating1: ImageButton = root.findViewById(R.id.rating1)
    val rating2: ImageButton = root.findViewById(R.id.rating2)
    val rating3: ImageButton = root.findViewById(R.id.rating3)
    val rating4: ImageButton = root.findViewById(R.id.rating4)
    val rating5: ImageButton = root.findViewById(R.id.rating5)
    val rateLabel: View = root.findViewById(R.id.rateLabel)
    val rateButton: View = root.findViewById(R.id.rateButton)
    val rateMessage: TextView = root.findViewById(R.id.rateMessage)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ResultBinding(inflateRoot(inflater, R.layout.result, parent, attachToParent))
    }
}
