/*
 * Inflates the groups tab layout into itself and exposes that layout's GroupsListView to
 * GroupsFragment.
 */
package co.prisator.marcopolo.ui.screens.groups

import android.annotation.SuppressLint
import android.content.Context
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.widget.FrameLayout
import co.prisator.marcopolo.R

@SuppressLint("ViewConstructor")
class GroupsFragmentView(activity: AppCompatActivity) : FrameLayout(activity) {
    /**
     * Lazy, so the lookup runs on first access, after init has inflated the layout that holds this
     * id.
     */
    val groupList by lazy { findViewById<GroupsListView>(R.id.group_list) }

    init {
        val mInflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        mInflater.inflate(R.layout.groups_tab_group_fragment_view, this, true)

    }
}
