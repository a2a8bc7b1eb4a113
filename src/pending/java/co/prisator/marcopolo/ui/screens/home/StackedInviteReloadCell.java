/*
 * Card at the end of the stacked invites list that offers to load more suggestions or hide the
 * stack. The constructor inflates the layout, sets the title, and shows the English or
 * international button row by default locale. Both buttons report to HomeInviteAnalytics and then
 * act through the callback, which must be a ConversationsListHomeInvitesController.
 * OverlapDecoration calls enableUserInteraction and getForegroundOverlay so only the top card
 * takes touches and back cards are darkened.
 */
package co.prisator.marcopolo.ui.screens.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import co.prisator.hbmx.PlatformKeyValueStore;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.invites.HomeInviteAnalytics;

import java.util.Locale;

public class StackedInviteReloadCell extends FrameLayout {
    public ConversationsListHomeInvitesListView.Callback _callback;
    /**
     * Starts true; OverlapDecoration turns it off unless this card is at position 0.
     */
    public boolean _enableUserInteraction;
    public LinearLayout buttonsLayout;
    public LinearLayout buttonsLayoutInternational;
    public View foregroundOverlay;
    public Button notNowButton;
    public Button sureButton;

    public StackedInviteReloadCell(Context context, ConversationsListHomeInvitesListView.Callback callback) {
        super(context);
        this._enableUserInteraction = true;
        this._callback = callback;
        ButterKnife.a(this, ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.stacked_home_reload_cell, this, true));
        ((TextView) findViewById(R.id.stacked_reload_cell_title)).setText(context.getString(R.string.sftr_suggested_friends));
        // Non-English locales use an alternate button layout
        if (!Locale.getDefault().getLanguage().equals(Locale.ENGLISH.getLanguage())) {
            this.buttonsLayout.setVisibility(8);
            this.buttonsLayoutInternational.setVisibility(0);
            // For non-English locales both button references are re-fetched by numeric id and
            // replace the bound ones, so the listeners below attach to these views.
            this.sureButton = (Button) findViewById(2131362098);
            this.notNowButton = (Button) findViewById(2131362104);
        }
        // Hiding increments STACKED_INVITES_HIDDEN_COUNT, stores the current time in milliseconds,
        // and animates the controller's view. The callback must be a
        // ConversationsListHomeInvitesController, or the cast throws.
        this.notNowButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                HomeInviteAnalytics.getInstance().trackValidated("HS CARD HIDE");
                PlatformKeyValueStore.getInstance().increment("STACKED_INVITES_HIDDEN_COUNT");
                PlatformKeyValueStore.getInstance().setLong("NUM_STACKED_NOT_NOW_PRESSED_MS", System.currentTimeMillis());
                ConversationsListHomeInvitesController controller = (ConversationsListHomeInvitesController) StackedInviteReloadCell.this._callback;
                int measuredHeight = controller._view.getMeasuredHeight();
                // The duration in milliseconds equals the measured height in pixels, so a 480 px
                // view collapses over 480 ms.
                int duration = measuredHeight;
                Animation animation = new ConversationsListHomeInvitesController$1(controller, measuredHeight, duration);
                animation.setAnimationListener(new ConversationsListHomeInvitesController$2(controller));
                animation.setDuration(duration);
                controller._view.startAnimation(animation);
            }
        });
        this.sureButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Only records the event and asks the controller to load more; the card itself is
                // left unchanged here.
                HomeInviteAnalytics.getInstance().trackValidated("HS CARD REUP");
                ((ConversationsListHomeInvitesController) StackedInviteReloadCell.this._callback).loadMore();
            }
        });
        this.foregroundOverlay = findViewById(R.id.stacked_reload_cell_foreground_overlay);
    }

    public void enableUserInteraction(boolean enable) {
        this._enableUserInteraction = enable;
    }

    public View getForegroundOverlay() {
        return this.foregroundOverlay;
    }

    /**
     * Returning true steals every touch from the child buttons, so a card that is not on top
     * cannot be pressed.
     */
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !this._enableUserInteraction;
    }
}
