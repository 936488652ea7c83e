package com.elsanix

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elsanix.activity.MainActivity
import com.elsanix.presenter.widget.view.WeatherView
import com.elsanix.utils.OtherUtils
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class WeatherTest {

    private var server: HttpServer? = null
    private val requests = CopyOnWriteArrayList<String>()

    /** The weather API on this machine, reached as the JVM's HTTP proxy. */
    private fun serve(status: Int, body: String) {
        server = proxyServer { uri ->
            if (uri.contains("/data/2.5/weather")) { requests.add(uri); status to body.toByteArray() } else 404 to null
        }
    }

    @After
    fun stop() = server.stopProxy()

    /** Starts the app and returns the home header's weather value once the request has been answered. */
    private fun homeWeather(): TextView {
        grantStorage()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = activity.findViewById<RecyclerView>(R.id.recyclerView)
        lateinit var weather: WeatherView
        waitFor {
            home.measure(0, 0); home.layout(0, 0, 1080, 4000)
            val header = (0 until home.childCount).map { home.getChildAt(it) }.firstOrNull() as? ViewGroup
            weather = (header?.let { h -> (0 until h.childCount).map { h.getChildAt(it) } }
                    ?.filterIsInstance<WeatherView>()?.firstOrNull() ?: return@waitFor false)
            weather.isAttachedToWindow && requests.isNotEmpty()
        }
        val end = System.currentTimeMillis() + 300
        waitFor { System.currentTimeMillis() > end }
        return weather.findViewById(R.id.textWeatherValue)
    }

    @Test
    fun homeHeaderShowsTheCapitalsTemperature() {
        serve(200, """{"weather":[{"icon":"01d"}],"main":{"temp":294.15}}""")
        val value = homeWeather()
        waitFor { value.text.isNotEmpty() }
        assertEquals("21°C", value.text.toString())
        val city = (value.parent as View).findViewById<TextView>(R.id.textWeatherCity)
        assertEquals("Taipei", city.text.toString())
        assertTrue(requests[0], requests[0].contains("/data/2.5/weather?q=Taipei&appid="))
    }

    @Test
    fun failedWeatherShowsNothing() {
        serve(500, "down")
        assertEquals("", homeWeather().text.toString())
    }

    @Test
    fun kelvinToCelsius() {
        assertEquals("21°C", OtherUtils.kelvinToCelsiusString(294.15f))
        assertEquals("0°C", OtherUtils.kelvinToCelsiusString(273.15f))
        assertEquals("-10°C", OtherUtils.kelvinToCelsiusString(263.15f))
        assertEquals("-273°C", OtherUtils.kelvinToCelsiusString(0f))
        assertEquals("27°C", OtherUtils.kelvinToCelsiusString(299.8f))
    }
}
