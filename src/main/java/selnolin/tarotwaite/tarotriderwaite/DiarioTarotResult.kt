/*
 * Shows the three cards drawn in CardPicker with their images and titles, and picks a daily
 * message for them. It counts how many picks fall in a fixed set of card numbers against how many
 * do not, and the larger side chooses a message pair. A variant of 0 or 1 selects within that
 * pair. The variant is random unless MainActivity holds a pending shared reading, whose variant is
 * used once. The details button passes the picks, the reading type and the same variant to
 * MainActivity.openReadingDetails.
 */
package selnolin.tarotwaite.tarotriderwaite

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import databinding.DiarioTarotResultBinding

class DiarioTarotResult : Fragment() {
    private var _binding: DiarioTarotResultBinding? = null
    private val binding get() = _binding!!
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DiarioTarotResultBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Variant 0 or 1. A pending shared reading overrides it with its stored variant and clears
        // the flag, so the override applies once; the !! assumes sharedReadingVariant is set
        // whenever the flag is.
        var randomNumber = (0..1).random()
        if (MainActivity.sharedReadingPending) { MainActivity.sharedReadingPending = false; randomNumber = MainActivity.sharedReadingVariant!! }
        val animButtonBubbleIn = AnimationUtils.loadAnimation(context,
            R.anim.button_bubble_in)

        // The listener reads randomNumber after any override, so the details screen gets the same
        // variant as the message shown here.
        binding.detailsButton.setOnClickListener {
            val devMessage = getString(R.string.text_swipeRight)
            val devCta = getString(R.string.text_swipeLeft)
                binding.detailsButton.startAnimation(animButtonBubbleIn)
                (activity as MainActivity).openReadingDetails(CardPicker.getPicks(),
                "tarotDiario", randomNumber, devMessage, devCta) }
        showCardImages()
        // bringToFront draws the back button above its sibling views.
        binding.backButton.setOnClickListener(Navigation.createNavigateOnClickListener(R.id.action_diarioTarotResult_to_tarotFragment))
        binding.backButton.bringToFront()

        var trueAnswerCounter = 0
        var falseAnswerCounter = 0

        // Reads all three picks slots, so this screen expects a three-card spread. For example,
        // picks 1, 5 and 19 give two cards in the listed set and one outside it, so the text is
        // diario1 for variant 0 or diario2 for variant 1.
        for (i in 0..2) {
            when (CardPicker.getPicks()[i]) {
                1, 19, 17, 20, 14, 21, 3, 7, 11 -> trueAnswerCounter++
                else -> falseAnswerCounter++
            }
        }
        if (trueAnswerCounter > falseAnswerCounter) {
            if (randomNumber == 0) {
                binding.resultText.text = (activity as MainActivity).getStringByName("diario1")
            } else {
                binding.resultText.text = (activity as MainActivity).getStringByName("diario2")
            }
        } else if (trueAnswerCounter < falseAnswerCounter) {
            if (randomNumber == 0) {
                binding.resultText.text = (activity as MainActivity).getStringByName("diario3")
            } else {
                binding.resultText.text =  (activity as MainActivity).getStringByName("diario4")
            }
        } else {
            if (randomNumber == 0) {
                binding.resultText.text = (activity as MainActivity).getStringByName("diario5")
            } else {
                binding.resultText.text = (activity as MainActivity).getStringByName("diario6")
            }
        }
    }

    /**
     * For each of the three picks, card n shows the drawable named carta followed by n and the
     * string named card, n, title; pick 9 uses carta9 and card9title.
     */
    fun showCardImages() {
        val front1: Int = resources.getIdentifier("carta" + CardPicker.getPicks()[0],
            "drawable", activity?.packageName)
        binding.cardImage1.setImageResource(front1)
        binding.cardTitle1.text = (activity as MainActivity).getStringByName("card" + CardPicker.getPicks()[0] + "title")

        val front2: Int = resources.getIdentifier("carta" + CardPicker.getPicks()[1],
            "drawable", activity?.packageName)
        binding.cardImage2.setImageResource(front2)
        binding.cardTitle2.text = (activity as MainActivity).getStringByName("card" + CardPicker.getPicks()[1] + "title")

        val front3: Int = resources.getIdentifier("carta" + CardPicker.getPicks()[2],
            "drawable", activity?.packageName)
        binding.cardImage3.setImageResource(front3)
        binding.cardTitle3.text = (activity as MainActivity).getStringByName("card" + CardPicker.getPicks()[2] + "title")
    }
}
