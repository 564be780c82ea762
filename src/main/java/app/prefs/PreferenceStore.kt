/*
 * Wraps one SharedPreferences instance, which preferences and sharedPreferences both name. Each
 * put opens an editor and applies it, so the value is visible in memory at once and written to
 * disk in the background.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

/**
 * The app's settings and state: the default shared preferences (the file the settings screen
 * writes), read and written by key.
 */
class PreferenceStore(context: Context) {

    @JvmField
    val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    @JvmField
    val sharedPreferences: SharedPreferences = preferences

    fun getInt(key: String, defaultValue: Int): Int = preferences.getInt(key, defaultValue)

    /**
     * apply() returns before the disk write, yet a get right after already sees the new value.
     */
    fun putInt(key: String, value: Int) = preferences.edit().putInt(key, value).apply()

    fun getLong(key: String, defaultValue: Long): Long = preferences.getLong(key, defaultValue)

    fun putLong(key: String, value: Long) = preferences.edit().putLong(key, value).apply()

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = preferences.getBoolean(key, defaultValue)

    fun putBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    /**
     * Returns defaultValue, which may be null, when the key is absent.
     */
    fun getString(key: String, defaultValue: String?): String? = preferences.getString(key, defaultValue)
}
