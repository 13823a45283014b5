/*
 * Stores app data in two private SharedPreferences files, one for general values and one holding
 * only cookies as name-to-value strings. Each access reopens its file through the application
 * context, so callers share state only through what is stored there. The unread count can be read,
 * written or observed through a LivePreference on the same key and default, so setter writes reach
 * active observers.
 */
package io.selrivan.core.prefs

import android.content.Context
import android.content.SharedPreferences

import androidx.core.content.edit

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

import okhttp3.Cookie

@Singleton
class SharedPreferencesManager @Inject constructor(
    @ApplicationContext
    private val context: Context
) {

    /**
     * This shared preference file holds general app data
     */
    private fun sharedPreferences() = context.getSharedPreferences("io.selrivan.shared_preferences", Context.MODE_PRIVATE)

    /**
     * This shared preference file is specifically for cookies for the entire app.
     * This is an independent file from the main SharedPreferences file.
     */
    private fun cookiesPreferences()
        = context.getSharedPreferences("ZapisBusinessCookies", Context.MODE_PRIVATE)

    /**
     * Cookies are rebuilt with root path and one fixed domain, dropping any expiry or flags; a
     * stored value that is not a String fails the cast.
     */
    var cookies: List<Cookie>
        get() = cookiesPreferences().all.map { (name, value) ->
            Cookie.Builder()
                .path("/")
                .domain("salonapp.example")
                .name(name).value(value as String)
                .build()
        }
        set(cookies) = cookiesPreferences().edit {
            // Names are added or overwritten; stored names missing from the new list stay in
            // place.
            cookies.forEach { cookie -> putString(cookie.name, cookie.value) }
        }

    fun unreadNotificationCountLiveData() = LivePreference(
        sharedPreferences(),
        "unreadNotificationCount",
        0
    )

    var unreadNotificationCount: Int
        get() = sharedPreferences().getInt("unreadNotificationCount", 0)
        set(value) = sharedPreferences().edit { putInt("unreadNotificationCount", value) }

    var firebaseToken: String?
        get() = sharedPreferences().getString("firebaseToken", null)
        set(token) = sharedPreferences().edit { putString("firebaseToken", token) }

}
