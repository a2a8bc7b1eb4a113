/*
 * Binds the start-chat views of NewMessageActivityView after the base binding has filled the
 * inherited fields.
 */
package co.prisator.marcopolo.ui.screens.conversation.create.newMessage;

import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.conversation.create.base.ConversationCreateActivityView_ViewBinding;

public class NewMessageActivityView_ViewBinding extends ConversationCreateActivityView_ViewBinding {
  public NewMessageActivityView_ViewBinding(NewMessageActivityView target, View source) {
    super(target, source);

    // Butterknife's required lookups throw if the layout lacks these ids, and the button lookup
    // also checks that the view is a Button; the quoted text names the field in that error.
    target.startChatContainer = Utils.findRequiredView(source, R.id.startChatContainer, "field 'startChatContainer'");
    target.startChatButton = Utils.findRequiredViewAsType(source, R.id.startChatButton, "field 'startChatButton'", Button.class);
  }
}
