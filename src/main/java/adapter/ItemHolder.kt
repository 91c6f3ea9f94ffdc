/*
 * Looks up a row's image and title views once, when the holder is made, so each later binding sets
 * them without searching the view tree again.
 */
package adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import selnolin.tarotwaite.tarotriderwaite.R

/** A list row or grid cell with an image and a title (layouts item_article and item_card). */
class ItemHolder(view: View) : RecyclerView.ViewHolder(view) {
    val image: ImageView = view.findViewById(R.id.itemImage)
    val title: TextView = view.findViewById(R.id.itemTitle)
}
