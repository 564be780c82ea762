/*
 * Starts and stops the two timeout services as the observed lifecycle stops and starts. On stop it
 * may start the clipboard service, may start the inactivity service, and may lock the session at
 * once. On start it stops the services again. Both Intents are built once, so the start and stop
 * calls always target the same service classes.
 */
package dk.velrimex.passvault.session

import android.content.Intent
import android.os.Build
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.logging.AppLogger
import app.prefs.PreferenceStore
import app.session.Session
import dk.velrimex.passvault.App

class ForegroundBackgroundListener(val session: Session, private val prefs: PreferenceStore) :
    LifecycleObserver {
    /**
     * Built at construction from App.instance, so the App context must already be available when
     * this listener is created.
     */
    private val clipboardTimeoutIntent =
        Intent(App.instance.context, SessionClipboardTimeoutService::class.java)

    private val inactivityTimeoutIntent =
        Intent(App.instance.context, SessionInactivityTimeoutService::class.java)

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackgrounded() {
        AppLogger.log("ForegroundBackgroundListener", "App in background")

        if (session.clipboardValue != null) {
            // From Android 8 the service must be started with startForegroundService, and it must
            // then call startForeground, which both timeout services do in onCreate.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                App.instance.context.startForegroundService(clipboardTimeoutIntent)
            } else {
                App.instance.context.startService(clipboardTimeoutIntent)
            }
        }

        // Start the inactivity timeout service if
        // 1) it has not been disabled through preferences
        // 2) biometric preferences have not been enabled
        // 3) the on close background logout has not been enabled
        // 4) the user is unlocked (logged in)
        if (prefs.getBoolean(
                "prefs_inactivity_logout",
                true
            )
            && !session.biometricEnabled
            && !prefs.getBoolean(
                "prefs_on_close_logout",
                false
            )
            && session.unlocked
        ) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                App.instance.context.startForegroundService(inactivityTimeoutIntent)
            } else {
                App.instance.context.startService(inactivityTimeoutIntent)
            }
        }

        // Logout on close locks the session right away, but only when biometrics are off. With
        // biometrics on, the unlocked flag is left as it is.
        if (prefs.getBoolean(
                "prefs_on_close_logout",
                false
            )
        ) {
            if (!session.biometricEnabled) {
                session.unlocked = false
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppForegrounded() {
        AppLogger.log("ForegroundBackgroundListener", "App in foreground")

        val app = App.instance
        app.context.stopService(clipboardTimeoutIntent)
        // The inactivity service is only stopped while its preference is on. The default true
        // matches the one checked when starting it.
        if (prefs.getBoolean("prefs_inactivity_logout", true)) {
            app.context.stopService(inactivityTimeoutIntent)
        }
    }
}
