/*
 * Defines the calls a Seconds screen offers for recording permissions, opening the contact picker,
 * choosing a subscription and closing. It also inherits the calls of CopyMediaIntf.
 */
package co.prisator.marcopolo.ui.screens.seconds

import co.prisator.marcopolo.models.SecondsSubscription
import co.prisator.marcopolo.ui.screens.seconds.onboarding.contactPicker.SecondsContactPickerActivityViewModel

interface SecondsActivityIntf : CopyMediaIntf {
    fun requestRecordPermissions()
    fun startContactPickerActivity(viewConfig: SecondsContactPickerActivityViewModel.ViewConfig)
    /**
     * Takes no view configuration, unlike the call above.
     */
    fun startContactPickerActivityForRequestShare()
    fun selectCurrentUsersSubscription()
    fun selectSubscription(subscription: SecondsSubscription)
    fun close()
}
