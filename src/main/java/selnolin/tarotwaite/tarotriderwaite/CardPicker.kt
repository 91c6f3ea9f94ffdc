/*
 * Lays out seven face-down cards and lets the user turn over as many as the selected spread needs,
 * storing each drawn card number for the result screen. onViewCreated reads
 * MenuFragment.selectedTarot to set the pick count, navigation action, titles and particle
 * drawable, then animates the cards in and wires the click handlers. Each card click goes through
 * flipCard, which updates the remaining-count text and calls dealCard. dealCard draws a card
 * number not yet drawn this reading, stores it in the shared picks array and shows its image.
 * After the last pick the continue button appears, and pressing it resets this screen's state,
 * notifies MainActivity and navigates on.
 */
package selnolin.tarotwaite.tarotriderwaite

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.wajahatkarim3.easyflipview.EasyFlipView
import androidx.navigation.Navigation
import com.plattysoft.leonids.ParticleSystem
import databinding.CardPickerBinding
import java.util.Random

class CardPicker : Fragment() {
    /**
     * One flag per card position, set to true by that card's click handler after flipCard runs, so
     * a second tap on the same card is ignored; resetPicks clears them.
     */
    private var flipped1 = false
    private var flipped2 = false
    private var flipped3 = false
    private var flipped4 = false
    private var flipped5 = false
    private var flipped6 = false
    private var flipped7 = false
    /**
     * Number of cards the spread needs: 3 for "sino" and "gitano", 1 for "carta", and 0 for any
     * other selectedTarot value, in which case flipCard never deals.
     */
    private var cardCount = 0
    /**
     * Both are filled by setDensityValues from the screen density, and flipCard adds .3f to each
     * for the particle scale range.
     */
    private var particleMaxScale = 0f
    private var particleMinScale = 0f
    /**
     * Drawable used for the particle burst; onViewCreated starts it at the star and switches to
     * the pentacle for "sino" and "carta".
     */
    private var particleDrawable = 0
    /**
     * Holds the view binding only between onCreateView and onDestroyView; binding throws if read
     * outside that window.
     */
    private var _binding: CardPickerBinding? = null
    private val binding get() = _binding!!
    /**
     * Flips the first card, then marks it picked; the flag is set even when flipCard did nothing
     * because the spread was already complete. The other six handlers do the same for their own
     * card.
     */
    private fun onCard1Click(b: CardPicker, v: View) { b.flipCard(binding.card1, flipped1, binding.front1); b.flipped1 = true }
    private fun onCard2Click(b: CardPicker, v: View) { b.flipCard(binding.card2, flipped2, binding.front2); b.flipped2 = true }
    private fun onCard3Click(b: CardPicker, v: View) { b.flipCard(binding.card3, flipped3, binding.front3); b.flipped3 = true }
    private fun onCard4Click(b: CardPicker, v: View) { b.flipCard(binding.card4, flipped4, binding.front4); b.flipped4 = true }
    private fun onCard5Click(b: CardPicker, v: View) { b.flipCard(binding.card5, flipped5, binding.front5); b.flipped5 = true }
    private fun onCard6Click(b: CardPicker, v: View) { b.flipCard(binding.card6, flipped6, binding.front6); b.flipped6 = true }
    private fun onCard7Click(b: CardPicker, v: View) { b.flipCard(binding.card7, flipped7, binding.front7); b.flipped7 = true }
    /**
     * Clears the pick flags and counter while leaving picks intact, tells MainActivity the picks
     * are done, then navigates along the action chosen in onViewCreated so the result screen can
     * read CardPicker.getPicks().
     */
    private fun onCloseClick(b: CardPicker, pa: CardPicker, actionId: Int, v: View) {
        b.resetPicks()
        (b.activity as MainActivity).onCardsPicked()
        Navigation.findNavController(pa.requireView()).navigate(actionId)
    }

    companion object {
        /**
         * Shared by every CardPicker instance and read by the result screens through getPicks.
         * Three slots cover the largest spread; a one-card spread fills only slot 0, and the other
         * slots keep what earlier readings wrote.
         */
        private var picks = IntArray(3)
        fun getPicks(): IntArray = picks
    }

