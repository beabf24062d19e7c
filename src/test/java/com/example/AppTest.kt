package com.example

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import com.example.data.AppDatabase
import com.example.ui.NoteViewModel
import java.time.Duration
import kotlin.concurrent.thread
import kotlinx.coroutines.cancel
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/**
 * Base of the Robolectric tests: a fresh database and view model factory per test (reset before the
 * activity rules start), and a wait that runs the main looper, moving its clock on so that delays
 * on the main thread pass.
 */
abstract class AppTest {
    /**
     * A lower order makes this rule wrap the rules of higher order, so state is reset before the
     * activity rules launch anything.
     */
    @get:Rule(order = -2)
    val freshState = object : ExternalResource() {
        override fun before() {
            resetDatabase()
            // AndroidViewModelFactory keeps the first Application it saw in a static field.
            ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
                .apply { isAccessible = true }.set(null, null)
            // A window (a dialog's) is attached on the next Choreographer frame; with no frame delay it
            // comes while the main looper idles, so Compose does not wait forever on a half-attached root.
            ShadowChoreographer.setFrameDelay(Duration.ZERO)
        }

        override fun after() {
            // Cancels each view model's scope, so its coroutines cannot touch the database after
            // it is reset.
            viewModels.forEach { it.viewModelScope.cancel() }
            resetDatabase()
        }
    }
    private val viewModels = mutableListOf<NoteViewModel>()

    /** A view model made outside an activity, as the receivers make one; its work stops with the test. */
    fun newViewModel(app: Application) = NoteViewModel(app).also { viewModels += it }

    /** Under Robolectric the database file can outlast a test, so its tables are emptied too. */
    fun resetDatabase() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Runs on another thread because Room rejects clearAllTables on the main thread; join
        // waits for it to finish.
        thread { AppDatabase.getDatabase(context).clearAllTables() }.join()
        val field = AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
        (field.get(null) as AppDatabase?)?.close()
        // Clearing the field after close means it never keeps holding a closed instance.
        field.set(null, null)
    }

    fun waitFor(what: String, timeoutMs: Long = 10_000, condition: () -> Boolean) {
        // The timeout counts wall-clock time, not the looper's simulated clock.
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            // Runs due main-looper tasks and moves its clock 20 ms, so main-thread delays elapse.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            // A real sleep lets background threads, such as database work, progress between
            // checks.
            Thread.sleep(20)
        }
        // Reached only when the condition never held before the timeout.
        fail("timed out waiting for $what")
    }
}
