/*
 * Bundles the two click callbacks an upsell row wires to its views: one for the message text and
 * one for the upsell button.
 */
package co.prisator.marcopolo.ui.screens.storageHub.trash.pagingAdapter.viewholders

import android.view.View
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
data class UpsellActionDelegate(
  val learnMoreClickedListener: (view: View) -> Unit,
  val upsellButtonClickedListener: (view: View) -> Unit
)
