/*
 * Gates the phone-number verification step on three conditions at once: a feature flag, the dev
 * build flavor and a debug preference. It also lets callers set that preference.
 */
package co.prisator.marcopolo.ui.screens.accountAccess

import co.prisator.datalayer.common.Preferences
import co.prisator.hbmx.BuildFlavor
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.features.FeatureManager

class AccountFeatures {

  fun shouldShowNumberVerification(): Boolean {
    // The environment is force-unwrapped, so a null environment throws here instead of returning
    // false.
    return FeatureManager.accountAccessRequestNumberVerificationAndroid.get() &&
      MPApplication.getInstance().environment!!.buildFlavor == BuildFlavor.DEV &&
      Preferences.getInstance().getBoolean("DEBUG_REQUIRE_PHONE_VERIFICATION")
  }

  fun requireNumberVerification(req: Boolean) {
    Preferences.getInstance()
      .setBoolean("DEBUG_REQUIRE_PHONE_VERIFICATION", req)
  }
}
