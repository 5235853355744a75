package com.velrotor.reader.audio

import android.app.Application
import android.content.Intent
import com.velrotor.reader.SplashScreenActivity
import com.velrotor.reader.base.di.CoreComponentWrapper
import com.velrotor.reader.base.network.OkHttpFactory
import com.velrotor.reader.core.di.app.DaggerGenericComponent
import com.velrotor.reader.core.di.app.GenericComponentWrapper
import com.velrotor.reader.ui.KioskActivity
import java.nio.ByteBuffer
import java.nio.ByteOrder
import local.servers.ContentBackend
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.rules.TemporaryFolder
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The app's graph built on this test's Application, the content backend on a fresh folder, and a
 * playable 30 s sound at content/a.wav. A tall phone, so that the kiosk shows all of its cards.
 */
@Config(qualifiers = "w360dp-h2000dp")
abstract class AudioFixture {
    @get:Rule val folder = TemporaryFolder()
    lateinit var backend: ContentBackend
    val app get() = RuntimeEnvironment.getApplication()
    val core get() = CoreComponentWrapper.getCoreComponent(app)
    /**
     * The backend serves files under the folder's content directory.
     */
    val audioUrl = "http://localhost:8089/content/a.wav"

    @Before fun startGraphAndBackend() {
        // The graph and the HTTP client are statics of the process: forget what earlier tests made.
        // They are replaced, not cleared, so that no background task of the app makes them meanwhile.
        val wrapper = CoreComponentWrapper::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        // Builds the core graph on this test's Application.
        CoreComponentWrapper::class.java.getDeclaredMethod("initializeAppComponent", Application::class.java).apply { isAccessible = true }.invoke(wrapper, app)
        // Installs the new wrapper in the static field.
        CoreComponentWrapper::class.java.getDeclaredField("coreComponentWrapper").apply { isAccessible = true }.set(null, wrapper)
        // The generic graph is built on the new core.
        GenericComponentWrapper::class.java.getDeclaredField("genericComponent").apply { isAccessible = true }
            .set(null, DaggerGenericComponent.builder().coreComponent(core).build())
        OkHttpFactory.client = OkHttpClient()
        // After the graphs are replaced, so that start-up uses them.
        app.onCreate()
        backend = ContentBackend(folder.root)
        // 8000 samples per second, 2 bytes each, 30 s: 480000 bytes.
        val pcm = 8000 * 2 * 30
        // The RIFF size counts all but its first 8 bytes: the 36 remaining header bytes plus the
        // data.
        val wav = ByteBuffer.allocate(44 + pcm).order(ByteOrder.LITTLE_ENDIAN).put("RIFF".toByteArray()).putInt(36 + pcm)
            .put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(pcm)
        folder.newFolder("content").resolve("a.wav").writeBytes(wav.array())
    }

    @After fun stopPlayerAndBackend() {
        // Stopped so that playback does not go on into the next test.
        core.audioPlayerHelper().stop()
        backend.close()
    }

    /** The kiosk as the launcher opens it, with one issue on offer (vestnyt 101) and its teaser. */
    fun kiosk(): KioskActivity {
        backend.put("content/provisional/vestnyt.json", """{"provisionalItems": [{"customer": "vestnyt", "catalog": 101, "published": "20261212"}]}""")
        backend.put("content/teasers/vestnyt/101.json", """{"version": 1, "teasers": [{"refID": "a1", "title": "Storm over kysten"}]}""")
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        // The kiosk is started from the intent the splash screen sent.
        return Robolectric.buildActivity(KioskActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
    }

    /**
     * A feed of podcasts, each (id, episode numbers); episode n is "en", published on day n, with
     * its own address of the sound (so that playing one does not cache another).
     */
    fun feed(vararg podcasts: Pair<String, IntRange>) = podcasts.joinToString(",", """{"podcasts":[""", "]}") { (id, numbers) ->
        """{"id":"$id","title":"Podcast $id","episodes":[""" + numbers.joinToString(",") {
            """{"mediaId":"e$it","title":"E$it","date":${it * 86_400_000L},"audioUrl":"$audioUrl?e$it","durationInMillis":30000}"""
        } + "]}"
    }

    /** Runs the main looper (and its clock) until the condition holds; fails after 30 s (a cold player starts slowly). */
    fun waitFor(what: String, condition: () -> Boolean) = com.velrotor.reader.waitFor(what, 30_000, condition)

    fun waitForStartedActivity(): Intent {
        // A 30 s limit, like the fixture's own waitFor.
        waitFor("a started screen") { shadowOf(app).peekNextStartedActivity() != null }
        return shadowOf(app).nextStartedActivity
    }
}
