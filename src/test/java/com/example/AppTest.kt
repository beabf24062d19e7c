package com.example

import android.os.Looper
import com.example.data.AppDatabase
import java.time.Duration
import org.junit.After
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/**
 * Base of the Robolectric tests: a fresh database per test, and a wait that runs the main looper
 * (moving its clock on, so that delays on the main thread pass).
 */
abstract class AppTest {
    @After
    fun resetDatabase() {
        AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }

    fun waitFor(what: String, timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
    }
}
