/*
 * Row that shows one DebugActivity.DebugDetail as a name label and a value label, inflated from
 * debug_detail_cell and bound with ButterKnife. Long-pressing either label copies the value to the
 * system clipboard, with the name as the clip label, and shows a toast naming what was copied.
 */
package co.prisator.marcopolo.ui.screens.debug;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.prisator.marcopolo.MPApplication;
import co.prisator.marcopolo.R;

public class DebugDetailCell extends RelativeLayout
{
    @BindView(2131362223)      public TextView nameView;
    @BindView(2131362224)      public TextView valueView;

    public DebugDetailCell(final Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.debug_detail_cell, this, true);
        // Binding against the inflated root fills nameView and valueView, and setDebugDetail
        // relies on this having already run.
        ButterKnife.bind(this, rootView);
    }

    public void setDebugDetail(final DebugActivity.DebugDetail field) {
        // Both labels share one listener that captures field, so a reused row copies whichever
        // detail was set on it last.
        View.OnLongClickListener longClickListener = (v) -> {
            ClipboardManager clipboard = (ClipboardManager) MPApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(field.name, field.value));
            Toast.makeText(MPApplication.getInstance(), "Copied " + field.name + " to the clipboard", Toast.LENGTH_LONG).show();
            return true;
        };
        nameView.setText(field.name);
        nameView.setOnLongClickListener(longClickListener);

        valueView.setText(field.value);
        valueView.setOnLongClickListener(longClickListener);
    }
}
