/*
 * Wires HomeFragmentView's bound fields to their views by resource id and later clears them. The
 * constructor looks up each view under source, checks its type where a class is given, and assigns
 * it to the matching field of target. unbind sets all nine of those fields, and then the stored
 * target, back to null. The Utils lookups throw when a view is absent, so a layout missing any of
 * these ids fails at bind time with the field named in the message.
 */
package co.prisator.marcopolo.ui.screens.home;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.invites.HomeInviteViewIntf;
import co.prisator.marcopolo.ui.widgets.ThreeDotProgressView;

public class HomeFragmentView_ViewBinding<T extends HomeFragmentView> implements Unbinder {
  /**
   * Held until unbind. After that it is null, which marks the bindings as cleared.
   */
  protected T target;

  public HomeFragmentView_ViewBinding(T target, View source) {
    this.target = target;

    // Both home layouts pass through this constructor, so each one must contain all nine ids.
    target._conversationsGrid = Utils.findRequiredViewAsType(source, R.id.conversations_grid, "field '_conversationsGrid'", ConversationsGridView.class);
    target._connectivityNotificationView = Utils.findRequiredView(source, R.id.connectivity_notification, "field '_connectivityNotificationView'");
    target._connectivityNotificationTextView = Utils.findRequiredViewAsType(source, R.id.connectivity_notification_text, "field '_connectivityNotificationTextView'", TextView.class);
    target._promptToRateHideButton = Utils.findRequiredViewAsType(source, R.id.prompt_to_rate_back, "field '_promptToRateHideButton'", ImageButton.class);
    target._addFriendsButton = Utils.findRequiredView(source, R.id.add_friends_text_view, "field '_addFriendsButton'");
    target._promptToRateView = Utils.findRequiredView(source, R.id.prompt_to_rate, "field '_promptToRateView'");
    target._homeInviteView = Utils.findRequiredViewAsType(source, R.id.homeInviteView, "field '_homeInviteView'", HomeInviteViewIntf.class);
    target._progressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field '_progressView'", ThreeDotProgressView.class);
    target._toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field '_toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of clearing again, because the first one nulls target at its
    // end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target._conversationsGrid = null;
    target._connectivityNotificationView = null;
    target._connectivityNotificationTextView = null;
    target._promptToRateHideButton = null;
    target._addFriendsButton = null;
    target._promptToRateView = null;
    target._homeInviteView = null;
    target._progressView = null;
    target._toolbar = null;

    this.target = null;
  }
}
