/*
 * Builds the text and footer image for the test-drive congratulations screen and exposes them as
 * read-only LiveData. The init block picks the tracker key for the scenario and fills each
 * MutableLiveData once during construction; nothing in this class changes them afterwards. The
 * button text and footer image depend on the current plan type from the paid product manager,
 * while the subtitle comes straight from the resource provider.
 */
package co.prisator.marcopolo.ui.screens.subscriptionPlans

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.prisator.attentionSeeker.TakeoverTrackerKey
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.monetization.domain.SubscriptionPlanType

class TestDriveCongratsViewModel(
    congratsScenario: TestDriveCongratsScenario,
    private val _repository: SubscriptionCongratsResourceProviderIntf,
    private val _paidProductManager: PaidProductManager = MPApplication.getInstance().paidProductManager
) : ViewModel() {

    /**
     * These are declared above init so they exist before init writes to them; the empty and zero
     * starting values are replaced during construction.
     */
    private val _subtitle: MutableLiveData<String> = MutableLiveData("")
    private val _getStartedButtonText: MutableLiveData<String> = MutableLiveData("")
    private val _footerImageResource: MutableLiveData<Int> = MutableLiveData(0)

    val trackerKey: TakeoverTrackerKey

    val subtitle: LiveData<String>
        get() = _subtitle

    val getStartedButtonText: LiveData<String>
        get() = _getStartedButtonText

    val footerImageResource: LiveData<Int>
        get() = _footerImageResource


    init {
        when (congratsScenario) {
            is TestDriveCongratsScenario.TestDriveStarted -> {
                trackerKey = TakeoverTrackerKey.TEST_DRIVE_START
                _getStartedButtonText.value = getStartingGetStartedButtonText()
                _footerImageResource.value = getStartingFooterImageResource()
                _subtitle.value = _repository.stringResource(R.string.subscription_congrats_individual_purchase).toString()
            }
        }
    }

    /**
     * A null plan type is treated like INDIVIDUAL. Any other unlisted type calls
     * PlatformUtils.AssertionFailure and still falls back to the individual title.
     */
    private fun getStartingGetStartedButtonText(): String =
        when (_paidProductManager.getCurrentPlanType()) {
            SubscriptionPlanType.FAMILY ->
                _repository.stringResource(R.string.test_drive_congrats_get_started_button_family_title)
            SubscriptionPlanType.INDIVIDUAL,
            null ->
                _repository.stringResource(R.string.test_drive_congrats_get_started_button_individual_title)
            else -> {
                PlatformUtils.AssertionFailure("Unsupported plan type!")
                _repository.stringResource(R.string.test_drive_congrats_get_started_button_individual_title)
            }
        }

    /**
     * Makes the same choice as the button text: FAMILY gets the family footer and everything else
     * gets the standard one. Each helper queries the plan type separately.
     */
    private fun getStartingFooterImageResource(): Int =
        when (_paidProductManager.getCurrentPlanType()) {
            SubscriptionPlanType.FAMILY ->
                R.drawable.subscription_settings_family_footer
            SubscriptionPlanType.INDIVIDUAL,
            null ->
                R.drawable.subscription_settings_footer
            else -> {
                PlatformUtils.AssertionFailure("Unsupported plan type!")
                R.drawable.subscription_settings_footer
            }
        }
}
