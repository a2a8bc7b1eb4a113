/*
 * Describes a progress-indicator command that an activity carries out: show one with a message
 * resource, hide it, or do nothing.
 */
package co.prisator.marcopolo.utils.events

import androidx.annotation.StringRes
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.utils.pass

sealed class Progress {
    /**
     * The when covers every sealed subtype, so adding a subtype forces an update here. None maps
     * to pass rather than to an activity call.
     */
    fun apply(context: BaseActionBarActivity) {
        when (this) {
            is Show -> context.showProgress(resource)
            is Hide -> context.hideProgress()
            None -> pass
        }
    }

    object Hide : Progress()

    object None : Progress()

    class Show(@StringRes val resource: Int = R.string.one_moment) : Progress()
}
