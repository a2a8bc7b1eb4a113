/*
 * Turns upgrade callbacks into launches of the version-check screen on whichever activity the
 * application currently reports. Soft and push upgrades both use the soft-upgrade intent. Hard
 * upgrades use the hard-upgrade intent.
 */
package co.prisator.marcopolo.hbmx

import android.content.Intent

import co.prisator.common.logging.LogProducer
import co.prisator.hbmx.mp.VersionManagerDelegateIntf
import co.prisator.marcopolo.Environment
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.ui.screens.versionCheck.VersionCheckActivity

class VersionManagerDelegate(private val application: MPApplication, environment: Environment) :
    VersionManagerDelegateIntf, LogProducer {

    /**
     * Read once at construction, so push upgrades always point at the store URL the environment
     * held at that moment.
     */
    private val playStoreUrl: String = environment.playStoreUrl

    private fun startActivity(intent: Intent) {
        val activity = application.currentActivity
        // With no current activity the prompt is dropped and only a warning is logged, with no
        // retry or queueing.
        if (activity != null) {
            activity.startActivity(intent)
        } else {
            log.warn("Failed to get current activity. Upgrade prompt will not show!")
        }
    }

    override fun onSoftUpgrade(message: String, url: String) {
        log.info("Soft Upgrade: $message{$url}")
        val intent = VersionCheckActivity.buildSoftUpgradeStartIntent(message, url)
        startActivity(intent)
    }

    override fun onHardUpgrade(message: String, url: String) {
        log.info("Hard Upgrade: $message{$url}")
        val intent = VersionCheckActivity.buildHardUpgradeStartIntent(message, url)
        startActivity(intent)
    }

    override fun onPushUpgrade(message: String) {
        val url = playStoreUrl
        log.info("Push Upgrade: $message{$url}")
        val intent = VersionCheckActivity.buildSoftUpgradeStartIntent(message, url)
        startActivity(intent)
    }
}
