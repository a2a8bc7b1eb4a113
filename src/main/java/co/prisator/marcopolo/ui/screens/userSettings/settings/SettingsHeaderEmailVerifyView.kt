/*
 * Inflates a banner with two buttons and sets their click listeners in init. Verify starts
 * UserEmailActivity with a fixed string argument. No-thanks writes the dismissed step to the
 * key-value store and logs an analytics event. The store comes in through the constructor and
 * defaults to the shared Preferences instance, so another store can be passed in place of it.
 */
package co.prisator.marcopolo.ui.screens.userSettings.settings

import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import co.prisator.datalayer.common.Preferences
import co.prisator.hbmx.KeyValueStore
import co.prisator.marcopolo.databinding.SettingsHeaderEmailVerifyViewBinding
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.ui.screens.userSettings.email.EmailVerificationBannerStep
import co.prisator.marcopolo.ui.screens.userSettings.email.UserEmailActivity
import kotlin.jvm.JvmOverloads

class SettingsHeaderEmailVerifyView @JvmOverloads constructor(
    context: Context,
    private val _preferences: KeyValueStore = Preferences.getInstance()
) : FrameLayout(context) {
    private val viewBinding: SettingsHeaderEmailVerifyViewBinding =
        SettingsHeaderEmailVerifyViewBinding.inflate(LayoutInflater.from(context), this, true)
    private val noThanksButton: Button
        get() = viewBinding.settingsHeaderEmailVerifyNoThanks
    private val verifyButton: Button
        get() = viewBinding.settingsHeaderEmailVerifyButton

    init {
        verifyButton.setOnClickListener {
            context.startActivity(
                UserEmailActivity.buildStartIntent(context, "verify email banner")
            )
        }
        noThanksButton.setOnClickListener {
            // The enum's ordinal is stored, so reordering EmailVerificationBannerStep changes what
            // saved values mean.
            _preferences.setInteger(
                "EMAIL_VERIFICATION_BANNER_STEP",
                EmailVerificationBannerStep.DISMISSED_SETTINGS.ordinal
            )
            // When Analytics.instance is null, the event is skipped.
            Analytics.instance?.settingsEmailVerifyBannerDismiss()
        }
    }
}
