/*
 * Extends ResourceProvider with the two seconds-specific operations, handing each one to a utility
 * together with the inherited application context.
 */
package co.prisator.marcopolo.datalayer.resourceProviders

import android.content.Context
import co.prisator.datalayer.seconds.data.SecondIntf
import co.prisator.marcopolo.ui.screens.seconds.SecondsUtils
import co.prisator.marcopolo.utils.AppFileUtils
import java.io.File

class SecondsResourceProvider(context: Context) : ResourceProvider(context), SecondsResourceProviderIntf {
    override fun timestampForSecond(second: SecondIntf?): String? {
        // A null second yields null without calling SecondsUtils; otherwise its added value is
        // what gets formatted.
        return second?.let {
            SecondsUtils.getPlaybackTimestamp(applicationContext, it.added)
        }
    }

    override fun exportFileToMovies(sourceFile: File, fileName: String) {
        AppFileUtils.exportVideoToMovies(sourceFile, fileName, applicationContext)
    }
}
