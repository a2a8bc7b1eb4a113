/*
 * Puts the application-wide managers and lifecycle entry points behind an interface, so code can
 * depend on it instead of calling ApplicationIntf directly. ApplicationIntfWrapper implements it
 * by forwarding each member to ApplicationIntf. Every manager is typed as nullable, so callers
 * must handle a missing instance.
 */
package co.prisator.hbmx

import co.prisator.hbmx.mp.AnalyticsIntf
import co.prisator.hbmx.mp.AppCallbackIntf
import co.prisator.hbmx.mp.AppTestOverrides
import co.prisator.hbmx.mp.BatteryTestManagerIntf
import co.prisator.hbmx.mp.ConnectionManagerIntf
import co.prisator.hbmx.mp.DataLayerIntf
import co.prisator.hbmx.mp.FeatureManagerIntf
import co.prisator.hbmx.mp.ImageManagerIntf
import co.prisator.hbmx.mp.PrebufferStagingCallbackIntf
import co.prisator.hbmx.mp.PushManagerIntf
import co.prisator.hbmx.mp.RestApiIntf
import co.prisator.hbmx.mp.SourceBatchIntf
import co.prisator.hbmx.mp.SyncManagerIntf
import co.prisator.hbmx.mp.TestCaseIntf
import co.prisator.hbmx.mp.TxManagerIntf
import co.prisator.hbmx.mp.UiMode
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.hbmx.mp.VersionManagerIntf
import co.prisator.hbmx.mp.VideoPackageManagerIntf
import co.prisator.hbmx.mp.XidsIntf

interface ApplicationInstanceIntf {
    /**
     * Each manager is a nullable property, so an implementation may return a different instance,
     * or null, on each read.
     */
    val imageManager: ImageManagerIntf?
    val versionManager: VersionManagerIntf?
    val restApi: RestApiIntf?
    val connectionManager: ConnectionManagerIntf?
    val batteryTestManager: BatteryTestManagerIntf?

    val transmissionManager: TxManagerIntf?
    val pushManager: PushManagerIntf?
    val videoPackageManager: VideoPackageManagerIntf?
    val dataLayer: DataLayerIntf?
    val messageWriterFactory: MediaWriterFactoryIntf?
    val syncManager: SyncManagerIntf?
    val userManager: UserManagerIntf?
    val sourceBatch: SourceBatchIntf?
    val analytics: AnalyticsIntf?
    fun setTestCaseIntf(testIntf: TestCaseIntf?)
    fun setTestOverrides(overrides: AppTestOverrides)

    /**
     * createSingletonsPreDB and initSingletonsPostDB split setup into two calls, the second taking
     * a prebuffer staging callback. The wrapper passes both arguments through unchanged, null
     * included.
     */
    fun createSingletonsPreDB(appInterface: AppCallbackIntf?)
    fun initSingletonsPostDB(prebufferStagingCallback: PrebufferStagingCallbackIntf?)
    fun initFinishedForAppOpen()

    fun pauseForBackground()

    fun flushRetryableRequests()

    fun xids(): XidsIntf?
    fun featureManager(): FeatureManagerIntf?

    fun shouldReportCrashFromPreviousSession(): Boolean

    fun setUiMode(uiMode: UiMode)
    /**
     * Returns a Boolean result, unlike setUiMode, which returns nothing.
     */
    fun clearUiMode(uiMode: UiMode): Boolean

    fun tearDown()
}
