/*
 * Fills the header cell's prompt and pad fields by id with required lookups. The prompt must be a
 * GroupCreatePromptView, and both must exist, because the header's bindings set the visibility of
 * each.
 */
package co.prisator.marcopolo.ui.screens.home;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import co.prisator.marcopolo.R;

public class ConversationsListHeaderCell_ViewBinding implements Unbinder {
  public ConversationsListHeaderCell_ViewBinding(ConversationsListHeaderCell target, View source) {
    target.groupCreatePrompt = Utils.findRequiredViewAsType(source, R.id.chats_list_header_group_create_prompt, "field 'groupCreatePrompt'", GroupCreatePromptView.class);
    target.groupCreatePromptBottomPad = Utils.findRequiredView(source, R.id.chats_list_header_group_create_prompt_pad, "field 'groupCreatePromptBottomPad'");
  }

  @Override
  public void unbind() {
  }
}
