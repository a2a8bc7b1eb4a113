/*
 * Holds composable lambdas for the pro plan management screen as properties of a single object, so
 * each lambda is built once and then reused. They cover a preview of the screen with mock data,
 * fixed-size spacer items for lazy lists and a button label.
 */
package co.prisator.proPlan.memberManagement.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.toast.ToastState
import co.prisator.proPlan.R
import co.prisator.proPlan.memberManagement.domain.ProPlanManagementSection
import co.prisator.proPlan.mocks.ProPlanMocks

/**
 * The suppressions cover the property names and the literal dp sizes used below.
 */
@Suppress("ktlint:standard:property-naming", "MagicNumber", "ktlint")
internal object ComposableSingletonsProPlanManagementScreenKt {
    // Preview: empty section with the mock member as the current user in the admin row, a ten-seat
    // limit, no selection and an invisible toast.
    val previewScreen: @Composable () -> Unit = {
        ProPlanManagementScreen(
            "",
            ProPlanManagementSection.empty(
                ProPlanMocks.getProPlanMember().copy(isCurrentUser = true)
            ).copy(maxSeatCount = 10),
            emptySet(),
            ToastState.invisible,
            { },
        )
    }

    /**
     * Only the height is set, so the 8dp gap is vertical and its width follows the item.
     */
    val itemSpacer8: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(8.dp))
    }

    /**
     * This uses size rather than height, so the spacer is 18dp in both width and height.
     */
    val itemSpacer18: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.size(18.dp))
    }

    val itemSpacer124: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(124.dp))
    }

    /**
     * The RowScope receiver lets this fill a row-based content slot such as a button's, and the
     * label is read from string resources.
     */
    val removeFromPlanButtonText: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.pro_plan_member_management_remove_from_plan)
        )
    }
}
