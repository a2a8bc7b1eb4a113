/*
 * Holds composable lambdas stored as values: a preview that renders the congrats screen with a
 * sample name and a mock view model, and a continue button label.
 */
package co.prisator.proPlan.takeovers.proMemberCongrats.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import co.prisator.proPlan.R
import co.prisator.proPlan.mocks.MockProMemberCongratsViewModel

object ProMemberCongratsScreenComposables {

    internal val congratsPreview: @Composable () -> Unit = {
        ProMemberCongratsScreen(
            "Alex Sample",
            MockProMemberCongratsViewModel(),
        )
    }

    /**
     * The RowScope receiver lets this lambda fill slots that expect row content, such as Material
     * button content.
     */
    internal val continueButtonLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.continue_text))
    }
}
