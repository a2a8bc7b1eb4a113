/*
 * Binds the views of a GroupShareJoinDialog to its fields. The constructor finds seven views by id
 * under source: the in-progress and done views, the close and open-conversation controls, a
 * ConversationImageView, and the welcome and group size text views. unbind nulls all seven so the
 * dialog object stops holding them. The constructor must run once before unbind, and unbind can
 * run only once.
 */
package co.prisator.marcopolo.ui.screens.groups;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.imageviews.ConversationImageView;

public class GroupShareJoinDialog_ViewBinding implements Unbinder {
  public GroupShareJoinDialog target;

  /**
   * Each lookup is required, so a missing id or a view of the wrong class throws
   * IllegalStateException that names the field; only conversationImage, welcome and groupSize are
   * type-checked.
   */
  @UiThread
  public GroupShareJoinDialog_ViewBinding(GroupShareJoinDialog target, View source) {
    this.target = target;

    target.inProgress = Utils.findRequiredView(source, R.id.in_progress, "field 'inProgress'");
    target.done = Utils.findRequiredView(source, R.id.done, "field 'done'");
    target.close = Utils.findRequiredView(source, R.id.close, "field 'close'");
    target.conversationImage = Utils.findRequiredViewAsType(source, R.id.conversation_image, "field 'conversationImage'", ConversationImageView.class);
    target.welcome = Utils.findRequiredViewAsType(source, R.id.welcome, "field 'welcome'", TextView.class);
    target.groupSize = Utils.findRequiredViewAsType(source, R.id.group_size, "field 'groupSize'", TextView.class);
    target.openConversation = Utils.findRequiredView(source, R.id.open_conversation, "field 'openConversation'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupShareJoinDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this reference first makes any repeat call fail at the check above.
    this.target = null;

    target.inProgress = null;
    target.done = null;
    target.close = null;
    target.conversationImage = null;
    target.welcome = null;
    target.groupSize = null;
    target.openConversation = null;
  }
}
