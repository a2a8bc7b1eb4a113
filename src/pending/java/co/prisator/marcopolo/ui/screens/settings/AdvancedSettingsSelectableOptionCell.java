/*
 * A list cell that inflates its layout into itself. The constructor fills the name, subtitle and
 * switch fields, so setOptionName and setSelected work only after construction.
 */
package co.prisator.marcopolo.ui.screens.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.prisator.marcopolo.R;

public class AdvancedSettingsSelectableOptionCell extends RelativeLayout {
    @BindView(R.id.name_view)
    public TextView nameView;
    @BindView(R.id.subtitle_view)
    public TextView subtitleView;
    @BindView(R.id.toggle)
    public Switch toggleSwitch;


    public AdvancedSettingsSelectableOptionCell(Context context) {
        super(context);

        final LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ButterKnife.bind(this, inflater.inflate(R.layout.advanced_setting_cell, this, true));
    }

    public void setOptionName(String name, String subtitle) {
        nameView.setText(name);
        subtitleView.setText(subtitle);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // The switch's selected and checked states are both set from the cell's own selected
        // state, so the switch matches selection applied from outside.
        toggleSwitch.setSelected(selected);
        toggleSwitch.setChecked(selected);
    }
}
