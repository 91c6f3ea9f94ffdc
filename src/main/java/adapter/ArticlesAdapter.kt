/*
 * Feeds the article list into a RecyclerView: onCreateViewHolder inflates an item_article row
 * wrapped in an ItemHolder, and onBindViewHolder fills that row from the article at its position,
 * handing image loading and the text dialog to MainActivity.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import selnolin.tarotwaite.tarotriderwaite.Article
import selnolin.tarotwaite.tarotriderwaite.MainActivity
import selnolin.tarotwaite.tarotriderwaite.R

/** Each row shows an article's image and title; a tap shows its text. */
class ArticlesAdapter(private val context: Context, private val mainActivity: MainActivity, private val articles: List<Article>) :
    RecyclerView.Adapter<ItemHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_article, parent, false))

    override fun getItemCount() = articles.size

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val article = articles[position]
        mainActivity.loadImage(article.getImage(), holder.image)
        holder.title.text = article.title
        // The listener captures this position's article and replaces the one from the row's
        // previous binding, so a recycled row never opens an older article.
        holder.itemView.setOnClickListener { mainActivity.showText(article.title, article.text) }
    }
}
