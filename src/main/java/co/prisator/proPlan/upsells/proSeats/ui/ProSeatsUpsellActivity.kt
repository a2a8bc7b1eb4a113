package co.prisator.proPlan.upsells.proSeats.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.prisator.common.core.poloApplication
import co.prisator.designsystem.extensions.designKitContent
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.proPlan.di.proPlanComponent

class ProSeatsUpsellActivity : ComponentActivity() {

    // The referrer travels in the intent as its enum ordinal; -1 means it is missing.
    private val referrer: AnalyticSchema.Properties.SubProOfferReferrer
        get() = intent.getIntExtra(REFERRER, -1)
            .takeIf { it != -1 }
            ?.let {
                // The ordinal indexes the enum's constant array, so it must come from newIntent on
                // this same enum; a missing extra gives null and the trailing !! throws, and an
                // out-of-range ordinal throws from get.
                AnalyticSchema
                    .Properties
                    .SubProOfferReferrer::class.java
                    .enumConstants?.get(it)
            }!!

    /**
     * viewModels builds the model lazily and keeps it across configuration changes, so this
     * factory and the referrer read run only when no stored instance exists.
     */
    private val viewModel: ProSeatsUpsellViewModel by viewModels {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // Requests for any type ProSeatsUpsellViewModel cannot be assigned to are refused.
                if (!modelClass.isAssignableFrom(ProSeatsUpsellViewModel::class.java)) {
                    throw IllegalArgumentException("cannot create $modelClass")
                }
                // Generic erasure makes this cast unchecked at runtime; the check above is the
                // only guard.
                @Suppress("UNCHECKED_CAST")
                return this@ProSeatsUpsellActivity.proPlanComponent
                    .proSeatsUpsellViewModel(
                        referrer = referrer
                    ) as T
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        poloApplication.initializeApp()
        enableEdgeToEdge()
        // The screen first reads viewModel here, after super.onCreate, so the intent is ready.
        designKitContent {
            ProSeatsUpsellScreen(viewModel = viewModel)
        }
    }

    companion object {
        private const val REFERRER = "REFERRER"

        /**
         * Callers should build the launch intent here so the referrer extra is stored as the
         * ordinal the getter decodes.
         */
        fun newIntent(
            context: Context,
            referrer: AnalyticSchema.Properties.SubProOfferReferrer,
        ): Intent = Intent(context, ProSeatsUpsellActivity::class.java)
            .putExtra(REFERRER, referrer.ordinal)
    }
}
