/*
 * Hosts the app's screens and the services they share: onCreate parses res/raw/articles into
 * Article objects, and the instance methods load images with Glide, look up strings by name, open
 * share choosers, keep float preferences and show text dialogs. State that several screens read,
 * such as the selected deck, the pending shared reading with its variant and the parsed articles,
 * lives in the companion, so it outlives any single screen and even the activity.
 */
package selnolin.tarotwaite.tarotriderwaite

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide

/** The deck whose back the card picker shows; deckId "" keeps the backs of the layout. */
data class Deck(val deckId: String, val backImage: String?)

/** One line of res/raw/articles: title|image|text, the image a URI that Glide loads. */
class Article(val title: String, private val image: String, val text: String) {
    fun getImage() = image
}

class MainActivity : AppCompatActivity() {
    private var openingStore = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Blank lines are dropped and every other line is split on |, so "Moon|img|Text" becomes
        // Article("Moon", "img", "Text"); a line with fewer than two bars throws
        // IndexOutOfBoundsException, and text after a third bar is ignored. Parsing runs before
        // setContentView, so the list is filled before the layout's fragments are created.
        articles = resources.openRawResource(R.raw.articles).bufferedReader().readLines().filter { it.isNotBlank() }
            .map { line -> line.split("|").let { Article(it[0], it[1], it[2]) } }
        setContentView(R.layout.activity_main)
    }

    fun loadImage(url: String, imageView: ImageView) {
        Glide.with(this).load(url).into(imageView)
    }

    /**
     * getIdentifier returns 0 for an unknown name, and getString(0) then throws
     * Resources.NotFoundException, so every name built from a card number must exist as a string
     * resource.
     */
    fun getStringByName(name: String): String = getString(resources.getIdentifier(name, "string", packageName))

    fun getLocalizedText(key: String) = getStringByName(key)

    fun onCardsPicked() {
        loadedAnim = true
    }

    fun shareCard(pick: Int, deckName: String, text: String, subject: String, title: String) =
        shareReading(intArrayOf(pick), deckName, text, subject, title)

    /** Opens a share chooser titled title; the text is followed by the deck name and the picked cards' titles. */
    fun shareReading(picks: IntArray, deckName: String, text: String, subject: String, title: String) {
        // Picks 2 and 5 with deck name X give the text, a newline, then "X: " and the titles of
        // cards 2 and 5 joined by a comma and a space.
        val cards = picks.joinToString(", ") { getStringByName("card${it}title") }
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_SUBJECT, subject)
            .putExtra(Intent.EXTRA_TEXT, "$text\n$deckName: $cards")
        startActivity(Intent.createChooser(send, title))
    }

    fun getFloatPref(name: String) = PreferenceManager.getDefaultSharedPreferences(this).getFloat(name, 0f)

    fun saveFloatPref(value: Float, name: String) =
        PreferenceManager.getDefaultSharedPreferences(this).edit().putFloat(name, value).apply()

    fun setOpeningStore(opening: Boolean) {
        openingStore = opening
    }

    /**
     * Shows each picked card's title and text, then message, with a button labelled cta. The variant
     * is kept so that the result shows the same text when it is shown again.
     */
    fun openReadingDetails(picks: IntArray, type: String, variant: Int, message: String, cta: String) {
        sharedReadingVariant = variant
        sharedReadingPending = true
        val cards = picks.joinToString("\n\n") { getStringByName("card${it}title") + ": " + getStringByName("card$it") }
        showText(getStringByName(type), "$cards\n\n$message", cta)
    }

    /**
     * The button has no listener, so pressing it only closes the dialog.
     */
    fun showText(title: String, text: String, button: String = getString(android.R.string.ok)) {
        AlertDialog.Builder(this).setTitle(title).setMessage(text).setPositiveButton(button, null).show()
    }

    companion object {
        var selectedDeck = Deck(deckId = "", backImage = null)
        var sharedReadingPending = false
        var sharedReadingVariant: Int? = null
        private var loadedAnim = false
        private var articles = listOf<Article>()
        private var currentText = ""

        fun getLoadedAnim() = loadedAnim

        fun setLoadedAnim(loaded: Boolean) {
            loadedAnim = loaded
        }

        fun getArticles() = articles

        fun setCurrentText(text: String) {
            currentText = text
        }
    }
}
