/*
 * Drives the app from outside, the way a device would. launch resolves the launcher activity
 * through the package manager and builds it through its full lifecycle. texts walks a view tree
 * and collects what a user could read. savePng renders the decor view into an image file. texts
 * and savePng only read views, so they can run in any order after launch.
 */
package dk.velrimex.passvault

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import java.io.File

/** Test helpers: start the app the way the system does, and read what a screen shows. */
object Screen {

    /** Starts the activity that the launcher intent names. */
    fun launch(): ActivityController<Activity> {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The non-null assertion fails the test at once if the manifest declares no launcher
        // activity.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).setup()
    }

    /** The texts of the text views shown on the screen, in layout order. */
    fun texts(view: View): List<String> {
        // A hidden view, or one laid out entirely off screen, yields nothing, and the recursion
        // stops there, so its children are skipped too.
        if (!view.isShown || !view.getGlobalVisibleRect(android.graphics.Rect())) return emptyList()
        val own = if (view is TextView && view.text.isNotEmpty()) listOf(view.text.toString()) else emptyList()
        val children = if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else emptyList()
        return own + children
    }

    /** Draws the activity's window into a PNG file. */
    fun savePng(activity: Activity, file: File) {
        val root = activity.window.decorView
        // coerceAtLeast(1) keeps createBitmap from getting a zero size when the window has not
        // been laid out yet.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
