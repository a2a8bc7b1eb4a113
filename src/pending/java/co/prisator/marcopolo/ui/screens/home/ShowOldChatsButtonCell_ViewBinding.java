/*
 * Binds showChatsButton of a ShowOldChatsButtonCell to the Button with id showChatsButton, and
 * clears that field on unbind.
 */
package co.prisator.marcopolo.ui.screens.home;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.prisator.marcopolo.R;

public class ShowOldChatsButtonCell_ViewBinding implements Unbinder {

    public ShowOldChatsButtonCell target;

    public ShowOldChatsButtonCell_ViewBinding(ShowOldChatsButtonCell target, View source) {
        this.target = target;

        target.showChatsButton = Utils.findRequiredViewAsType(source, R.id.showChatsButton, "field 'showChatsButton'", Button.class);
    }

    @Override
    public void unbind() {
        ShowOldChatsButtonCell target = this.target;
        // Only the first unbind succeeds; later calls throw because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.showChatsButton = null;
    }
}
