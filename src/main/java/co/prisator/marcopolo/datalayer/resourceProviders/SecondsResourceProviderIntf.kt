/*
 * Declares the seconds-specific operations on top of ResourceProviderIntf, so consumers that need
 * both kinds depend on a single type.
 */
package co.prisator.marcopolo.datalayer.resourceProviders

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.datalayer.seconds.data.SecondIntf
import java.io.File

interface SecondsResourceProviderIntf : ResourceProviderIntf {
    fun timestampForSecond(second: SecondIntf?): String?
    fun exportFileToMovies(sourceFile: File, fileName: String)
}
