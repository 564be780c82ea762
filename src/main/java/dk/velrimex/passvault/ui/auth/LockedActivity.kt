/*
 * Shows a countdown while login is blocked and lifts the block when the countdown ends. onStart
 * reads the stored end time. It then either starts a LockoutTimer that ticks once a second for the
 * time still left, or resets the lock at once if that time has passed. onStop cancels the timer,
 * so a fresh one is built from the stored end time each time the screen starts again.
 */
package dk.velrimex.passvault.ui.auth

import android.os.Bundle
import android.os.CountDownTimer
import android.view.WindowManager
import app.auth.AuthViewModel
import app.auth.LockActivityBase
import app.binding.InfoBinding
import org.koin.androidx.viewmodel.ext.android.getViewModel
import util.lockApp
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Shown when the user fails too many times at login.
 */
class LockedActivity : LockActivityBase() {
    companion object {
        const val defaultFlags = WindowManager.LayoutParams.FLAG_FULLSCREEN
    }

    private var lockoutTimer: LockoutTimer? = null
    lateinit var viewModel: AuthViewModel
    lateinit var binding: InfoBinding

    /**
     * Zeroes the stored attempt count and lock end time, marks the session locked, then hands over
     * to lockApp.
     */
    fun resetLoginLock() {
        viewModel.session.unlocked = false
        viewModel.prefs.putInt("prefs_login_attempts", 0)
        viewModel.prefs.putLong("prefs_login_locked_until", 0)
        lockApp()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = InfoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        viewModel = getViewModel()
        binding.setViewModel(viewModel)

        window.setFlags(defaultFlags, defaultFlags)

        @Suppress("DEPRECATION")
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    override fun onStart() {
        super.onStart()

        // A missing value reads as 0, which is never later than the current time, so the lock is
        // reset.
        val lockedUntil =
            viewModel.prefs.sharedPreferences.getLong("prefs_login_locked_until", 0)
        val currentTime = Calendar.getInstance().timeInMillis

        if (lockedUntil > currentTime) {
            lockoutTimer = LockoutTimer(lockedUntil - currentTime)
            lockoutTimer!!.start()
        } else {
            resetLoginLock()
        }
    }

    override fun onStop() {
        super.onStop()
        lockoutTimer?.cancel()
    }

    inner class LockoutTimer(millisInFuture: Long) :
        CountDownTimer(millisInFuture, 1000) {
        override fun onFinish() {
            resetLoginLock()
        }

        override fun onTick(millisUntilFinished: Long) {
            // Splits the remaining time into whole hours, the minutes left over and the seconds
            // left over. For 3725000 ms this gives 1 h, 62 - 60 = 2 min and 3725 - 3720 = 5 s,
            // shown as 01:02:05.
            val hms = String.format(
                Locale.getDefault(), "%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                        TimeUnit.HOURS.toMinutes(
                            TimeUnit.MILLISECONDS.toHours(millisUntilFinished)
                        ),
                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                        TimeUnit.MINUTES.toSeconds(
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
                        )
            )
            binding.messageText.text = hms
        }
    }
}
