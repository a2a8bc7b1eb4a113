/*
 * Shows a debug list of experiments in a RecyclerView, with one section per experiment and one row
 * per cohort override. A single multi-select handler is shared by all sections. Its listener keeps
 * at most one selected override per section by deselecting the siblings whenever one is selected.
 * Callers first pass the available experiments and the current selection to
 * setAvailableExperiments, then read the chosen overrides back through getSelectedExperiments.
 */
package co.prisator.marcopolo.ui.screens.debug;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.prisator.common.utils.ActivityUtils;
import co.prisator.hbmx.mp.ExperimentOverride;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.recyclerAdapter.ArrayRecyclerAdapterSection;
import co.prisator.marcopolo.ui.recyclerAdapter.RecyclerAdapterSection;
import co.prisator.marcopolo.ui.recyclerAdapter.RecyclerAdapterSelectionHandler;
import co.prisator.marcopolo.ui.recyclerAdapter.SectionedRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.lucasr.twowayview.ItemClickSupport;

public final class ExperimentConfigActivityView extends RecyclerView {
    private final SectionedRecyclerAdapter _adapter;
    private final ExperimentConfigActivity _activity;
    private final RecyclerAdapterSelectionHandler<ExperimentOverride> _selectionHandler;

    public ExperimentConfigActivityView(ExperimentConfigActivity activity) {
        super(activity);

        activity.getSupportActionBar().setTitle(R.string.experiment_config_activity_title);
        ActivityUtils.setBackVisible(activity, true);

        setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

        _activity = activity;
        _adapter = new SectionedRecyclerAdapter(activity);

        // Row taps are handed to the adapter along with the tapped view and its position.
        ItemClickSupport.addTo(this).setOnItemClickListener((recyclerView, view, position, id) -> {
            _adapter.deliverClickEvent(view, position);
        });

        _selectionHandler = new RecyclerAdapterSelectionHandler<>();
        // Multi-select lets several experiments each hold a selection at once, and the listener
        // below narrows this to one per experiment. Example: with cohorts A and B under one
        // experiment and A selected, selecting B leaves B selected and deselects A.
        _selectionHandler.setMultiSelect(true);
        _selectionHandler.setSelectionListener((item, isSelected) -> {
            if(isSelected) {
                // Only one selection per experiment
                ArrayRecyclerAdapterSection sectionForObj = getSectionForOverride(item);

                if(sectionForObj == null) {
                    return;
                }

                // Siblings are compared by reference. Deselection events never reach this loop,
                // because it runs only when isSelected is true.
                for(ExperimentOverride experiment : (List<ExperimentOverride>) sectionForObj.getItems()) {
                    if(experiment != item && _selectionHandler.isSelected(experiment)) {
                        _selectionHandler.deselectItem(experiment);
                    }
                }
            }
        });

        setAdapter(_adapter);
    }

    @Nullable
    private ExperimentSection getSectionForOverride(ExperimentOverride override) {
        for(RecyclerAdapterSection section : _adapter.getSections()) {
            if(section instanceof ExperimentSection) {
                ExperimentSection experimentSection = (ExperimentSection) section;

                // A negative index means the override is not in this section. The first section
                // that contains it is returned.
                int index = experimentSection.indexOf(override);
                if(index >= 0) {
                    return experimentSection;
                }
            }
        }

        return null;
    }

    public void setAvailableExperiments(TreeMap<String, ArrayList<ExperimentOverride>> availableExperiments, @NonNull List<ExperimentOverride> currentSelection) {

        // Check current values
        for(ExperimentOverride override : currentSelection) {
            // Selections are registered before any section exists. If the handler notifies its
            // listener here, getSectionForOverride returns null and no sibling is deselected.
            _selectionHandler.selectItem(override);
        }

        // Sections are added in the TreeMap's key order, so experiments appear sorted by name.
        for(String experimentName : availableExperiments.keySet()) {
            ExperimentSection section = new ExperimentSection(_adapter, experimentName);
            section.setSelectionHandler(_selectionHandler);
            section.setItems(availableExperiments.get(experimentName));
            _adapter.addSection(section);
        }
    }

    @NonNull
    public ArrayList<ExperimentOverride> getSelectedExperiments() {
        // A new list is returned on each call, so the caller may change it without touching the
        // handler.
        return new ArrayList<>(_selectionHandler.getSelected());
    }

    public final class ExperimentSection extends ArrayRecyclerAdapterSection<ExperimentOverride, DebugSelectableOptionCell> {

        public ExperimentSection(SectionedRecyclerAdapter adapter, String experimentName) {
            super(adapter, new HeaderFactory() {
                @Override
                public View onCreateHeaderView() {
                    DebugSectionHeaderView header = new DebugSectionHeaderView(adapter.getActivity());
                    header.setTitle(experimentName);
                    return header;
                }
            });
        }

        // Section

        public DebugSelectableOptionCell onCreateView() {
            return new DebugSelectableOptionCell(_activity);
        }

        public void onBindView(DebugSelectableOptionCell view, ExperimentOverride model) {
            view.setOptionName(model.getCohort());
            // Both branches set the selected state because cells are reused for other items, and a
            // cell must not keep a previous item's state.
            if(_selectionHandler.isSelected(model)) {
                _selectionHandler.bindSelectedItem(view, model);
                view.setSelected(true);
            } else {
                view.setSelected(false);
            }
        }
    }
}
