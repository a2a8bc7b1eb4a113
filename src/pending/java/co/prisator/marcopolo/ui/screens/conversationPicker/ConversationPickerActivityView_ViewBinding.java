/*
 * Fills ConversationPickerActivityView's chips view, conversation list and empty view from the
 * given source view by numeric id, and fails if any of them is absent or of the wrong type. unbind
 * clears the same three fields and can run only once.
 */
package co.prisator.marcopolo.ui.screens.conversationPicker;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.prisator.marcopolo.ui.widgets.chips.ConversationChipsTextView;

public class ConversationPickerActivityView_ViewBinding implements Unbinder {
  public ConversationPickerActivityView target;

  public ConversationPickerActivityView_ViewBinding(ConversationPickerActivityView target, View source) {
    this.target = target;

    target.chipsView = Utils.findRequiredViewAsType(source, 2131362195, "field 'chipsView'", ConversationChipsTextView.class);
    target.conversationsList = Utils.findRequiredViewAsType(source, 2131362198, "field 'conversationsList'", ConversationPickerListView.class);
    target.emptyView = Utils.findRequiredView(source, 2131362199, "field 'emptyView'");
  }

  @Override
  public void unbind() {
    ConversationPickerActivityView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated unbind hit the exception above.
    this.target = null;

    target.chipsView = null;
    target.conversationsList = null;
    target.emptyView = null;
  }
}
