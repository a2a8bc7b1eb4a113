/*
 * Shows the profile screen as a vertical RecyclerView built from three sections: a header that
 * opens UserProfileSettingsActivity when tapped, a list of cells built by UserProfileViewModel,
 * and a footer. The constructor builds the adapter and all three sections, fills the cell section
 * once, registers the sections and then attaches the layout manager and adapter. Later, willShow
 * rebuilds the cell items. Both the constructor and willShow cast the context to
 * AppCompatActivity, so the view only works when inflated with an activity of that type.
 */
package co.prisator.marcopolo.ui.screens.userSettings.settingsV2.Settings

import android.content.Context
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import co.prisator.marcopolo.ui.recyclerAdapter.ArrayRecyclerAdapterSection
import co.prisator.marcopolo.ui.recyclerAdapter.RecyclerAdapterSection
import co.prisator.marcopolo.ui.recyclerAdapter.SectionedRecyclerAdapter
import co.prisator.marcopolo.ui.recyclerAdapter.ViewRecyclerAdapterSection
import co.prisator.marcopolo.ui.screens.userSettings.settingsV2.Profile.UserProfileSettingsActivity

class UserProfileList : RecyclerView {

    private val _viewModel = UserProfileViewModel()
    private val _adapter: SectionedRecyclerAdapter
    private val _topHeaderSection: ViewRecyclerAdapterSection
    private val _adapterSection: ArrayRecyclerAdapterSection<UserProfileListCellViewModel, UserProfileListCell>
    private val _bottomHeaderSection: ViewRecyclerAdapterSection

    /**
     * attrs defaults to null so the one-argument constructor can delegate here, and the default
     * style attribute is passed as 0.
     */
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs, 0) {
        // Any other context type throws ClassCastException here, before any section exists.
        val activity = context as AppCompatActivity
        _adapter = SectionedRecyclerAdapter(activity)

        // The factory builds the header view when the section asks for it and gives it a fresh
        // UserProfileListHeaderViewModel.
        _topHeaderSection = ViewRecyclerAdapterSection(_adapter, object : RecyclerAdapterSection.HeaderFactory() {
            override fun onCreateHeaderView(): View {
                val view = UserProfileListHeaderView(context)
                view.setViewModel(UserProfileListHeaderViewModel())

                view.setOnClickListener(object : OnClickListener {
                    override fun onClick(v: View?) {
                        activity.startActivity(UserProfileSettingsActivity.buildStartIntent(activity, "prompt", false))
                    }
                })
                return view
            }
        })

        _adapterSection = object : ArrayRecyclerAdapterSection<UserProfileListCellViewModel, UserProfileListCell>(_adapter) {
            // The view parameter is nullable, so a null view skips binding. The click listener is
            // replaced on every bind, so a recycled cell always runs the handler of the item it
            // was last bound to.
            override fun onBindView(view: UserProfileListCell?, obj: UserProfileListCellViewModel) {
                view?.setViewModel(obj)
                view?.setOnClickListener(object : OnClickListener {
                    override fun onClick(v: View?) {
                        obj.clickHandler()
                    }
                })
            }

            override fun onCreateView(): UserProfileListCell {
                return UserProfileListCell(context)
            }
        }

        _bottomHeaderSection = ViewRecyclerAdapterSection(_adapter, object : RecyclerAdapterSection.HeaderFactory() {
            override fun onCreateHeaderView(): View {
                val view = UserProfileListFooterView(context)
                view.setViewModel(UserProfileListFooterViewModel(activity))
                return view
            }
        })

        // The cell section gets its first items before any section is registered with the adapter.
        _adapterSection.setItems(_viewModel.getListViewModels(activity))

        // Sections are registered in display order. The layout manager and adapter are assigned
        // only after all three are in place.
        _adapter.addSection(_topHeaderSection)
        _adapter.addSection(_adapterSection)
        _adapter.addSection(_bottomHeaderSection)

        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        adapter = _adapter
    }

    constructor(context: Context) : this(context, null)

    /**
     * Builds new view models and replaces the whole cell list each time the hosting screen is
     * about to show.
     */
    fun willShow() {
        _adapterSection.setItems(_viewModel.getListViewModels(this.context as AppCompatActivity))
    }
}
