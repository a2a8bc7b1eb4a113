/*
 * Shows debug entries as a vertical list of sections: action rows run a DebugFeature against the
 * hosting activity, and detail rows copy a name and value to the clipboard. Each section creates
 * its own cell view and binds one item into it through the cell's property setter, which also
 * updates the text views. On a row click, the section reads that item back from the cell. Clicks
 * reach the adapter's deliverClickEvent through ItemClickSupport, and a grouping feature matches a
 * search when any of its nested items matches.
 */
package co.prisator.marcopolo.ui.screens.debug

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.databinding.DebugActionCellBinding
import co.prisator.marcopolo.databinding.DebugDetailCellBinding
import co.prisator.marcopolo.ui.recyclerAdapter.ArrayRecyclerAdapterSection
import co.prisator.marcopolo.ui.recyclerAdapter.RecyclerAdapterSection
import co.prisator.marcopolo.ui.recyclerAdapter.SectionedRecyclerAdapter
import java.io.Serializable
import java.util.Locale
import org.lucasr.twowayview.ItemClickSupport

/**
 * The only constructor takes just a Context, so this view is created in code rather than inflated
 * from XML.
 */
class DebugRecyclerView(
    context: Context
) : RecyclerView(context) {
    /**
     * Row view for one DebugFeature; it shows only the feature name.
     */
    class DebugActionCell(context: Context?) : RelativeLayout(context) {
        var action: DebugFeature? = null
            set(action) {
                // Assigning null clears the name text as well as the stored feature.
                field = action
                nameView.text = action?.name
            }

        /**
         * Inflated with attachToParent true, so the layout's views become children of this cell as
         * soon as it is constructed.
         */
        private val _layoutBinding: DebugActionCellBinding = DebugActionCellBinding.inflate(
            LayoutInflater.from(context), this, true
        )

        private val nameView: TextView get() = _layoutBinding.debugActionCellName
    }

    /**
     * A null title creates no HeaderFactory, so the section has no header row.
     */
    class DebugActionSection(
        private val _adapter: SectionedRecyclerAdapter,
        title: String?
    ) :
        ArrayRecyclerAdapterSection<DebugFeature, DebugActionCell>(
            _adapter,
            if (title != null) object : RecyclerAdapterSection.HeaderFactory() {
                /**
                 * The !! throws if the adapter has no activity at the moment the header is
                 * created.
                 */
                override fun onCreateHeaderView(): View = DebugSectionHeaderView(_adapter.activity!!).apply {
                    setTitle(
                        title
                    )
                }
            } else null
        ) {
        override fun onCreateView(): DebugActionCell {
            return DebugActionCell(_adapter.activity)
        }

        override fun onBindView(view: DebugActionCell, feature: DebugFeature) {
            view.action = feature
        }

        // A cell that has not been bound yet has no action, so a click on it does nothing.
        override fun onRowClicked(view: DebugActionCell) {
            val action = view.action ?: return
            action.invoke(_adapter.activity!!)
        }
    }

    /**
     * The value may be null, in which case the cell shows an empty value and the copied clip text
     * is null.
     */
    data class DebugDetail(
        override val name: String,
        val value: String?
    ) : DebugSearchable

    class DebugDetailCell(context: Context?) : RelativeLayout(context) {
        var detail: DebugDetail? = null
            set(detail) {
                field = detail
                nameView.text = detail?.name
                valueView.text = detail?.value
            }

        private val _layoutBinding: DebugDetailCellBinding = DebugDetailCellBinding.inflate(
            LayoutInflater.from(context), this, true
        )

        private val nameView: TextView get() = _layoutBinding.debugDetailCellName

        private val valueView: TextView get() = _layoutBinding.debugDetailCellValue
    }

    class DebugDetailSection(
        private val _adapter: SectionedRecyclerAdapter,
        title: String?
    ) :
        ArrayRecyclerAdapterSection<DebugDetail, DebugDetailCell>(
            _adapter,
            if (title != null) object : RecyclerAdapterSection.HeaderFactory() {
                override fun onCreateHeaderView(): View = DebugSectionHeaderView(_adapter.activity!!).apply {
                    setTitle(
                        title
                    )
                }
            } else null
        ) {
        override fun onCreateView(): DebugDetailCell {
            return DebugDetailCell(_adapter.activity)
        }

        override fun onBindView(view: DebugDetailCell, detail: DebugDetail) {
            view.detail = detail
        }

        // The clip label is the detail name and the clip text is its value. The toast uses the
        // application context, so it does not depend on the adapter's activity.
        override fun onRowClicked(view: DebugDetailCell) {
            val detail = view.detail ?: return
            val clipboard: ClipboardManager =
                MPApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText(detail.name, detail.value)
            clipboard.setPrimaryClip(clip)
            Toast.makeText(
                MPApplication.getInstance(),
                "Copied " + detail.name + " to the clipboard",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * A searchable entry that does its work when its row is clicked, given the activity that hosts
     * the list.
     */
    interface DebugFeature : DebugSearchable {
        fun invoke(activity: FragmentActivity)
    }

    interface DebugSearchable :
        Serializable {
        val name: String
        /**
         * Case-insensitive substring test with a fixed locale. For example, "Feature Flags"
         * matches "flag", and an empty search text matches every name because contains("") is
         * true.
         */
        fun matches(searchText: String): Boolean {
            return name.lowercase(Locale.US).contains(searchText.lowercase(Locale.US))
        }
    }

    /**
     * Groups nested searchables. searchText is only carried along to the screen that the feature
     * opens.
     */
    abstract class DebugSearchableFeature<T : DebugSearchable>(
        override val name: String,
        val searchText: String?,
        val searchables: List<T>
    ) : DebugFeature {
        /**
         * Matching uses only the nested items, never this feature's own name. A group "Network"
         * holding only "Base URL" does not match "network", and an empty list never matches.
         */
        override fun matches(searchText: String): Boolean {
            for (searchable in searchables) {
                if (searchable != null && searchable.matches(searchText)) {
                    return true
                }
            }
            return false
        }
    }

    /**
     * A click opens DebugActionsActivity with this group's name, search text and nested actions.
     */
    class DebugActionsFeature(
        name: String,
        searchText: String?,
        val actions: List<DebugFeature>
    ) :
        DebugSearchableFeature<DebugFeature>(name, searchText, actions) {
        override fun invoke(activity: FragmentActivity) {
            activity.startActivity(
                DebugActionsActivity.buildStartIntent(
                    activity,
                    name,
                    searchText,
                    actions
                )
            )
        }
    }

    /**
     * Like DebugActionsFeature, but it opens DebugDetailsActivity with the nested details.
     */
    class DebugDetailsFeature(
        name: String,
        searchText: String?,
        val details: ArrayList<DebugDetail>
    ) :
        DebugSearchableFeature<DebugDetail>(name, searchText, details) {
        override fun invoke(activity: FragmentActivity) {
            activity.startActivity(
                DebugDetailsActivity.buildStartIntent(
                    activity,
                    name,
                    searchText,
                    details
                )
            )
        }
    }

    init {
        // The list is vertical, and the false argument means items are laid out in normal order
        // rather than reversed.
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        // Item clicks are routed through the adapter rather than through listeners on each cell.
        ItemClickSupport.addTo(this)
            .setOnItemClickListener { recyclerView, view, position, id ->
                val adapter = getAdapter()
                // If any other adapter type is set, the cast yields null and the click is ignored,
                // but it is still reported as handled.
                val sectionedAdapter = adapter as? SectionedRecyclerAdapter
                sectionedAdapter?.deliverClickEvent(view, position)
                true
            }
    }
}
