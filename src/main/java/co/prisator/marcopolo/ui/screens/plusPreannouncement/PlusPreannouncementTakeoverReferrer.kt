/*
 * Analytics property naming which takeover page was shown, reported under the key "Page", with a
 * readable description for each constant.
 */
package co.prisator.marcopolo.ui.screens.plusPreannouncement

import co.prisator.marcopolo.logging.AnalyticProperty

enum class PlusPreannouncementTakeoverReferrer : AnalyticProperty {
    WILL_CHANGE,
    DID_CHANGE,
    SEE_MORE;

    override val key: String = "Page"

    override val description: String
        get() {
            return when (this) {
                WILL_CHANGE -> "will change"
                DID_CHANGE -> "did change"
                SEE_MORE -> "see more"
            }
        }
}
