/*
 * Hosts the home screen takeover pricing screen as an upsell fragment drawn with Compose. The
 * referrer and tracker key come from the fragment arguments, where getEnum decodes them from
 * ordinals or serialized values. They are then handed to the monetization UI component, which
 * builds the view model. ViewContent keeps the status bar visible in dark mode before drawing the
 * screen. Both purchase thanks and dismissal close the host activity.
 */
package co.prisator.monetization_ui.homeScreenTakeoverPricing

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.prisator.attentionSeeker.TakeoverTrackerKey
import co.prisator.common.utils.SystemBarsCompat
import co.prisator.designsystem.extensions.EnsureStatusBarIsVisible
import co.prisator.designsystem.themes.SystemBarsTheme
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.monetization_ui.core.UpsellFragment
import co.prisator.monetization_ui.di.monetizationUiComponent

private const val REFERRER_ARG = "REFERRER_ARG"
private const val TRACKER_KEY_ARG = "TRACKER_KEY_ARG"

// Reads an enum stored by ordinal, falling back to a serialized value
private inline fun <reified T : Enum<T>> Bundle.getEnum(key: String): T {
  // A value of -1 from getInt means no int is stored under the key. For example, a stored 2 yields
  // the third constant. An ordinal past the end throws from the array lookup, and if neither form
  // is present the !! throws.
  val value = getInt(key, -1).takeIf { it != -1 }?.let { T::class.java.enumConstants?.get(it) }
    ?: getSerializable(key) as T?
  return value!!
}

class HomeScreenTakeoverPricingTakeoverFragment :
  UpsellFragment<HomeScreenTakeoverPricingTakeoverViewModel>() {

  /**
   * This is decoded again on each access rather than cached, and requireArguments throws if the
   * fragment has no arguments.
   */
  private val referrer: AnalyticSchema.Properties.SubPlusOfferReferrer
    get() = requireArguments().getEnum<AnalyticSchema.Properties.SubPlusOfferReferrer>(REFERRER_ARG)

  private val trackerKey: TakeoverTrackerKey
    get() = requireArguments().getEnum<TakeoverTrackerKey>(TRACKER_KEY_ARG)

  /**
   * The lazy delegate only runs this factory on first access, so the arguments must already be set
   * by then.
   */
  override val viewModel: HomeScreenTakeoverPricingTakeoverViewModel by viewModels {
    object : ViewModelProvider.Factory {
      override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any other requested class is refused here, so the unchecked cast below can only hand
        // back this view model type.
        if (!modelClass.isAssignableFrom(HomeScreenTakeoverPricingTakeoverViewModel::class.java)) {
          throw IllegalArgumentException("cannot create $modelClass")
        }
        @Suppress("UNCHECKED_CAST")
        return monetizationUiComponent()
          .homeScreenTakeoverPricingTakeoverViewModel(
            referrer = referrer,
            trackerKey = trackerKey
          ) as T
      }
    }
  }

  override val systemBarsTheme: SystemBarsCompat.Theme
    get() = SystemBarsTheme.DEEP_OCEAN_DARK

  @Composable
  override fun ViewContent(onContentShown: (String) -> Unit) {
    // This is skipped when the fragment has no activity or window. Dark mode matches the
    // deep-ocean dark bar theme above.
    activity?.window?.let { window -> EnsureStatusBarIsVisible(darkMode = true, window) }
    HomeScreenTakeoverPricingTakeoverScreen(onContentShown = onContentShown, viewModel = viewModel)
  }

  /**
   * Purchase thanks simply finish the host activity, with no extra step shown.
   */
  override fun onSubscriptionPurchaseThanked() {
      // NOTE: This screen doesn't show 'thanks for buying' UI
      requireActivity().finish()
      return
  }

  /**
   * Dismissal ends the same way, by finishing the host activity.
   */
  override fun onDismissed() {
      requireActivity().finish()
      return
  }

  override fun isEdgeToEdgeEnabled(): Boolean =
    true
}
