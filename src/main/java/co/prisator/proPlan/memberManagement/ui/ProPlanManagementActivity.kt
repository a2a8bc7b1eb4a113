/*
 * An Android activity that reads tracking data from its launching intent and hands it to a view
 * model built through the pro plan dependency component. It then shows the management screen
 * inside the design theme. It tells the view model each time the activity resumes.
 */
package co.prisator.proPlan.memberManagement.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.content.IntentCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.prisator.common.core.poloApplication
import co.prisator.common.logging.LogProducer
import co.prisator.common.navigation.ProPlanAddMembersTrackingData
import co.prisator.designsystem.DesignKitTheme
import co.prisator.proPlan.di.proPlanComponent

class ProPlanManagementActivity : FragmentActivity(), LogProducer {

    companion object {
        private const val TRACKING_DATA = "TRACKING_DATA"

        /**
         * Stores the tracking data under TRACKING_DATA, the key the trackingData getter reads
         * back.
         */
        fun newIntent(context: Context, trackingData: ProPlanAddMembersTrackingData) =
            Intent(context, ProPlanManagementActivity::class.java).apply {
                putExtra(TRACKING_DATA, trackingData)
            }
    }

    /**
     * Re-reads the intent on every access. If the extra is absent, for example when the activity
     * is started without newIntent, it falls back to the proPlanManagement default.
     */
    private val trackingData: ProPlanAddMembersTrackingData
        get() = IntentCompat.getParcelableExtra(
            intent,
            TRACKING_DATA,
            ProPlanAddMembersTrackingData::class.java
        ) ?: ProPlanAddMembersTrackingData.proPlanManagement
    /**
     * The factory runs only when no view model exists yet. After a configuration change the same
     * view model is reused, so trackingData is consulted only at first creation.
     */
    private val proPlanManagementViewModel: ProPlanManagementScreenViewModel by viewModels {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                if (modelClass.isAssignableFrom(ProPlanManagementScreenViewModel::class.java)) {
                    return this@ProPlanManagementActivity.proPlanComponent
                        .proPlanManagementScreenViewModel(trackingData) as T
                }
                throw IllegalArgumentException("cannot create $modelClass")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before setContent, so the app is initialized before the lazy view model is first
        // created during composition.
        poloApplication.initializeApp()
        enableEdgeToEdge()

        setContent {
            DesignKitTheme {
                ProPlanManagementScreen(
                    parent = this,
                    viewModel = proPlanManagementViewModel
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, including the first one right after onCreate.
        proPlanManagementViewModel.onViewResumed()
    }
}
