package io.selrivan.core.prefs

import android.content.SharedPreferences

import androidx.lifecycle.MutableLiveData

/**
 * A class which creates a LiveData object out of our SharedPreferences class
 * Values can be tracked even from a key value being changed outside the scope
 * of this class.
 */
class LivePreference<T>(
    private val preferences: SharedPreferences,
    private val key: String,
    private val defaultValue: T
) : MutableLiveData<T>() {

    /**
     * The listener is kept in a field because SharedPreferences holds registered listeners weakly,
     * so a lambda created inline could be collected and stop firing.
     */
    private val listener = SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, changedKey ->
        if (key == changedKey) {
            // postValue is used because the callback thread is not guaranteed to be the main
            // thread; a missing key falls back to defaultValue.
            postValue((sharedPreferences.all[key] ?: defaultValue) as T)
        }
    }

    override fun onActive() {
        super.onActive()
        // The value is read again on every activation, since changes made while inactive were not
        // observed.
        value = (preferences.all[key] ?: defaultValue) as T
        preferences.registerOnSharedPreferenceChangeListener(listener)
    }

    override fun onInactive() {
        super.onInactive()
        preferences.unregisterOnSharedPreferenceChangeListener(listener)
    }

}
