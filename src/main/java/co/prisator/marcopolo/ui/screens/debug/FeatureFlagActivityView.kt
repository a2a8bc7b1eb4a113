/*
 * Acts as the feature flag screen's RecyclerView, holding one sectioned adapter with four flag
 * sections: production, beta, under development and dev helpers, in that fixed order. Each section
 * shows its flags as selectable cells. Toggling a cell writes the new value straight into the flag
 * with set() and raises a shared changed marker, which the activity reads through
 * selectionHasChanged when back is pressed. After the activity resets the overrides, onFlagsReset
 * raises the marker and resyncs every section's selection state from the flags' current values.
 */
package co.prisator.marcopolo.ui.screens.debug

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.prisator.common.utils.ActivityUtils
import co.prisator.marcopolo.R
import co.prisator.marcopolo.features.FeatureFlag
import co.prisator.marcopolo.ui.recyclerAdapter.ArrayRecyclerAdapterSection
import co.prisator.marcopolo.ui.recyclerAdapter.RecyclerAdapterSection
import co.prisator.marcopolo.ui.recyclerAdapter.RecyclerAdapterSelectionHandler
import co.prisator.marcopolo.ui.recyclerAdapter.SectionedRecyclerAdapter
import org.lucasr.twowayview.ItemClickSupport

class FeatureFlagActivityView(private val _activity: FeatureFlagActivity) : RecyclerView(_activity) {
    /**
     * Set to true by a real toggle or by a reset; nothing here sets it back to false.
     */
    private var _selectionChanged: Boolean = false

    fun selectionHasChanged(): Boolean = _selectionChanged

    /**
     * Declared above the init block, so it is already initialised when init builds the sections on
     * it.
     */
    private val _adapter: SectionedRecyclerAdapter = SectionedRecyclerAdapter(_activity)

    private val _productionSection: FeatureFlagSection
    private val _betaSection: FeatureFlagSection
    private val _underDevelopmentSection: FeatureFlagSection
    private val _devHelperSection: FeatureFlagSection

    init {
        _activity.supportActionBar?.setTitle(R.string.feature_flag_activity_title)
        ActivityUtils.setBackVisible(_activity, true)
        setLayoutManager(LinearLayoutManager(_activity, RecyclerView.VERTICAL, false))

        _productionSection = FeatureFlagSection(_adapter, "In Production")
        _betaSection = FeatureFlagSection(_adapter, "Beta")
        _underDevelopmentSection = FeatureFlagSection(_adapter, "Under Development")
        _devHelperSection = FeatureFlagSection(_adapter, "Dev Helpers")

        // The order of the addSection calls fixes the on-screen order of the sections.
        _adapter.addSection(_productionSection)
        _adapter.addSection(_betaSection)
        _adapter.addSection(_underDevelopmentSection)
        _adapter.addSection(_devHelperSection)

        ItemClickSupport.addTo(this)
            .setOnItemClickListener { _, itemView, position, _ ->
                _adapter.deliverClickEvent(itemView!!, position)
                true
            }

        setAdapter(_adapter)
    }

    fun setUnderDevelopmentFeatures(details: List<FeatureFlag>) {
        _underDevelopmentSection.setItems(details)
    }

    fun setBetaFeatures(flags: List<FeatureFlag>) {
        _betaSection.setItems(flags)
    }

    fun setProductionFeatures(flags: List<FeatureFlag>) {
        _productionSection.setItems(flags)
    }

    fun setDevHelpers(flags: List<FeatureFlag>) {
        _devHelperSection.setItems(flags)
    }

    fun onFlagsReset() {
        _selectionChanged = true
        _productionSection.onFlagsReset()
        _betaSection.onFlagsReset()
        _underDevelopmentSection.onFlagsReset()
        _devHelperSection.onFlagsReset()
        _adapter.notifyChanged()
    }

    /**
     * Declared inner so its listener can write the view's _selectionChanged and create cells with
     * _activity. The header factory builds a DebugSectionHeaderView showing the section title.
     */
    inner class FeatureFlagSection(adapter: SectionedRecyclerAdapter, title: String) : ArrayRecyclerAdapterSection<FeatureFlag, DebugSelectableOptionCell>(
        adapter,
        object : RecyclerAdapterSection.HeaderFactory() {
            override fun onCreateHeaderView(): View {
                return DebugSectionHeaderView(adapter.activity!!).apply { setTitle(title) }
            }
        }
    ) {
        private val _selectionHandler = RecyclerAdapterSelectionHandler<FeatureFlag>()

        init {
            // Acts only when the new selection differs from the stored value. For example, a flag
            // whose get() is false, once selected, becomes true through set(true) and raises the
            // changed marker; a repeat of the same value does nothing.
            _selectionHandler.setSelectionListener { item, selected ->
                if (selected != item!!.get()) {
                    _selectionChanged = true
                    item.set(selected)
                }
            }
            setSelectionHandler(_selectionHandler)
        }

        override fun onCreateView(): DebugSelectableOptionCell {
            return DebugSelectableOptionCell(_activity)
        }

        override fun onBindView(view: DebugSelectableOptionCell?, item: FeatureFlag) {
            // A missing cell throws NullPointerException.
            bindFlag(view!!, item)
        }

        fun bindFlag(view: DebugSelectableOptionCell, flag: FeatureFlag) {
            view.setOptionName(flag.name)
            // Recently added flags, marked by isRecent, are drawn highlighted.
            view.setHighlight(flag.isRecent)
            view.setSelected(flag.get())
        }

        override fun setItems(items: List<FeatureFlag>) {
            super.setItems(items)
            // The handler is detached while the selection is resynced from each flag's get(), then
            // reattached, so the listener does not handle these programmatic selections.
            setSelectionHandler(null)
            for (flag in items) {
                if (flag.get()) {
                    _selectionHandler.selectItem(flag)
                } else {
                    _selectionHandler.deselectItem(flag)
                }
            }
            setSelectionHandler(_selectionHandler)
        }

        override val items: List<FeatureFlag> get() = super.items

        fun onFlagsReset() {
            // Repeats the sync from setItems on the current items without replacing them, picking
            // up the values restored by FeatureManager.resetAllManualOverrides.
            setSelectionHandler(null)
            for (flag in items) {
                if (flag.get()) {
                    _selectionHandler.selectItem(flag)
                } else {
                    _selectionHandler.deselectItem(flag)
                }
            }
            setSelectionHandler(_selectionHandler)
        }
    }
}
