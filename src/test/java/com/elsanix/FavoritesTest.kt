/*
 * Robolectric test of the favorites flow through real activities. It opens Favorites from the
 * drawer, bookmarks an article from its menu, checks the row that appears, and taps it and the
 * search action. It then removes the bookmark and expects the empty state back. Bookmark changes
 * are confirmed through BookmarkRealmInteractor, and the list is fetched again after each drawer
 * selection.
 */
package com.elsanix

import android.content.Intent
import android.support.design.widget.NavigationView
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.elsanix.activity.ArticleActivity
import com.elsanix.activity.MainActivity
import com.elsanix.activity.SearchActivity
import com.elsanix.data.BookmarkRealmInteractor
import com.elsanix.presenter.fragment.FavoritesFragment
import com.elsanix.presenter.widget.adapter.FavoritesAdapter
import com.my.tracker.MyTracker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** An article's bookmark puts it in Favorites and takes it out again; Favorites' empty state. */
@RunWith(RobolectricTestRunner::class)
class FavoritesTest {

    /** Opens Favorites from the drawer and returns its list once loaded. */
    private fun openFavorites(main: MainActivity): RecyclerView {
        val drawer = main.findViewById<NavigationView>(R.id.nav_view)
        main.onNavigationItemSelected(drawer.menu.findItem(R.id.action_favorites))
        // The switch is not immediate, so wait until the container holds a FavoritesFragment
        // before reading its list.
        waitFor { main.supportFragmentManager.findFragmentById(R.id.container) is FavoritesFragment }
        val list = main.supportFragmentManager.findFragmentById(R.id.container)!!.view!!.findViewById<RecyclerView>(R.id.recyclerView)
        // A RecyclerView creates its rows only in a layout pass, so the list is measured and laid
        // out by hand before any row is read.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        return list
    }

    private fun rowText(list: RecyclerView, id: Int = R.id.title): String {
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        val row = list.getChildAt(0)
        // The empty state is a row that is itself a TextView with no title child, hence the
        // fallback to the row.
        return (row.findViewById<TextView>(id) ?: row as TextView).text.toString()
    }

    private fun toggleBookmark(article: ArticleActivity, id: Long, expected: Boolean) {
        shadowOf(article).clickMenuItem(R.id.action_bookmark)
        // The menu click does not change the bookmark at once, so wait until
        // BookmarkRealmInteractor reports the expected state.
        waitFor { BookmarkRealmInteractor().isBookmark(id) == expected }
    }

    @Test
    fun bookmarkPutsTheArticleInFavoritesAndTakesItOut() {
        grantStorage()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        var favorites = openFavorites(main)
        assertEquals(main.getString(R.string.favorites), main.title)
        assertEquals(main.getString(R.string.favorites_empty), rowText(favorites))

        val article = Robolectric.buildActivity(ArticleActivity::class.java,
                Intent(main, ArticleActivity::class.java).putExtra("id", 102L)).setup().get()
        // The title appears once the article has loaded; only after that is the bookmark menu
        // used.
        waitFor { article.title == "Taipei 101" }
        toggleBookmark(article, 102, true)
        assertTrue(MyTracker.getTrackedEvents().any { it.name == EventTracker.Event.FAVORITE })

        favorites = openFavorites(main)
        // The rows come from the adapter's models, which load after the fragment appears, so wait
        // for exactly one.
        waitFor { (favorites.adapter as FavoritesAdapter).models?.size == 1 }
        assertEquals("Taipei 101", rowText(favorites))
        favorites.tapItem(0)
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(ArticleActivity::class.java.name, opened.component!!.className)
        // The tapped row starts ArticleActivity with the article's id as a long extra, 102 here.
        assertEquals(102L, opened.getLongExtra("id", 0))
        shadowOf(main).clickMenuItem(R.id.action_search)
        assertEquals(SearchActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        toggleBookmark(article, 102, false)
        favorites = openFavorites(main)
        waitFor { (favorites.adapter as FavoritesAdapter).models?.isEmpty() == true }
        assertEquals(main.getString(R.string.favorites_empty), rowText(favorites))
    }
}
