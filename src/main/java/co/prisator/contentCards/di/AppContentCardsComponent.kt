/*
 * Builds the content-card objects, delegating analytics and common dependencies to the two
 * components passed in. The use cases are created once and shared by every view model handed out,
 * so the cached cards and unviewed count live in one place. The impressions tracker uses the
 * sharedPreferences exposed through a delegated component.
 */
package co.prisator.contentCards.di

import android.app.Application
import android.content.SharedPreferences

import co.prisator.analyticschema.AnalyticComponentIntf
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.core.MarcoPoloApplication
import co.prisator.common.di.CommonComponent
import co.prisator.common.environment.EnvironmentUrlIntf
import co.prisator.common.navigation.NavigationIntentBuilder
import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.common.utils.PackageUtils
import co.prisator.common.utils.PhoneFormatter
import co.prisator.contentCards.data.BrazeContentCardsDataSource
import co.prisator.contentCards.data.BrazeContentCardsImpressionsTracker
import co.prisator.contentCards.domain.AppBrazeContentCardsUseCases
import co.prisator.contentCards.domain.BrazeContentCardsUseCases
import co.prisator.contentCards.ui.AppContentCardsViewModel
import co.prisator.contracts.home.ui.HomeSkinConfigIntf
import co.prisator.marcopolo.analytics.PlaybackAnalytics

import com.braze.Braze
import com.squareup.moshi.Moshi

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

import java.time.Clock

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

import retrofit2.Retrofit

class AppContentCardsComponent(
  private val analyticComponent: AnalyticComponentIntf,
  private val commonComponent: CommonComponent
) : ContentCardsComponent,
  AnalyticComponentIntf by analyticComponent,
  CommonComponent by commonComponent {

  /**
   * Lazy, so the preferences are only touched when the use cases are first built.
   */
  private val brazeContentCardsImpressionsTracker by lazy {
    BrazeContentCardsImpressionsTracker(sharedPreferences)
  }

  /**
   * A getter rather than lazy: each read builds a new data source around the application-context
   * Braze instance; it is read only once, inside the lazy use cases below.
   */
  private val brazeContentCardsDataSource
    get() = BrazeContentCardsDataSource(
      braze = Braze.getInstance(
        application.applicationContext
      )
    )

  override val brazeContentCardsUseCases: BrazeContentCardsUseCases by lazy {
    AppBrazeContentCardsUseCases(
      brazeDataSource = brazeContentCardsDataSource,
      impressionsTracker = brazeContentCardsImpressionsTracker
    )
  }

  /**
   * Each call returns a new view model, but all share the one use-case instance.
   */
  override fun contentCardsViewModel(): AppContentCardsViewModel {
    return AppContentCardsViewModel(
      analyticTracker = analyticTracker,
      useCases = brazeContentCardsUseCases
    )
  }
}