    private fun bindCardClicks() {
        val b = this
        binding.card1.setOnClickListener { v -> onCard1Click(b, v) }
        binding.card2.setOnClickListener { v -> onCard2Click(b, v) }
        binding.card3.setOnClickListener { v -> onCard3Click(b, v) }
        binding.card4.setOnClickListener { v -> onCard4Click(b, v) }
        binding.card5.setOnClickListener { v -> onCard5Click(b, v) }
        binding.card6.setOnClickListener { v -> onCard6Click(b, v) }
        binding.card7.setOnClickListener { v -> onCard7Click(b, v) }
    }

    /**
     * The listener calls onCloseClick with this fragment and b, whose view is used to find the
     * NavController.
     */
    private fun bindCloseButton(b: CardPicker, actionId: Int) { binding.continueButton.setOnClickListener { v -> onCloseClick(this, b, actionId, v) } }

    /**
     * Cards drawn so far this reading, which is also the picks slot the next draw fills; flipCard
     * checks that it is below cardCount before dealing.
     */
    private var pickIndex = 0
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = CardPickerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept while the fragment lives
        // on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With a deck selected, every card back shows that deck's back image; the !! assumes
        // backImage is set whenever deckId is non-empty.
        if (MainActivity.selectedDeck.deckId != "") {
            (activity as MainActivity).loadImage(MainActivity.selectedDeck.backImage!!, binding.back1)
            (activity as MainActivity).loadImage(MainActivity.selectedDeck.backImage!!, binding.back2)
            (activity as MainActivity).loadImage(MainActivity.selectedDeck.backImage!!, binding.back3)
            (activity as MainActivity).loadImage(MainActivity.selectedDeck.backImage!!, binding.back4)
            (activity as MainActivity).loadImage(MainActivity.selectedDeck.backImage!!, binding.back5)
            (activity as MainActivity).loadImage(MainActivity.selectedDeck.backImage!!, binding.back6)
            (activity as MainActivity).loadImage(MainActivity.selectedDeck.backImage!!, binding.back7)
        }

        // Stays 0 when selectedTarot matches none of the branches below.
        var actionId = 0
        particleDrawable = R.drawable.card_point_star
        val tarotType = MenuFragment.selectedTarot
        when (tarotType) {
            "sino" -> {
                (activity as MainActivity).let {
                    actionId = R.id.action_cardPicker_to_tarotSiNoResult
                    // The same title string feeds both the action bar, when the activity has one,
                    // and the on-screen heading.
                    it.getStringByName("tarot_s_no").let { title ->
                        (activity as? AppCompatActivity)?.supportActionBar?.title = title
                        binding.titleText.text = title
                        binding.questionText.text = getString(R.string.question_text_sino)
                    }
                    cardCount = 3
                    particleDrawable = R.drawable.card_point_pentacle
                }
            }
            "carta" -> {
                (activity as MainActivity).let {
                    actionId = R.id.action_cardPicker_to_cardOfDayFragment
                    it.getStringByName("carta_del_d_a").let { title ->
                        (activity as? AppCompatActivity)?.supportActionBar?.title = title
                        binding.titleText.text = title
                        binding.questionText.text = getString(R.string.question_text_cod)
                    }
                    cardCount = 1
                    particleDrawable = R.drawable.card_point_pentacle
                }
            }
            "gitano" -> {
                (activity as MainActivity).let {
                    actionId = R.id.action_cardPicker_to_tarotGitanaResult
                    it.getStringByName("tarot_gitano").let { title ->
                        (activity as? AppCompatActivity)?.supportActionBar?.title = title
                        binding.titleText.text = title
                        binding.questionText.text = getString(R.string.question_text_gitano)
                    }
                    cardCount = 3
                }
            }
        }
        // Fills the particle scale fields before any card can be flipped.
        setDensityValues()
        // Every X, matched ignoring case, becomes the count; for example, cardCount 3 with the
        // plural text puts "3" where X was.
        if (cardCount == 1) {
            binding.remainingCardsText.text = getString(R.string.text_remainingCards).replace("X", cardCount.toString(), true)
        } else {
            binding.remainingCardsText.text =
                getString(R.string.text_remainingCardsPlural).replace("X", cardCount.toString(), true)
        }

