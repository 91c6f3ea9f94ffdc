/*
 * Starts each feature from the menu: the three card readings store their type in selectedTarot and
 * in the "deck" preference and then open the card picker, while the daily reading deals its own
 * three cards into CardPicker's picks and opens its result at once. The preferences handle in the
 * companion is set in onViewCreated, so getDeckFromPrefs returns null until a menu has been shown.
 */
package selnolin.tarotwaite.tarotriderwaite

import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import databinding.MenuBinding

/** The start screen: one entry for each reading, the articles and the cards. */
class MenuFragment : Fragment() {
    private var _binding: MenuBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = MenuBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        prefs = PreferenceManager.getDefaultSharedPreferences(requireContext())
        (activity as AppCompatActivity).supportActionBar?.setTitle(R.string.app_name)
        binding.sinoButton.setOnClickListener { pickCards("sino") }
        binding.cartaButton.setOnClickListener { pickCards("carta") }
        binding.gitanoButton.setOnClickListener { pickCards("gitano") }
        binding.diarioButton.setOnClickListener {
            // Three distinct random cards from 0 to 21.
            (0..21).shuffled().take(3).toIntArray().copyInto(CardPicker.getPicks())
            Navigation.findNavController(it).navigate(R.id.diarioTarotResult)
        }
        binding.articlesButton.setOnClickListener(Navigation.createNavigateOnClickListener(R.id.articles))
        binding.cardsButton.setOnClickListener(Navigation.createNavigateOnClickListener(R.id.cartas))
    }

    private fun pickCards(tarot: String) {
        selectedTarot = tarot
        prefs?.edit()?.putString("deck", tarot)?.apply()
        Navigation.findNavController(requireView()).navigate(R.id.cardPicker)
    }

    companion object {
        var selectedTarot = ""
        private var prefs: SharedPreferences? = null
        private val finishedReadings = HashMap<String, Int>()

        fun getDeckFromPrefs() = prefs?.getString("deck", "")

        /** Counts one more finished reading of this type. */
        fun countFinishedReading(type: String) {
            // A type not yet counted starts at 0, so its first call stores 1.
            finishedReadings[type] = (finishedReadings[type] ?: 0) + 1
        }
    }
}
