/*
 * Shows media items in a vertical two-column grid. A single array-backed section of a sectioned
 * adapter creates SecondsMediaImportCell rows and binds each model through config.
 * ItemClickSupport passes each tap, with its row position, to the adapter's deliverClickEvent. The
 * section's click handler logs the tap, records an analytics event and invokes the model's
 * thumbnail callback. It then rebinds every row, so each cell re-reads the added list from
 * preferences. setMediaPickerItems replaces the section's items.
 */
package co.prisator.marcopolo.ui.screens.seconds.recorder.mediaImport

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.recyclerAdapter.ArrayRecyclerAdapterSection
import co.prisator.marcopolo.ui.recyclerAdapter.SectionedRecyclerAdapter
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.mediaPicker.MediaPickerModel
import co.prisator.marcopolo.ui.screens.seconds.logging.SecondsAnalytics
import co.prisator.marcopolo.utils.log

import org.lucasr.twowayview.ItemClickSupport

class SecondsMediaPickerImportListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : RecyclerView(context, attrs) {
    /**
     * Used by both the layout manager and the spacing decoration, so the two agree on how many
     * columns there are.
     */
    private val _columnCount = 2
    private val _adapter = SectionedRecyclerAdapter()
    private var _mediaSection: ArrayRecyclerAdapterSection<MediaPickerModel, SecondsMediaImportCell>? = null

    init {
        layoutManager =
            GridLayoutManager(
                context,
                _columnCount,
                GridLayoutManager.VERTICAL,
                false
            )
        addItemDecoration(
            GridItemDecoration(
                resources.getDimensionPixelSize(R.dimen.seconds_media_import_padding),
                _columnCount
            )
        )

        // Assigned here in init, before addSection and before the adapter is attached, so it is
        // non-null once construction finishes.
        _mediaSection = object : ArrayRecyclerAdapterSection<MediaPickerModel, SecondsMediaImportCell>(_adapter) {
            override fun onCreateView(): SecondsMediaImportCell {
                return SecondsMediaImportCell(context)
            }

            override fun onBindView(
                view: SecondsMediaImportCell,
                obj: MediaPickerModel,
            ) {
                view.config(obj)
            }

            override fun onRowClicked(view: SecondsMediaImportCell?) {
                log.info("User Flow - Seconds MediaPicker - photo import")
                SecondsAnalytics.instance.secondsImport()
                // Passes the model that the cell's last config stored. The null-aware calls skip
                // this when the view, its model or the callback is null.
                view?.mediaPickerModel?.callback?.onThumbnailClicked(view.mediaPickerModel)
                // Rebinds all rows so every cell reruns config and re-evaluates its added label
                // from preferences.
                _adapter.notifyDataSetChanged()
            }
        }

        ItemClickSupport.addTo(this)
            .setOnItemClickListener { _, view, position, _ ->
                _adapter.deliverClickEvent(view, position)
                true
            }
        // The section is registered before the adapter is set on the view, so the first layout
        // already sees it.
        _adapter.addSection(_mediaSection)
        adapter = _adapter
    }

    /**
     * Replaces the whole item list of the single media section.
     */
    fun setMediaPickerItems(list: List<MediaPickerModel>) {
        _mediaSection?.items = list
    }
}
