/*
 * Header row for the user-selection list. It inflates its layout and starts with the
 * suggested-friends label; the label view is public so callers can change its text.
 */
package co.prisator.marcopolo.ui.screens.conversation.create.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.databinding.ConversationCreateSelectUsersHeaderCellBinding;

public final class ConversationCreateSelectUsersHeaderCell extends FrameLayout {
    @NonNull
    public TextView textView;

    public ConversationCreateSelectUsersHeaderCell(@NonNull Context context) {
        super(context);

        ConversationCreateSelectUsersHeaderCellBinding viewBinding = ConversationCreateSelectUsersHeaderCellBinding.inflate(LayoutInflater.from(context), this, true);
        // Only the bound text view is kept; the binding object itself is not stored.
        textView = viewBinding.conversationCreateSelectUsersHeaderCellText;

        textView.setText(context.getString(R.string.sftr_suggested_friends));
    }
}
