/*
 * Implements ApplicationInstanceIntf by forwarding every property and method straight to the
 * matching ApplicationIntf call. It adds no state, checks or caching of its own. Because the class
 * is open, a subclass can override single members and inherit the forwarding for the rest.
 * Arguments and return values, nulls included, pass through unchanged.
 */
package co.prisator.hbmx

import co.prisator.hbmx.mp.AnalyticsIntf
import co.prisator.hbmx.mp.AppCallbackIntf
import co.prisator.hbmx.mp.AppTestOverrides
import co.prisator.hbmx.mp.ApplicationIntf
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

open class ApplicationIntfWrapper : ApplicationInstanceIntf {

    /**
     * Each getter runs on every access, so every read asks ApplicationIntf again and reflects
     * whatever it returns at that moment, including null.
     */
    override val imageManager: ImageManagerIntf?
        get() = ApplicationIntf.getImageManager()
    override val versionManager: VersionManagerIntf?
        get() = ApplicationIntf.getVersionManager()
    override val restApi: RestApiIntf?
        get() = ApplicationIntf.getRestApi()
    override val connectionManager: ConnectionManagerIntf?
        get() = ApplicationIntf.getConnectionManager()
    override val batteryTestManager: BatteryTestManagerIntf?
        get() = ApplicationIntf.getBatteryTestManager()
    override val transmissionManager: TxManagerIntf?
        get() = ApplicationIntf.getTransmissionManager()
    override val pushManager: PushManagerIntf?
        get() = ApplicationIntf.getPushManager()
    override val videoPackageManager: VideoPackageManagerIntf?
        get() = ApplicationIntf.getVideoPackageManager()
    override val dataLayer: DataLayerIntf?
        get() = ApplicationIntf.getDataLayer()
    /**
     * Exposed as messageWriterFactory but typed MediaWriterFactoryIntf. This is the only manager
     * type here that is not imported from the mp package, so it resolves within co.prisator.hbmx.
     */
    override val messageWriterFactory: MediaWriterFactoryIntf?
        get() = ApplicationIntf.getMessageWriterFactory()
    override val syncManager: SyncManagerIntf?
        get() = ApplicationIntf.getSyncManager()
    override val userManager: UserManagerIntf?
        get() = ApplicationIntf.getUserManager()
    override val sourceBatch: SourceBatchIntf?
        get() = ApplicationIntf.getSourceBatch()
    override val analytics: AnalyticsIntf?
        get() = ApplicationIntf.getAnalytics()

    override fun setTestCaseIntf(testIntf: TestCaseIntf?) {
        ApplicationIntf.setTestCaseIntf(testIntf)
    }

    override fun setTestOverrides(overrides: AppTestOverrides) {
        ApplicationIntf.setTestOverrides(overrides)
    }

    override fun createSingletonsPreDB(appInterface: AppCallbackIntf?) {
        ApplicationIntf.createSingletonsPreDB(appInterface)
    }

    override fun initSingletonsPostDB(prebufferStagingCallback: PrebufferStagingCallbackIntf?) {
        ApplicationIntf.initSingletonsPostDB(prebufferStagingCallback)
    }

    override fun initFinishedForAppOpen() {
        ApplicationIntf.initFinishedForAppOpen()
    }

    override fun pauseForBackground() {
        ApplicationIntf.pauseForBackground()
    }

    override fun flushRetryableRequests() {
        ApplicationIntf.flushRetryableRequests()
    }

    /**
     * xids and featureManager are functions rather than properties, but they forward the same way
     * and query ApplicationIntf again on each call.
     */
    override fun xids(): XidsIntf? {
        return ApplicationIntf.xids()
    }

    override fun featureManager(): FeatureManagerIntf? {
        return ApplicationIntf.featureManager()
    }

    override fun shouldReportCrashFromPreviousSession(): Boolean {
        return ApplicationIntf.shouldReportCrashFromPreviousSession()
    }

    /**
     * The expression bodies return exactly what ApplicationIntf returns, so clearUiMode hands its
     * Boolean back to the caller unchanged.
     */
    override fun setUiMode(uiMode: UiMode) =
        ApplicationIntf.setUiMode(uiMode)

    override fun clearUiMode(uiMode: UiMode): Boolean =
        ApplicationIntf.clearUiMode(uiMode)

    /**
     * Forwards teardown directly, since the wrapper holds nothing of its own to release.
     */
    override fun tearDown() =
        ApplicationIntf.tearDown()
}
