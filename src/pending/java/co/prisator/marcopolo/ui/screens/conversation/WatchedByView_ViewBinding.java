/*
 * Binds the viewed-count text of a WatchedByView from its source view and clears it on unbind;
 * only the first unbind succeeds.
 */
package co.prisator.marcopolo.ui.screens.conversation;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.prisator.marcopolo.R;

public class WatchedByView_ViewBinding implements Unbinder {
    public WatchedByView target;

    public WatchedByView_ViewBinding(WatchedByView target, View source) {
        this.target = target;
        // Binding fails unless the usersViewedCount id exists and resolves to a TextView.
        target.usersViewedCount = Utils.findRequiredViewAsType(source, R.id.usersViewedCount, "field 'usersViewedCount'", TextView.class);
    }

    public void unbind() {
        WatchedByView target = this.target;
        if (target != null) {
            this.target = null;
            target.usersViewedCount = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
