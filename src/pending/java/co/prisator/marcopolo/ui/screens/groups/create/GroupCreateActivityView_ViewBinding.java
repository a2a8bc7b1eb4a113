/*
 * Extends the shared conversation-create binding with the toolbar of the group create screen. The
 * base constructor binds the inherited fields first, then this class adds the
 * ToolbarWithActionText. unbind clears the toolbar before handing off to the base class, so
 * teardown runs in the reverse order of setup.
 */
package co.prisator.marcopolo.ui.screens.groups.create;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.conversation.create.base.ConversationCreateActivityView_ViewBinding;
import co.prisator.marcopolo.ui.widgets.ToolbarWithActionText;

public class GroupCreateActivityView_ViewBinding extends ConversationCreateActivityView_ViewBinding {
  public GroupCreateActivityView target;

  @UiThread
  public GroupCreateActivityView_ViewBinding(GroupCreateActivityView target, View source) {
    // Must stay first: Java requires the super call at the start, and it binds the base class's
    // fields before the toolbar.
    super(target, source);

    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolbarWithActionText.class);
  }

  @Override
  public void unbind() {
    GroupCreateActivityView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;

    // The base unbind has to run, or the inherited view fields stay set on the target.
    super.unbind();
  }
}
