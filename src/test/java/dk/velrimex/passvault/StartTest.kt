/*
 * Launches the app through its launcher intent with native graphics and checks that the first
 * screen is WelcomeActivity showing the licence text. For inspection, it prints the visible texts
 * and saves a PNG under target.
 */
package dk.velrimex.passvault

import dk.velrimex.passvault.ui.welcome.WelcomeActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File

/** The start: launches the app from its launcher, prints what the screen shows and saves a PNG of it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {

    @Test
    fun launcherShowsTheLicencePage() {
        val activity = Screen.launch().get()
        // Runs pending main-looper work so the first page is laid out before its texts are read.
        ShadowLooper.idleMainLooper()
        assertTrue(activity is WelcomeActivity)
        val texts = Screen.texts(activity.window.decorView)
        println("Screen of ${activity.javaClass.simpleName}:")
        texts.forEach { println("  $it") }
        Screen.savePng(activity, File("target/start.png"))
        println("Saved target/start.png")
        val licence = activity.getString(R.string.slide_0_license_acceptance)
        assertTrue(texts.any { it.contains(licence) })
    }
}
