/*
 * Renders a settings banner that shows how many free-trial days remain, next to an upgrade button.
 * The composable collects the remaining day count and shows nothing when it is zero. Otherwise it
 * reports one appearance event, draws the row, and sends taps on either the row or the button to
 * the view model. It turns the view model's one-shot actions into opening a URL or starting the
 * Pro seats upsell screen. The view model comes from proPlanComponent through a factory, or is a
 * mock under inspection mode.
 */
package co.prisator.proPlan.earlyAccess.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel

import co.prisator.analyticschema.AnalyticEventV2
import co.prisator.common.coroutines.collectValue
import co.prisator.common.utils.openUrl
import co.prisator.designsystem.DesignKitColor
import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.buttons.ExtraSmallButton
import co.prisator.designsystem.common.LaunchedConsume
import co.prisator.designsystem.text.DesignKitText
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.proPlan.R
import co.prisator.proPlan.di.proPlanComponent
import co.prisator.proPlan.mocks.MockProEarlyAccessSettingsTimeRemainingViewModel
import co.prisator.proPlan.upsells.proSeats.ui.ProSeatsUpsellActivity

/**
 * analyticTapEvent only reaches the view model when the factory first builds it. Later calls with
 * a different lambda do not replace it while the stored ViewModel lives.
 */
@Composable
fun ProEarlyAccessSettingsTimeRemainingComposable(
  analyticTapEvent: (daysRemaining: String) -> AnalyticEventV2,
  offerReferrer: AnalyticSchema.Properties.SubProOfferReferrer,
  modifier: Modifier = Modifier,
  analyticAppearEvent: AnalyticEventV2? = null,
  horizontalArrangement: Arrangement.Horizontal = Arrangement.Center,
  viewModel: ProEarlyAccessSettingsTimeRemainingViewModel = rememberProEarlyAccessSettingsTimeRemainingViewModel(
    analyticTapEvent
  )
) {
  val daysRemaining_ = viewModel.daysRemaining.collectValue()
  // Nothing is shown once no trial days remain
  if (daysRemaining_ == 0) return

  // This sits after the early return, so it runs only while days remain. It fires once each time
  // the banner enters composition, not on every recomposition. For example, going from 3 to 2 days
  // does not fire it again.
  LaunchedEffect(Unit) { viewModel.onAppear(analyticAppearEvent) }
  val ctx = LocalContext.current
  // offerReferrer goes to the upsell intent, so the opened screen carries this caller's referrer.
  co.prisator.designsystem.common.LaunchedConsume(viewModel.action) {
    when (it) {
      is ProEarlyAccessSettingsTimeRemainingViewModel.Action.OpenUrl -> ctx.openUrl(it.url)
      is ProEarlyAccessSettingsTimeRemainingViewModel.Action.OpenProSeatsUpsell ->
        ctx.startActivity(ProSeatsUpsellActivity.newIntent(ctx, offerReferrer))
    }
  }

  // The row and the button both call onTap, so tapping the text or the button gives the same
  // result.
  Row(
    modifier = modifier
      .fillMaxWidth()
      .height(56.dp)
      .background(DesignKitColor.darkModeBgLight)
      .clickable { viewModel.onTap() },
    verticalAlignment = Alignment.CenterVertically,
    horizontalArrangement = horizontalArrangement
  ) {
    // The count is passed twice: once to pick the plural form and once as the format argument. For
    // example, 1 selects the singular wording and 5 selects the plural wording with 5 filled in.
    DesignKitText(
      pluralStringResource(
        R.plurals.pro_early_access_days_remaining_in_free_trial,
        daysRemaining_,
        daysRemaining_
      ),
      style = { subHeadline },
      color = { Color.White },
    )

    Spacer(Modifier.width(16.dp))

    ExtraSmallButton(
      onClick = viewModel::onTap,
      content = { DesignKitText(stringResource(R.string.settings_upgrade_to_pro)) }
    )
  }
}

@Composable
@Suppress("UNCHECKED_CAST")
private fun rememberProEarlyAccessSettingsTimeRemainingViewModel(
  analyticTapEvent: (daysRemaining: String) -> AnalyticEventV2
): ProEarlyAccessSettingsTimeRemainingViewModel {
  val isInEditMode = LocalInspectionMode.current
  // Previews get the mock, so proPlanComponent is never read under inspection mode.
  return if (isInEditMode) MockProEarlyAccessSettingsTimeRemainingViewModel()
  else {
    val ctx = LocalContext.current
    // The component is read here, outside the factory, so the anonymous factory captures it for
    // create.
    val argsComponent = ctx.proPlanComponent
    viewModel<AppProEarlyAccessSettingsTimeRemainingViewModel>(factory = object : ViewModelProvider.Factory {
      override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Only AppProEarlyAccessSettingsTimeRemainingViewModel can be built. A request for any
        // other class reaches the throw below.
        if (modelClass.isAssignableFrom(AppProEarlyAccessSettingsTimeRemainingViewModel::class.java))
          // The unchecked cast matches the isAssignableFrom check just above.
          return argsComponent
            .proEarlyAccessSettingsTimeRemainingViewModel(analyticTapEvent) as T
        throw IllegalArgumentException("cannot create $modelClass")
      }
    })
  }
}

@DesignKitPreviews
@Composable
fun ProEarlyAccessSettingsTimeRemainingComposable_Preview() {
  DesignKitTheme {
    // Under preview, inspection mode supplies the mock view model. The tap lambda wraps the day
    // string in FreeTrialBannerTap.
    ProEarlyAccessSettingsTimeRemainingComposable(
      analyticTapEvent = { AnalyticSchema.ProPlanManage.FreeTrialBannerTap(it) },
      offerReferrer = AnalyticSchema.Properties.SubProOfferReferrer.PRO_TRIAL_BANNER_SETTINGS
    )
  }
}
