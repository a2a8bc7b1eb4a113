/*
 * Shows family plan members as a sectioned recycler list, with an optional footer row for adding a
 * member. The members section is added at construction and refilled by setMembers. The footer
 * section is added or removed only by addFooterSectionIfNeeded, based on the group plan manager's
 * remaining slots. Taps on either kind of row go to the listener.
 */
package co.prisator.marcopolo.ui.screens.subscriptionSettings.plusFamilyPlanMembers

import android.content.Context
import android.view.ViewGroup

import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.services.subscriptions.GroupPlanManager
import co.prisator.marcopolo.ui.recyclerAdapter.ArrayRecyclerAdapterSection
import co.prisator.marcopolo.ui.recyclerAdapter.SectionedRecyclerAdapter
import co.prisator.marcopolo.ui.screens.subscriptionSettings.plusFamilyPlanMembers.memberSelection.MarcoPoloPlusSharingUserListItemView
import co.prisator.marcopolo.ui.screens.subscriptionSettings.plusFamilyPlanMembers.memberSelection.MarcoPoloPlusSharingUserListItemView.CellInfo
import co.prisator.marcopolo.ui.screens.subscriptionSettings.plusFamilyPlanMembers.memberSelection.MarcoPoloPlusSharingUserListItemView.Status

class PlusFamilyPlanMembersRecyclerViewAdapter(
                        private val _context: Context,
                        private val _groupPlanManager: GroupPlanManager,
                        private val _listener: PlusFamilyPlanMembersRecyclerViewAdapterListener) :
    SectionedRecyclerAdapter() {

    /**
     * Binds each CellInfo to a row, and a tap reports that cell's user; a null cell leaves the
     * recycled view unbound.
     */
    private val _membersSection = object : ArrayRecyclerAdapterSection<CellInfo, MarcoPoloPlusSharingUserListItemView>(this) {
        override fun onCreateView(): MarcoPoloPlusSharingUserListItemView {
            val view = MarcoPoloPlusSharingUserListItemView(_context)
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            return view
        }
        override fun onBindView(view: MarcoPoloPlusSharingUserListItemView?, cellInfo: CellInfo?) {
            cellInfo?.let { cell ->
                view?.bind(cell)
                view?.setOnClickListener { _listener.onMemberSelected(cell.user) }
            }
        }
    }

    /**
     * A single-item section whose Int item is a placeholder that onBindView ignores; the row only
     * forwards taps.
     */
    private val _footerSection = object : ArrayRecyclerAdapterSection<Int, PlusFamilyMembersFooterView>(this) {
        override fun onCreateView(): PlusFamilyMembersFooterView {
            val view = PlusFamilyMembersFooterView(_context)
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            return view
        }
        override fun onBindView(view: PlusFamilyMembersFooterView?, item: Int?) {
            view?.setOnClickListener { _listener.addFamilyMemberButtonPressed() }
        }
    }

    /**
     * The footer's item is set once here, but the section itself is not added until
     * addFooterSectionIfNeeded finds free slots.
     */
    init {
        _footerSection.setItems(arrayListOf(0))
        addSection(_membersSection)
    }

    fun setMembers(members : ArrayList<User>) {
        _membersSection.setItems(members.map {
            // Owner status goes to whichever user is the current user, not to the first entry. For
            // that user the first and last flags are false, for every other user both are true,
            // and the middle flag is true on every row.
            val status =
                if (it.isCurrentUser) Status.FAMILY_PLAN_OWNER
                else Status.FAMILY_PLAN_MEMBER
            val isNotOwner = status != Status.FAMILY_PLAN_OWNER

            CellInfo(it, status, isNotOwner, true, isNotOwner)
        } as ArrayList<CellInfo>)
    }

    fun addFooterSectionIfNeeded() {
        // Null slots count as none. With 2 slots left the footer is added, and the contains check
        // stops later reloads from adding it twice; with 0 or null slots it is removed.
        if (_groupPlanManager.groupSlotsRemaining?.let { it > 0 } == true) {
            if (!sections.contains(_footerSection)) {
                addSection(_footerSection)
            }
        } else {
            removeSection(_footerSection)
        }
    }

}
