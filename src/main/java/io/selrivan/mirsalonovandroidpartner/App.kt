package io.selrivan.mirsalonovandroidpartner

import dagger.hilt.android.HiltAndroidApp

import io.selrivan.SessionManager
import io.selrivan.core.prefs.SharedPreferencesManager
import io.selrivan.utils.CookieUtil

import javax.inject.Inject

/**
 * Holds the application's singleton component (see Hilt_App) and, on a cold start, loads the
 * stored session before the first screen reads it: WelcomeActivity checks Config.ACCESS_TOKEN, the
 * network headers read SessionManager's user.
 */
@HiltAndroidApp
class App : Hilt_App() {

    /**
     * Set by Hilt_App.onCreate before this class's onCreate body continues, so it can be read
     * right after super.onCreate().
     */
    @Inject
    lateinit var sharedPreferencesManager: SharedPreferencesManager

    override fun onCreate() {
        // Must come first: it injects sharedPreferencesManager, which the next line reads.
        super.onCreate()
        // The cookies the Retrofit client saved last time go back into the shared store.
        CookieUtil.updateCookies(sharedPreferencesManager.cookies)
        // Loads Config (salons, current salon, access token, settings), the user and permissions.
        SessionManager.newSession(this)
    }
}
