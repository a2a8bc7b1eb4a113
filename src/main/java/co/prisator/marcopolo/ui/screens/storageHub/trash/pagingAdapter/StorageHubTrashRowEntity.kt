/*
 * Defines the sealed set of row models the trash adapter renders; its one case carries an
 * emphasized upsell message.
 */
package co.prisator.marcopolo.ui.screens.storageHub.trash.pagingAdapter

import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.marcopolo.ui.widgets.EmphasizedString

sealed interface StorageHubTrashRowEntity {
  @StabilityInferred(parameters = 0)
  data class UpsellEntity(val message: EmphasizedString) : StorageHubTrashRowEntity
}
