// A local stand-in for the reader's content and authentication backend, and the SPiD product list
// (okhttp's mockwebserver), at the address the app's resources name: http://localhost:8089/.
package local.servers

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.Closeable
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

/**
 * Serves the files of dataDir by their path (the query is not part of the name), as the tests or
 * the start write them; a missing file is a 404. Keeps every request for the caller to read.
 * The authentication server (auth/authenticate, auth/validate) grants access only to the catalogs
 * that auth/bought/<user> lists, one "customer/catalog" a line; the user is the request's
 * user_id, else its username. The archive search (content/search) looks for its query, in any
 * case, in the titles and texts of the pages that content/archive.json lists.
 */
class ContentBackend(val dataDir: File, port: Int = 8089) : Closeable {
    val requests = CopyOnWriteArrayList<RecordedRequest>()
    private val server = MockWebServer()

    init {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests.add(request)
                val url = request.requestUrl!!
                when (url.encodedPath) {
                    "/auth/authenticate" -> return authenticate(user(url), "${url.queryParameter("customer")}/${url.queryParameter("catalog")}")
                    "/auth/validate" -> return authenticate(user(url), null)
                    "/content/search" -> return search(url.queryParameter("query") ?: "", url.queryParameter("offset")!!.toInt(), url.queryParameter("limit")!!.toInt())
                }
                val file = File(dataDir, request.requestUrl!!.encodedPath.trimStart('/'))
                return if (file.isFile) MockResponse().setBody(Buffer().write(file.readBytes())) else MockResponse().setResponseCode(404)
            }
        }
        server.start(port)
    }

    private fun user(url: okhttp3.HttpUrl) = url.queryParameter("user_id")?.takeIf { it.isNotBlank() } ?: url.queryParameter("username") ?: ""

    /** Access to the catalog (or, without one, a known user) as the data lists it; else a refusal. */
    private fun authenticate(user: String, catalog: String?): MockResponse {
        val bought = File(dataDir, "auth/bought/$user").takeIf { user.isNotBlank() && it.isFile }?.readLines()
        val granted = bought != null && (catalog == null || catalog in bought)
        return MockResponse().setBody(
            if (granted) """{"user_id": "$user", "user_id_type": "client", "user_data": {"access_type": "subscription"}}"""
            else """{"error": "no_access", "message": "Du har ikke tilgang til denne utgaven.", "reason": "not_bought"}""")
    }

    /**
     * The pages (objects with customer, catalogNumber, page, title, published, thumb and text)
     * whose title or text holds the query: limit of them from offset, each with its text as an
     * HTML snippet (content) where the query is bold.
     */
    private fun search(query: String, offset: Int, limit: Int): MockResponse {
        val archive = JsonParser.parseString(File(dataDir, "content/archive.json").takeIf { it.isFile }?.readText() ?: "[]").asJsonArray
        val pattern = Regex(Regex.escape(query), RegexOption.IGNORE_CASE)
        val hits = archive.map { it.asJsonObject }.filter { page ->
            query.isNotBlank() && listOf("title", "text").any { pattern.containsMatchIn(page.get(it).asString) }
        }.drop(offset).take(limit).map { page ->
            page.deepCopy().apply { addProperty("content", pattern.replace(remove("text").asString) { "<b>${it.value}</b>" }) }
        }
        val results = JsonArray().apply { hits.forEach { add(it) } }
        return MockResponse().setBody(JsonObject().apply {
            addProperty("query", query)
            addProperty("offset", offset)
            addProperty("count", hits.size)
            add("results", results)
        }.toString())
    }

    /** Writes a file the backend serves at path. */
    fun put(path: String, body: String) = File(dataDir, path).apply { parentFile!!.mkdirs() }.writeText(body)

    override fun close() = server.shutdown()
}