        // Seven separate instances of the same scale-in animation, so each card can get its own
        // random duration.
        val cardInUp = AnimationUtils.loadAnimation(context, R.anim.card_in_scale)
        val cardInDown1 = AnimationUtils.loadAnimation(context, R.anim.card_in_scale)
        val cardInDown2 = AnimationUtils.loadAnimation(context, R.anim.card_in_scale)
        val cardInUp2 = AnimationUtils.loadAnimation(context, R.anim.card_in_scale)
        val cardInDown3 = AnimationUtils.loadAnimation(context, R.anim.card_in_scale)
        val cardInUp3 = AnimationUtils.loadAnimation(context, R.anim.card_in_scale)
        val cardInDown4 = AnimationUtils.loadAnimation(context, R.anim.card_in_scale)
        // Each duration is a whole number of milliseconds from 250 to 1600 inclusive, so the cards
        // land at different times.
        cardInUp.duration = (250..1600).random().toLong()
        cardInDown1.duration = (250..1600).random().toLong()
        cardInDown2.duration = (250..1600).random().toLong()
        cardInUp2.duration = (250..1600).random().toLong()
        cardInDown3.duration = (250..1600).random().toLong()
        cardInUp3.duration = (250..1600).random().toLong()
        cardInDown4.duration = (250..1600).random().toLong()
        binding.card1.rotation = (-20..20).random().toFloat()
        binding.card1.startAnimation(cardInUp)
        binding.card2.rotation = (-20..20).random().toFloat()
        binding.card2.startAnimation(cardInDown1)
        binding.card3.rotation = (-20..20).random().toFloat()
        binding.card3.startAnimation(cardInDown2)
        binding.card4.rotation = (-20..20).random().toFloat()
        binding.card4.startAnimation(cardInUp2)
        binding.card5.rotation = (-20..20).random().toFloat()
        binding.card5.startAnimation(cardInDown3)
        binding.card6.rotation = (-20..20).random().toFloat()
        binding.card6.startAnimation(cardInUp3)
        binding.card7.rotation = (-20..20).random().toFloat()
        binding.card7.startAnimation(cardInDown4)

