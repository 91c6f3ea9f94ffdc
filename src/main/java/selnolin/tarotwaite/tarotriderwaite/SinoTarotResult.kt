/*
 * Shows three picked cards with their images and localized titles, then sets an answer string from
 * how many of the picks fall in a fixed set of card numbers. onViewCreated wires a share of the
 * first pick only, calls showCards, records a finished "sino" reading through MenuFragment and
 * sets up navigation. onStart and onStop start and stop animatedView in pairs. The binding lives
 * between onCreateView and onDestroyView.
 */
package selnolin.tarotwaite.tarotriderwaite

import androidx.navigation.Navigation
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import databinding.SinoTarotResultBinding

class SinoTarotResult : Fragment() {
    private var _binding: SinoTarotResultBinding? = null
    /**
     * Throws if read outside the onCreateView to onDestroyView span.
     */
    private val binding get() = _binding!!

    fun showCards() {

        // Para mostrar las cartas
        binding.cardImage1.setImageResource(
            resources.getIdentifier(
                "carta" + CardPicker.getPicks().get(0),
                "drawable",
                getActivity()?.getPackageName()
            )
        )
        // The title key is "card" + pick + "title", e.g. "card7title" for pick 7; this fragment
        // shows no card text.
        binding.cardTitle1.setText((activity as MainActivity).getLocalizedText("card" + CardPicker.getPicks().get(0) + "title"))

        binding.cardImage2.setImageResource(
            resources.getIdentifier(
                "carta" + CardPicker.getPicks().get(1),
                "drawable",
                getActivity()?.getPackageName()
            )
        )
        binding.cardTitle2.setText((activity as MainActivity).getLocalizedText("card" + CardPicker.getPicks().get(1) + "title"))

        binding.cardImage3.setImageResource(
            resources.getIdentifier(
                "carta" + CardPicker.getPicks().get(2),
                "drawable",
                getActivity()?.getPackageName()
            )
        )
        binding.cardTitle3.setText((activity as MainActivity).getLocalizedText("card" + CardPicker.getPicks().get(2) + "title"))

        // Contar cuántas de las cartas elegidas están en la lista
        var count = 0
        // Each pick is checked once, so the count runs from 0 to 3 for three picks.
        for (i in CardPicker.getPicks()) {
            // A repeated number in this list adds nothing, because the chain of conditions stops
            // at the first match and each pick adds at most one.
            if (i == 0 || i == 1 || i == 2 || i == 3 || i == 5
                || i == 7 || i == 9
                || i == 10 || i == 16 || i == 19
                || i == 22 || i == 24 || i == 25
                || i == 27 || i == 29 || i == 31
                || i == 16 || i == 32 || i == 34
                || i == 35
            ) {
                count++
            }
        }
        // Two or more matches choose the first string. Picks [0, 4, 7] match 0 and 7, so count is
        // 2; picks [4, 6, 8] give 0 and choose the second string.
        if (count >= 2) {
            binding.answerText.setText(getString(2131886397))
        } else {
            binding.answerText.setText(getString(2131886313))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = SinoTarotResultBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clears MainActivity's loaded-animation flag if it is set.
        if (MainActivity.getLoadedAnim()) {
            MainActivity.setLoadedAnim(false)
        }
        val shareAnim = AnimationUtils.loadAnimation(getContext(), 2130772011)
        // Shares only the first pick, under the fixed deck name "sinotarot".
        binding.shareButton.setOnClickListener { v: View? ->
            binding.shareButton.startAnimation(shareAnim)
            val textToShare =
                getString(2131886364) // Pot ser el text que desitgis per compartir
            val subject =
                getString(2131886365) // Pot ser qualsevol assumpte adequat per al teu cas
            (activity as MainActivity).shareCard(
                CardPicker.getPicks().get(0),
                "sinotarot",
                textToShare,
                subject,
                (activity as MainActivity).getLocalizedText("shareres")
            )
        }

        showCards()
        // Runs on every view creation, so each time this view is rebuilt the reading is counted
        // again.
        MenuFragment.countFinishedReading("sino")
        // bringToFront keeps the nav button drawn above overlapping views.
        binding.navButton.setOnClickListener(Navigation.createNavigateOnClickListener(R.id.a23))
        binding.navButton.bringToFront()
    }

    override fun onStart() {
        super.onStart()
        // animatedView.onStart() here and onStop() in onStop are paired, so the calls bracket the period when the fragment
        // is started.
        binding.animatedView.onStart()
    }

    override fun onStop() {
        // Stops animatedView before super.onStop, the reverse of the order used in onStart.
        binding.animatedView.onStop()
        super.onStop()
    }
}
