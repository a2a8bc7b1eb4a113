/*
 * Supplies the text for the test-drive-done takeover, set up as an annual default-plan takeover
 * with its own referrer. The description and the button label both check freeTrialAvailable first.
 * Without a trial, planValue picks individual or family wording; any other plan calls
 * PlatformUtils.AssertionFailure and falls back to the individual wording. Each flow is built
 * once, on first access, and holds one fixed value, so later changes to trial or plan state do not
 * reach the screen.
 */
package co.prisator.marcopolo.ui.screens.testDrives.done

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.designsystem.text.EmphasizedString
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.ui.screens.upsells.UpsellType
import co.prisator.marcopolo.ui.screens.upsells.UpsellViewModelDeprecated
import co.prisator.monetization.domain.SubscriptionPlanTerm
import co.prisator.monetization.domain.SubscriptionPlanType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class TestDriveDoneTakeoverViewModel(
    resourceProvider: ResourceProviderIntf
) : UpsellViewModelDeprecated(
    type = UpsellType.TAKEOVER,
    plan = SubscriptionPlanType.DEFAULT,
    planTerm = SubscriptionPlanTerm.ANNUAL,
    referrer = AnalyticSchema.Properties.SubPlusOfferReferrer.TEST_DRIVE_DONE_TAKEOVER,
    resourceProvider = resourceProvider
) {
    /**
     * The fragment's show analytics event reads this.
     */
    val variant = AnalyticSchema.Properties.TestDriveBeginVariant.PURCHASE_CANCELLATION

    /**
     * For example, with no trial and a FAMILY plan, this holds the family no-trial description.
     * The word given by R.string.plus is shown in the plus color and bold rounded font.
     */
    val description: Flow<EmphasizedString> by lazy {
        val plusEmphasis = EmphasizedString.EmphasizedPart(
            res = R.string.plus,
            colorRes = R.color.pumpkin_plus,
            fontRes = R.font.gotham_rounded_bold
        )

        MutableStateFlow(
            when {
                freeTrialAvailable -> EmphasizedString(
                    R.string.test_drive_done_description_with_free_trial,
                    parts = listOf(plusEmphasis)
                )
                else -> EmphasizedString(
                    when (planValue) {
                        SubscriptionPlanType.INDIVIDUAL -> R.string.test_drive_done_description_no_free_trial
                        SubscriptionPlanType.FAMILY -> R.string.test_drive_done_description_no_free_trial_family
                        else -> {
                            PlatformUtils.AssertionFailure("Unsupported plan type!")
                            R.string.test_drive_done_description_no_free_trial
                        }
                    },
                    parts = listOf(plusEmphasis)
                )
            }
        )
    }

    /**
     * The branches match the description's, so both texts describe the same offer.
     */
    val purchaseText: Flow<String> by lazy {
        val textResource = when {
            freeTrialAvailable -> R.string.test_drive_done_button_with_free_trial
            else -> when (planValue) {
                SubscriptionPlanType.INDIVIDUAL -> R.string.test_drive_done_button_no_free_trial
                SubscriptionPlanType.FAMILY -> R.string.test_drive_done_button_no_free_trial_family
                else -> {
                    PlatformUtils.AssertionFailure("Unsupported plan type!")
                    R.string.test_drive_done_button_no_free_trial
                }
            }
        }

        // The string is resolved once, when this flow is first accessed.
        MutableStateFlow(resourceProvider.stringResource(textResource))
    }

}
