/*
 * Binder that gives a bound client the BackgroundAudioService instance.
 */
package co.prisator.marcopolo.services

import android.os.Binder

internal data class BackgroundAudioServiceBinder(public val service: BackgroundAudioService) : Binder()
