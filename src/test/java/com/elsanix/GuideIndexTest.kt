/*
 * Drives the built-in guide index through the app's screens and then directly through its
 * repository and storage. Each screen test calls startHome, which builds MainActivity and waits
 * until the Home carousel holds all eleven articles. It then moves on by clicks and reads the
 * Intent that the shadow activity records as next started. openList and titles read the
 * ListFragment's adapter models. assertOpensArticle checks that an Intent targets ArticleActivity
 * with the expected "id" extra. indexRules skips the screens and checks listing, name search, id
 * lookup and distance ordering, using await to turn each Single into a Result.
 */
package com.elsanix

import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SearchView
import android.view.View
import android.widget.TextView
import com.elsanix.activity.ArticleActivity
import com.elsanix.activity.MainActivity
import com.elsanix.activity.SearchActivity
import com.elsanix.data.ArticleRepositoryImpl
import com.elsanix.data.BookmarkRealmInteractor
import com.elsanix.data.Storage
import com.elsanix.presenter.fragment.ListFragment
import com.elsanix.presenter.widget.adapter.ArticleAdapter
import com.elsanix.presenter.widget.view.CarouselView
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Home, the article list and search over the built-in guide index (libtguide). */
@RunWith(RobolectricTestRunner::class)
class GuideIndexTest {

    /**
     * grantStorage runs before the activity is built, so setup sees its effect. Measure and layout
     * sit inside the waitFor condition because the RecyclerView creates rows, and so the
     * CarouselView, only when laid out. The check must be repeated until the carousel's adapter
     * reports 11 items.
     */
    private fun startHome(): Pair<MainActivity, RecyclerView> {
        grantStorage()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = activity.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor {
            home.measure(0, 0); home.layout(0, 0, 1080, 4000)
            home.descendants().any { it is CarouselView && it.articleAdapter.itemCount == 11 }
        }
        return activity to home
    }

