package co.prisator.marcopolo.services.purchases

import android.content.Context
import android.content.pm.PackageManager
import androidx.annotation.MainThread
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.hbmx.KeyValueStore
import co.prisator.marcopolo.Environment
import co.prisator.marcopolo.analytics.AnalyticSchema

/**
 * Finds out once whether the device has a digital wallet set up, reports it as the
 * DigitalWallet.Detect event and marks it tracked, so later starts skip it. On Android the wallet
 * counts as enabled when the Google Wallet app is installed.
 */
class DigitalWalletDetector(
    private val analyticTracker: AnalyticTracker,
    private val environment: Environment,
    private val preferences: KeyValueStore,
) {

    @MainThread
    fun detect(context: Context) {
        if (preferences.getBoolean(TRACKED_KEY)) return
        val walletEnabled = isPackageInstalled(context, GOOGLE_WALLET_PACKAGE)
        analyticTracker.track(
            AnalyticSchema.DigitalWallet.Detect(
                walletEnabled = walletEnabled,
                walletPlatform = if (walletEnabled) AnalyticSchema.Properties.WalletPlatform.GOOGLEPAY else null,
            )
        )
        preferences.setBoolean(TRACKED_KEY, true)
    }

    private fun isPackageInstalled(context: Context, packageName: String): Boolean =
        try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }

    companion object {
        private const val TRACKED_KEY = "DIGITAL_WALLET_DETECT_TRACKED"
        private const val GOOGLE_WALLET_PACKAGE = "com.google.android.apps.walletnfcrel"

        @JvmStatic
        fun startDetection(detector: DigitalWalletDetector, context: Context) {
            detector.detect(context)
        }
    }
}
