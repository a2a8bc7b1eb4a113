/*
 * Lets a tester choose experiment cohort overrides. onCreate loads every available override in a
 * background task, groups them by experiment and marks the ones already active, then passes both
 * to the view on the main thread. When the screen becomes inactive, the view's current selection
 * replaces the experiment manager's overrides, but only once loading has finished.
 */
package co.prisator.marcopolo.ui.screens.debug

import android.os.Bundle
import android.view.MenuItem
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.ExperimentOverride
import co.prisator.hbmx.mp.UiMode
import co.prisator.hbmx.tasks.Task
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import java.util.Comparator
import java.util.TreeMap

class ExperimentConfigActivity : BaseActionBarActivity() {

    private lateinit var view: ExperimentConfigActivityView
    /**
     * Set only after the view has been filled, so leaving the screen before then never overwrites
     * the manager's overrides with an empty selection.
     */
    private var overridesLoaded = false

    /**
     * Matches on experiment and cohort alone, so an available override counts as selected whenever
     * an active one has the same pair.
     */
    private fun contains(overridesFromHbmx: List<ExperimentOverride>, override: ExperimentOverride): Boolean {
        return overridesFromHbmx.any { it.cohort == override.cohort && it.experiment == override.experiment }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = this
        view = ExperimentConfigActivityView(activity)
        setContentView(view)
        object : Task<Pair<TreeMap<String, ArrayList<ExperimentOverride>>, List<ExperimentOverride>>>() {
            override fun access(): Pair<TreeMap<String, ArrayList<ExperimentOverride>>, List<ExperimentOverride>> {
                val em = ApplicationIntf.experimentManager()!!
                // Group the available overrides by experiment and note which ones are currently active
                val toSelect = TreeMap<String, ArrayList<ExperimentOverride>>()
                val selected = em.getExperimentOverrides()
                val alreadySelected = ArrayList<ExperimentOverride>()
                for (availOverride in em.availableExperimentOverrides) {
                    // Example: available overrides (b,2), (b,1), (a,1) group as {a: [1], b: [2,
                    // 1]}, and the TreeMap keeps experiment names in sorted order.
                    toSelect.computeIfAbsent(availOverride.experiment) { k: String? -> ArrayList() }
                    toSelect[availOverride.experiment]!!.add(availOverride)
                    if (contains(selected, availOverride)) {
                        alreadySelected.add(availOverride)
                    }
                }
                // Sorting each group by cohort turns b's list into [1, 2] before the view sees it.
                for (list in toSelect.values) {
                    list.sortWith(Comparator.comparing { o: ExperimentOverride -> o.cohort })
                }
                return Pair(toSelect, alreadySelected)
            }
        }.submit().completeOnMain { result ->
            val toSelect = result.first
            val alreadySelected = result.second
            activity.view.setAvailableExperiments(toSelect, alreadySelected)
            activity.overridesLoaded = true
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun willBecomeInactive() {
        super.willBecomeInactive()
        // Once the overrides have reached the view, each time the screen goes inactive the
        // manager's overrides are replaced with whatever the view currently has selected.
        if (overridesLoaded) {
            ApplicationIntf.experimentManager()!!.experimentOverrides = view.getSelectedExperiments()
        }
    }

    override val uiMode: UiMode
        get() = UiMode.TEST
}
