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
 */
class ContentBackend(val dataDir: File, port: Int = 8089) : Closeable {
    val requests = CopyOnWriteArrayList<RecordedRequest>()
    private val server = MockWebServer()

    init {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests.add(request)
                val file = File(dataDir, request.requestUrl!!.encodedPath.trimStart('/'))
                return if (file.isFile) MockResponse().setBody(Buffer().write(file.readBytes())) else MockResponse().setResponseCode(404)
            }
        }
        server.start(port)
    }

    /** Writes a file the backend serves at path. */
    fun put(path: String, body: String) = File(dataDir, path).apply { parentFile!!.mkdirs() }.writeText(body)

    override fun close() = server.shutdown()
}
