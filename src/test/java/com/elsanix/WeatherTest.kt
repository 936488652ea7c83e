package com.elsanix

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elsanix.activity.MainActivity
import com.elsanix.presenter.widget.view.WeatherView
import com.elsanix.utils.OtherUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import java.io.File
import java.io.InputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.nio.file.Files
import java.security.KeyStore
import java.util.concurrent.CopyOnWriteArrayList
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket

/** The weather API is reached over TLS (the JDK's, so that the test's trust store counts) through a proxy on this machine. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class WeatherTest {

    /**
     * Closing it in stop makes accept throw. runCatching swallows that, and the loop then sees
     * isClosed and ends.
     */
    private var server: ServerSocket? = null
    /**
     * Paths requested inside the tunnel. The server thread writes them while the test reads them.
     */
    private val requests = CopyOnWriteArrayList<String>()

    /** A key and certificate for the API's host, made by the JDK's keytool; the same file is the JVM's trust store. */
    private val keyStore: File by lazy {
        // Created on first use and reused by every serve call in this instance, with the keytool
        // of the running JDK. The certificate names the host in both CN and SAN and is valid for
        // two days.
        File(Files.createTempDirectory("weather").toFile(), "api.p12").also {
            val keytool = File(System.getProperty("java.home"), "bin/keytool").path
            ProcessBuilder(keytool, "-genkeypair", "-keyalg", "RSA", "-alias", "api", "-dname", "CN=$HOST",
                    "-ext", "san=dns:$HOST", "-validity", "2", "-storetype", "PKCS12", "-keystore", it.path,
                    "-storepass", PASSWORD).inheritIO().start().waitFor()
        }
    }

    /**
     * Reads one byte at a time up to the blank line that ends an HTTP head, or to the end of the
     * stream, and splits the result into lines. Each byte becomes one character, which suits ASCII
     * heads.
     */
    private fun InputStream.readHead(): List<String> {
        val head = StringBuilder()
        while (!head.endsWith("\r\n\r\n")) head.append(read().takeIf { it >= 0 }?.toChar() ?: break)
        return head.lines()
    }

    /** The weather API on this machine: an HTTPS proxy that accepts the tunnel to the API and answers inside it over TLS. */
    private fun serve(status: Int, body: String) {
        // The key manager serves the generated key. Null trust managers and a null random source
        // make the JDK use its defaults.
        val tls = SSLContext.getInstance("TLS").apply {
            val keys = KeyStore.getInstance("PKCS12").apply { keyStore.inputStream().use { load(it, PASSWORD.toCharArray()) } }
            init(KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keys, PASSWORD.toCharArray()) }.keyManagers, null, null)
        }
        // Port 0 picks a free port on the loopback interface, with a backlog of 50.
        val proxy = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
        server = proxy
        Thread {
            // One connection is handled at a time on this thread. runCatching keeps a failed
            // connection, or the accept that fails on close, from ending the loop early.
            while (!proxy.isClosed) runCatching {
                // Anything other than a CONNECT to the API host on port 443 is closed without an
                // answer.
                proxy.accept().use { socket ->
                    if (socket.getInputStream().readHead().first() != "CONNECT $HOST:443 HTTP/1.1") return@use
                    // After the 200, the client starts its TLS handshake on the same socket, which
                    // is wrapped here as the server side.
                    socket.getOutputStream().apply { write("HTTP/1.1 200 Connection established\r\n\r\n".toByteArray()); flush() }
                    (tls.socketFactory.createSocket(socket, HOST, 443, false) as SSLSocket).use { api ->
                        api.useClientMode = false
                        // The second word of the request line is the path with its query, for
                        // example /data/2.5/weather?q=Taipei&appid=….
                        val uri = api.inputStream.readHead().first().split(" ")[1]
                        requests.add(uri)
                        // Only the weather path gets the test's status and body, and every other
                        // path gets a 404 with an empty body.
                        val answer = if (uri.startsWith("/data/2.5/weather")) status to body else 404 to ""
                        // Content-Length uses the string length, which equals the byte count only
                        // for ASCII bodies such as the ones these tests pass.
                        api.outputStream.write(("HTTP/1.1 ${answer.first} Answer\r\nContent-Length: ${answer.second.length}\r\n" +
                                "Connection: close\r\n\r\n${answer.second}").toByteArray())
                        api.outputStream.flush()
                    }
                }
            }
        }.apply { isDaemon = true }.start()
        // The generated store is also the trust store, so the client accepts the certificate the
        // tunnel presents.
        System.setProperty("javax.net.ssl.trustStore", keyStore.path)
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        // These route the app's HTTPS connections to the CONNECT proxy above.
        System.setProperty("https.proxyHost", "127.0.0.1")
        System.setProperty("https.proxyPort", proxy.localPort.toString())
    }

    @After
    fun stop() {
        // The port points back at the closed one instead of being cleared, so HTTPS in later tests
        // still reaches no network.
        System.setProperty("https.proxyPort", NO_SERVER_PORT)
        listOf("javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType").forEach { System.clearProperty(it) }
        server?.close()
    }

    /** Starts the app and returns the home header's weather value once the request has been answered. */
    private fun homeWeather(): TextView {
        grantStorage()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = activity.findViewById<RecyclerView>(R.id.recyclerView)
        lateinit var weather: WeatherView
        // The header is the home list's first child. Each turn searches its direct children for
        // the weather view until it is attached and the server has seen a request.
        waitFor {
            home.measure(0, 0); home.layout(0, 0, 1080, 4000)
            val header = (0 until home.childCount).map { home.getChildAt(it) }.firstOrNull() as? ViewGroup
            weather = (header?.let { h -> (0 until h.childCount).map { h.getChildAt(it) } }
                    ?.filterIsInstance<WeatherView>()?.firstOrNull() ?: return@waitFor false)
            weather.isAttachedToWindow && requests.isNotEmpty()
        }
        // 300 ms more let the response be parsed and bound before the value is read.
        val end = System.currentTimeMillis() + 300
        waitFor { System.currentTimeMillis() > end }
        return weather.findViewById(R.id.textWeatherValue)
    }

    @Test
    fun homeHeaderShowsTheCapitalsTemperature() {
        // 294.15 K gives 21°C, and the response carries only an icon and a temperature.
        serve(200, """{"weather":[{"icon":"01d"}],"main":{"temp":294.15}}""")
        val value = homeWeather()
        waitFor { value.text.isNotEmpty() }
        assertEquals("21°C", value.text.toString())
        val city = (value.parent as View).findViewById<TextView>(R.id.textWeatherCity)
        assertEquals("Taipei", city.text.toString())
        // The capital is sent as the q query parameter.
        assertTrue(requests[0], requests[0].contains("/data/2.5/weather?q=Taipei&appid="))
    }

    @Test
    fun failedWeatherShowsNothing() {
        // A 500 leaves the value empty instead of showing any text.
        serve(500, "down")
        assertEquals("", homeWeather().text.toString())
    }

    @Test
    fun kelvinToCelsius() {
        // 299.8 K is 26.65°C and shows as 27°C, so the value is rounded rather than cut off, and
        // values below zero keep their minus sign.
        assertEquals("21°C", OtherUtils.kelvinToCelsiusString(294.15f))
        assertEquals("0°C", OtherUtils.kelvinToCelsiusString(273.15f))
        assertEquals("-10°C", OtherUtils.kelvinToCelsiusString(263.15f))
        assertEquals("-273°C", OtherUtils.kelvinToCelsiusString(0f))
        assertEquals("27°C", OtherUtils.kelvinToCelsiusString(299.8f))
    }

    companion object {
        /**
         * The certificate names this host and the proxy answers only a CONNECT to it, so the app
         * must request this host for a reply.
         */
        private const val HOST = "api.openweathermap.org"
        private const val PASSWORD = "weather"
    }
}
