/*
 * Shows a three-card reading built from CardPicker's picks, with an image found by drawable name
 * and a localized title and text for each card, and then offers sharing and a rating prompt that
 * is shown only while the "rated" preference is not 1. onCreateView and onDestroyView set and
 * clear the binding, so binding works only between them. onViewCreated sets cardPrefix and
 * deckName from the stored deck before it calls showCards, because showCards builds the text keys
 * from cardPrefix. Star taps go through selectRating, which uses the ratingButtons list built in
 * onViewCreated. The rate button then saves "rated" as 1, so later views hide the prompt.
 */
package selnolin.tarotwaite.tarotriderwaite

import androidx.navigation.Navigation
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import databinding.ResultBinding

class Result : Fragment() {
    private var _binding: ResultBinding? = null
    private val binding get() = _binding!!
    /**
     * Holds the last count passed to selectRating. The rate button's listener reads it when
     * tapped, so the most recent star tap decides which branch runs.
     */
    private var selectedCount = 0
    /**
     * Goes before the pick number to form the card text key. It stays empty unless the deck is
     * "gitano", so pick 5 gives the key "5" by default and "card5" for that deck.
     */
    private var cardPrefix = "";
    /**
     * Passed to shareReading. It stays empty unless the "gitano" branch in onViewCreated sets it.
     */
    private var deckName = ""
    // Mostra les tres cartes amb el seu títol i el seu text
    fun showCards() {
        // Read once for all three slots; indexes 0 to 2 are used below, so the picks must hold at
        // least three entries.
        val picks = CardPicker.getPicks()
        // This is 16 times the screen density, e.g. 32 at density 2.0, so it is set in pixels.
        val fontSize = dpToPx(16f, requireContext())

        // Apliquem el tipus de lletra (Serif) als textos de les cartes
        val serif = Typeface.SERIF
        // Only the three text views get the serif face, white colour and size; the titles keep
        // their layout styling.
        binding.cardText1.setTypeface(serif)
        binding.cardText2.setTypeface(serif)
        binding.cardText3.setTypeface(serif)
        binding.cardText1.setTextColor(Color.parseColor("#FFFFFF"))
        // Because the size is given in raw pixels, it is used as is; an SP unit here would scale
        // it by density a second time.
        binding.cardText1.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize)
        binding.cardText2.setTextColor(Color.parseColor("#FFFFFF"))
        binding.cardText2.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize)
        binding.cardText3.setTextColor(Color.parseColor("#FFFFFF"))
        binding.cardText3.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize)



        // Carta número 1
        binding.cardImage1.setImageResource(resources.getIdentifier("carta" + picks[0], "drawable", activity?.packageName))
        // Title keys do not use cardPrefix: pick 12 gives "card12title" for every deck, while the
        // text key on the next line changes with the deck.
        binding.cardTitle1.text = (activity as MainActivity).getLocalizedText("card" + picks[0]+ "title")
        binding.cardText1.text = (activity as MainActivity).getLocalizedText(cardPrefix + picks[0])

        // Carta número 2
        binding.cardImage2.setImageResource(resources.getIdentifier("carta" + picks[1], "drawable", activity?.packageName))
        binding.cardTitle2.text = (activity as MainActivity).getLocalizedText("card" + picks[1] + "title")
        binding.cardText2.text = (activity as MainActivity).getLocalizedText(cardPrefix + picks[1])

        // Carta número 3
        binding.cardImage3.setImageResource(resources.getIdentifier("carta" + picks[2], "drawable", activity?.packageName))
        binding.cardTitle3.text = (activity as MainActivity).getLocalizedText("card" + picks[2] +"title")
        binding.cardText3.text = (activity as MainActivity).getLocalizedText(cardPrefix + picks[2])
    }

    // Convertir dp a píxeles
    fun dpToPx(dp: Float, context: Context): Float {
        // The dp value is multiplied by the display density, so 16 dp at density 1.5 gives 24.0
        // px.
        val density = context.resources.displayMetrics.density
        return dp * density
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the returned root is attached to the container by the
        // fragment machinery.
        _binding = ResultBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Once this is null, the binding getter throws, so nothing may touch binding after the
        // view is destroyed.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before showCards, which reads cardPrefix. For any other deck value, both fields
        // keep their empty defaults.
        if (MenuFragment.getDeckFromPrefs() == "gitano") {
            // Access the ActionBar through the AppCompatActivity
            (activity as? AppCompatActivity)?.supportActionBar?.setTitle(getString(2131886349))
            cardPrefix = "card"
            deckName = "gitanotarot"
        }

            // Clears MainActivity's loaded-animation flag if it is set.
            if (MainActivity.getLoadedAnim()) {
            MainActivity.setLoadedAnim(false)
        }
        // Loaded once and reused on every share tap.
        val shareAnim = AnimationUtils.loadAnimation(getContext(), 2130772011)
        binding.shareButton.setOnClickListener { v: View? ->
            binding.shareButton.startAnimation(shareAnim)
            val textToShare =
                getString(2131886364) // Pot ser el text que desitgis per compartir
            val subject =
                getString(2131886365) // Pot ser qualsevol assumpte adequat per al teu cas
            // The picks are read again at tap time and sent with deckName, so the share matches
            // what CardPicker holds then.
            val shareTitle = (activity as MainActivity).getLocalizedText("shareres")
            (activity as MainActivity).shareReading(
                CardPicker.getPicks(),
                deckName,
                textToShare,
                subject,
                shareTitle
            )
        }

        // Called after the deck fields are set, so the text keys use the right prefix.
        showCards()
        // bringToFront draws the nav button above overlapping siblings, so it stays tappable.
        binding.navButton.setOnClickListener(Navigation.createNavigateOnClickListener(R.id.a23))
        binding.navButton.bringToFront()

        // Compared exactly with 1f, the value the rate button saves. Any other stored value shows
        // the prompt.
        if ((activity as MainActivity).getFloatPref("rated") == 1f) {
            binding.rateLayout.visibility = View.GONE
        } else {
            binding.rating1.setOnClickListener { selectRating(1) }
            binding.rating2.setOnClickListener { selectRating(2) }
            binding.rating3.setOnClickListener { selectRating(3) }
            binding.rating4.setOnClickListener { selectRating(4) }
            binding.rating5.setOnClickListener { selectRating(5) }

            // Añadir todos los botones a la lista ratingButtons
            // Index i must hold rating button i+1, because selectRating fills indexes 0..count-1.
            // The list is only built in this branch, so selectRating must only be reached from
            // these listeners.
            ratingButtons = arrayListOf<ImageButton>(
                binding.rating1,
                binding.rating2,
                binding.rating3,
                binding.rating4,
                binding.rating5
            )
            // The label and rate button stay hidden until the first star tap makes selectRating
            // show them.
            binding.rateLayout.visibility = View.VISIBLE
            binding.rateLabel.visibility = View.GONE
            binding.rateButton.visibility = View.GONE
        }
    }

    /**
     * Redraws the stars for a 1 to 5 rating, shows the rate button and attaches its listener. The
     * scroll is queued with post, so it runs after this call returns, once the new visibility
     * changes can be laid out.
     */
    private fun selectRating(count: Int) {
        // Desplazar la vista hasta abajo
        binding.scrollView.post { scrollToBottom() }
        // Replays the rate button animation on every star tap.
        binding.rateButton.startAnimation(AnimationUtils.loadAnimation(requireContext(), 2130772009))
        // Quitar el ícono seleccionado de todos los botones
        binding.rating1.setBackgroundResource(2131230984)
        binding.rating2.setBackgroundResource(2131230984)
        binding.rating3.setBackgroundResource(2131230984)
        binding.rating4.setBackgroundResource(2131230984)
        binding.rating5.setBackgroundResource(2131230984)
        // Añadir el ícono seleccionado a los primeros 'count' botones
        for (i in count - 1 downTo 0) {
            // Walks from count-1 down to 0; count 3 fills indexes 2, 1 and 0, which are rating
            // buttons 3, 2 and 1.
            ratingButtons!!.get(i).setBackgroundResource(2131230983)
        }
        binding.rateLabel.visibility = View.VISIBLE
        binding.rateButton.visibility = View.VISIBLE
        // Stored for the listener below, which reads it only when the rate button is tapped.
        selectedCount = count
        binding.rateButton.alpha = 1f
        // Each star tap sets a new listener, and it replaces the old one, so the button has one
        // active listener at a time.
        binding.rateButton.setOnClickListener {
            // El click del botón de calificación
            if (selectedCount >= 4) {
                // A rating of 4 or 5 hides the prompt, marks that the store is opening and opens
                // the store page for this package through a market URI.
                binding.ratePrompt.visibility = View.GONE
                binding.rateButton.visibility = View.GONE
                binding.rateLabel.visibility = View.GONE
                binding.rateMessage.text = getString(2131886238)
                (activity as MainActivity).setOpeningStore(true)
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + requireContext().packageName)
                )
                // The "rated" preference is saved after startActivity returns. Both branches save
                // it, so either rating path hides the prompt on later visits.
                startActivity(intent)
                (activity as MainActivity).saveFloatPref(1f, "rated")
            } else {
                // A rating of 1 to 3 shows the same message without opening the store.
                binding.ratePrompt.visibility = View.GONE
                binding.rateButton.visibility = View.GONE
                binding.rateLabel.visibility = View.GONE
                binding.rateMessage.text = getString(2131886238)
                (activity as MainActivity).saveFloatPref(1f, "rated")
            }
        }
    }

    // Método para desplazar la vista hacia abajo
    private fun scrollToBottom() {
        // Scrolls by the layout's bottom coordinate as a distance from the current position, not
        // to an absolute position.
        binding.scrollView.smoothScrollBy(0, binding.rateLayout.bottom)
    }

    /**
     * Stays null unless onViewCreated takes the not-rated branch.
     */
    private var ratingButtons: ArrayList<ImageButton>? = null
}
