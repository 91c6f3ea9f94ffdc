/*
 * Shows the articles screen: it sets the title, hides extraLayout and fills the header with the
 * first article's image, which Glide loads and BitmapProcessor processes. It also lists all
 * articles from MainActivity in a vertical RecyclerView through ArticlesAdapter. The image is only
 * preloaded, so the RequestListener is the only place the header gets set. The binding lives
 * between onCreateView and onDestroyView.
 */
package selnolin.tarotwaite.tarotriderwaite

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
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
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import androidx.core.graphics.drawable.toBitmap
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

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleText.text = getString(2131886113)
        binding.extraLayout.visibility = View.GONE
        // get(0) needs at least one article. The override asks Glide for a 150 by 300 size.
        Glide.with(requireView()).load(MainActivity.getArticles().get(0).getImage())
            .apply(RequestOptions().override(150, 300))
            .listener(object: RequestListener<Drawable> {
                // Returning false leaves failure handling to Glide, and the header image is not
                // changed.
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                    return false
                }

                // Converts the loaded drawable to a bitmap, processes it with factor 1f, wraps it
                // in a BitmapDrawable and fades it in with an animation.
                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    // Procesa la imagen una vez que se carga correctamente
                    val bmp = BitmapProcessor.process(
                        activity,
                        resource.toBitmap(), 1f
                    )
                    binding.headerImage.setImageDrawable(BitmapDrawable(resources, bmp))
                    binding.headerImage.startAnimation(AnimationUtils.loadAnimation(requireContext(), 2130771998))
                    // Returning false lets Glide also pass the resource on to its own preload
                    // target.
                    return false
                }
            })
            .preload();

        // Fixed size lets the list skip re-measuring itself when adapter contents change.
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.setLayoutManager(LinearLayoutManager(getContext()))
        // The adapter is built only when a context exists; otherwise the list gets a null adapter
        // and shows nothing.
        binding.recyclerView.setAdapter(getContext()?.let { ArticlesAdapter(it, activity as MainActivity, MainActivity.getArticles()) })
        // Asks the new adapter to draw all rows at once.
        binding.recyclerView.adapter?.notifyDataSetChanged()
    }
}
