/*
 * Holds a single, lazily created PhoneNumberUtil that is shared across the process.
 */
package co.prisator.phone

import android.content.Context
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

/**
 * Component that provides an instance of [PhoneNumberUtil]
 */

object PhoneNumberUtilComponent {

    private var instance: PhoneNumberUtil? = null
    private val lock = Any()

    fun getInstance(context: Context): PhoneNumberUtil {
        // The check and the creation share one lock, so concurrent first calls build a single
        // instance; only the application context is passed to it.
        synchronized(lock) {
            if (instance == null) {
                instance = PhoneNumberUtil.createInstance(context.applicationContext)
            }
            return instance!!
        }
    }
}