        // Listeners are attached last, after cardCount and actionId are settled, and
        // bindCloseButton receives actionId by value.
        bindCardClicks()
        bindCloseButton(this, actionId)
    }

    /**
     * Reveals one card if it is still face down and the spread is not complete. cardCount -
     * pickIndex - 1 is the count left after this pick: with cardCount 3, the first flip shows 2
     * with the plural text, the second shows 1 with the singular text and the third hides the
     * text.
     */
    private fun flipCard(card: EasyFlipView?, flippedCard: Boolean, image: ImageView) {
        val revealCard = AnimationUtils.loadAnimation(context, R.anim.reveal_card_in)
        if (!flippedCard && pickIndex < cardCount) {
            when {
                cardCount - pickIndex - 1 == 1 -> {
                    binding.remainingCardsText.text = getString(R.string.text_remainingCards).replace("X",
                        (cardCount - pickIndex - 1).toString(), true)
                }
                cardCount - pickIndex - 1 == 0 -> {
                    binding.remainingCardsText.startAnimation(revealCard)
                    binding.remainingCardsText.visibility = View.GONE
                }
                else -> {
                    binding.remainingCardsText.text =
                        getString(R.string.text_remainingCardsPlural).replace("X",
                            (cardCount - pickIndex - 1).toString(), true)
                }
            }
            // The front image is set before the flip, so the drawn card is what turns face up;
            // dealCard also advances pickIndex.
            dealCard(image)
            card?.flipTheView()
            // The particle scale range is the density values plus .3f. On an XHIGH screen that
            // gives .3 + 1.2 = 1.5 and .3 + .06 = .36.
            ParticleSystem(activity, 40, particleDrawable, 3000).setSpeedRange(.1f, .3f)
                .setAcceleration(5e-5F, 270).setRotationSpeed(144f).setFadeOut(3000).setScaleRange(particleMinScale + .3f,
                    particleMaxScale + .3f).oneShot(card, 20)
        }
    }

    /**
     * Draws a card number not already in picks[0 until pickIndex], stores it in the next slot and
     * shows its drawable on front. For example, with picks 4 and 17 and pickIndex 2, draws of 4 or
     * 17 are rejected and a draw of 9 goes into picks[2].
     */
    fun dealCard(front: ImageView) {
        var cardPicked: Int
        // draw again until the card is not among this reading's picks so far
        do {
            var repeatedCard = false
            cardPicked = randomInt(0,21)
            // Only slots filled in this reading are checked, so values left in later slots by
            // earlier readings do not count as repeats.
            for (i in 0 until pickIndex) {
                if (picks[i] == cardPicked) {
                    repeatedCard = true
                }
            }
        } while (repeatedCard)
        // picks has three slots, so this relies on flipCard calling here only while pickIndex <
        // cardCount, with cardCount at most 3.
        picks[pickIndex] = cardPicked
        // Card n maps to the drawable named carta followed by n, so 9 gives carta9; getIdentifier
        // returns 0 when no such drawable exists.
        val cardIdentifier: Int = resources.getIdentifier(
            "carta" + picks[pickIndex],
            "drawable", activity?.packageName
        )
        front.setImageResource(cardIdentifier)
        // When this makes pickIndex equal cardCount, the spread is complete. The continue
        // container then animates in over 1000 ms after a 1000 ms delay while the button runs its
        // dance animation.
        pickIndex++
        if (pickIndex == cardCount) {
            val showContinueAnim = AnimationUtils.loadAnimation(context,
                R.anim.continue_button_in)
            val buttonDanceAnim = AnimationUtils.loadAnimation(context, R.anim.button_dance)
            val startOffset: Long = 1000
            showContinueAnim.duration = startOffset
            showContinueAnim.startOffset = startOffset
            binding.continueContainer.startAnimation(showContinueAnim)
            binding.continueContainer.visibility = View.VISIBLE
            binding.continueButton.startAnimation(buttonDanceAnim)
        }
    }

    /**
     * Returns a value from min to max inclusive: nextInt(max - min + 1) gives 0 to max - min, then
     * min is added, so randomInt(0, 21) gives 0 to 21. A new Random is made on every call.
     */
    fun randomInt(min: Int, max: Int): Int {
        return Random().nextInt(max - min + 1) + min
    }

    /**
     * Clears the seven flip flags and the draw counter for a new reading; picks is left as it is
     * so the result screen can still read it.
     */
    fun resetPicks() {
        flipped1 = false
        flipped2 = false
        flipped3 = false
        flipped4 = false
        flipped5 = false
        flipped6 = false
        flipped7 = false
        pickIndex = 0
    }

    /**
     * Matches densityDpi exactly against six named density buckets; any other value, such as a
     * density between buckets, takes the else values.
     */
    fun setDensityValues() {
        when (resources.displayMetrics.densityDpi) {
            DisplayMetrics.DENSITY_LOW -> { particleMaxScale = .002f; particleMinScale = .05f}
            DisplayMetrics.DENSITY_MEDIUM -> { particleMaxScale = .04f; particleMinScale = .8f }
            DisplayMetrics.DENSITY_HIGH -> { particleMaxScale = .04f; particleMinScale = .1f }
            DisplayMetrics.DENSITY_XHIGH -> { particleMaxScale = .06f; particleMinScale = 1.2f }
            DisplayMetrics.DENSITY_XXHIGH -> { particleMaxScale = .04f; particleMinScale = .8f }
            DisplayMetrics.DENSITY_XXXHIGH -> { particleMaxScale = .04f; particleMinScale = .8f }
            else -> {
                particleMaxScale = .04f
                particleMinScale = .8f
            }
        }
    }

}
