/*
 * Wraps an inflated articles layout and resolves its title, header image, extra layout and list by
 * id in the constructor; inflate goes through inflateRoot, so the root is added to parent only
 * when attachToParent is true, and every field is ready once inflate returns.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import selnolin.tarotwaite.tarotriderwaite.R

/** View binding of layout articles, written by hand in the shape of a generated one. */
class ArticlesBinding private constructor(val root: View) {
    val titleText: TextView = root.findViewById(R.id.titleText)
    val headerImage: ImageView = root.findViewById(R.id.headerImage)
    val extraLayout: View = root.findViewById(R.id.extraLayout)
    val recyclerView: RecyclerView = root.findViewById(R.id.recyclerView)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ArticlesBinding(inflateRoot(inflater, R.layout.articles, parent, attachToParent))
    }
}
