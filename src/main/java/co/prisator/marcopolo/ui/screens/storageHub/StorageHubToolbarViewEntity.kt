/*
 * Immutable value holder for the storage hub toolbar: an icon resource, title text, and three
 * visibility flags.
 */
package co.prisator.marcopolo.ui.screens.storageHub

import androidx.annotation.DrawableRes

data class StorageHubToolbarViewEntity(
    @DrawableRes val navigationIcon: Int,
    val title: String,
    val showTitle: Boolean,
    val showBulkSelectMenu: Boolean,
    val showBulkExportMenu: Boolean,
)
