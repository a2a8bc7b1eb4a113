/*
 * Holds private phone-verification defaults: a code length and the default country code lookup.
 */
package co.prisator.marcopolo.ui.screens.fux

import co.prisator.marcopolo.MPApplication

import java.util.Locale

private const val DEFAULT_CODE_LENGTH = 4

/**
 * Uses the environment's default country code unless it is empty, otherwise the device locale's
 * country; throws if the environment is null.
 */
private fun getDefaultCountryCode(): String {
    val environment = MPApplication.getInstance().environment
    return environment!!.defaultCountryCode.takeIf { it.isNotEmpty() }
        ?: Locale.getDefault().country
}
