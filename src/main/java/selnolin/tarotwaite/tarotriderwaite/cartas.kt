/*
 * Shows a three-column grid of card numbers 0 to 21 through CardsAdapter and clears MainActivity's
 * current text each time the view is created. The companion fields selectedCard and revealed
 * belong to the class, not to an instance, so they keep their values when the fragment is rebuilt.
 */
package selnolin.tarotwaite.tarotriderwaite

import adapter.CardsAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import databinding.CardsBinding

class cartas : Fragment() {
    // This property is only valid between onCreateView and
    // onDestroyView.
    private var _binding: CardsBinding? = null
    /**
     * Throws if read outside the onCreateView to onDestroyView span.
     */
    private val binding get() = _binding!!
    private var adapter: CardsAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = CardsBinding.inflate(inflater, container, false)
        val root: View = binding.root
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.setLayoutManager(GridLayoutManager(getContext(), 3))
        // Reset before the grid is built, so no text is carried over from an earlier screen.
        MainActivity.setCurrentText("")
        val data = ArrayList<Int?>()
        // The range is inclusive, giving 22 entries from 0 through 21.
        for (i in 0..21) {
            data.add(i)
        }

        // The adapter also gets the root view; it stays null if there is no context.
        adapter = getContext()?.let { CardsAdapter(it, activity as MainActivity, data, requireView()) }
        binding.recyclerView.setAdapter(adapter)
    }

    companion object {
        /**
         * Class-level state, not set here, shared by every instance of this fragment.
         */
        var selectedCard: Int = 0
        var revealed: Boolean = false
    }
}
