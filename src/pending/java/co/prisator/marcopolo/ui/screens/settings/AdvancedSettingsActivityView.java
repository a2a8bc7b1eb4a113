/*
 * Builds an advanced-settings screen. It sets the action bar title and back button, inflates a
 * layout holding a vertical RecyclerView, and feeds the list through a SectionedRecyclerAdapter
 * with one OptionsSection. Selection state lives in a multi-select handler. setOptions seeds the
 * handler from each Setting's selected flag before giving the list to the section. onBindView and
 * isOptionSelected both read selection back from that handler, not from the Setting.
 */
package co.prisator.marcopolo.ui.screens.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.recyclerAdapter.ArrayRecyclerAdapterSection;
import co.prisator.marcopolo.ui.recyclerAdapter.RecyclerAdapterSelectionHandler;
import co.prisator.marcopolo.ui.recyclerAdapter.SectionedRecyclerAdapter;
import co.prisator.marcopolo.utils.ActivityUtils;

import java.util.List;

import org.lucasr.twowayview.ItemClickSupport;

public class AdvancedSettingsActivityView extends LinearLayout {

    /**
     * Data for one row. selected is read only in setOptions, as the starting value for the
     * handler.
     */
    static public class Setting {
        public String title;
        public String subtitle;
        public boolean selected;
        @SuppressWarnings("WeakerAccess")
        public Setting(String title, String subtitle, boolean selected) {
            this.title = title;
            this.subtitle = subtitle;
            this.selected = selected;
        }
    }

    @BindView(R.id.options_list)
    public RecyclerView optionsList;


    public final AdvancedSettingsActivity _activity;
    public final SectionedRecyclerAdapter _adapter;
    public final RecyclerAdapterSelectionHandler<Setting> _selectionHandler;
    public final OptionsSection _section;

    public class OptionsSection extends ArrayRecyclerAdapterSection<Setting, AdvancedSettingsSelectableOptionCell> {
        public OptionsSection(SectionedRecyclerAdapter adapter) {
            super(adapter);
        }

        @Override
        public AdvancedSettingsSelectableOptionCell onCreateView() {
            // This reads the outer _activity. It is assigned in the constructor, and cells are
            // created only after the adapter is attached.
            return new AdvancedSettingsSelectableOptionCell(_activity);
        }

        @Override
        public void onBindView(AdvancedSettingsSelectableOptionCell view, Setting item) {
            view.setOptionName(item.title, item.subtitle);
            // Each bind asks the handler, so a cell's switch shows the current selection even when
            // a recycled cell is reused for another item.
            view.setSelected(_selectionHandler.isSelected(item));
        }
    }

    public AdvancedSettingsActivityView(AdvancedSettingsActivity activity) {
        super(activity);

        // shove the title into the action bar;
        final String title = getResources().getString(R.string.adv_settings_activity_title);
        ActivityUtils.setCustomActionBarTitle(activity, title);
        ActivityUtils.setBackVisible(activity, true);

        final LayoutInflater inflater =
                (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // optionsList is null until this bind runs, so the layout manager can only be set after
        // it.
        ButterKnife.bind(this, inflater.inflate(R.layout.adv_settings_view, this, true));
        optionsList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

        _activity = activity;

        // build the adapter
        _adapter = new SectionedRecyclerAdapter(activity);
        _section = new OptionsSection(_adapter);
        // Item clicks are passed to the adapter with their position. Returning true marks the
        // click as consumed.
        ItemClickSupport.addTo(optionsList).setOnItemClickListener(((recyclerView, v1, position, id) -> {
            _adapter.deliverClickEvent(v1, position);
            return true;
        }));
        _selectionHandler = new RecyclerAdapterSelectionHandler<>();
        _selectionHandler.setMultiSelect(true);
        // The handler is attached to the section before the section is added to the adapter and
        // the adapter to the list.
        _section.setSelectionHandler(_selectionHandler);

        _adapter.addSection(_section);
        optionsList.setAdapter(_adapter);
    }

    public void setOptions(List<Setting> options) {
        // This loop only selects. Items with selected false are not deselected, so selections left
        // in the handler from an earlier call remain.
        for (Setting setting : options) {
            if (setting.selected) {
                _selectionHandler.selectItem(setting);
            }
        }

        _section.setItems(options);
    }

    public boolean isOptionSelected(Setting setting) {
        return _selectionHandler.isSelected(setting);
    }

}
