/*
 * Extends the shared conversation-create binding for the family group create screen by adding its
 * toolbar. Setup binds the base fields first and then the toolbar; unbind clears the toolbar first
 * and then lets the base class clear its own fields, so the two steps mirror each other.
 */
package co.prisator.marcopolo.ui.screens.groups.create.family;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.conversation.create.base.ConversationCreateActivityView_ViewBinding;
import co.prisator.marcopolo.ui.widgets.ToolbarWithActionText;

public class FamilyGroupCreateActivityView_ViewBinding extends ConversationCreateActivityView_ViewBinding {
  public FamilyGroupCreateActivityView target;

  @UiThread
  public FamilyGroupCreateActivityView_ViewBinding(FamilyGroupCreateActivityView target,
      View source) {
    // The super call binds the inherited fields from the same source before this class adds its
    // own.
    super(target, source);

    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolbarWithActionText.class);
  }

  @Override
  public void unbind() {
    FamilyGroupCreateActivityView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;

    // Skipping this call would leave the base class's view fields set on the target.
    super.unbind();
  }
}
