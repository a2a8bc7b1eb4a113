package co.prisator.marcopolo.utils

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import co.prisator.hbmx.KeyValueStore

abstract class PreferencesLiveData<T>(
    val _key: String,
    val _preferences: KeyValueStore
) : LiveData<T>() {

    private val _listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        if (key != null && key != _key) {
            return@OnSharedPreferenceChangeListener
        }
        value = currentValue
    }

    init {
        value = currentValue
    }

    abstract val currentValue: T?

    public override fun onActive() {
        super.onActive()
        // Changes made while inactive were not observed, so the value is re-read here and only set
        // when it differs, avoiding a redundant dispatch.
        val latest = currentValue
        if (value != latest) {
            value = latest
        }
        _preferences.registerOnChangeListener(_listener)
    }

    public override fun onInactive() {
        super.onInactive()
        _preferences.unregisterOnChangeListener(_listener)
    }
}
