/*
 * Ties the chips view to Conversation items, leaving all chip editing to ChipsTextView and
 * supplying only each chip's label.
 */
package co.prisator.marcopolo.ui.widgets.chips;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import co.prisator.marcopolo.models.Conversation;

/**
 * Chips for the conversations picked as destinations, each shown by its full title.
 */
public class ConversationChipsTextView extends ChipsTextView<Conversation> {
    public ConversationChipsTextView(Context context) {
        super(context);
    }

    public ConversationChipsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @NonNull
    @Override
    protected String getChipLabel(@NonNull Conversation item) {
        final String title = item.buildFullTitle();
        // A null title gives an empty label, since getChipLabel must return non-null; the chip
        // then covers just its space.
        return title == null ? "" : title;
    }
}
