package com.velrotor.areader

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import com.velrotor.reader.SplashScreenActivity
import java.io.FileOutputStream
import java.nio.file.Files
import java.util.concurrent.TimeUnit
import local.servers.ContentBackend
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/**
 * Starts the app as a phone would: the Application, the launcher, then the screen it leads to,
 * with a local content backend serving a small kiosk (two issues, the newest with two teasers and a
 * narrated article, and a podcast feed).
 * Prints that screen and its texts, and saves a picture of it to target/start.png. A tall phone, so
 * that the picture holds the whole kiosk.
 * Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h2000dp")
class StartApp {
    /**
     * use() closes the backend and its temporary directory even when show throws.
     */
    @Test fun start() = ContentBackend(Files.createTempDirectory("start").toFile()).use { backend -> show(backend) }

    private fun show(backend: ContentBackend) {
        // A phone creates the manifest's providers at start; Robolectric leaves that to its caller.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
        // Basic ISO form, as in "20250610", so catalog 2 is today's issue and catalog 1 an older
        // one.
        val today = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE)
        backend.put("content/provisional/vestnyt.json", """{"provisionalItems": [{"customer": "vestnyt", "catalog": 2, "published": "$today"},
            {"customer": "vestnyt", "catalog": 1, "published": "20250610"}]}""")
        backend.put("content/teasers/vestnyt/2.json", """{"version": 1, "teasers": [{"refID": "a1", "title": "Storm over kysten", "published": "$today"},
            {"refID": "a2", "title": "Ferjene innstilt", "published": "$today"}]}""")
        backend.put("content/podcasts/vestnyt.json", """{"podcasts": [{"id": "p1", "title": "Kystpodden", "episodes": [
            {"mediaId": "e1", "title": "Etter stormen", "date": ${System.currentTimeMillis()}, "audioUrl": "http://localhost:8089/content/e1.mp3"}]}]}""")
        backend.put("content/audio/vestnyt/2/narrated_articles.json", """{"articles": [
            {"mediaId": "n1", "title": "Ferjene innstilt (lest)", "audioUrl": "http://localhost:8089/content/n1.mp3"}]}""")
        // If the splash starts nothing, the splash itself is shown and pictured.
        var activity: Activity = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        val next = shadowOf(activity).nextStartedActivity
        if (next != null) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(next.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(type, next).setup().get()
        }
        // The kiosk's lists come from the backend: wait (at most 10 s) for the teasers, the podcast and the narrated article.
        val end = System.currentTimeMillis() + 10_000
        // Ends when all three texts appear or after 10 s. A timeout does not fail; the texts found
        // so far are printed.
        while (!texts(activity.window.decorView).containsAll(listOf("Storm over kysten", "Etter stormen", "Ferjene innstilt (lest)"))
            && System.currentTimeMillis() < end) {
            // Moves the main looper's clock on 20 ms and runs what is due. The sleep gives
            // background threads time to answer.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        println("Showing: ${activity.javaClass.name}")
        texts(activity.window.decorView).forEach { println("  $it") }
        val view = activity.window.decorView
        // createBitmap throws on zero width or height, as with a view that was never laid out.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // Relative to the working directory, so the target directory must already exist.
        FileOutputStream("target/start.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * Stops at the first view that is not VISIBLE, so its whole subtree is skipped. Blank texts
     * are dropped.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