    /** Taps "more" on Home and returns the list that opens. */
    private fun openList(activity: MainActivity, home: RecyclerView): RecyclerView {
        // Takes the first visible labelLink among Home's descendants, so hidden labels are
        // skipped. Idling the main looper lets the fragment change commit before the container is
        // read.
        home.descendants().first { it.id == R.id.labelLink && it.visibility == View.VISIBLE }.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.container) as ListFragment
        return fragment.view!!.findViewById(R.id.recyclerView)
    }

    /**
     * Gives null while the adapter has no models, so the equality waits in the search test keep
     * failing until results arrive.
     */
    private fun titles(list: RecyclerView) = (list.adapter as ArticleAdapter).models?.map { it.title }

    /**
     * getLongExtra falls back to 0, so a missing "id" extra fails against any nonzero expected id.
     */
    private fun assertOpensArticle(started: android.content.Intent, id: Long) {
        assertEquals(ArticleActivity::class.java.name, started.component!!.className)
        assertEquals(id, started.getLongExtra("id", 0))
    }

    @Test
    fun homeHeaderOpensTheCountryArticle() {
        val (activity, home) = startHome()
        // Child 0 of Home is its header row, expected to open article 100, the first in index
        // order.
        home.getChildAt(0).performClick()
        assertOpensArticle(shadowOf(activity).nextStartedActivity, 100)
    }

    @Test
    fun moreListsEveryArticleAndATapOpensIt() {
        val (activity, home) = startHome()
        val list = openList(activity, home)
        assertEquals(activity.getString(R.string.title_guide), activity.title)
        // The list shows ids 100 to 110 in index order. Position 2 is "Taipei 101", id 102.
        waitFor { list.adapter!!.itemCount == 11 }
        assertEquals(listOf("Taiwan", "Taipei", "Taipei 101", "National Palace Museum", "Jiufen", "Taroko Gorge",
                "Sun Moon Lake", "Alishan", "Tainan", "Kaohsiung", "Kenting National Park"), titles(list))
        list.tapItem(2)
        assertOpensArticle(shadowOf(activity).nextStartedActivity, 102)
    }

    @Test
    fun searchFindsTheTitlesContainingAWordAndOpensOne() {
        val (activity, home) = startHome()
        openList(activity, home)
        shadowOf(activity).clickMenuItem(R.id.action_search)
        val searchIntent = shadowOf(activity).nextStartedActivity
        assertEquals(SearchActivity::class.java.name, searchIntent.component!!.className)

        val search = Robolectric.buildActivity(SearchActivity::class.java, searchIntent).setup().get()
        val field = search.findViewById<SearchView>(R.id.searchView)
        val results = search.findViewById<RecyclerView>(R.id.recyclerView)
        // With submit false, setQuery only changes the text, so results must follow the typed
        // text. Matching ignores case, so "taipei" finds both titles that contain it.
        field.setQuery("taipei", false)
        waitFor { titles(results) == listOf("Taipei", "Taipei 101") }
        field.setQuery("Lagoon", false)
        // An empty list, not null: a query with no hits still leaves the adapter with a model
        // list.
        waitFor { titles(results) == emptyList<String>() }
        field.setQuery("Lake", false)
        waitFor { titles(results) == listOf("Sun Moon Lake") }
        results.tapItem(0)
        assertEquals("Sun Moon Lake", results.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.title).text.toString())
        // Sun Moon Lake is the seventh article in index order, so its id is 106.
        assertOpensArticle(shadowOf(search).nextStartedActivity, 106)
    }

    /**
     * Subscribes once and stores either the value or the error as a Result, then waits for one of
     * them. A failing Single, such as a lookup of an unknown id, therefore comes back as
     * exceptionOrNull instead of being thrown.
     */
    private fun <T> Single<T>.await(): Result<T> {
        var result: Result<T>? = null
        subscribe({ result = Result.success(it) }, { result = Result.failure(it) })
        waitFor { result != null }
        return result!!
    }

    @Test
    fun indexRules() {
        val storage = Storage.getInstance(RuntimeEnvironment.getApplication())
        val repository = ArticleRepositoryImpl(BookmarkRealmInteractor(), storage)

        // empty query: every article in index order, the first one included
        assertEquals((100L..110L).toList(), repository.articles().await().getOrThrow().map { it.id })
        // by name: contains, case ignored; nothing matches -> empty
        assertEquals(listOf(101L, 102L), repository.search("TAIPEI").await().getOrThrow().map { it.id })
        // The whole phrase must be contained, so "national park" matches only Kenting National
        // Park (110), not National Palace Museum.
        assertEquals(listOf(110L), repository.search("national park").await().getOrThrow().map { it.id })
        assertTrue(repository.search("Lagoon").await().getOrThrow().isEmpty())

        // by id: the article with all its fields, or nothing
        val article = repository.article(102).await().getOrThrow()
        // parent holds the enclosing article's title, and preview holds a relative path.
        assertEquals(listOf("Taipei 101", "Taipei", "data/thumb/102.img"), listOf(article.title, article.parent, article.preview))
        assertEquals(25.034, article.x, 1e-9)
        assertEquals(121.5645, article.y, 1e-9)
        // Storage answers an unknown id with null, while the repository turns the same case into
        // an IllegalArgumentException on the Single.
        assertNull(storage.getById(999))
        assertTrue(repository.article(999).await().exceptionOrNull() is IllegalArgumentException)

        // not by name: nearest first from the given point
        storage.query("", false, 25.034, 121.5645)
        // resultSize and getByIndex read the result of the latest query call, so they must follow
        // it. The point given is article 102's own x and y, so 102 comes first and 110 is
        // farthest.
        val near = (0 until storage.resultSize).map { storage.getByIndex(it).id }
        assertEquals(listOf(102L, 101L, 103L), near.take(3))
        assertEquals(110L, near.last())
    }
}
