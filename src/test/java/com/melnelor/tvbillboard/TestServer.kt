package com.melnelor.tvbillboard

import android.content.Context
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

/** A local dealer server for one test: answers each action (or path) from [answers], 404 for the rest, and records the calls. */
class TestServer(vararg given: Pair<String, Any>) : AutoCloseable {
    val answers = java.util.concurrent.ConcurrentHashMap<String, Any>(mapOf(*given))
    data class Call(val method: String, val action: String, val query: String, val body: JSONObject?)

    val calls = CopyOnWriteArrayList<Call>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/") { exchange ->
            val query = exchange.requestURI.rawQuery ?: ""
            val action = Regex("action=([a-z_]+)").find(query)?.groupValues?.get(1) ?: exchange.requestURI.path
            val text = exchange.requestBody.bufferedReader().readText()
            calls.add(Call(exchange.requestMethod, action, query, if (text.isEmpty()) null else JSONObject(text)))
            val answer = answers[action]
            val bytes = answer as? ByteArray ?: (answer ?: "{}").toString().toByteArray()
            exchange.sendResponseHeaders(if (answer == null) 404 else 200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    /** Points the app at this server, as its server-address setting does. */
    fun pointAppHere(context: Context, username: String = "bayi1"): LicenseManager =
        LicenseManager(context).apply { setServerBaseUrl(baseUrl); saveUsername(username) }

    fun calls(action: String) = calls.filter { it.action == action }

    override fun close() = server.stop(0)
}

fun idleMain() = shadowOf(Looper.getMainLooper()).idle()

/** Clicks a dialog button; its click arrives through the main looper. */
fun AlertDialog.press(button: Int) {
    getButton(button).performClick()
    idleMain()
}

/** Runs the main looper until [condition] holds, so that background replies reach the UI. */
fun waitUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        idleMain()
        Thread.sleep(10)
    }
    idleMain()
}
