package co.prisator.marcopolo.di

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import co.prisator.common.di.CommonComponent
import co.prisator.common.environment.EnvironmentUrlIntf
import co.prisator.common.navigation.NavigationIntentBuilder
import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.common.utils.PackageUtils
import co.prisator.common.utils.PackageUtilsImpl
import co.prisator.common.utils.PhoneFormatter
import co.prisator.contracts.home.ui.HomeSkinConfigIntf
import co.prisator.marcopolo.ApplicationProvider
import co.prisator.marcopolo.datalayer.resourceProviders.ResourceProvider
import co.prisator.marcopolo.ui.screens.groups.create.AppNavigationIntentBuilder
import co.prisator.marcopolo.ui.screens.home.main.ui.reskin.HomeSkinConfig
import co.prisator.marcopolo.utils.AppPhoneFormatter
import co.prisator.phone.PhoneNumberUtilComponent
import com.squareup.moshi.Moshi
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import java.time.Clock
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.plus
import retrofit2.Retrofit

/**
 * The app's CommonComponent: the shared, app-wide objects that every feature component reads
 * through commonComponent. The scopes live as long as the process. Retrofit is the one the
 * AppComponent builds from its ApiClient, read through the application when first asked for.
 */
class AppCommonComponent(
    private val applicationProvider: ApplicationProvider,
    override val application: Application,
) : CommonComponent {
    override val retrofit: Retrofit
        get() = (application as AppComponentHost).appComponent.retrofit

    override val environmentUrlIntf: EnvironmentUrlIntf
        get() = applicationProvider.environment!!

    override val appScope: CoroutineScope = MainScope()

    override val io: CoroutineDispatcher = Dispatchers.IO

    override val ioScope: CoroutineScope = CoroutineScope(SupervisorJob()) + io

    override val phoneNumberUtil: PhoneNumberUtil
        get() = PhoneNumberUtilComponent.getInstance(application)

    override val phoneFormatter: PhoneFormatter = AppPhoneFormatter()

    /**
     * The app's own preferences file, the one PlatformKeyValueStore also keeps its values in.
     */
    override val sharedPreferences: SharedPreferences
        get() = application.getSharedPreferences(application.packageName, Context.MODE_PRIVATE)

    override val clock: Clock = Clock.systemDefaultZone()

    override val moshi: Moshi by lazy { Moshi.Builder().build() }

    override val packageUtils: PackageUtils by lazy { PackageUtilsImpl(application) }

    override val navigationIntentBuilder: NavigationIntentBuilder = AppNavigationIntentBuilder()

    override val resourceProvider: ResourceProviderIntf by lazy { ResourceProvider(application) }

    override val homeSkinConfig: HomeSkinConfigIntf
        get() = HomeSkinConfig
}
