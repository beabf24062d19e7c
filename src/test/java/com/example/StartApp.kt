/*
 * Starts the real MainActivity, then registers a documents folder under the app's files directory
 * and waits until Compose is idle. It draws the window's decor view into an ARGB bitmap of the
 * same size, writes it out as a PNG and walks the unmerged semantics tree to print every text. It
 * does not extend AppTest, so none of that class's database or factory resets run here.
 */
package com.example

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import stubs.LocalDocumentsProvider

/**
 * The README's start command: Robolectric launches the real MainActivity, with the stand-in
 * documents provider registered, saves target/start-screen.png and prints the texts on screen.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        LocalDocumentsProvider.register(app, File(app.filesDir, "documents"))
        // Lets composition and layout finish, so the view has its size and the drawn frame is
        // complete.
        rule.waitForIdle()
        val view = rule.activity.window.decorView
        // createBitmap throws if width or height is zero, as it would be before layout.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The path is relative to the working directory of the test run.
        File("target").mkdirs()
        // PNG is lossless, so the quality value of 100 has no effect.
        File("target/start-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved target/start-screen.png (${view.width}x${view.height}). Texts on the first screen:")
        // Recursive walk where plain texts print indented and text field contents print in
        // brackets, which keeps fields apart from labels.
        fun printTexts(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { println("  " + it.text) }
            node.config.getOrNull(SemanticsProperties.EditableText)?.let { println("  [" + it.text + "]") }
            node.children.forEach { printTexts(it) }
        }
        // The unmerged tree keeps each child's own text instead of folding it into its parent.
        printTexts(rule.onRoot(useUnmergedTree = true).fetchSemanticsNode())
    }
}
