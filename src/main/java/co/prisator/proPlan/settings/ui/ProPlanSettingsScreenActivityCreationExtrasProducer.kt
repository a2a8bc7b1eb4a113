/*
 * Supplies creation extras for the view model. It uses the given producer's result when there is
 * one, and otherwise the activity's defaults, which apply here because the activity passes null.
 */
package co.prisator.proPlan.settings.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ProPlanSettingsScreenActivityCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.let { it.invoke() } ?: activity.defaultViewModelCreationExtras
    }
}
