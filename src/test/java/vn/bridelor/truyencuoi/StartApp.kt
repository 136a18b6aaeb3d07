/*
 * Runs the app the way a launcher would, under Robolectric with native graphics. The stub servers
 * start once before the test, the launch intent's activity is built and set up, and the main
 * looper is advanced so the splash can start its next screen. Each screen's visible text is
 * printed and its window is drawn to a PNG. Koin is stopped after the test so that a later test's
 * application can start it again.
 */
package vn.bridelor.truyencuoi

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import vn.bridelor.truyencuoi.stubs.StubServers

/**
 * The start command (README): the stub servers, then SimpleApplication and the launcher activity
 * started by Robolectric as Android starts them. Prints each screen's visible text and writes a PNG
 * of it to target/screens/: the splash, then the screen the splash opens.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    companion object {
        @JvmStatic
        @BeforeClass
        fun servers() {
            println("stub servers: " + StubServers.start())
        }
    }

    @After
    fun tearDown() {
        // Koin keeps one global context, and starting it again while it is running fails, so the
        // next test's application needs it stopped here.
        stopKoin()
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        Host.prepare()
        // This is null, and so fails at the `!!`, if the manifest declares no launcher activity.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        println("application: " + app.javaClass.name)
        val splash = Robolectric.buildActivity(activityClass(launch), launch).setup().get()
        show("splash", splash.window.decorView)
        Host.answerPermissions(splash)
        // The main looper is paused under Robolectric, so this runs everything posted to it within
        // the next three simulated seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // If the splash started no activity in that time, only the splash is shown.
        val next = shadowOf(splash).nextStartedActivity ?: return
        val home = Robolectric.buildActivity(activityClass(next), next).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        show("home", home.window.decorView)
    }

    @Suppress("UNCHECKED_CAST")
    private fun activityClass(intent: Intent) =
        Class.forName(intent.component!!.className) as Class<out Activity>

    private fun show(name: String, root: View) {
        println("== ${root.context.javaClass.name}")
        texts(root).forEach { println("  $it") }
        // A view that has not been laid out has zero size, and createBitmap rejects zero
        // dimensions, so no picture is written then.
        if (root.width > 0 && root.height > 0) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File("target/screens/$name.png").absoluteFile
            file.parentFile.mkdirs()
            // PNG is lossless, so the quality value of 100 has no effect.
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("  (picture: $file)")
        }
    }

    /**
     * Walks the tree depth first in child order. A view that is not shown cuts off its whole
     * subtree, and blank texts are dropped.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
