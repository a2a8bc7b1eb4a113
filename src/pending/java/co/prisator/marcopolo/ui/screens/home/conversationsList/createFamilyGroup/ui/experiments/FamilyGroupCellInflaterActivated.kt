/*
 * Turns the family group state into the rows the conversations list shows: one FamilyGroupCell
 * when the info says a group needs creating, and otherwise nothing. Tapping the cell, or the
 * overflow menu's first item, marks the tile as opened and hands off to the navigation host. The
 * menu's delete item asks for confirmation before it calls deleteFamilyGroup. The fragment
 * provides both the navigation host lookup and the activity used for the popup and dialog.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.createFamilyGroup.ui.experiments

import android.app.AlertDialog
import android.view.View
import android.widget.PopupMenu
import androidx.fragment.app.Fragment
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.home.conversationsList.ConversationsListFragment
import co.prisator.marcopolo.ui.screens.home.conversationsList.createFamilyGroup.domain.FamilyGroupInfo
import co.prisator.marcopolo.ui.screens.home.conversationsList.createFamilyGroup.domain.FamilyGroupUseCases
import co.prisator.marcopolo.ui.screens.home.conversationsList.createFamilyGroup.ui.FamilyGroupCell
import co.prisator.marcopolo.ui.screens.home.conversationsList.createFamilyGroup.ui.FamilyGroupCellInflater
import com.xwray.groupie.Group

class FamilyGroupCellInflaterActivated(
    private val fragment: Fragment,
    private val useCase: FamilyGroupUseCases
): FamilyGroupCellInflater {

    /**
     * Marks the tile as opened before it looks for the host, so the flag is set even if the lookup
     * fails.
     */
    private fun onOpenCreateFamilyGroup() {
        useCase.markFamilyGroupAsOpened()

        // Try to get Nav Host using parent Fragment or fallback to using the Activity as Nav Host.
        val navHost: ConversationsListFragment.NavHost? =
            fragment.parentFragment as? ConversationsListFragment.NavHost ?:
            fragment.context as? ConversationsListFragment.NavHost

        // Assert reports when neither candidate implements NavHost. The !! on the next line throws
        // if navHost is still null.
        PlatformUtils.Assert(navHost != null) { "${fragment.context} must implement ${ConversationsListFragment.NavHost::class.simpleName}" }
        navHost!!.conversationListNavigationFlow.onCreateFamilyGroupClicked()
    }

    /**
     * The == true check sends both null info and a false needToCreate to the empty list, which
     * removes the tile row.
     */
    override fun createFamilyGroupCell(info: FamilyGroupInfo?): List<Group> {
        return if (info?.needToCreate == true) {
            listOf(
                FamilyGroupCell(
                    info = info,
                    onCreateFamilyGroup = { onOpenCreateFamilyGroup() },
                    onOverflowMenu = ::inflateOverflowMenu
                )
            )
        } else {
            emptyList()
        }
    }

    /**
     * Builds the popup on the fragment's activity and shows it at once, then returns it.
     * requireActivity throws if the fragment is not attached.
     */
    private fun inflateOverflowMenu(anchorView: View): PopupMenu {
        val context = fragment.requireActivity()
        return PopupMenu(context, anchorView).apply {
            menu.add(R.string.family_group_tile_add_family_members).setOnMenuItemClickListener {
                onOpenCreateFamilyGroup()
                true
            }
            // The deletion runs only from the dialog's positive button, and cancel just dismisses
            // it. Each menu listener returns true to mark the click as handled.
            menu.add(R.string.delete).setOnMenuItemClickListener {
                AlertDialog.Builder(context, R.style.MarcoPolo_Theme_AlertDialog_DestructivePositive)
                    .setTitle(context.getString(R.string.remove_family_group_tile_title))
                    .setMessage(context.getString(R.string.remove_family_group_tile_prompt))
                    .setPositiveButton(context.getString(R.string.remove_family_group_tile_remove)) { _, _ ->
                        useCase.deleteFamilyGroup()
                    }
                    .setNegativeButton(context.getString(R.string.cancel), null)
                    .create()
                    .show()
                true
            }
            show()
        }
    }
}
