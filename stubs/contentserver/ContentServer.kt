/*
 * Stands in for the app's content server: the HTTP API that app.data.ContentApi and
 * app.data.UserApi call (master token, settings, init timestamp, pages, categories, posts, tags,
 * post/page by id, the admin's apps and logout, which revokes the admin's token). A JDK
 * HttpServer on 127.0.0.1 whose answers are computed per request from the JSON files in dataDir
 * (see data/): clients.json, admins.json, settings/<clientId>.json, and
 * posts/pages/categories/tags.json (a file in <clientId>/ replaces the shared one for that
 * client). JSON keys are the app's model field names.
 */
package contentserver

import com.google.gson.GsonBuilder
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
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class ContentServer(private val dataDir: File) {
    private val gson = GsonBuilder().disableHtmlEscaping().create()
    private var server: HttpServer? = null

    /** Issued master tokens and the client each was issued to. */
    private val tokens = ConcurrentHashMap<String, String>()

    /** Admin tokens revoked by user/logout. */
    private val loggedOut = ConcurrentHashMap.newKeySet<String>()

    /** init_updated_at values set by setInitUpdatedAt, by client id. */
    private val initUpdatedAt = ConcurrentHashMap<String, String>()

    /** The app's Retrofit base URL for this server; valid after start(). */
    val baseUrl: String
        get() = "http://127.0.0.1:${server!!.address.port}/api/"

    /** Starts on 127.0.0.1 (port 0 picks a free one) and returns the port. */
    fun start(port: Int = 0): Int {
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        http.createContext("/api/") { handle(it) }
        http.start()
        server = http
        return http.address.port
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    /** Changes what settings and get-latest-timestamp report as init_updated_at for a client. */
    fun setInitUpdatedAt(clientId: String, value: String) {
        initUpdatedAt[clientId] = value
    }

    private fun handle(ex: HttpExchange) {
        try {
            val path = ex.requestURI.path.removePrefix("/api/").trimEnd('/')
            when {
                ex.requestMethod == "GET" && path == "master-token" -> masterToken(ex)
                ex.requestMethod == "POST" && path.startsWith("user/") -> user(ex, path)
                ex.requestMethod == "GET" -> content(ex, path, query(ex.requestURI.rawQuery))
                else -> send(ex, 404, message("Not found."))
            }
        } catch (e: Exception) {
            send(ex, 500, message(e.toString()))
        } finally {
            ex.close()
        }
    }

    private fun masterToken(ex: HttpExchange) {
        val id = ex.requestHeaders.getFirst("AmsClientID")
        val secret = ex.requestHeaders.getFirst("AmsClientSecret")
        val known = objects(File(dataDir, "clients.json"))
            .any { it.str("client_id") == id && it.str("client_secret") == secret }
        if (id == null || !known) {
            send(ex, 401, message("Invalid client credentials."))
            return
        }
        val token = UUID.randomUUID().toString()
        tokens[token] = id
        send(ex, 200, mapOf("access_token" to token))
    }

    private fun content(ex: HttpExchange, path: String, query: Map<String, String>) {
        // A token counts only together with the client it was issued to.
        val clientId = tokens[ex.requestHeaders.getFirst("AmsMasterToken") ?: ""]
        if (clientId == null || clientId != ex.requestHeaders.getFirst("AmsClientID")) {
            send(ex, 419, message("Unauthenticated. Invalid Master token."))
            return
        }
        val parts = path.split("/")
        when {
            path == "settings" -> send(ex, 200, settings(clientId))
            path == "get-latest-timestamp" -> {
                val settings = settings(clientId)
                val answer = JsonObject()
                answer.add("_id", settings.get("_id"))
                answer.add("init_updated_at", settings.get("init_updated_at"))
                send(ex, 200, answer)
            }
            path == "pages" || path == "categories" -> send(ex, 200, data(clientId, "$path.json"))
            path == "posts" -> send(ex, 200, posts(clientId, query))
            path == "tags" -> send(ex, 200, tags(clientId, query))
            parts.size == 2 && (parts[0] == "posts" || parts[0] == "pages") -> {
                val item = objects(dataFile(clientId, "${parts[0]}.json")).firstOrNull { it.str("id") == parts[1] }
                if (item == null) send(ex, 404, message("Not found.")) else send(ex, 200, item)
            }
            else -> send(ex, 404, message("Not found."))
        }
    }

    private fun settings(clientId: String): JsonObject {
        val settings = read(File(dataDir, "settings/$clientId.json")).asJsonObject
        initUpdatedAt[clientId]?.let { settings.addProperty("init_updated_at", it) }
        return settings
    }

    /** Page size 20 from skip; tags/categories are comma-separated ids, search is in the title. */
    private fun posts(clientId: String, query: Map<String, String>): JsonObject {
        val tags = ids(query["tags"])
        val categories = ids(query["categories"])
        val search = query["search"] ?: ""
        val matches = objects(dataFile(clientId, "posts.json")).filter { post ->
            (tags == null || post.ids("tags").any { it in tags }) &&
                (categories == null || post.ids("categories").any { it in categories }) &&
                post.str("title").contains(search, ignoreCase = true)
        }
        val answer = JsonObject()
        answer.add("listposts", array(matches.drop(query["skip"]?.toIntOrNull() ?: 0).take(20)))
        answer.add("attributes", array(listOf(
            attribute("category", "Categories", objects(dataFile(clientId, "categories.json"))),
            attribute("post_tag", "Tags", objects(dataFile(clientId, "tags.json")))
        )))
        return answer
    }

    private fun attribute(id: String, label: String, items: List<JsonObject>): JsonObject {
        val attribute = JsonObject()
        attribute.addProperty("id", id)
        attribute.addProperty("label", label)
        attribute.add("values", array(items.map { item ->
            JsonObject().apply {
                addProperty("id", item.str("id"))
                addProperty("name", item.str("name"))
            }
        }))
        return attribute
    }

    /** With a limit: a page object {"tagsList": [...]}; without: a plain list. */
    private fun tags(clientId: String, query: Map<String, String>): JsonElement {
        val search = query["search"] ?: ""
        val matches = objects(dataFile(clientId, "tags.json"))
            .filter { it.str("name").contains(search, ignoreCase = true) }
            .drop(query["skip"]?.toIntOrNull() ?: 0)
        val limit = query["limit"]?.toIntOrNull() ?: return array(matches)
        return JsonObject().apply { add("tagsList", array(matches.take(limit))) }
    }

    /** Admin calls, authorised by "Authorization: Bearer <admin token>" (admins.json). */
    private fun user(ex: HttpExchange, path: String) {
        val token = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()
        val admin = objects(File(dataDir, "admins.json")).firstOrNull { it.str("token") == token && token !in loggedOut }
        if (admin == null) {
            send(ex, 401, message("Unauthenticated."))
            return
        }
        when (path) {
            "user/user-app" -> {
                val body = ex.requestBody.reader(Charsets.UTF_8).use { JsonParser.parseReader(it) }
                    .let { if (it.isJsonObject) it.asJsonObject else JsonObject() }
                val search = body.str("search")
                val skip = body.get("skip")?.asInt ?: 0
                val limit = body.get("limit")?.asInt ?: 20
                val apps = objects(admin.getAsJsonArray("apps"))
                    .filter { it.str("app_name").contains(search, ignoreCase = true) }
                val answer = JsonObject()
                answer.add("data", array(apps.drop(skip).take(limit)))
                send(ex, 200, answer)
            }
            "user/logout" -> {
                loggedOut.add(token!!)
                send(ex, 200, message("Logged out"))
            }
            else -> send(ex, 404, message("Not found."))
        }
    }

    private fun dataFile(clientId: String, name: String): File =
        File(dataDir, "$clientId/$name").takeIf { it.exists() } ?: File(dataDir, name)

    private fun read(file: File): JsonElement = file.reader(Charsets.UTF_8).use { JsonParser.parseReader(it) }

    private fun data(clientId: String, name: String): JsonElement = read(dataFile(clientId, name))

    private fun objects(file: File): List<JsonObject> = objects(read(file).asJsonArray)

    private fun objects(array: JsonArray): List<JsonObject> = array.map { it.asJsonObject }

    private fun array(items: List<JsonElement>): JsonArray = JsonArray().apply { items.forEach { add(it) } }

    private fun ids(value: String?): List<String>? =
        value?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }?.takeIf { it.isNotEmpty() }

    private fun JsonObject.str(key: String): String = get(key)?.takeIf { !it.isJsonNull }?.asString ?: ""

    private fun JsonObject.ids(key: String): List<String> = getAsJsonArray(key)?.map { it.asString } ?: emptyList()

    private fun query(raw: String?): Map<String, String> =
        (raw ?: "").split("&").filter { it.isNotEmpty() }.associate {
            val key = it.substringBefore("=")
            val value = it.substringAfter("=", "")
            URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }

    private fun message(text: String) = mapOf("message" to text)

    private fun send(ex: HttpExchange, code: Int, body: Any) {
        val bytes = gson.toJson(body).toByteArray(Charsets.UTF_8)
        ex.responseHeaders.set("Content-Type", "application/json")
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }
}

/** Runs the server on args[0] (default 8080) with the data in args[1] until the process ends. */
fun main(args: Array<String>) {
    val port = args.getOrNull(0)?.toInt() ?: 8080
    val dataDir = File(args.getOrNull(1) ?: "stubs/contentserver/data")
    val server = ContentServer(dataDir)
    server.start(port)
    println("Content server at ${server.baseUrl} with data from ${dataDir.absolutePath}")
    Thread.currentThread().join()
}
