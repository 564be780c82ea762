package util

import android.content.Context
import android.content.Intent
import app.session.Session
import dk.velrimex.passvault.ui.auth.MainActivity
import org.koin.core.context.GlobalContext

/**
 * Locks the session (wipes the key) and starts over at MainActivity in a new task, which routes
 * to the locked screen while a lockout deadline is stored, else to login.
 */
fun Context.lockApp() {
    GlobalContext.get().get<Session>().wipeKey()
    val intent = Intent(this, MainActivity::class.java)
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    startActivity(intent)
}

/**
 * Restarts the app: the in-memory session is dropped as with a new process, and MainActivity
 * starts in a new task, which routes to login. This is the same start-over as [lockApp].
 */
fun Context.restartApp() = lockApp()
