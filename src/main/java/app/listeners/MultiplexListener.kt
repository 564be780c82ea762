/*
 * Implements several callback interfaces in one class. Each callback casts target to the type it
 * expects and throws ClassCastException if the type does not match. For map and run, multiplexCase
 * also picks the behaviour. One path of map sends a gzip-compressed JSON request over HTTP and
 * turns the outcome into a response holding a status, an optional redirect URL and a next-request
 * delay. The other callbacks check an inactivity-timeout preference, wire an analytics connector
 * into breadcrumb handling, pass a task's outcome to a result source, route drawer menu items, run
 * store or scheduling work, and react when an import finishes.
 */
package app.listeners

import analytics.AnalyticsBridge
import analytics.AnalyticsListener
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.preference.Preference
import app.binding.PasswordVerifyBinding
import app.dialogs.MessageDialogFragment
import backend.LogResponse
import backend.LogResponseValue
import com.google.android.material.navigation.NavigationView
import com.google.firebase.encoders.EncodingException
import connector.AnalyticsConnector
import crashlog.Logger
import dk.velrimex.passvault.R
import dk.velrimex.passvault.ui.home.HomeActivity
import dk.velrimex.passvault.ui.home.settings.SettingsFragment
import dk.velrimex.passvault.ui.home.settings.importexport.ImportFragment
import dk.velrimex.passvault.ui.welcome.WelcomeActivity
import events.EventLogger
import handlers.BreadcrumbCollector
import inject.Deferred
import inject.Provider
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import logging.Logs
import metrics.DropRecord
import proxy.AnalyticsProxy
import rating.RateHelper
import scheduling.Uploader
import scheduling.WorkStarter
import store.EventStore
import store.StoreCleanup
import store.StoreSnapshot
import sync.Guard
import tasks.Continuation
import tasks.Task
import tasks.TaskResultSource
import util.Messages

/**
 * One listener type serving several callbacks; for the shared interface methods
 * [multiplexCase] selects which behaviour applies to [target].
 */
