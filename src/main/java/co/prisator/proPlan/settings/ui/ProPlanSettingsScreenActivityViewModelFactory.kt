/*
 * Builds the settings view model for the activity's lazy delegate, passing it the referrer that
 * newIntent put into the launching intent. Requesting any other class throws
 * IllegalArgumentException. If the extra is missing, the cast to the non-null referrer type fails.
 */
package co.prisator.proPlan.settings.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.proPlan.di.proPlanComponent

class ProPlanSettingsScreenActivityViewModelFactory(private val activity: ProPlanSettingsScreenActivity) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return if (modelClass.isAssignableFrom(ProPlanAdminSettingsScreenViewModel::class.java)) {
            val component = activity.proPlanComponent

            @Suppress("UNCHECKED_CAST")
            return component.proPlanSettingsViewModel(
                activity.intent.getSerializableExtra("PRO_SETTINGS_REFERRER") as AnalyticSchema.Properties.ProSettingsReferrer,
            ) as T
        } else {
            throw IllegalArgumentException("cannot create $modelClass")
        }
    }
}
