/*
 * Analytics property naming which takeover button was tapped, reported under the key "Button",
 * with a readable label for each constant.
 */
package co.prisator.marcopolo.ui.screens.plusPreannouncement

import co.prisator.marcopolo.logging.AnalyticProperty

enum class PlusPreannouncementTakeoverTap : AnalyticProperty {
    TELL_MORE,
    GET_DETAILS;

    override val key: String = "Button"

    override val description: String
        get() {
            return when (this) {
                TELL_MORE -> "tell me more"
                GET_DETAILS-> "get the details"
            }
        }
}
