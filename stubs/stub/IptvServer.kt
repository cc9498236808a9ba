// Stand-in for the IPTV server and the configuration server: answers the app's API (network.decrypt.ApiService) from stubs/iptv-data.json.
package stub

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Serves on 127.0.0.1 on a free port. Each answer is the envelope the app's EncryptedResponseInterceptor
 * reads: {"status":true,"data":"<Base64 of AES/CBC/PKCS5 of the JSON>"} with [key] and [iv], or
 * {"status":false,"message":"..."}. Every /api call but the login needs a known user's username and
 * password whose account has not expired. Programme times in the data file count in seconds from the
 * hour the server started in; "${base}" in it stands for the server's own URL.
 */
class IptvServer(private val key: ByteArray, private val iv: ByteArray, dataFile: File = File("stubs/iptv-data.json")) {
    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    val url = "http://127.0.0.1:${http.address.port}/"
    private val now get() = System.currentTimeMillis() / 1000
    private val hour = now / 3600 * 3600
    private val data = JsonParser.parseString(dataFile.readText().replace("\${base}", url)).asJsonObject
    private val messages = CopyOnWriteArrayList(data["messages"].asJsonArray.map { it.asJsonObject })

    /** Reports posted to /api/report, in order. */
    val reports = CopyOnWriteArrayList<JsonObject>()

    /** Requests received, by path. */
    val requests = ConcurrentHashMap<String, Int>()

    /** Paths answered with HTTP 500 and a body that is no envelope, for that many more requests (negative: always). */
    val failures = ConcurrentHashMap<String, Int>()

    init {
        http.createContext("/") { exchange ->
            val (code, body) = try {
                answer(exchange)
            } catch (e: Exception) {
                500 to "server error: $e"
            }
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(code, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
    }

    fun start() = apply { http.start() }

    fun stop() = http.stop(0)

    private fun answer(exchange: HttpExchange): Pair<Int, String> {
        val path = exchange.requestURI.path
        requests.merge(path, 1, Int::plus)
        val left = failures[path]
        if (left != null && left != 0) {
            failures[path] = left - 1
            return 500 to "<html>Internal Server Error</html>"
        }
        // The speed test's transfers: a download of `size` bytes and an upload sink that tells how many it read.
        if (path == "/speedtest/download") return 200 to "0".repeat(params(exchange.requestURI.rawQuery)["size"]!!.toInt())
        if (path == "/speedtest/upload") return 200 to exchange.requestBody.readBytes().size.toString()
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val form = if (body.startsWith("{")) emptyMap() else params(body)
        val args = params(exchange.requestURI.rawQuery) + form
        if (path == "/config.json") return ok(data["config"])
        if (!path.startsWith("/api/")) return 404 to fail("Not found")
        val user = data["users"].asJsonArray.map { it.asJsonObject }
            .firstOrNull { it["username"].asString == args["username"] && it["password"].asString == args["password"] }
            ?: return 200 to fail("Invalid username or password")
        if (user["expiry"].asLong < now) return 200 to fail("Account expired")
        val id = args["id"]?.toInt()
        return when (path.removePrefix("/api/")) {
            "login" -> ok(JsonObject().apply { add("user", user); add("server", data["server"]) })
            "categories" -> ok(list("categories").filter { it["categoryType"].asString == args["type"] })
            "channels" -> ok(list("channels"))
            "programs" -> ok(programs())
            "catchup" -> {
                val channel = list("channels").first { it["id"].asInt == args["stream"]?.toInt() }
                if (channel["tvArchive"].asInt == 0) return 200 to fail("No archive for this channel")
                ok(programs().filter { it["epgId"] == channel["epgId"] && it["end"].asLong <= now }.map { it.deepCopy().apply { remove("id"); remove("epgId") } })
            }
            "movies" -> ok(list("movies").map { it.deepCopy().apply { remove("info") } })
            "movie_info" -> ok(list("movies").first { it["id"].asInt == id }.let { it["info"].asJsonObject.deepCopy().apply { add("name", it["name"]) } })
            "series" -> ok(list("series").map { it.deepCopy().apply { remove("seasons"); remove("backdrop") } })
            "series_info" -> ok(list("series").first { it["seriesId"].asInt == id }.let {
                JsonObject().apply {
                    for (k in listOf("name", "plot", "rating", "backdrop")) add(k, it[k])
                    addProperty("seasonCount", it["seasons"].asJsonArray.size())
                }
            })
            "episodes" -> ok(list("series").first { it["seriesId"].asInt == args["series"]?.toInt() }["seasons"].asJsonArray
                .map { it.asJsonObject }.first { it["season"].asInt == args["season"]?.toInt() }["episodes"].asJsonArray
                .map { it.asJsonObject.deepCopy().apply { addProperty("season", args["season"]!!.toInt()) } })
            "sections" -> ok(list("sections"))
            "app_section" -> ok(list("apps").filter { it["section"].asInt == id }.map {
                JsonObject().apply { add("categoryId", it["id"]); add("name", it["name"]) }
            })
            "app_info" -> ok(list("apps").first { it["id"].asInt == id })
            "apps" -> ok(list("apps"))
            "themes" -> ok(list("themes"))
            "messages" -> if (exchange.requestMethod == "POST") {
                val message = JsonObject().apply {
                    addProperty("id", messages.size + 1)
                    addProperty("body", args["body"])
                    addProperty("createdAt", now)
                }
                messages.add(message)
                ok(message)
            } else ok(messages.sortedByDescending { it["createdAt"].asLong })
            "report" -> {
                val report = JsonParser.parseString(body).asJsonObject
                reports.add(report)
                ok(report)
            }
            else -> 404 to fail("Not found")
        }
    }

    private fun list(name: String) = data[name].asJsonArray.map { it.asJsonObject }

    private fun programs() = list("programs").map {
        it.deepCopy().apply {
            addProperty("start", hour + it["start"].asLong)
            addProperty("end", hour + it["end"].asLong)
        }
    }

    private fun ok(json: Any): Pair<Int, String> {
        val element = json as? JsonElement ?: Gson().toJsonTree(json)
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(iv))
        val data = Base64.getEncoder().encodeToString(cipher.doFinal(element.toString().toByteArray()))
        return 200 to JsonObject().apply { addProperty("status", true); addProperty("data", data) }.toString()
    }

    private fun fail(message: String) = JsonObject().apply { addProperty("status", false); addProperty("message", message) }.toString()

    private fun params(query: String?): Map<String, String> = query.orEmpty().split('&').filter { '=' in it }.associate {
        val (k, v) = it.split('=', limit = 2)
        URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
    }
}
