package com.elsanix.launch

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elsanix.R
import com.elsanix.activity.MainActivity
import com.elsanix.grantStorage
import com.elsanix.presenter.widget.view.CarouselView
import com.elsanix.waitFor
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app in its host, Robolectric, as Android starts it (App.onCreate, then the launcher MainActivity),
 * saves the screen to target/screen.png and prints the texts on it. Not a test: its name is outside surefire's
 * default includes, so `mvn test` skips it; run it with
 * `mvn -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class AppLauncher {

    @Test
    fun launch() {
        grantStorage()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = activity.window.decorView

        // the home screen is up when its article carousel shows the guide's articles
        val home = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // 20 s, not the 5 s default: the carousel fills only once the guide's articles have
        // loaded.
        waitFor(20000) {
            // Lays out again on each turn, so the list creates rows for items that have just
            // arrived.
            layOut(root)
            (0 until home.childCount).map { home.getChildAt(it) }.filterIsInstance<CarouselView>().any { it.childCount > 0 }
        }
        val end = System.currentTimeMillis() + 1000 // thumbnails and weather: let them arrive
        waitFor { layOut(root); System.currentTimeMillis() > end }

        // 360 × 640 dp at xxhdpi (3 px per dp) is 1080 × 1920 px, the same size as the layout.
        val bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888)
        // Real pixels are drawn only because of the NATIVE graphics mode on the class.
        root.draw(Canvas(bitmap))
        // Relative to the working directory, which is the project root under mvn.
        val png = File("target/screen.png").absoluteFile
        png.parentFile.mkdirs()
        // PNG is lossless, so the quality of 100 is ignored.
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

        println("Screen saved to $png")
        println("Toolbar title: ${activity.findViewById<Toolbar>(R.id.toolbar).title}")
        println("Texts on the screen:")
        texts(root).forEach { println("  $it") }
    }

    private fun layOut(root: View) {
        root.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, WIDTH, HEIGHT)
    }

    /** Texts of the TextViews that are shown and inside the screen, in drawing order. */
    private fun texts(view: View): List<String> = when {
        // getGlobalVisibleRect gives false for a view wholly clipped or off the screen. Such views
        // and their children are skipped.
        !view.isShown || !view.getGlobalVisibleRect(Rect()) -> emptyList()
        // Blank texts are left out.
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    companion object {
        const val WIDTH = 1080
        const val HEIGHT = 1920
    }
}
