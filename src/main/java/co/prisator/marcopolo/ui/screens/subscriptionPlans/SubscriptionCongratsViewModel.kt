/*
 * Drives a congratulations screen for a subscription plan. The plan type is mapped once into PLUS
 * or STORAGE. Every display property is a lazy single-value flow whose content depends on that
 * mapping: the image, title, body and button label, and whether the branding and cancel button
 * show. Button clicks emit an Action on the action flow for the screen to handle.
 */
package co.prisator.marcopolo.ui.screens.subscriptionPlans

import androidx.lifecycle.ViewModel
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.designsystem.text.EmphasizedString
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.R
import co.prisator.monetization.domain.SubscriptionPlanType
import kotlinx.coroutines.flow.flowOf

class SubscriptionCongratsViewModel(
    planType: SubscriptionPlanType
) : ViewModel() {
    /**
     * Computed at construction; every flow and click handler branches on it, so any plan type
     * outside the mapping behaves as PLUS.
     */
    private val planTypeUI = PlanTypeUI.from(planType)

    /**
     * Events go to this private mutable flow, and action exposes it to the screen as an
     * ActionStateFlow.
     */
    private val _action = MutableActionStateFlow<Action>()
    val action: ActionStateFlow<Action> by lazy { _action }

    /**
     * The content is the same for both plan types; brandingTextVisible decides whether it is
     * shown.
     */
    val brandingText by lazy {
        flowOf(
            EmphasizedString(
                R.string.subscription_congrats_v2_branding_title,
                parts = listOf(
                    EmphasizedString.EmphasizedPart(
                        R.string.subscription_congrats_v2_branding_title_emphasized,
                        colorRes = co.prisator.marcopolo.R.color.pumpkin_plus
                    )
                ),
            )
        )
    }

    /**
     * The branding and the cancel button are shown only for PLUS.
     */
    val brandingTextVisible by lazy {
        flowOf(
            when (planTypeUI) {
                PlanTypeUI.PLUS -> true
                PlanTypeUI.STORAGE -> false
            }
        )
    }

    val imageResource by lazy {
        flowOf(
            when (planTypeUI) {
                PlanTypeUI.PLUS -> R.drawable.ic_subscription_congrats_v2_plus
                PlanTypeUI.STORAGE -> R.drawable.ic_subscription_congrats_v2_storage
            }
        )
    }

    /**
     * Only the STORAGE title has a highlighted part, colored summer_sky.
     */
    val titleText by lazy {
        flowOf(
            when (planTypeUI) {
                PlanTypeUI.PLUS ->
                    EmphasizedString(
                        R.string.subscription_congrats_v2_plus_title,
                    )
                PlanTypeUI.STORAGE ->
                    EmphasizedString(
                        R.string.subscription_congrats_v2_storage_title,
                        parts = listOf(
                            EmphasizedString.EmphasizedPart(
                                R.string.subscription_congrats_v2_storage_title_emphasized,
                                colorRes = co.prisator.marcopolo.R.color.summer_sky
                            )
                        ),
                    )
            }
        )
    }

    val bodyText by lazy {
        flowOf(
            when (planTypeUI) {
                PlanTypeUI.PLUS ->
                    EmphasizedString(
                        R.string.subscription_congrats_v2_plus_body,
                        parts = listOf(
                            EmphasizedString.EmphasizedPart(
                                R.string.subscription_congrats_v2_plus_body_emphasized,
                                colorRes = co.prisator.marcopolo.R.color.summer_sky
                            )
                        ),
                    )
                PlanTypeUI.STORAGE ->
                    EmphasizedString(
                        R.string.subscription_congrats_v2_storage_body,
                        parts = listOf(
                            EmphasizedString.EmphasizedPart(
                                R.string.subscription_congrats_v2_storage_body_emphasized,
                                colorRes = co.prisator.marcopolo.R.color.summer_sky
                            )
                        ),
                    )
            }
        )
    }

    /**
     * Emits a string resource id rather than resolved text.
     */
    val confirmButtonText by lazy {
        flowOf(
            when (planTypeUI) {
                PlanTypeUI.PLUS -> R.string.subscription_congrats_v2_take_tour
                PlanTypeUI.STORAGE -> R.string.subscription_congrats_v2_got_it
            }
        )
    }

    val cancelButtonVisible by lazy {
        flowOf(
            when (planTypeUI) {
                PlanTypeUI.PLUS -> true
                PlanTypeUI.STORAGE -> false
            }
        )
    }

    /**
     * Example: a FAMILY plan maps to PLUS, so this emits TakeTour, while a STORAGE plan emits
     * Dismiss, the same action as cancel.
     */
    fun confirmButtonClicked() {
        when (planTypeUI) {
            PlanTypeUI.PLUS -> _action.setEvent(Action.TakeTour)
            PlanTypeUI.STORAGE -> _action.setEvent(Action.Dismiss)
        }
    }

    /**
     * Always emits Dismiss, whatever the plan type.
     */
    fun cancelButtonClicked() { _action.setEvent(Action.Dismiss) }

    /**
     * Both actions are stateless objects, so listeners can match them with a when check.
     */
    sealed interface Action {
        object Dismiss : Action

        object TakeTour : Action
    }

    /**
     * Groups plan types for display purposes: INDIVIDUAL and FAMILY share the PLUS content.
     */
    enum class PlanTypeUI {
        PLUS,
        STORAGE;

        companion object {
            fun from(planType: SubscriptionPlanType) = when (planType) {
                SubscriptionPlanType.INDIVIDUAL,
                SubscriptionPlanType.FAMILY -> PLUS
                SubscriptionPlanType.STORAGE -> STORAGE
                else -> {
                    // Any other plan type passes a message to PlatformUtils.AssertionFailure and
                    // then falls back to PLUS, so the screen still builds.
                    PlatformUtils.AssertionFailure("Unsupported plan type!")
                    PLUS
                }
            }
        }
    }
}
