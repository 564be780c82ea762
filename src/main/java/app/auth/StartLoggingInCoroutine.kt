/*
 * Routes from MainActivity to LoginActivity when the view model holds "key" data, otherwise to
 * InitActivity. Only the presence of the entry is checked.
 */
package app.auth

import dk.velrimex.passvault.ui.auth.InitActivity
import dk.velrimex.passvault.ui.auth.LoginActivity
import dk.velrimex.passvault.ui.auth.MainActivity
import navigation.ActivityStarter

fun startLoggingIn(activity: MainActivity) {
    val vm = activity.viewModel
    if (vm.hasData("key"))
        ActivityStarter.start(activity, LoginActivity::class.java)
    else ActivityStarter.start(activity, InitActivity::class.java)
}
