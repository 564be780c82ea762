/*
 * Builds the settings screen from R.xml.prefs and wires its preferences to behaviour. Summaries
 * and change checks for the two timeout fields are attached once, when the preferences are
 * created. Click navigation and the biometric toggle are set in onResume, so they are applied
 * again each time the screen comes back to the front. Visibility of the biometric preference
 * follows whether the device reports biometric hardware. The check uses a DeviceSecurityChecker
 * created lazily from the fragment's context.
 */
package dk.velrimex.passvault.ui.home.settings

import android.os.Bundle
import androidx.biometric.BiometricManager
import androidx.navigation.fragment.findNavController
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.auth.DeviceSecurityChecker
import dk.velrimex.passvault.R
import app.listeners.MultiplexListener
import app.room.FragmentCallback

class SettingsFragment : PreferenceFragmentCompat() {

    /**
     * Built on first access, which happens in onResume while the fragment is attached. It yields
     * null if there is no context.
     */
    private val biometricHelper by lazy {
        DeviceSecurityChecker(context ?: return@lazy null)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.prefs, rootKey)
        val inactivityTimeout =
                findPreference<EditTextPreference>("prefs_inactivity_logout_timeout_s")
        // The summary shows the stored text, so the user sees the current number of seconds.
        inactivityTimeout?.summaryProvider = Preference.SummaryProvider<EditTextPreference> { it.text }
        // Returning false rejects the edit. For example, "30" and "-5" are saved, while "30s" or
        // an empty entry are refused because toLongOrNull gives null.
        inactivityTimeout!!.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
            newValue.toString().toLongOrNull() != null
        }

        val clearClipboard =
                findPreference<EditTextPreference>("prefs_clear_clipboard_timeout_s")
        clearClipboard?.summaryProvider = Preference.SummaryProvider<EditTextPreference> { it.text }
        clearClipboard!!.onPreferenceChangeListener = MultiplexListener(this, 0)
    }

    override fun onResume() {
        super.onResume()

        val navController = findNavController()

        val importExport = findPreference<Preference>("prefs_import_export")
        importExport?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            navController.navigate(R.id.importExportFragment)
            // Returning true marks the click as handled, so no default preference action follows.
            true
        }

        val changePassword = findPreference<Preference>("prefs_change_main_password")
        changePassword?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            navController.navigate(R.id.changeMainPasswordFragment)
            true
        }

        // backup
        val deployBackup = findPreference<Preference>("prefs_deploy_backup")
        deployBackup?.onPreferenceClickListener = FragmentCallback(navController, 0)

        val biometricEnabled = findPreference<Preference>("prefs_biometric_enabled")
        if (biometricEnabled != null) {
            // Only a report of no hardware hides the option. Other results, such as no biometrics
            // enrolled, keep it visible.
            val enabled = biometricHelper!!.biometricManager.canAuthenticate() != BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE
            if (biometricEnabled.isVisible != enabled) {
                biometricEnabled.isVisible = enabled
            }
        }
    }

    companion object {
        const val ZERO = 0
    }
}
