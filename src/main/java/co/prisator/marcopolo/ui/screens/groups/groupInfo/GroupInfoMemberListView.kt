/*
 * A vertical RecyclerView, with nested scrolling turned off, that lists group members in one
 * adapter section whose rows are GroupInfoMemberListCell views. ItemClickSupport catches taps and
 * hands them to the adapter's deliverClickEvent. The section's onRowClicked forwards the tapped
 * cell's conversationUser to the registered ClickListener, or does nothing if none is set.
 */
package co.prisator.marcopolo.ui.screens.groups.groupInfo

import android.content.Context
import android.util.AttributeSet

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.models.ConversationUser
import co.prisator.marcopolo.ui.recyclerAdapter.ArrayRecyclerAdapterSection
import co.prisator.marcopolo.ui.recyclerAdapter.SectionedRecyclerAdapter

import org.lucasr.twowayview.ItemClickSupport

class GroupInfoMemberListView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null
) : RecyclerView(context!!, attrs) {
    private val _membersSection: ArrayRecyclerAdapterSection<ConversationUser, GroupInfoMemberListCell>
    private var _clickListener: ClickListener? = null

    init {
        // The cast throws ClassCastException unless the context is a FragmentActivity. The
        // context!! in the constructor already rejects a null context.
        val activity = this.context as FragmentActivity
        layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        isNestedScrollingEnabled = false
        val adapter = SectionedRecyclerAdapter(activity)
        _membersSection = object : ArrayRecyclerAdapterSection<ConversationUser, GroupInfoMemberListCell>(adapter) {
            override fun onCreateView(): GroupInfoMemberListCell {
                return GroupInfoMemberListCell(activity)
            }

            override fun onBindView(view: GroupInfoMemberListCell, conversationUser: ConversationUser) {
                view.configure(conversationUser)
            }

            override fun onRowClicked(view: GroupInfoMemberListCell) {
                PlatformUtils.AssertMainThread()
                _clickListener?.onConversationUserClicked(view.conversationUser)
            }
        }

        // Keeps the section header visible even when the member list is empty.
        _membersSection.setShowHeaderIfEmpty(true)

        ItemClickSupport.addTo(this).setOnItemClickListener { _, view, position, _ ->
            adapter.deliverClickEvent(view, position)
            true
        }

        adapter.addSection(_membersSection)
        setAdapter(adapter)
    }

    fun setMembers(members: List<ConversationUser>) {
        // Replaces the rows with the given list. A click reports the user that the tapped cell was
        // last configured with.
        _membersSection.setItems(members)
    }

    fun setClickListener(listener: ClickListener?) {
        // The write here and the read in onRowClicked are both checked against the main thread.
        PlatformUtils.AssertMainThread()
        _clickListener = listener
    }

    interface ClickListener {
        fun onConversationUserClicked(conversationUser: ConversationUser)
    }
}
