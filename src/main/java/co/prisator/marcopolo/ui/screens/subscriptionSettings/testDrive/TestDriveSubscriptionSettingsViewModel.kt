/*
 * Backs the test drive subscription settings screen, building on the deprecated upsell view model
 * with a takeover upsell for the annual family plan and the test-drive settings referrer. It turns
 * the active test drive's length in days and the base class's plan LiveData into flows of styled
 * header and description text and a subscribe button label. Each flow is built lazily on its first
 * read. The day count comes from a blocking lookup, so the first read of header, or of description
 * for an individual plan, blocks the calling thread.
 */
package co.prisator.marcopolo.ui.screens.subscriptionSettings.testDrive

import androidx.lifecycle.asFlow
import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.designsystem.text.EmphasizedString
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.ui.screens.upsells.UpsellType
import co.prisator.marcopolo.ui.screens.upsells.UpsellViewModelDeprecated
import co.prisator.monetization.domain.SubscriptionPlanTerm
import co.prisator.monetization.domain.SubscriptionPlanType
import co.prisator.monetization.testDrives.TestDriveUseCasesIntf
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

/**
 * Passing testDriveUseCases replaces the default, which is taken from the application's component
 * graph.
 */
class TestDriveSubscriptionSettingsViewModel(
    resourceProvider: ResourceProviderIntf,
    testDriveUseCases: TestDriveUseCasesIntf = MPApplication.getInstance().appComponent.testDriveUseCases
) :
    UpsellViewModelDeprecated(
        UpsellType.TAKEOVER,
        SubscriptionPlanType.FAMILY,
        SubscriptionPlanTerm.ANNUAL,
        AnalyticSchema.Properties.SubPlusOfferReferrer.TEST_DRIVE_SETTINGS,
        null,
        resourceProvider
    ) {

    /**
     * The header re-emits whenever testDriveLength emits. The day count fills the string's format
     * argument, and the plus string is emphasized in the pumpkin color; a 7-day test drive gives a
     * header formatted with "7".
     */
    val header: Flow<EmphasizedString> by lazy {
        testDriveLength.map {
            EmphasizedString(
                R.string.test_drive_subscription_settings_header,
                listOf(it),
                listOf(
                    EmphasizedString.EmphasizedPart(
                        res = R.string.plus,
                        colorRes = R.color.pumpkin_plus
                    )
                )
            )
        }
    }

    val description: Flow<EmphasizedString> by lazy {
        // flatMapLatest switches to a new inner flow on each plan change and drops the previous
        // one. Family plans get a fixed description with no day count.
        plan.asFlow().flatMapLatest { planType ->
            when (planType) {
                SubscriptionPlanType.FAMILY -> {
                    flowOf(EmphasizedString(R.string.test_drive_subscription_settings_family_description))
                }
                SubscriptionPlanType.INDIVIDUAL -> {
                    testDriveLength.map {
                        EmphasizedString(
                            R.string.test_drive_subscription_settings_description,
                            listOf(it),
                            listOf(
                                EmphasizedString.EmphasizedPart(
                                    res = R.string.plus,
                                    colorRes = R.color.pumpkin_plus
                                )
                            )
                        )
                    }
                }
                else -> {
                    // Any other plan type reports an assertion failure and then falls back to the
                    // individual description, so the screen still gets text.
                    PlatformUtils.AssertionFailure("Unsupported plan type!")

                    testDriveLength.map {
                        EmphasizedString(
                            R.string.test_drive_subscription_settings_description,
                            listOf(it),
                            listOf(
                                EmphasizedString.EmphasizedPart(
                                    res = R.string.plus,
                                    colorRes = R.color.pumpkin_plus
                                )
                            )
                        )
                    }
                }
            }
        }
    }

    val subscribeButtonText: Flow<String> by lazy {
        // A plain map is enough here because each label is a single string resource lookup with no
        // nested flow.
        plan.asFlow().map { planType ->
            when (planType) {
                SubscriptionPlanType.FAMILY -> {
                    resourceProvider.stringResource(R.string.subscription_settings_test_drive_subscribe_family)
                }
                SubscriptionPlanType.INDIVIDUAL -> {
                    resourceProvider.stringResource(R.string.subscription_settings_test_drive_subscribe)
                }
                else -> {
                    // Same fallback as description: assert, then show the individual-plan label.
                    PlatformUtils.AssertionFailure("Unsupported plan type!")
                    resourceProvider.stringResource(R.string.subscription_settings_test_drive_subscribe)
                }
            }
        }
    }

    /**
     * True whenever the paid product manager reports any current plan type.
     */
    val shouldShowUpgradedSubscriptionSettingsWhenVisible: Boolean
        get() = paidProductManager.getCurrentPlanType() != null

    // The active test drive is looked up once, blocking, on first access
    private val testDriveLength: Flow<String> by lazy {
        // A null result, meaning no active test drive, is filtered out, so header and the
        // individual description then never emit. A 14-day test drive maps to "14".
        MutableStateFlow(runBlocking { testDriveUseCases.activeTestDriveType() })
            .filterNotNull()
            .map { testDrive -> testDrive.daysLength.toString() }
    }
}
