package selnolin.tarotwaite.tarotriderwaite

import P0.a_2
import R0.q_2
import adapter.ArticlesAdapter
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import databinding.ArticlesBinding
import h1.e_2
import h1.f_2
import i1.i_2
import util.BitmapProcessor

class articles : Fragment() {
    // This property is only valid between onCreateView and
    // onDestroyView.
    private var _binding: ArticlesBinding? = null
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ArticlesBinding.inflate(inflater, container, false)
        val root: View = binding.root
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * The header uses the first article's image, so MainActivity.getArticles() must not be empty.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleText.text = getString(2131886113)
        binding.extraLayout.visibility = View.GONE
        Glide.with(requireView()).r(MainActivity.getArticles().get(0).getImage())
            .a(f_2().T(150, 300))
            .z0(object: e_2<Drawable> {
                override fun a(e: q_2?, model: Any?, target: i_2<Drawable>, isFirstResource: Boolean): Boolean {
                    return false
                }

                // On a successful load, the drawable is processed first and then set on
                // headerImage together with the header animation.
                override fun b(resource: Drawable, model: Any, target: i_2<Drawable>?, dataSource: a_2, isFirstResource: Boolean): Boolean {
                    // Procesa la imagen una vez que se carga correctamente
                    val bmp = BitmapProcessor.process(
                        activity,
                        C.b_2.b(resource, 0, 0, null, 7, null), 1f
                    )
                    binding.headerImage.setImageDrawable(BitmapDrawable(resources, bmp))
                    binding.headerImage.startAnimation(AnimationUtils.loadAnimation(requireContext(), 2130771998))
                    return false
                }
            })
            .F0();

        // Tells RecyclerView that item changes never alter its own size, so it can skip a full
        // relayout.
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.setLayoutManager(LinearLayoutManager(getContext()))
        // The adapter stays null if the fragment has no context at this point.
        binding.recyclerView.setAdapter(getContext()?.let { ArticlesAdapter(it, activity as MainActivity, MainActivity.getArticles()) })
        binding.recyclerView.adapter?.h()
    }
}
