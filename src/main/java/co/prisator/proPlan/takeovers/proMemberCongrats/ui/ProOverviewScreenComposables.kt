/*
 * Supplies the pro overview screen's next button label as a RowScope composable lambda that reads
 * the next string resource.
 */
package co.prisator.proPlan.takeovers.proMemberCongrats.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import co.prisator.proPlan.R

object ProOverviewScreenComposables {

    internal val nextButtonLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.next))
    }
}
