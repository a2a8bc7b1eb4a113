package co.prisator.marcopolo.ui.widgets.chips;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import co.prisator.marcopolo.models.User;

/**
 * Chips for the users picked for a new conversation or group, each shown by full name.
 */
public class UserChipsTextView extends ChipsTextView<User> {
    public UserChipsTextView(Context context) {
        super(context);
    }

    public UserChipsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @NonNull
    @Override
    protected String getChipLabel(@NonNull User item) {
        final String name = item.getFullName();
        return name == null ? "" : name;
    }
}
