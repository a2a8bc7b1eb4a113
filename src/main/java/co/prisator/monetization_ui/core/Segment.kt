/*
 * Maps each billing segment to a localized label and to the domain plan term. The label reads
 * string resources, so it is only available during composition, while term can be read anywhere.
 */
package co.prisator.monetization_ui.core

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import co.prisator.monetization.domain.SubscriptionPlanTerm
import co.prisator.monetization_ui.R

internal enum class Segment {

    Annual,
    Monthly,

    ;

    /**
     * The getter must be composable because stringResource is, so callers read nameText only
     * inside a composable.
     */
    @get:Composable
    val nameText: String
        get() = when (this) {
            Annual -> stringResource(R.string.annually)
            Monthly -> stringResource(R.string.monthly)
        }

    val term: SubscriptionPlanTerm
        get() = when (this) {
            Annual -> SubscriptionPlanTerm.ANNUAL
            Monthly -> SubscriptionPlanTerm.MONTHLY
        }
}
