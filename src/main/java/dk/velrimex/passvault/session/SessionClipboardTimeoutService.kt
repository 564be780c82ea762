/*
 * Runs a short-lived service that wipes the session's clipboard value after a delay read from
 * preferences. onCreate posts a notification: from Android 8 it makes the service a foreground
 * one, and before that it is only posted. onStartCommand reads the delay in seconds and schedules
 * a Runnable on a main-thread Handler, and that Runnable clears the clipboard and stops the
 * service. onDestroy cancels the notification by the id of the matching platform branch and
 * removes the pending Runnable. Stopping the service before the delay therefore leaves the
 * clipboard as it is.
 */
package dk.velrimex.passvault.session

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.preference.PreferenceManager
import app.logging.AppLogger
import app.session.Session
import dk.velrimex.passvault.R
import dk.velrimex.passvault.ui.auth.MainActivity
import org.koin.android.ext.android.get

class SessionClipboardTimeoutService : Service() {
    companion object {
        const val defaultId = 0
    }

    /**
     * Bound to the main looper, so the timeout Runnable runs on the UI thread and onDestroy can
     * remove it from the same queue.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Assigned in onStartCommand; onDestroy passes it to removeCallbacks.
     */
    private lateinit var runnable: Runnable
    /**
     * Resolved through Koin when the service object is constructed, before onCreate runs.
     */
    val session: Session = get()

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()

        AppLogger.log("SessionClipboardTimeoutService", "onCreate")
        val notificationIntent = Intent(this, MainActivity::class.java)
        val flagsImmutableUpdate = PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        val pendingIntent =
            PendingIntent.getActivity(this, defaultId, notificationIntent, flagsImmutableUpdate)

        // Notification channels are required as of Android 8
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = "FOREGROUND_CLIPBOARD_TIMEOUT_CHANNEL_ID_01"

            val notification = Notification
                .Builder(this, channelId)
                .setContentTitle(getText(R.string.app_name))
                .setContentText(getText(R.string.pref_autoclear_clipboard_title))
                .setSmallIcon(R.drawable.ic_clear_animation)
                .setContentIntent(pendingIntent)
                .build()

            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            val channel = NotificationChannel(
                channelId,
                "ForegroundClipboardTimeoutChannel",
                NotificationManager.IMPORTANCE_LOW
            )
            notificationManager.createNotificationChannel(channel)

            // Id 2 is the one onDestroy cancels on Android 8 and later. Calling startForeground
            // here meets the requirement that follows startForegroundService.
            startForeground(2, notification)
        } else {
            // With backports compat, it's possible to use MAX_LIMIT_SIZE_LEN characters for each text field of the notification
            val MAX_LIMIT_SIZE_LEN = 1024 * 5
            // Before Android 8 the compat builder ignores the channel id, and the notification is
            // posted without making the service a foreground one.
            val notificationBuilder =
                NotificationCompat.Builder(this, "NOTIFICATION_CLIPBOARD_TIMEOUT_CHANNEL_ID_01")
            var value = getText(R.string.app_name)
            // A text longer than the limit is cut to its first MAX_LIMIT_SIZE_LEN characters, so a
            // 6000-character title becomes 5120 characters. Shorter text passes through unchanged.
            notificationBuilder.setContentTitle(
                if ((value != null) && (value.length > MAX_LIMIT_SIZE_LEN)) value.subSequence(
                    0,
                    MAX_LIMIT_SIZE_LEN
                ) else value
            )
            value = getText(R.string.pref_autoclear_clipboard_title)
            notificationBuilder.setContentText(if ((value != null) && (value.length > MAX_LIMIT_SIZE_LEN)) value.subSequence(
                0,
                MAX_LIMIT_SIZE_LEN
            ) else value)
            notificationBuilder.setSmallIcon(R.drawable.ic_clear_animation)
            notificationBuilder.setContentIntent(pendingIntent)

            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Id 1 pairs with the pre-Android 8 cancel in onDestroy.
            notificationManager.notify(1, notificationBuilder.build())
        }
    }

    override fun onDestroy() {
        AppLogger.log("SessionClipboardTimeoutService", "onDestroy")
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.cancel(2)
        } else {
            notificationManager.cancel(1)
        }
        // Removing the callback means a stop before the delay ends, such as the app returning to
        // the foreground, never clears the clipboard.
        handler.removeCallbacks(runnable)
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        AppLogger.log("SessionClipboardTimeoutService", "onStartCommand")
        // Clears the copied value once the timeout has passed
        runnable = Runnable {
            session.clearClipboard(applicationContext)
            // Stopping itself leads to onDestroy, which cancels the notification.
            stopSelf()
        }
        val prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        val txtTimeout = prefs.getString(
            "prefs_clear_clipboard_timeout_s",
            applicationContext.getString(R.string.pref_autoclear_clipboard_timeout_default_value)
        )
        // The preference holds whole seconds as a string, so "30" gives 30 * 1000 = 30000 ms. A
        // non-numeric string makes toInt throw.
        val timeout = (txtTimeout!!.toInt()) * 1000L
        handler.postDelayed(runnable, timeout)
        // Use START_NOT_STICKY so the service won't be automatically created again after the system kills it,
        // for example if the app is using too much memory
        return START_NOT_STICKY
    }
}
