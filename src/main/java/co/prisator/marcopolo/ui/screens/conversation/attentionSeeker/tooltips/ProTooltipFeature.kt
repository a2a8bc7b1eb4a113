/*
 * Lists the Pro features a conversation tooltip can advertise. Each entry bundles the title,
 * subtitle and image resource ids read by the tooltip composable, along with analytics events for
 * showing and dismissing that tooltip.
 */
package co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.tooltips

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import co.prisator.analyticschema.AnalyticEventV2
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema

enum class ProTooltipFeature(
    @StringRes val title: Int,
    @StringRes val subtitle: Int,
    @DrawableRes val image: Int,
    val showEvent: AnalyticEventV2,
    val dismissEvent: AnalyticEventV2,
) {
    SHARE(
        title = R.string.long_press_for_pro_features,
        subtitle = R.string.share_polo_to_other_platforms,
        image = R.drawable.img_conversation_tooltip_share_polo,
        showEvent = AnalyticSchema.ConvoProShareTooltip.Show,
        dismissEvent = AnalyticSchema.ConvoProShareTooltip.Dismiss,
    ),
    /**
     * Uses the same title as SHARE, so only the subtitle, image and analytics events set the two
     * entries apart.
     */
    LABELS(
        title = R.string.long_press_for_pro_features,
        subtitle = R.string.label_to_add_context,
        image = R.drawable.img_conversation_tooltip_label_polo,
        showEvent = AnalyticSchema.ConvoProLabelTooltip.Show,
        dismissEvent = AnalyticSchema.ConvoProLabelTooltip.Dismiss,
    ),
}
