/*
 * Decides on each resume where the user goes, using the session flags and the stored lock
 * deadline. A flag set by LoginActivity's back handling makes it finish. A nonzero
 * prefs_login_locked_until sends the user to LockedActivity. An unlocked session goes home.
 * Otherwise, migration checks and login start in the background.
 */
package dk.velrimex.passvault.ui.auth

import android.content.Intent
import android.os.Bundle
import app.auth.AuthViewModel
import app.auth.LockActivityBase
import app.auth.checkMigration
import app.auth.startLoggingIn
import app.util.AppVersionHelper
import dk.velrimex.passvault.ui.home.HomeActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.jetbrains.anko.startActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Activity without a layout that forwards to the locked screen, the home screen or the login flow.
 */
class MainActivity : LockActivityBase() {
    lateinit var viewModel: AuthViewModel

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = getViewModel()
    }

    public override fun onResume() {
        super.onResume()
        if (viewModel.session.sessionActive) {
            // The flag is cleared before finishing so that it acts only once.
            viewModel.session.sessionActive = false
            finish()
            return
        }
        if (viewModel.prefs.preferences.getLong("prefs_login_locked_until", 0L) == 0L) {
            if (viewModel.session.unlocked) {
                startActivity<HomeActivity>()
            } else {
                val versionName = AppVersionHelper.getVersionName(this)
                // The two coroutines run independently on the IO dispatcher. checkMigration is
                // therefore not ordered before startLoggingIn, and nothing here cancels either
                // one.
                CoroutineScope(Dispatchers.IO).launch {
                    checkMigration(this@MainActivity, versionName)
                }
                // When the lock controller is unavailable, no login flow starts from here.
                if (getLockController().isAvailable()) {
                    CoroutineScope(Dispatchers.IO).launch {
                        startLoggingIn(this@MainActivity)
                    }
                }
            }
        } else {
            val lockIntent = Intent(this, LockedActivity::class.java)
            // NEW_TASK together with CLEAR_TASK removes the activities already in the task, so
            // back cannot return to them.
            lockIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(lockIntent)
        }
    }

    companion object {
        const val NO_FLAGS = 0
    }
}
