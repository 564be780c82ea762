/*
 * Records versionName as the "version" attribute on first run. On later runs it compares the
 * stored value with versionName, then logs whatever version is stored.
 */
package app.auth

import app.data.Attribute
import app.logging.AppLogger
import dk.velrimex.passvault.ui.auth.MainActivity

suspend fun checkMigration(activity: MainActivity, versionName: String) {

    val vm = activity.viewModel

    if (!vm.hasData("version")) {
        vm.setAttribute(
            Attribute(
                "version",
                versionName
            )
        )
    } else {
        val oldVersion = vm.getAttributeValue("version")
        if (oldVersion != versionName) {
            // make migrations
        }
    }
    AppLogger.i("MainActivity", "checkForMigration: ${vm.getAttributeValue("version")}")
}
