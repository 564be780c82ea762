package app.util

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

/**
 * The installed app's version and the device's id.
 */
object AppVersionHelper {

    /** The versionName of the installed package, e.g. "1.0". */
    fun getVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    /** The device's ANDROID_ID, empty when there is none. */
    @SuppressLint("HardwareIds")
    fun getDeviceKey(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
