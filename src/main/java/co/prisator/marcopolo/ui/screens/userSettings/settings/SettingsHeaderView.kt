/*
 * Builds the settings header as a vertical stack of an optional early-access banner, the
 * security-check banner, the email-verification banner and the profile row, added in that order.
 * Visibility of the two banners comes from LiveData on the optional view model. It is applied once
 * during construction and then kept current by observers bound to the hosting context.
 */
package co.prisator.marcopolo.ui.screens.userSettings.settings

import android.content.Context
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import co.prisator.marcopolo.R
import co.prisator.marcopolo.di.getAppComponent
import co.prisator.marcopolo.experiments.AppFeatureManager
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.ui.screens.userSettings.profile.ProfileSettingsActivity

class SettingsHeaderView @JvmOverloads constructor(
    context: Context,
    viewModel: SettingsHeaderViewModel? = null
) : LinearLayout(context) {
    /**
     * Resolved from the app component on first access, which happens during init.
     */
    private val featureManager: AppFeatureManager by lazy {
        context.getAppComponent().appFeatureManager
    }

    /**
     * Ensures the email banner show event is logged at most once per view instance, on the first
     * VISIBLE value observed.
     */
    private var _emailVerifyDidAppear = false

    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.bg_darker_white))

        orientation = VERTICAL

        if (featureManager.isFreeProBetaEnabled) {
            addView(
                SettingsProEarlyAccessTimeRemainingBannerView(context),
                LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            )
        }

        // Security Check
        val securityCheckView = SettingsHeaderSecurityCheckView(context)
        val securityCheckLp = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // 16 dp converted to pixels for the display density; at density 2.0 this gives 32 px.
        securityCheckLp.bottomMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics).toInt()
        addView(securityCheckView, securityCheckLp)
        // Applies the current value immediately, with null treated as GONE, and then observes
        // changes. The cast requires the context to be a LifecycleOwner, such as an activity.
        viewModel?.let { vm ->
            securityCheckView.visibility = vm.securityCheckVisibility.value ?: GONE
            vm.securityCheckVisibility.observe(context as LifecycleOwner) {
                securityCheckView.visibility = it ?: GONE
            }
        }

        // Email Verify
        val emailVerifyView = SettingsHeaderEmailVerifyView(context)
        val emailVerifyLp = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        emailVerifyLp.bottomMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics).toInt()
        addView(emailVerifyView, emailVerifyLp)
        viewModel?.let { vm ->
            emailVerifyView.visibility = vm.emailBannerVisibility.value ?: GONE
            vm.emailBannerVisibility.observe(context as LifecycleOwner) { visibility ->
                emailVerifyView.visibility = visibility ?: GONE

                if(!_emailVerifyDidAppear && visibility == VISIBLE) {
                    _emailVerifyDidAppear = true
                    Analytics.instance?.settingsEmailVerifyBannerShow()
                }
            }
        }

        // Profile
        val profileView = SettingsHeaderProfileView(context)
        viewModel?.let { profileView.setViewModel(it.profileViewModel) }
        profileView.setOnClickListener {
            // Logs the tap as the profile row, then opens profile settings with an intent built
            // from the fixed string argument.
            Analytics.instance?.settingsRowTapped(SettingsListCellViewModel.AnalyticsRowTitle.PROFILE)
            context.startActivity(
                ProfileSettingsActivity.buildStartIntent(context, "prompt")
            )
        }
        addView(profileView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }
}
