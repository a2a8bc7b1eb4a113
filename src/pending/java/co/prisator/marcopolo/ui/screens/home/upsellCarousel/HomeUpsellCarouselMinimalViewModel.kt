/*
 * Chooses one of four banner states from the subscription features and a stored acknowledgement
 * flag, and maps that state to the texts, action colour and chevron visibility that the minimal
 * banner shows. getCallToAction decides the state. Each of the four display getters calls it again
 * and switches on the result, so every getter reflects the state at the moment it is called.
 * Strings and colours come from the repository, and the flag is read from the key-value store,
 * which defaults to the shared Preferences instance.
 */
package co.prisator.marcopolo.ui.screens.home.upsellCarousel

import android.view.View
import co.prisator.hbmx.KeyValueStore
import co.prisator.marcopolo.R
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.repository.ContextRepositoryIntf
import co.prisator.marcopolo.utils.Preferences

/**
 * Both dependencies are constructor parameters, so a test can pass its own repository and
 * key-value store.
 */
class HomeUpsellCarouselMinimalViewModel(
    val _repository: ContextRepositoryIntf,
    val _preferences: KeyValueStore = Preferences.getInstance()
) {
    /**
     * Created once per view model; the two Boolean getters at the end read its fields on every
     * call.
     */
    val subscriptionPlanFeatures = SubscriptionPlanFeatures()

    /**
     * Example: trial used, flag not acknowledged and a grandfathered user gives UPDATE_UI, and the
     * same without grandfathering gives HIDE_BANNER. If the trial is not used, or the flag is
     * acknowledged, the result is SHOW_PREANNOUNCEMENT_TAKEOVER for grandfathered users and
     * SHOW_UPSELL otherwise.
     */
    fun getCallToAction(): HomeUpsellCarouselMinimalViewCallToAction {
        if (getFreeTrialWasUsed() && !_preferences.getBoolean("SUBSCRIPTION_ENDED_ACKNOWLEDGED")) {
            return if (getExistingUser()) HomeUpsellCarouselMinimalViewCallToAction.UPDATE_UI
            else HomeUpsellCarouselMinimalViewCallToAction.HIDE_BANNER
        } else {
            return if (getExistingUser()) HomeUpsellCarouselMinimalViewCallToAction.SHOW_PREANNOUNCEMENT_TAKEOVER
            else HomeUpsellCarouselMinimalViewCallToAction.SHOW_UPSELL
        }
    }

    fun getPrimaryTextViewText(): String {
        // The when covers every enum value with no else, so adding a value to the call-to-action
        // enum makes these getters fail to compile until they handle it.
        when (getCallToAction()) {
            HomeUpsellCarouselMinimalViewCallToAction.UPDATE_UI -> {
                return _repository.stringResource(R.string.home_upsell_carousel_minimal_ui_thank_you_title)
            }
            HomeUpsellCarouselMinimalViewCallToAction.HIDE_BANNER -> {
                return _repository.stringResource(R.string.home_upsell_carousel_minimal_ui_thank_you_title)
            }
            HomeUpsellCarouselMinimalViewCallToAction.SHOW_PREANNOUNCEMENT_TAKEOVER -> {
                return _repository.stringResource(R.string.home_upsell_carousel_minimal_ui_basic_grandfathered_title)
            }
            HomeUpsellCarouselMinimalViewCallToAction.SHOW_UPSELL -> {
                return _repository.stringResource(R.string.home_upsell_carousel_minimal_ui_basic_title)
            }
        }
    }

    fun getActionTextViewText(): String {
        when (getCallToAction()) {
            HomeUpsellCarouselMinimalViewCallToAction.UPDATE_UI -> {
                return _repository.stringResource(R.string.ok)
            }
            HomeUpsellCarouselMinimalViewCallToAction.HIDE_BANNER -> {
                return _repository.stringResource(R.string.ok)
            }
            HomeUpsellCarouselMinimalViewCallToAction.SHOW_PREANNOUNCEMENT_TAKEOVER -> {
                return _repository.stringResource(R.string.home_upsell_carousel_minimal_ui_basic_grandfathered_call_to_action)
            }
            HomeUpsellCarouselMinimalViewCallToAction.SHOW_UPSELL -> {
                return _repository.stringResource(R.string.home_upsell_carousel_minimal_ui_basic_call_to_action)
            }
        }
    }

    /**
     * UPDATE_UI and HIDE_BANNER share blue, while the two upsell-facing states share orange.
     */
    fun getActionTextViewTextColor(): Int {
        when (getCallToAction()) {
            HomeUpsellCarouselMinimalViewCallToAction.UPDATE_UI -> {
                return _repository.colorResource(R.color.blue_primary)
            }
            HomeUpsellCarouselMinimalViewCallToAction.HIDE_BANNER -> {
                return _repository.colorResource(R.color.blue_primary)
            }
            HomeUpsellCarouselMinimalViewCallToAction.SHOW_PREANNOUNCEMENT_TAKEOVER -> {
                return _repository.colorResource(R.color.marco_polo_orange)
            }
            HomeUpsellCarouselMinimalViewCallToAction.SHOW_UPSELL -> {
                return _repository.colorResource(R.color.marco_polo_orange)
            }
        }
    }

    /**
     * The chevron is visible only for SHOW_PREANNOUNCEMENT_TAKEOVER and SHOW_UPSELL; GONE removes
     * it from the layout rather than leaving its space.
     */
    fun getChevronImageViewVisibility(): Int {
        when (getCallToAction()) {
            HomeUpsellCarouselMinimalViewCallToAction.UPDATE_UI -> {
                return View.GONE
            }
            HomeUpsellCarouselMinimalViewCallToAction.HIDE_BANNER -> {
                return View.GONE
            }
            HomeUpsellCarouselMinimalViewCallToAction.SHOW_PREANNOUNCEMENT_TAKEOVER -> {
                return View.VISIBLE
            }
            HomeUpsellCarouselMinimalViewCallToAction.SHOW_UPSELL -> {
                return View.VISIBLE
            }
        }
    }

    fun getFreeTrialWasUsed(): Boolean {
        return subscriptionPlanFeatures.freeTrialWasUsed
    }

    /**
     * Returns the grandfatheredUser flag, which getCallToAction uses as its existing-user test.
     */
    fun getExistingUser(): Boolean {
        return subscriptionPlanFeatures.grandfatheredUser
    }
}
