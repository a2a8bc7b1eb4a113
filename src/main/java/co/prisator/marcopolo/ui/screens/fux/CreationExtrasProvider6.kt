/*
 * Supplies view-model creation extras, using the given producer when there is one and otherwise
 * the activity's default extras.
 */
package co.prisator.marcopolo.ui.screens.fux

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class CreationExtrasProvider6(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke() = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
