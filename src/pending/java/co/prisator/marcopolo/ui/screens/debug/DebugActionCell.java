/*
 * List row for the debug screen: it inflates debug_action_cell into itself and shows the name of
 * the FlowManager.Feature it holds. The row's click handler in DebugActivityView reads the stored
 * feature back.
 */
package co.prisator.marcopolo.ui.screens.debug;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.base.FlowManager;

public class DebugActionCell extends RelativeLayout
{
    public final TextView _nameView;
    public FlowManager.Feature _action;

    public DebugActionCell(final Context context) {
        super(context);
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToRoot set to true makes the layout this row's own children, which
        // is why findViewById below can find the name label.
        layoutInflater.inflate(R.layout.debug_action_cell, this, true);
        _nameView = findViewById(2131362222);
    }

    /**
     * Replaces the held feature and its label each time the row is reused for another item.
     */
    public void setAction(final FlowManager.Feature action) {
        _action = action;
        _nameView.setText(action.getName());
    }

    public FlowManager.Feature getAction() {
        return _action;
    }
}
