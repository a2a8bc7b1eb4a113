/*
 * Shows the Storage Hub info alert and logs where it was opened from. The tracking event is sent
 * before the alert appears, so every presentation is counted whether or not a button is pressed.
 * Its primary button opens a learn-more web page whose URL comes from the app environment.
 */
package co.prisator.marcopolo.ui.screens.storageHub

import androidx.fragment.app.FragmentActivity
import co.prisator.common.utils.WebLinkData
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.di.getAppComponent
import co.prisator.marcopolo.utils.SimpleAlertData
import co.prisator.marcopolo.utils.showAlert
import co.prisator.marcopolo.utils.showWebLink

object StorageHubInfoAlert {

    /**
     * Displays the Storage Hub info alert.
     *
     * @param activity Hosting activity
     * @param infoSource originating source of the info alert object
     */
    fun present(
        activity: FragmentActivity,
        infoSource: AnalyticSchema.Properties.StorageHubInfoSource
    ) {
        // infoSource records which screen element opened the alert, so analytics can separate
        // entry points.
        activity.getAppComponent().analyticTracker.track(AnalyticSchema.StHub.InfoShow(infoSource = infoSource))

        // Only the primary button gets a handler here, which opens the learn-more link; no handler
        // is passed for the secondary button.
        activity.showAlert(
            data = SimpleAlertData(
                titleRes = R.string.storage_hub_info_alert_title,
                messageRes = R.string.storage_hub_info_alert_message,
                primaryButtonTitleRes = R.string.storage_hub_info_alert_learn_more,
                secondaryButtonTitleRes = R.string.storage_hub_info_alert_got_it
            ),
            onPrimaryButtonClicked = {
                activity.showWebLink(
                    data = WebLinkData(
                        titleRes = R.string.learn_more_lower,
                        url = MPApplication.getInstance().appComponent.environment.storageHubLearnMoreUrl
                    )
                )
            }
        )
    }
}
