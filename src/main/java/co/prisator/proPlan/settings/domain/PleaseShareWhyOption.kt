/*
 * Lists the reasons a user can pick when opting out of a pro trial. Each option pairs a string
 * resource for its label with the analytics reason that gets reported.
 */
package co.prisator.proPlan.settings.domain

import androidx.annotation.StringRes
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.ProTrialOptOutReason
import co.prisator.proPlan.R

enum class PleaseShareWhyOption(
    @StringRes val text: Int,
    val analyticReferrer: ProTrialOptOutReason,
) {
    /**
     * Each option maps to the analytics reason of the same name. The numbered strings 1 to 5
     * follow the declaration order, so adding an option needs both a new string and a new
     * analytics reason.
     */
    NO_TIME_TO_TRY(
        text = R.string.please_share_why_option_1,
        analyticReferrer = ProTrialOptOutReason.NO_TIME_TO_TRY,
    ),
    DOESNT_SEEM_USEFUL(
        text = R.string.please_share_why_option_2,
        analyticReferrer = ProTrialOptOutReason.DOESNT_SEEM_USEFUL,
    ),
    PRICE_IS_TOO_HIGH(
        text = R.string.please_share_why_option_3,
        analyticReferrer = ProTrialOptOutReason.PRICE_IS_TOO_HIGH,
    ),
    MISSING_FEATURES(
        text = R.string.please_share_why_option_4,
        analyticReferrer = ProTrialOptOutReason.MISSING_FEATURES,
    ),
    JUST_EXPLORING(
        text = R.string.please_share_why_option_5,
        analyticReferrer = ProTrialOptOutReason.JUST_EXPLORING,
    ),
}
