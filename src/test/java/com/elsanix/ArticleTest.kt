/*
 * Robolectric tests that write a guide OBB zip into the emulated external storage and then drive
 * the real activities against it. The first test opens the country article from the home list and
 * checks that its WebView client serves the page and the picture bytes from the OBB. It also
 * checks that a picture link goes to ImageActivity, and that a page missing from the OBB yields no
 * response without closing the activity. The second test checks how page URLs map to OBB entry
 * names and how ThumbHandler falls back to a placeholder.
 */
package com.elsanix

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.support.v7.widget.RecyclerView
import android.webkit.WebView
import com.elsanix.activity.ArticleActivity
import com.elsanix.activity.ImageActivity
import com.elsanix.activity.MainActivity
import com.elsanix.data.entity.Article
import com.elsanix.data.picasso.ThumbHandler
import com.elsanix.data.zip.ObbStorage
import com.squareup.picasso.Request
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.imageio.ImageIO

/** An article's page and pictures from the guide's OBB; the page-path and thumbnail rules. */
@RunWith(RobolectricTestRunner::class)
class ArticleTest {

    private val app = RuntimeEnvironment.getApplication()

    /** Writes the guide's OBB where a user puts it: <external storage>/Android/obb/<package>/main.<version>.<package>.obb */
    private fun writeObb(vararg entries: Pair<String, ByteArray>) {
        // FileOutputStream truncates, so each call replaces the OBB with only the given entries;
        // use closes the zip, which writes its directory.
        val dir = File(Environment.getExternalStorageDirectory(), "Android/obb/${app.packageName}").apply { mkdirs() }
        ZipOutputStream(FileOutputStream(File(dir, "main.233.${app.packageName}.obb"))).use { zip ->
            entries.forEach { (name, bytes) -> zip.putNextEntry(ZipEntry(name)); zip.write(bytes); zip.closeEntry() }
        }
    }

    /**
     * A blank RGB image of the given size, PNG-encoded. The distinct sizes used below let a width
     * and height check tell which image came back.
     */
    private fun png(width: Int, height: Int): ByteArray =
            ByteArrayOutputStream().also { ImageIO.write(BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()

    private fun openArticle(intent: Intent): Pair<ArticleActivity, WebView> {
        val activity = Robolectric.buildActivity(ArticleActivity::class.java, intent).setup().get()
        val webView = activity.findViewById<WebView>(R.id.webview)
        waitFor { shadowOf(webView).lastLoadedUrl != null }
        return activity to webView
    }

    @Test
    fun articlePageAndItsPictureComeFromTheObb() {
        val picture = png(4, 3)
        writeObb("data/100.html" to "<html><body><p>Taiwan is an island of mountains.</p><a href=\"images/coast.png\">coast</a></body></html>".toByteArray(),
                "data/images/coast.png" to picture)
        grantStorage()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = main.findViewById<RecyclerView>(R.id.recyclerView)
        // Rows exist only after a layout pass and the list's data can arrive later, so each check
        // measures and lays out the list again before counting children.
        waitFor { home.measure(0, 0); home.layout(0, 0, 1080, 4000); home.childCount > 0 }
        home.getChildAt(0).performClick()   // the header: the country article

        val (article, webView) = openArticle(shadowOf(main).nextStartedActivity)
        assertEquals("file:///100.html", shadowOf(webView).lastLoadedUrl)
        assertEquals("Taiwan", article.title.toString())
        val client = shadowOf(webView).webViewClient
        val page = client.shouldInterceptRequest(webView, "file:///100.html")!!
        assertTrue(page.data.reader().readText().contains("Taiwan is an island of mountains."))

        // the picture's link, resolved against the page, opens the picture in ImageActivity
        assertTrue(client.shouldOverrideUrlLoading(webView, "file:///images/coast.png"))
        // Returning true above means the article's WebView does not load the link itself; the
        // activity starts another activity instead.
        val imageIntent = shadowOf(article).nextStartedActivity
        assertEquals(ImageActivity::class.java.name, imageIntent.component!!.className)
        val image = Robolectric.buildActivity(ImageActivity::class.java, imageIntent).setup().get()
        val imageView = image.findViewById<WebView>(R.id.webView)
        assertTrue(shadowOf(imageView).lastLoadDataWithBaseURL.data.contains("src=\"file:///images/coast.png\""))
        val served = shadowOf(imageView).webViewClient.shouldInterceptRequest(imageView, "file:///images/coast.png")!!
        // Byte-for-byte equality means the picture is served exactly as stored, not decoded and
        // re-encoded.
        assertArrayEquals(picture, served.data.readBytes())

        // an article whose page is not in the OBB: no page, no crash
        val (other, otherView) = openArticle(Intent(app, ArticleActivity::class.java).putExtra("id", 103L))
        assertEquals("file:///103.html", shadowOf(otherView).lastLoadedUrl)
        // Null is how a WebViewClient declines a request, so nothing from the OBB is served for
        // 103.
        assertNull(shadowOf(otherView).webViewClient.shouldInterceptRequest(otherView, "file:///103.html"))
        assertFalse(other.isFinishing)
    }

    @Test
    fun pagePathAndThumbnailRules() {
        val prefs = App.appComponent.preferences()
        // built-in guide: pages and pictures live under data/ in the OBB
        assertEquals("data/102.html", prefs.createPathPage(Article("102", "", "Taipei 101", "Taipei", 0.0, 0.0).url))
        assertEquals("data/images/coast.png", prefs.createPathPage("file:///images/coast.png"))
        // a downloaded language: the page's url names the pack's zip, the entry is data/<id>.html inside it
        val pack = File(app.filesDir, "ru.zip").path
        prefs.setLocaleCode("ru", pack, File(app.filesDir, "index.dat").path)
        assertEquals("data/102.html", prefs.createPathPage(Article("102", "", "Taipei 101", "Taipei", 0.0, 0.0).url))
        // Restores the built-in guide before ObbStorage is created from these same preferences
        // below.
        prefs.resetLanguage()

        // thumbnails: from the OBB when it has them, else a bundled placeholder
        writeObb("data/thumb/101.img" to png(3, 5))
        // ThumbHandler is exercised here through Picasso's request-handler calls, canHandleRequest
        // and load.
        val thumbs = ThumbHandler(app, ObbStorage(app, prefs))
        // 0 passes no network-policy flags; only the decoded bitmap is kept.
        fun load(path: String) = thumbs.load(Request.Builder(Uri.parse(path)).build(), 0).bitmap
        assertTrue(thumbs.canHandleRequest(Request.Builder(Uri.parse("data/thumb/101.img")).build()))
        assertEquals(listOf(3, 5), load("data/thumb/101.img").let { listOf(it.width, it.height) })
        // data/thumb/102.img is not in the OBB, so an 8×8 placeholder comes back, which differs
        // from the stored 3×5 image.
        assertEquals(listOf(8, 8), load("data/thumb/102.img").let { listOf(it.width, it.height) })
    }
}
