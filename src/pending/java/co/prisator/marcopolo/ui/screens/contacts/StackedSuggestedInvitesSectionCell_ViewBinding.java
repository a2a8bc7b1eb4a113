/*
 * Binds the single invites list of a StackedSuggestedInvitesSectionCell from its source view and
 * clears it on unbind, which succeeds only once.
 */
package co.prisator.marcopolo.ui.screens.contacts;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.prisator.marcopolo.R;

public class StackedSuggestedInvitesSectionCell_ViewBinding implements Unbinder {
    public StackedSuggestedInvitesSectionCell target;

    public StackedSuggestedInvitesSectionCell_ViewBinding(StackedSuggestedInvitesSectionCell target, View source) {
        this.target = target;
        // Binding fails unless the view under that id exists and is a
        // StackedSuggestedInvitesListView.
        target.invitesList = Utils.findRequiredViewAsType(source, R.id.invitesList, "field 'invitesList'", StackedSuggestedInvitesListView.class);
    }

    public void unbind() {
        StackedSuggestedInvitesSectionCell target = this.target;
        if (target != null) {
            this.target = null;
            target.invitesList = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
