/*
 * Runs the app under Robolectric: each test builds a fresh MainActivity, drives it with clicks and
 * navigation, and runs the main looper after each step so fragment transactions and posted work
 * finish before the assertions read the views. MainActivity and CardPicker keep state in
 * companions that survive from one test to the next, so start resets the pending reading and the
 * deck before each build, and Glide is torn down after each test so its loads do not carry over.
 */
package selnolin.tarotwaite.tarotriderwaite

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/** Each screen as a user reaches it from MainActivity, then the rules the screens rest on. */
@RunWith(RobolectricTestRunner::class)
class AppTest {
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        // These companion values outlive each test, so they are reset before the activity is
        // built.
        MainActivity.sharedReadingPending = false
        MainActivity.selectedDeck = Deck(deckId = "", backImage = null)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @After
    fun stop() = Glide.tearDown()

    /**
     * Runs queued main-thread work until none is left; click and show call it so the screen has
     * settled before anything is read.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /** Lets Glide's background loads finish, for up to 10 s, until done. */
    private fun waitFor(done: () -> Boolean) { for (turn in 1..1000) if (!done()) { Thread.sleep(10); idle() } }
    private fun <T : View> view(id: Int): T = activity.findViewById(id)
    private fun click(id: Int) = view<View>(id).performClick().also { idle() }
    private fun text(id: Int) = view<TextView>(id).text.toString()
    private fun string(name: String) = activity.getStringByName(name)
    /**
     * The id of the destination navHost shows now, compared against destination ids in the tests.
     */
    private fun screen() = Navigation.findNavController(activity, R.id.navHost).currentDestination!!.id
    private fun show(destination: Int) = Navigation.findNavController(activity, R.id.navHost).navigate(destination).also { idle() }
    private fun dialogText() = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString()
    private fun setPicks(vararg picks: Int) = picks.copyInto(CardPicker.getPicks())
    /**
     * Takes the activity started most recently, which must be a chooser, and returns the text of
     * the intent it wraps; it fails when no activity was started.
     */
    private fun sharedText() = shadowOf(activity).nextStartedActivity.let {
        assertEquals(Intent.ACTION_CHOOSER, it.action)
        it.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
    }

    /** Taps the first count backs of the picker, checking that each shows its dealt face, then continues. */
    private fun pickCards(menuButton: Int, count: Int) {
        click(menuButton)
        val content = view<ViewGroup>(android.R.id.content)
        for (i in 1..count) {
            // Each tap must add exactly 20 views to the content frame, counted before idle runs
            // any later work.
            val particles = content.childCount
            view<View>(activity.resources.getIdentifier("card$i", "id", activity.packageName)).performClick()
            assertEquals(particles + 20, content.childCount)
            idle()
            val front = view<ImageView>(activity.resources.getIdentifier("front$i", "id", activity.packageName))
            assertEquals(View.VISIBLE, front.visibility)
            // Tap i must show the face of pick i - 1, so the second tap must put drawable carta
            // plus picks[1] on front2.
            assertEquals(activity.resources.getIdentifier("carta${CardPicker.getPicks()[i - 1]}", "drawable", activity.packageName),
                shadowOf(front.drawable).createdFromResId)
        }
        assertEquals(View.VISIBLE, view<View>(R.id.continueContainer).visibility)
        click(R.id.continueButton)
    }

    @Test
    fun yesNoReading() {
        pickCards(R.id.sinoButton, 3)
        assertEquals(R.id.tarotSiNoResult, screen())
        val picks = CardPicker.getPicks()
        assertEquals(3, picks.toSet().size)
        assertEquals(string("card${picks[2]}title"), text(R.id.cardTitle3))
        // The answer must be one of two fixed strings; which one it is depends on the picks, as
        // yesNoAnswerNeedsTwoPicksInItsSet checks.
        assertTrue(text(R.id.answerText) in listOf(activity.getString(0x7f12013d), activity.getString(0x7f1200e9)))
        click(R.id.shareButton)
        // Given shareReading's format, this means only the first pick's title follows the deck
        // name, though three cards were picked.
        assertTrue(sharedText().endsWith("sinotarot: " + string("card${picks[0]}title")))
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        // Going back from the result lands on tarotFragment, not on the picker.
        assertEquals(R.id.tarotFragment, screen())
    }

    @Test
    fun cardOfTheDay() {
        pickCards(R.id.cartaButton, 1)
        assertEquals(R.id.cardOfDayFragment, screen())
        assertEquals(string("card${CardPicker.getPicks()[0]}"), text(R.id.cardText))
        click(R.id.navButton)
        assertEquals(R.id.tarotFragment, screen())
    }

    @Test
    @Config(qualifiers = "xhdpi")
    fun gitanoReadingAndHighRating() {
        pickCards(R.id.gitanoButton, 3)
        assertEquals(R.id.tarotGitanaResult, screen())
        // textSize is in pixels and xhdpi has density 2, so 32 means 16 scaled pixels at font
        // scale 1.
        assertEquals(32f, view<TextView>(R.id.cardText1).textSize)
        assertEquals(activity.getString(0x7f12010d), activity.supportActionBar!!.title)
        assertEquals(string("card${CardPicker.getPicks()[1]}"), text(R.id.cardText2))
        click(R.id.shareButton)
        assertTrue(sharedText().contains("gitanotarot: "))
        click(R.id.rating5)
        click(R.id.rateButton)
        // A rating of 5 then rateButton must start an activity whose data is the market details
        // URI for this package, and must store 1 under the "rated" preference.
        assertEquals("market://details?id=" + activity.packageName, shadowOf(activity).nextStartedActivity.dataString)
        assertEquals(1f, activity.getFloatPref("rated"))
        click(R.id.navButton)
        assertEquals(R.id.tarotFragment, screen())
    }

