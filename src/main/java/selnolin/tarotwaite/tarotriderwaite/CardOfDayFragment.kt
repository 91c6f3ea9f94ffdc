/*
 * Shows the first card CardPicker has dealt: onCreateView inflates the binding, onViewCreated
 * fills the image, title and text from names built from that card number and wires the nav button,
 * and onDestroyView drops the binding so the view tree is not kept after the view is gone.
 */
package selnolin.tarotwaite.tarotriderwaite

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import databinding.CardOfDayBinding

/** The card of the day: the single card dealt by CardPicker, its face, title and text. */
class CardOfDayFragment : Fragment() {
    private var _binding: CardOfDayBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = CardOfDayBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        MainActivity.setLoadedAnim(false)
        // For card 7 the screen shows drawable carta7 with strings card7title and card7; a name
        // with no resource makes getStringByName throw.
        val card = CardPicker.getPicks()[0]
        binding.cardImage.setImageResource(resources.getIdentifier("carta$card", "drawable", activity?.packageName))
        binding.cardTitle.text = (activity as MainActivity).getStringByName("card${card}title")
        binding.cardText.text = (activity as MainActivity).getStringByName("card$card")
        binding.navButton.setOnClickListener(Navigation.createNavigateOnClickListener(R.id.a23))
    }
}
