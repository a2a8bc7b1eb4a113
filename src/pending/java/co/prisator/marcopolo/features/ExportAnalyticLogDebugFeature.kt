package co.prisator.marcopolo.features

import androidx.fragment.app.FragmentActivity
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.logging.LogProducer
import co.prisator.marcopolo.ui.screens.debug.DebugRecyclerView

class ExportAnalyticLogDebugFeature(
    private val _analyticTracker: AnalyticTracker
) : DebugRecyclerView.DebugFeature,
    LogProducer {
    override val name = "💾 Export Analytic Log"

    override fun invoke(activity: FragmentActivity) {
        val logList = _analyticTracker.trackedAnalyticEvents
        val jsonObjectList = logList.getAsJsonObjectList()
        val jsonArray = jsonObjectList.getAsJsonArray()
        // Indents by 2 spaces so the exported file is human-readable.
        val jsonString = jsonArray.toString(2)

        // The whole log is written in one string, so its size grows with the number of tracked
        // events.
        saveToJsonFile(activity, jsonString)
    }
}
