package com.velrotor.reader

import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/** Runs the main looper (and its clock) until the condition holds; fails after timeoutMs. */
fun waitFor(what: String = "the condition", timeoutMs: Long = 15_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "Timed out waiting for $what" }
        // Advances the paused clock 20 ms, so that delayed posts on the main looper run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        // Gives background threads time to finish between checks.
        Thread.sleep(5)
    }
}
