/*
 * Wraps the invites list view with a header, a see-all pill button and dividers, in flat or
 * stacked mode fixed at construction. The constructor inflates the layout into this frame,
 * stackifies the list when stacked, and sets visibility and margins for the mode. setCallback
 * forwards the callback to the list, and setVisibility re-applies the mode's child visibility each
 * time the cell is shown.
 */
package co.prisator.marcopolo.ui.screens.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import co.prisator.marcopolo.R;

public class ConversationsListHomeInvitesSectionCell extends FrameLayout {
    public View bottomDivider;
    public View bottomSpaceView;
    public ConversationsListHomeInvitesListView.Callback _callback;
    /**
     * Set only in the constructor; both the constructor and setVisibility branch on it.
     */
    public boolean _stacked;
    public View footerDivider;
    public RelativeLayout headerContainer;
    public View headerDivider;
    public ConversationsListHomeInvitesListView invitesList;
    public RelativeLayout listContainer;
    public TextView seeAllPillButton;
    public RelativeLayout seeAllSection;
    public TextView title;

    public ConversationsListHomeInvitesSectionCell(Context context, boolean stacked) {
        super(context);
        this._stacked = stacked;
        // The layout is inflated straight into this FrameLayout. Every field used below must be
        // set after this call, otherwise the following lines throw NullPointerException.
        ButterKnife.a(this, ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.conversations_list_home_invites_section_cell, this));
        this.invitesList.setHeadersVisible(true);
        if (this._stacked) {
            this.invitesList.stackify();
        }
        this.title.setText(R.string.sftr_conversations_list_home_invites_header);
        this.seeAllPillButton.setText(R.string.sftr_conversations_list_home_invites_see_all);
        this.invitesList.setInvitesVisible(true);
        this.invitesList.setVisibility(0);
        this.seeAllPillButton.setVisibility(0);
        // The click casts the callback to ConversationsListHomeInvitesController. Until
        // setCallback supplies one, a click throws NullPointerException.
        this.seeAllPillButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                ((ConversationsListHomeInvitesController) ConversationsListHomeInvitesSectionCell.this._callback).showAllContacts();
            }
        });
        if (this._stacked) {
            this.headerContainer.setVisibility(8);
            this.seeAllSection.setVisibility(0);
            // The list's params must be RelativeLayout.LayoutParams. The same
            // stacked_invites_section_cell_margin dimension is used for the top and bottom.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.invitesList.getLayoutParams();
            params.topMargin = context.getResources().getDimensionPixelSize(R.dimen.stacked_invites_section_cell_margin);
            params.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.stacked_invites_section_cell_margin);
            this.invitesList.setLayoutParams(params);
            this.headerDivider.setVisibility(8);
            this.footerDivider.setVisibility(0);
            this.bottomDivider.setVisibility(8);
            this.bottomSpaceView.setVisibility(8);
        }
    }

    /**
     * Only cells the list creates after this call receive the callback.
     */
    public void setCallback(ConversationsListHomeInvitesListView.Callback callback) {
        this._callback = callback;
        this.invitesList.setCallback(this._callback);
    }

    /**
     * In stacked mode the header and see-all section are hidden on every call, overriding the
     * constructor, and the list container follows the requested visibility. In flat mode only 0
     * (VISIBLE) does anything; for other values only the super call applies.
     */
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (this._stacked) {
            this.headerContainer.setVisibility(8);
            this.seeAllSection.setVisibility(8);
            this.listContainer.setVisibility(visibility);
            if (visibility == 0) {
                this.invitesList.setHeadersVisible(false);
                this.invitesList.setInvitesVisible(true);
                this.invitesList.setVisibility(0);
            }
        } else if (visibility == 0) {
            this.invitesList.setHeadersVisible(true);
            this.invitesList.setInvitesVisible(true);
            this.invitesList.setVisibility(0);
            this.headerContainer.setVisibility(0);
            this.seeAllSection.setBackgroundResource(R.color.bg_white);
            this.seeAllPillButton.setVisibility(0);
        }
    }
}
