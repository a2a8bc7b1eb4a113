/*
 * Turns a FamilyGroupInfo into the Groupie items for the conversations list: an empty list when no
 * tile is needed, otherwise a single FamilyGroupDiffableItem. Tapping the cell, its what-to-watch
 * action or the overflow menu's add-members entry routes to the navigation host's
 * create-family-group flow. The overflow menu's delete entry asks for confirmation before calling
 * deleteFamilyGroup on the use cases.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.createFamilyGroup.ui

import android.app.AlertDialog
import android.view.View
import android.widget.PopupMenu
import androidx.fragment.app.Fragment
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.home.conversationsList.ConversationsListFragment
import co.prisator.marcopolo.ui.screens.home.conversationsList.createFamilyGroup.domain.FamilyGroupInfo
import co.prisator.marcopolo.ui.screens.home.conversationsList.createFamilyGroup.domain.FamilyGroupUseCases
import co.prisator.proPlan.experiments.ProBetaActivationUseCases
import com.xwray.groupie.Group
import kotlinx.coroutines.runBlocking

class FamilyGroupCellInflater(
    private val fragment: Fragment,
    private val useCase: FamilyGroupUseCases,
    private val proBetaActivationUseCases: ProBetaActivationUseCases
) {
    /**
     * Looks up the host on every click, so it uses whichever parent fragment or context is
     * attached at that moment; the parent fragment wins when both implement NavHost.
     */
    private fun onOpenCreateFamilyGroup() {
        // The navigation host is either the parent fragment or the hosting context
        val host = fragment.parentFragment as? ConversationsListFragment.NavHost
            ?: fragment.context as? ConversationsListFragment.NavHost
        PlatformUtils.Assert(host != null) {
            "${fragment.context} must implement ${ConversationsListFragment.NavHost::class.simpleName}"
        }
        host!!.conversationListNavigationFlow.onCreateFamilyGroupClicked()
    }

    /**
     * The body has no suspension points, so runBlocking returns the list at once on the caller's
     * thread.
     */
    fun createFamilyGroupCell(info: FamilyGroupInfo?): List<Group> = runBlocking {
        // A null info and needToCreate=false are treated alike and yield no tile.
        if (info == null || !info.needToCreate) {
            emptyList()
        } else {
            listOf(
                FamilyGroupDiffableItem(
                    info = info,
                    onCellClicked = { onOpenCreateFamilyGroup() },
                    onWhatToWatchClicked = { onOpenCreateFamilyGroup() },
                    onMoreClicked = { view -> inflateOverflowMenu(view) },
                )
            )
        }
    }

    /**
     * Builds and shows a fresh menu anchored to the given view on each call, so the returned
     * PopupMenu is already visible; requireActivity throws if the fragment is not attached to an
     * activity.
     */
    private fun inflateOverflowMenu(view: View): PopupMenu {
        val activity = fragment.requireActivity()
        val menu = PopupMenu(activity, view)
        menu.menu.add(R.string.family_group_tile_add_family_members)
            .setOnMenuItemClickListener {
                onOpenCreateFamilyGroup()
                // Returning true marks the menu click as handled.
                true
            }
        // Delete does not act at once: it opens a destructive-styled confirmation dialog, and only
        // the positive button calls deleteFamilyGroup, while Cancel just dismisses it.
        menu.menu.add(R.string.delete)
            .setOnMenuItemClickListener {
                AlertDialog.Builder(activity, R.style.MarcoPolo_Theme_AlertDialog_DestructivePositive)
                    .setTitle(activity.getString(R.string.remove_family_group_tile_title))
                    .setMessage(activity.getString(R.string.remove_family_group_tile_prompt))
                    .setPositiveButton(activity.getString(R.string.remove_family_group_tile_remove)) { _, _ ->
                        useCase.deleteFamilyGroup()
                    }
                    .setNegativeButton(activity.getString(R.string.cancel), null)
                    .create()
                    .show()
                true
            }
        menu.show()
        return menu
    }
}
