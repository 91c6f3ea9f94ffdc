/*
 * Holds the views of the sino_tarot_result layout: a star animation, three card images and titles,
 * the answer text and the share and nav buttons. inflate builds the root through inflateRoot, and
 * the private constructor resolves every view by id as soon as it runs.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.sofakingforever.stars.AnimatedStarsView
import selnolin.tarotwaite.tarotriderwaite.R

/** View binding of layout sino_tarot_result, written by hand in the shape of a generated one. */
class SinoTarotResultBinding private constructor(val root: View) {
    val animatedView: AnimatedStarsView = root.findViewById(R.id.animatedView)
    val cardImage1: ImageView = root.findViewById(R.id.cardImage1)
    val cardImage2: ImageView = root.findViewById(R.id.cardImage2)
    val cardImage3: ImageView = root.findViewById(R.id.cardImage3)
    /**
     * AppTest matches cardTitle3 against the third pick's title, so each number is the pick index
     * plus one.
     */
    val cardTitle1: TextView = root.findViewById(R.id.cardTitle1)
    val cardTitle2: TextView = root.findViewById(R.id.cardTitle2)
    val cardTitle3: TextView = root.findViewById(R.id.cardTitle3)
    val answerText: TextView = root.findViewById(R.id.answerText)
    val shareButton: View = root.findViewById(R.id.shareButton)
    val navButton: View = root.findViewById(R.id.navButton)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            SinoTarotResultBinding(inflateRoot(inflater, R.layout.sino_tarot_result, parent, attachToParent))
    }
}
