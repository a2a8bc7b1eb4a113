/*
 * Looks up each required child view of ConversationsListHomeInvitesSectionCell by id and stores it
 * in the cell's public fields; unbind clears them again. Butter Knife's findRequiredView helpers
 * throw when an id is missing, and the typed variants also throw when the view has the wrong
 * class. The quoted field name appears in that error.
 */
package co.prisator.marcopolo.ui.screens.home;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import co.prisator.marcopolo.R;

public class ConversationsListHomeInvitesSectionCell_ViewBinding implements Unbinder {
    /**
     * Holds the cell until unbind and is null afterwards, which is how a repeated unbind is
     * detected.
     */
    private ConversationsListHomeInvitesSectionCell target;
    public ConversationsListHomeInvitesSectionCell_ViewBinding(ConversationsListHomeInvitesSectionCell target, View source) {
        this.target = target;
        // The layout must declare this id as a ConversationsListHomeInvitesListView, or this
        // lookup fails.
        target.invitesList = Utils.findRequiredViewAsType(source, R.id.conversations_list_home_invites_list_view, "field 'invitesList'", ConversationsListHomeInvitesListView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.conversations_list_home_invites_section_cell_title, "field 'title'", TextView.class);
        target.seeAllPillButton = Utils.findRequiredViewAsType(source, R.id.conversations_list_home_invites_section_cell_see_all_button, "field 'seeAllPillButton'", TextView.class);
        // The spacer and the three dividers are looked up untyped because the cell only toggles
        // their visibility.
        target.bottomSpaceView = Utils.findRequiredView(source, R.id.conversations_list_home_invites_section_cell_bottom_space, "field 'bottomSpaceView'");
        target.seeAllSection = Utils.findRequiredViewAsType(source, R.id.conversations_list_home_invites_section_cell_see_all_section, "field 'seeAllSection'", RelativeLayout.class);
        target.headerContainer = Utils.findRequiredViewAsType(source, R.id.conversations_list_home_invites_section_header_container, "field 'headerContainer'", RelativeLayout.class);
        target.listContainer = Utils.findRequiredViewAsType(source, R.id.conversations_list_home_invites_section_cell_list_container, "field 'listContainer'", RelativeLayout.class);
        target.headerDivider = Utils.findRequiredView(source, R.id.conversations_list_home_invites_section_header_divider, "field 'headerDivider'");
        target.footerDivider = Utils.findRequiredView(source, R.id.conversations_list_home_invites_section_footer_divider, "field 'footerDivider'");
        target.bottomDivider = Utils.findRequiredView(source, R.id.conversations_list_home_invites_section_cell_bottom_divider, "field 'bottomDivider'");
    }

    @Override
    public void unbind() {
        ConversationsListHomeInvitesSectionCell target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.invitesList = null;
        target.title = null;
        target.seeAllPillButton = null;
        target.bottomSpaceView = null;
        target.seeAllSection = null;
        target.headerContainer = null;
        target.listContainer = null;
        target.headerDivider = null;
        target.footerDivider = null;
        target.bottomDivider = null;
    }
}