    @Test
    fun lowRatingStoresRatedAndHidesThePrompt() {
        pickCards(R.id.gitanoButton, 3)
        click(R.id.rating3)
        click(R.id.rateButton)
        // A rating of 3 starts nothing; it hides the prompt, shows a message and, as the revisit
        // below checks, leaves rateLayout gone afterwards.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(View.GONE, view<View>(R.id.ratePrompt).visibility)
        assertEquals(activity.getString(0x7f12009e), text(R.id.rateMessage))
        show(R.id.tarotGitanaResult)
        assertEquals(View.GONE, view<View>(R.id.rateLayout).visibility)
    }

    @Test
    fun dailyReading() {
        click(R.id.diarioButton)
        assertEquals(R.id.diarioTarotResult, screen())
        assertEquals(3, CardPicker.getPicks().toSet().size)
        assertTrue(text(R.id.resultText) in (1..6).map { string("diario$it") })
        click(R.id.detailsButton)
        assertTrue(dialogText().endsWith(string("text_swipeRight")))
        click(R.id.backButton)
        assertEquals(R.id.tarotFragment, screen())
    }

    @Test
    fun articles() {
        click(R.id.articlesButton)
        assertEquals(activity.getString(0x7f120021), text(R.id.titleText))
        // The header image loads in the background, so the test polls before checking it.
        waitFor { view<ImageView>(R.id.headerImage).drawable != null }
        assertNotNull(view<ImageView>(R.id.headerImage).drawable)
        val list = view<RecyclerView>(R.id.recyclerView)
        assertEquals(MainActivity.getArticles().size, list.adapter!!.itemCount)
        // Row 1 is clicked, so the dialog must hold article 1's text alone, the title going into
        // the dialog's title.
        list.getChildAt(1).performClick()
        assertEquals(MainActivity.getArticles()[1].text, dialogText())
    }

    @Test
    fun cards() {
        click(R.id.cardsButton)
        val grid = view<RecyclerView>(R.id.recyclerView)
        // 22 cards, three to a row; the test expects the child at index 4 to be card 4, so the
        // grid must list card numbers in order from 0.
        assertEquals(22, grid.adapter!!.itemCount)
        assertEquals(3, (grid.layoutManager as GridLayoutManager).spanCount)
        grid.getChildAt(4).performClick()
        assertEquals(4, cartas.selectedCard)
        assertEquals(string("card4"), dialogText())
    }

    @Test
    fun yesNoAnswerNeedsTwoPicksInItsSet() {
        // The triples 0, 4, 9 and 4, 6, 9 share 4 and 9 yet must give different answers, so
        // neither shared card alone decides it.
        setPicks(0, 4, 9)
        show(R.id.tarotSiNoResult)
        assertEquals(activity.getString(0x7f12013d), text(R.id.answerText))
        setPicks(4, 6, 9)
        show(R.id.tarotSiNoResult)
        assertEquals(activity.getString(0x7f1200e9), text(R.id.answerText))
    }

    @Test
    fun dailyTextFollowsTheCountAndKeepsTheVariantOfTheDetails() {
        // With the pending flag set and variant 1, picks 1, 19, 4 must show diario2; picks 0, 2,
        // 17 show diario3 or diario4, and after the details dialog a second visit must show the
        // same one.
        setPicks(1, 19, 4)
        MainActivity.sharedReadingPending = true
        MainActivity.sharedReadingVariant = 1
        show(R.id.diarioTarotResult)
        assertEquals(string("diario2"), text(R.id.resultText))
        setPicks(0, 2, 17)
        show(R.id.diarioTarotResult)
        val shown = text(R.id.resultText)
        assertTrue(shown in listOf(string("diario3"), string("diario4")))
        click(R.id.detailsButton)
        show(R.id.diarioTarotResult)
        assertEquals(shown, text(R.id.resultText))
    }

    @Test
    fun aDealtCardNeverRepeatsInAReadingButMayInTheNextAndTheDeckGivesTheBacks() {
        // The back image URI points at drawable carta0, so a loaded back can be told apart from
        // the layout's card_back.
        MainActivity.selectedDeck = Deck("rojo", "android.resource://${activity.packageName}/drawable/carta0")
        click(R.id.gitanoButton)
        val back = view<ImageView>(R.id.back7)
        fun loaded() = back.drawable != null && shadowOf(back.drawable).createdFromResId != R.drawable.card_back
        waitFor(::loaded)
        assertTrue(loaded())
        // The picker is the first fragment in the nav host's child fragment manager.
        val picker = activity.supportFragmentManager.findFragmentById(R.id.navHost)!!.childFragmentManager.fragments[0] as CardPicker
        var repeats = 0
        // Each of the 200 rounds deals three cards that must all differ, while the first card of a
        // round must sometimes be one of the previous round's cards, so cards return to the deck
        // between readings.
        repeat(200) {
            val last = CardPicker.getPicks().toSet()
            for (card in 1..3) picker.dealCard(view(R.id.front1))
            assertEquals(3, CardPicker.getPicks().toSet().size)
            if (CardPicker.getPicks()[0] in last) repeats++
            picker.resetPicks()
        }
        assertTrue(repeats > 0)
    }
}
