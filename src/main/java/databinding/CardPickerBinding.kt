/*
 * Holds the views of the card_picker layout: seven flip views numbered 1 to 7, a front and a back
 * image for each number, and the title, question, remaining-count and continue views. AppTest
 * finds card1 to card7 and front1 to front7 with getIdentifier, so renaming an id breaks both the
 * field here and those lookups.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.wajahatkarim3.easyflipview.EasyFlipView
import selnolin.tarotwaite.tarotriderwaite.R

/** View binding of layout card_picker, written by hand in the shape of a generated one. */
class CardPickerBinding private constructor(val root: View) {
    val card1: EasyFlipView = root.findViewById(R.id.card1)
    val card2: EasyFlipView = root.findViewById(R.id.card2)
    val card3: EasyFlipView = root.findViewById(R.id.card3)
    val card4: EasyFlipView = root.findViewById(R.id.card4)
    val card5: EasyFlipView = root.findViewById(R.id.card5)
    val card6: EasyFlipView = root.findViewById(R.id.card6)
    val card7: EasyFlipView = root.findViewById(R.id.card7)
    /**
     * AppTest expects frontN to become visible and show drawable carta plus the Nth pick after
     * cardN is tapped, so each field's number must match its card.
     */
    val front1: ImageView = root.findViewById(R.id.front1)
    val front2: ImageView = root.findViewById(R.id.front2)
    val front3: ImageView = root.findViewById(R.id.front3)
    val front4: ImageView = root.findViewById(R.id.front4)
    val front5: ImageView = root.findViewById(R.id.front5)
    val front6: ImageView = root.findViewById(R.id.front6)
    val front7: ImageView = root.findViewById(R.id.front7)
    /**
     * AppTest waits for back7 to show something other than card_back once the selected deck has a
     * back image, so the backs are the images a deck replaces.
     */
    val back1: ImageView = root.findViewById(R.id.back1)
    val back2: ImageView = root.findViewById(R.id.back2)
    val back3: ImageView = root.findViewById(R.id.back3)
    val back4: ImageView = root.findViewById(R.id.back4)
    val back5: ImageView = root.findViewById(R.id.back5)
    val back6: ImageView = root.findViewById(R.id.back6)
    val back7: ImageView = root.findViewById(R.id.back7)
    val titleText: TextView = root.findViewById(R.id.titleText)
    val questionText: TextView = root.findViewById(R.id.questionText)
    val remainingCardsText: TextView = root.findViewById(R.id.remainingCardsText)
    /**
     * AppTest expects continueContainer to be visible after the last needed card is tapped and
     * only then clicks continueButton.
     */
    val continueContainer: View = root.findViewById(R.id.continueContainer)
    val continueButton: View = root.findViewById(R.id.continueButton)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            CardPickerBinding(inflateRoot(inflater, R.layout.card_picker, parent, attachToParent))
    }
}
