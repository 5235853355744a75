// A local stand-in for the reader's content and authentication backend, and the SPiD product list
// (okhttp's mockwebserver), at the address the app's resources name: http://localhost:8089/.
package local.servers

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
 * user_id, else its username.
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

    /** Writes a file the backend serves at path. */
    fun put(path: String, body: String) = File(dataDir, path).apply { parentFile!!.mkdirs() }.writeText(body)

    override fun close() = server.shutdown()
}
