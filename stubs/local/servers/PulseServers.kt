// A local stand-in for the tracking configuration, CIS and collector services (okhttp's mockwebserver).
package local.servers

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.io.Closeable
import java.util.Base64
import java.util.Collections
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Three servers on this machine. Point an environment at them with the option `configuration_url`
 * = [configurationUrl]: the configuration names this replacement's CIS and collector.
 * - CIS gives each new device an environment id and a JWE it makes, keeps the user id sent and
 *   answers doTracking as asked (true when not asked). While [cisDown], it answers with an error
 *   envelope that has no data.
 * - The collector takes `POST api/v1/track` (one event or an array) and keeps what it accepted in
 *   [received]; it answers [collectorStatus] and accepts only with 200.
 */
class PulseServers(private val configurationName: String = "default") : Closeable {
    private val configuration = MockWebServer()
    private val cis = MockWebServer()
    private val collector = MockWebServer()

    /** Environment id to the last user id CIS was sent for it. */
    val users: MutableMap<String, String?> = Collections.synchronizedMap(HashMap())
    /** The JWE CIS made for each environment id. */
    val jwes = ConcurrentHashMap<String, String>()
    /** The bodies CIS was sent, in order. */
    val cisRequests = CopyOnWriteArrayList<JsonObject>()
    /** The events the collector accepted, in order. */
    val received = CopyOnWriteArrayList<JsonObject>()
    /** How many track requests the collector got, accepted or not. */
    @Volatile var trackRequests = 0
    @Volatile var collectorStatus = 200
    @Volatile var cisDown = false

    val configurationUrl: String get() = configuration.url("/config/").toString()

    fun start(): PulseServers {
        configuration.dispatcher = dispatcher { configure() }
        cis.dispatcher = dispatcher { identify(it) }
        collector.dispatcher = dispatcher { track(it) }
        configuration.start(); cis.start(); collector.start()
        return this
    }

    override fun close() {
        configuration.shutdown(); cis.shutdown(); collector.shutdown()
    }

    private fun configure(): MockResponse {
        val entry = JsonObject().apply {
            addProperty("cis", cis.url("/").toString())
            addProperty("datacollector", collector.url("/").toString())
            addProperty("minVersion", 1)
            addProperty("cisRefreshInterval", 30 * 60 * 1000)
        }
        return json(JsonObject().apply { add(configurationName, entry) })
    }

    private fun identify(request: RecordedRequest): MockResponse {
        if (request.method != "POST") return MockResponse().setResponseCode(405)
        val body = JsonParser.parseString(request.body.readUtf8()).asJsonObject
        cisRequests.add(body)
        if (cisDown) return json(JsonObject().apply { addProperty("status", "error"); addProperty("code", 503) })
        val known = body.text("environmentId")?.takeIf { jwes.containsKey(it) }
        val environmentId = known ?: UUID.randomUUID().toString()
        val userId = body.text("userId")
        val jwe = if (known != null && users[known] == userId) jwes.getValue(known) else makeJwe(environmentId, userId)
        users[environmentId] = userId
        jwes[environmentId] = jwe
        val data = JsonObject().apply {
            addProperty("environmentId", environmentId)
            addProperty("jwe", jwe)
            addProperty("userId", userId)
            addProperty("doTracking", body.get("doTracking")?.takeUnless { it.isJsonNull }?.asBoolean ?: true)
        }
        return json(JsonObject().apply {
            add("data", data); addProperty("status", "ok"); addProperty("type", "identity"); addProperty("code", 200)
        })
    }

    private fun track(request: RecordedRequest): MockResponse {
        if (request.method != "POST" || request.path != "/api/v1/track") return MockResponse().setResponseCode(404)
        trackRequests++
        val status = collectorStatus
        if (status == 200) {
            val body: JsonElement = JsonParser.parseString(request.body.readUtf8())
            if (body.isJsonArray) body.asJsonArray.forEach { received.add(it.asJsonObject) } else received.add(body.asJsonObject)
        }
        return MockResponse().setResponseCode(status)
    }

    /** A compact JWE-shaped token: header, empty key, random iv, the claims, tag. */
    private fun makeJwe(environmentId: String, userId: String?): String {
        val b64 = Base64.getUrlEncoder().withoutPadding()
        val claims = JsonObject().apply { addProperty("env", environmentId); addProperty("sub", userId) }
        // Unlike a real A128GCM JWE, the claims here are only base64url-encoded, not encrypted,
        // and the last part is the first eight characters of the environment id, not a GCM
        // authentication tag; a test can decode the fourth part to read env and sub.
        return listOf("""{"alg":"dir","enc":"A128GCM"}""", "", UUID.randomUUID().toString(), claims.toString(), environmentId.take(8))
            .joinToString(".") { b64.encodeToString(it.toByteArray()) }
    }

    private fun JsonObject.text(key: String): String? = get(key)?.takeUnless { it.isJsonNull }?.asString?.takeIf { it.isNotEmpty() }

    private fun json(body: JsonObject) = MockResponse().setHeader("Content-Type", "application/json").setBody(body.toString())

    private fun dispatcher(answer: (RecordedRequest) -> MockResponse) = object : Dispatcher() {
        override fun dispatch(request: RecordedRequest) = answer(request)
    }
}
