/*
 * Feeds card numbers into a grid of item_card cells, looking up each face, title and text by a
 * name built from the number; a tap records the card in cartas and stores its text in MainActivity
 * before MainActivity shows the dialog.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import selnolin.tarotwaite.tarotriderwaite.MainActivity
import selnolin.tarotwaite.tarotriderwaite.R
import selnolin.tarotwaite.tarotriderwaite.cartas

/** Each cell shows a card's face and title; a tap reveals the card and shows its text. */
class CardsAdapter(private val context: Context, private val mainActivity: MainActivity, private val cards: ArrayList<Int?>, view: View) :
    RecyclerView.Adapter<ItemHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_card, parent, false))

    override fun getItemCount() = cards.size

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        // A null entry returns early, so the recycled cell keeps its previous image, title and
        // listener.
        val card = cards[position] ?: return
        // For card 4 the title comes from string card4title, the face on the next line from
        // drawable carta4 and the tapped text from string card4.
        val title = mainActivity.getStringByName("card${card}title")
        holder.image.setImageResource(context.resources.getIdentifier("carta$card", "drawable", context.packageName))
        holder.title.text = title
        holder.itemView.setOnClickListener {
            cartas.selectedCard = card
            cartas.revealed = true
            val text = mainActivity.getStringByName("card$card")
            MainActivity.setCurrentText(text)
            mainActivity.showText(title, text)
        }
    }
}
