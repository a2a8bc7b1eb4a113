/*
 * Header row for the user-selection list: it inflates its layout into this frame and exposes the
 * text view so the creator sets the header text.
 */
package co.prisator.marcopolo.ui.screens.groups.create;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import co.prisator.marcopolo.databinding.GroupSelectUsersHeaderCellBinding;

public final class GroupSelectUsersHeaderCell extends FrameLayout {

    @NonNull
    private final GroupSelectUsersHeaderCellBinding _viewBinding;

    public GroupSelectUsersHeaderCell(@NonNull final Context context) {
        super(context);

        _viewBinding = GroupSelectUsersHeaderCellBinding.inflate(LayoutInflater.from(context), this, true);
    }

    @NonNull
    public TextView getTextView() {
        return _viewBinding.groupSelectUsersHeaderCellText;
    }
}
