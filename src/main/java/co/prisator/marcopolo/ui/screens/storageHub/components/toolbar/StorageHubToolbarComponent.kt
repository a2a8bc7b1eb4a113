/*
 * Wires a toolbar to a screen's responder: install() tints and sets the back icon, inflates the
 * bulk-select and bulk-export menu, and forwards their clicks to the Responder. It then observes
 * the responder's flow of view entities, and each emission updates the icon, title and menu item
 * visibility. The menu is inflated before observation starts, so the item lookups in updateToolbar
 * find their items.
 */
package co.prisator.marcopolo.ui.screens.storageHub.components.toolbar

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment

import co.prisator.common.utils.observe
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.storageHub.StorageHubToolbarViewEntity

import kotlinx.coroutines.flow.Flow

class StorageHubToolbarComponent(
    fragment: Fragment,
    private val binding: ToolbarBinding,
    private val responder: Responder,
    private val navigationOnClickListener: (View) -> Unit
) {
    interface Responder {
        val toolbarViewEntity: Flow<StorageHubToolbarViewEntity>
        fun bulkExportMenuClicked()
        fun bulkSelectIconClicked()
    }

    /**
     * The getter asserts non-null, so any read after _fragment became null would throw.
     */
    private var _fragment: Fragment? = fragment
    private val fragment: Fragment
        get() = _fragment!!

    /**
     * requireContext throws if the fragment is not attached, so the component must be built while
     * it is.
     */
    private val context: Context = fragment.requireContext()

    fun install() {
        binding.toolbar.apply {

            val icon = ContextCompat.getDrawable(
                context, R.drawable.chevron_left
            )
            // If the drawable cannot be loaded, both the icon and the navigation click listener
            // are left unset.
            if (icon != null) {
                icon.setTint(context.getColor(R.color.storage_hub_primary_color))
                navigationIcon = icon
                setNavigationOnClickListener(navigationOnClickListener)
            }

            inflateMenu(R.menu.storage_hub_with_bulk_export_menu)

            // Returning true marks the click as handled; false leaves other items to the toolbar's
            // default handling.
            setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.storage_hub_bulk_select -> {
                        responder.bulkSelectIconClicked()
                        true
                    }
                    R.id.storage_hub_bulk_export -> {
                        responder.bulkExportMenuClicked()
                        true
                    }
                    else -> false
                }
            }
        }

        fragment.observe(responder.toolbarViewEntity, block = ::updateToolbar)
    }

    private fun updateToolbar(viewEntity: StorageHubToolbarViewEntity) {

            // Each emission loads a fresh drawable from the entity's resource and tints it again,
            // so a changed icon keeps the screen's colour.
            val icon = ContextCompat.getDrawable(
                context,
                viewEntity.navigationIcon
            )
            if (icon != null) {
                icon.setTint(context.getColor(R.color.storage_hub_primary_color))
                binding.toolbar.navigationIcon = icon
            }

        binding.titleTextView.setText(viewEntity.title)
        binding.titleTextView.isVisible = viewEntity.showTitle
        binding.toolbar.menu
            .findItem(R.id.storage_hub_bulk_select)
            .isVisible = viewEntity.showBulkSelectMenu
        // The safe call skips the update when the menu has no export item.
        binding.toolbar.menu
            .findItem(R.id.storage_hub_bulk_export)
            ?.isVisible = viewEntity.showBulkExportMenu
    }

    data class ToolbarBinding(
        val toolbar: Toolbar,
        val titleTextView: TextView
    )
}
