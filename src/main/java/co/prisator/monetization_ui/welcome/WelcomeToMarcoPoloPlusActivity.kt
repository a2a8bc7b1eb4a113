/*
 * A full-screen activity that shows the welcome composable and closes itself about one second
 * after each start, returning RESULT_OK to the caller. The show event is logged in onStart and the
 * dismiss event in onStop, so each visible period records one pair. The closing fade is applied in
 * the overridden finish, so every close, timed or not, uses it.
 */
package co.prisator.monetization_ui.welcome

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.lifecycleScope

import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.utils.SystemBarsCompat
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.monetization_ui.di.monetizationUiComponent

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WelcomeToMarcoPoloPlusActivity : ComponentActivity() {
    /**
     * Resolved lazily, on first use in onStart, when the activity is already attached to its
     * application.
     */
    private val analyticTracker: AnalyticTracker by lazy { monetizationUiComponent().upsellDependencies.analyticTracker }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()
        SystemBarsCompat.setLightIcons(this, false)

        setContent { WelcomeToMarcoPoloScreen() }
    }

    override fun onStart() {
        super.onStart()
        analyticTracker.track(AnalyticSchema.WelcomeToMarcoPoloPlus.Show)

        // Runs in lifecycleScope, so it is cancelled if the activity is destroyed first; each
        // onStart launches a new delay.
        lifecycleScope.launch {
            delay(1000L)
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun onStop() {
        // Logged before super.onStop, while the activity is still in its stopped-in-progress
        // state.
        analyticTracker.track(AnalyticSchema.WelcomeToMarcoPoloPlus.Dismiss)
        super.onStop()
    }

    @Suppress("Deprecation")
    override fun finish() {
        super.finish()
        // API 34 and newer use overrideActivityTransition; older releases fall back to the
        // deprecated overridePendingTransition, which the Suppress covers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(OVERRIDE_TRANSITION_CLOSE, android.R.anim.fade_in, android.R.anim.fade_out)
        } else {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
    }

    companion object {
        /**
         * Carries no extras, because the screen needs no input.
         */
        fun buildIntent(context: Context): Intent {
            return Intent(context, WelcomeToMarcoPoloPlusActivity::class.java)
        }
    }
}