class MultiplexListener(@JvmField val target: Any, @JvmField val multiplexCase: Int) :
    Guard.Section, EventStore.Mapper, Deferred.Handler, Continuation,
    NavigationView.OnNavigationItemSelectedListener, Preference.OnPreferenceChangeListener, Observer<Any?> {

    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        val settingsFragment = target as SettingsFragment
        // newValue must be a String. A null or any other type fails this cast instead of being
        // rejected.
        val timeout = newValue as String
        val minTimeout = "30"
        // An empty value is rejected, and so is anything below 30, with a message: "30" passes,
        // "29" does not, nor is non-numeric text. Returning false makes the
        // preference keep its old value.
        return if (timeout != "" && (timeout.toIntOrNull() ?: 0) >= minTimeout.toInt()) true else {
            // The minimum is formatted into the message as the integer 30, parsed from the same
            // constant used in the check.
            Messages.show(
                settingsFragment.getString(R.string.pref_logout_on_inactivity_timeout_minimum_value,
                    minTimeout.toInt()),
                0
            )
            false
        }
    }

    /**
     * multiplexCase 0 takes the HTTP path. Every other value takes the cursor path, which always
     * returns null.
     */
    override fun map(input: Any?): Any? {
        return when (multiplexCase) {
            0 -> {
                val transport = target as TransportBackend
                val httpRequest = input as TransportBackend.HttpRequest
                Logs.debug("CctTransportBackend", "Making request to: %s", httpRequest.url)
                val openConnection = httpRequest.url.openConnection() as HttpURLConnection
                // The connect timeout is fixed at 30000 ms, while the read timeout comes from the
                // transport.
                openConnection.setConnectTimeout(30000)
                openConnection.readTimeout = transport.readTimeout
                openConnection.doOutput = true
                // Redirects are not followed automatically, so 301, 302 and 307 reach the checks
                // below and the caller receives the Location.
                openConnection.instanceFollowRedirects = false
                openConnection.requestMethod = "POST"
                openConnection.setRequestProperty(
                    "User-Agent",
                    String.format("datatransport/%s android/", "3.1.2")
                )
                // The body is gzip-compressed below, so these headers must say so. Accept-Encoding
                // lets the server gzip its reply, which is unwrapped further down.
                openConnection.setRequestProperty("Content-Encoding", "gzip")
                openConnection.setRequestProperty("Content-Type", "application/json")
                openConnection.setRequestProperty("Accept-Encoding", "gzip")
                // The API key header is sent only when the request carries a key.
                val apiKey: String? = httpRequest.apiKey
                if (apiKey != null) {
                    openConnection.setRequestProperty("X-Goog-Api-Key", apiKey)
                }
                try {
                    // Closing the gzip stream on leaving use writes its trailer, and then the
                    // connection's output stream closes. Both happen before responseCode is read.
                    openConnection.outputStream.use { outputStreamCloseable ->
                        GZIPOutputStream(outputStreamCloseable).use { outputStream ->
                            transport.dataEncoder.encode(
                                httpRequest.requestBody,
                                BufferedWriter(
                                    OutputStreamWriter(
                                        outputStream
                                    )
                                )
                            )
                        }
                    }
                } catch (e: ConnectException) {
                    // Connection failures are reported as 500, encoding failures as 400
                    Logs.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
                    return TransportBackend.HttpResponse(500, null, 0L)
                } catch (e2: UnknownHostException) {
                    // ConnectException and UnknownHostException are both IOExceptions. Their
                    // catches must stay above the IOException catch, or they would be reported as
                    // 400 instead of 500.
                    Logs.error("CctTransportBackend", "Couldn't open connection, returning with 500", e2)
                    return TransportBackend.HttpResponse(500, null, 0L)
                } catch (e: EncodingException) {
                    Logs.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
                    return TransportBackend.HttpResponse(400, null, 0L)
                } catch (e2: IOException) {
                    // Any other I/O failure while writing the body is mapped to 400, the same
                    // status as an encoding failure.
                    Logs.error("CctTransportBackend", "Couldn't encode request, returning with 400", e2)
                    return TransportBackend.HttpResponse(400, null, 0L)
                }
                // Reading the status is outside the try, so an IOException here propagates out of
                // map instead of becoming a status code.
                val responseCode = openConnection.responseCode
                Logs.info("Status Code: $responseCode")
                Logs.info("Content-Type: " + openConnection.getHeaderField("Content-Type"))
                Logs.info(
                    "Content-Encoding: " + openConnection.getHeaderField(
                        "Content-Encoding"
                    )
                )
                // For example, a 302 returns (302, URL of the Location header, 0).
                if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                    val header = openConnection.getHeaderField("Location")
                    return TransportBackend.HttpResponse(responseCode, URL(header), 0L)
                }
                // Any other non-200 status, such as 404 or 503, returns that status with no URL
                // and a delay of 0.
                if (responseCode != 200) {
                    return TransportBackend.HttpResponse(responseCode, null, 0L)
                }
                // Only a 200 response has its body parsed. The outer use closes the connection's
                // input stream however the block exits.
                openConnection.inputStream.use(fun(inputStream: InputStream): TransportBackend.HttpResponse {
                    var stream: InputStream = inputStream
                    val contentEncoding: String? = openConnection.getHeaderField("Content-Encoding")
                    // The body is decompressed only when the server declares gzip; otherwise the
                    // raw stream is read as is.
                    if ("gzip" == contentEncoding) {
                        stream = GZIPInputStream(inputStream)
                    }
                    stream.use {
                        val response = LogResponse.fromJson(BufferedReader(InputStreamReader(it)))
                        // The parsed response is cast to LogResponseValue, and its
                        // nextRequestMillis becomes the third field of the result.
                        return TransportBackend.HttpResponse(responseCode, null, (response as LogResponseValue).nextRequestMillis)
                    }
                })
            }
            else -> {
                // Each cursor row holds a drop count in column 0 and a log source in column 1.
                // Each row is recorded as that many events dropped for being too old.
                val eventStore = target as EventStore
                val cursor = input as Cursor
                // The loop starts before the first row and walks every row. An empty cursor
                // records nothing.
                while (cursor.moveToNext()) {
                    val count = cursor.getInt(0)
                    val logSource = cursor.getString(1)
                    eventStore.recordDroppedEvents(count, DropRecord.Reason.MESSAGE_TOO_OLD, logSource)
                }
                null
            }
        }
    }

    /**
     * Runs once the analytics connector is provided. Breadcrumb handling is wired up only if a
     * listener registration succeeds.
     */
    override fun handle(event: Provider) {
        val bridge = target as AnalyticsBridge
        Logger.DEFAULT.debug("AnalyticsConnector now available.")
        val analyticsConnector = event.get() as AnalyticsConnector
        val firebaseAnalyticsDeferredProxy = AnalyticsProxy(analyticsConnector)
        val analyticsListener = AnalyticsListener()
        // Registration is tried under the "clx" origin first. A null handle means it was refused.
        var handler: AnalyticsConnector.Handle? = analyticsConnector.register("clx", analyticsListener)
        if (handler == null) {
            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                Log.d(
                    "FirebaseCrashlytics",
                    "Could not register AnalyticsConnectorListener with Crashlytics origin.",
                    null
                )
            }
            // The fallback tries the "crash" origin. If that succeeds, a warning is logged
            // suggesting an SDK update.
            handler = analyticsConnector.register("crash", analyticsListener)
            if (handler != null) {
                Log.w(
                    "FirebaseCrashlytics",
                    "A new version of the Google Analytics for Firebase SDK is now available. For improved "
                            + "performance and compatibility with Crashlytics, please update to the latest "
                            + "version.",
                    null,
                )
            }
        }
        // After a successful registration, a new collector and event logger replace whatever the
        // bridge held.
        if (handler != null) {
            Logger.DEFAULT.debug("Registered Firebase Analytics listener.")
            val breadcrumbHandler = BreadcrumbCollector(1)
            val breadcrumbSource = EventLogger(firebaseAnalyticsDeferredProxy)
            // The copy of the bridge's breadcrumbListeners and the swap of handler and source run
            // while holding the bridge's monitor. Code that also locks on the bridge therefore
            // never sees the new handler paired with the old source.
            synchronized(bridge) {
                for (listener in bridge.breadcrumbListeners) {
                    breadcrumbHandler.add(listener)
                }
                analyticsListener.breadcrumbHandler = breadcrumbHandler
                analyticsListener.breadcrumbSource = breadcrumbSource
                bridge.breadcrumbHandler = breadcrumbHandler
                bridge.breadcrumbSource = breadcrumbSource
            }
        } else {
            // Both origins returned null, so no breadcrumb handler or source is installed.
            Logger.DEFAULT.warn(
                "Could not register Firebase Analytics listener; a listener is already registered.",
                null
            )
        }
    }

    /**
     * Copies a finished task's outcome into the result source, either its result or its exception,
     * and always returns null.
     */
    override fun then(task: Task): Any? {
        val tcs = target as TaskResultSource
        if (task.isSuccessful()) {
            tcs.setResult(task.getResult())
        } else {
            // A failed task must carry an exception; a null one throws here through the non-null
            // assertion.
            tcs.setException(task.getException()!!)
        }
        return null
    }

    /**
     * Whatever the item id, including ids not matched below, the drawer is closed and true is
     * returned.
     */
    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        val homeActivity = target as HomeActivity
        when (menuItem.itemId) {
            R.id.nav_about -> {
                // About and contact go to the same dialog destination and differ only in the
                // "dialog" argument.
                val args = Bundle()
                args.putString("dialog", "about")
                homeActivity.navController.navigate(R.id.action_dialogActivity, args)
            }
            R.id.nav_contact -> {
                val args = Bundle()
                args.putString("dialog", "contact")
                homeActivity.navController.navigate(R.id.action_dialogActivity, args)
            }
            R.id.nav_policy -> {
                // Opens the policy page in whatever app handles ACTION_VIEW for the URI.
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://docs.example/privacy")
                )
                homeActivity.startActivity(intent)
            }
            R.id.nav_license -> {
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://docs.example/license")
                )
                homeActivity.startActivity(intent)
            }

            R.id.nav_rate -> {
                RateHelper.showRateDialog(homeActivity)
            }

            R.id.nav_password_generator -> {
                val args = Bundle()
                args.putBoolean("displayPassword", true)
                homeActivity.navController.navigate(R.id.action_generatePasswordDialogActivity, args)
            }

            R.id.nav_settings -> {
                val currentDestination = homeActivity.navController.currentDestination
                // The password dialog appears only when the current destination is unknown or is
                // not the settings screen. If settings is already showing, only the drawer closes.
                if (currentDestination == null || (currentDestination.id != R.id.settingsFragment)) {
                    // Verify master password
                    // display Alert
                    val layoutInflater: LayoutInflater = homeActivity.layoutInflater
                    // The binding and dialog are stored on the activity, so the click and editor
                    // callbacks wired below can reach them.
                    homeActivity.dialogBinding = PasswordVerifyBinding.inflate(layoutInflater)
                    val dialog = AlertDialog.Builder(homeActivity, R.style.AppCompatAlertDialogStyle)
                    homeActivity.verifyMasterPasswordDialog = dialog.create()
                    homeActivity.dialogBinding.verifyButton.setOnClickListener { _ -> homeActivity.onVerifyMasterPasswordClicked() }
                    homeActivity.dialogBinding.mainPassword.setOnEditorActionListener { textView, action, keyEvent -> homeActivity.onEditorActionListener(textView, action, keyEvent) }
                    // The inflated view is attached after create() and before show().
                    homeActivity.verifyMasterPasswordDialog!!.setView(homeActivity.dialogBinding.root)
                    homeActivity.verifyMasterPasswordDialog!!.show()
                }
            }

            R.id.nav_logout -> {
                val title = ""
                val content = homeActivity.getString(R.string.confirm_logout_message)
                val positiveButton = homeActivity.getString(android.R.string.ok)
                val negativeButton = homeActivity.getString(android.R.string.cancel)
                // Shows a logout confirmation with an empty title under the tag
                // "showConfirmLogoutDialogFragment".
                MessageDialogFragment
                    .newInstance(
                        3,
                        false,
                        title,
                        content,
                        positiveButton,
                        negativeButton
                    )
                    .show(homeActivity.supportFragmentManager, "showConfirmLogoutDialogFragment")
            }

            R.id.nav_help -> {
                val intent = Intent(homeActivity, WelcomeActivity::class.java)
                // NEW_TASK with CLEAR_TASK clears the current task, so the welcome screen starts
                // as the only activity. The extra marks that it was opened from the main screen.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                intent.putExtra("EXTRA_WELCOME_ACTIVITY_STARTED_FROM_MAIN", true)
                homeActivity.startActivity(intent)
            }
        }
        homeActivity.binding.drawerLayout.closeDrawers()
        return true
    }

    /**
     * Case 1 returns the cleanup result, case 3 returns the snapshot load, and case 2 and every
     * other value return null.
     */
    override fun run(): Any? {
        return when (multiplexCase) {
            1 -> (target as StoreCleanup).perform()
            // Resets the uploader's metrics store.
            2 -> {
                (target as Uploader).metricsStore.reset()
                null
            }
            3 -> (target as StoreSnapshot).load()
            else -> {
                val workStarter = target as WorkStarter
                // Each active context from the store is scheduled with the argument 1. An empty
                // list schedules nothing.
                for (context in workStarter.store.loadActiveContexts()) {
                    workStarter.scheduler.schedule(context, 1)
                }
                null
            }
        }
    }

    /**
     * Only the value "import" shows a dialog. Null and any other string are ignored.
     */
    override fun onChanged(t: Any?) {
        val fragment = target as ImportFragment
        val report = t as String?
        if (report == "import") {
            // The success message includes the number of accounts in the view model's import
            // result.
            fragment.showStatusDialog(
                true,
                fragment.getString(
                    R.string.import_successful,
                    fragment.viewModel.importResult.importedAccounts.size
                )
            )
        }
    }

}
