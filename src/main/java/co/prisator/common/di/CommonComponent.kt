/*
 * Declares the shared dependencies that feature code pulls from the application: networking,
 * coroutine scopes and dispatcher, phone number tools, preferences, clock, JSON, navigation,
 * resources and home skin configuration.
 */
package co.prisator.common.di

import android.app.Application
import android.content.SharedPreferences
import co.prisator.common.core.MarcoPoloApplication
import co.prisator.common.core.poloApplication
import co.prisator.common.environment.EnvironmentUrlIntf
import co.prisator.common.navigation.NavigationIntentBuilder
import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.common.utils.PackageUtils
import co.prisator.common.utils.PhoneFormatter
import co.prisator.contracts.home.ui.HomeSkinConfigIntf
import com.squareup.moshi.Moshi
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import java.time.Clock
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import retrofit2.Retrofit

interface CommonComponent {
    val application: Application

    val retrofit: Retrofit

    val environmentUrlIntf: EnvironmentUrlIntf

    val appScope: CoroutineScope

    val ioScope: CoroutineScope

    val io: CoroutineDispatcher

    val phoneNumberUtil: PhoneNumberUtil

    val phoneFormatter: PhoneFormatter

    val sharedPreferences: SharedPreferences

    /**
     * Has a default getter that reads application each time, so implementors need not supply it.
     */
    val marcoPoloApplication: MarcoPoloApplication
        get() = application.poloApplication

    val clock: Clock

    val moshi: Moshi

    val packageUtils: PackageUtils

    val navigationIntentBuilder: NavigationIntentBuilder

    val resourceProvider: ResourceProviderIntf

    val homeSkinConfig: HomeSkinConfigIntf
}
