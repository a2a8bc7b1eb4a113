/*
 * Shows one conversation as a list cell with its avatar (animation off) and full title, plus a
 * marker that setSelected shows or hides. The conversation is stored and read only on the main
 * thread, and setting it updates avatar and title together.
 */
package co.prisator.marcopolo.ui.screens.conversationPicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import co.prisator.hbmx.PlatformUtils;
import co.prisator.marcopolo.databinding.ConversationPickerUnselectableConversationCellBinding;
import co.prisator.marcopolo.models.Conversation;

public final class UnselectableConversationPickerCell extends RelativeLayout {

    private final Context _context;

    @NonNull
    private final ConversationPickerUnselectableConversationCellBinding _viewBinding;
    private Conversation _conversation;

    public UnselectableConversationPickerCell(@NonNull final Context context) {
        super(context);
        _context = context;

        _viewBinding = ConversationPickerUnselectableConversationCellBinding.inflate(LayoutInflater.from(context),
                                                                                     this,
                                                                                     true);
        _viewBinding.conversationPickerUnselectableCellAvatar.setAnimationEnabled(false);
    }

    @MainThread
    public Conversation getConversation() {
        PlatformUtils.AssertMainThread();
        return _conversation;
    }

    @MainThread
    public void setConversation(Conversation conversation) {
        PlatformUtils.AssertMainThread();

        // The conversation must be non-null, since its title is built right after storing it.
        _conversation = conversation;

        _viewBinding.conversationPickerUnselectableCellAvatar.setConversation(conversation);
        _viewBinding.conversationPickerUnselectableCellName.setText(conversation.buildFullTitle());
    }

    /**
     * INVISIBLE instead of GONE keeps the marker's space, so the cell layout does not shift when
     * selection changes.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        _viewBinding.conversationPickerUnselectableCellSelected
                .setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
    }
}
