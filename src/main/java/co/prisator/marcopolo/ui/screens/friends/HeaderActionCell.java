/*
 * Inflates a header row into itself and fixes its label text and icon at construction, since no
 * later setters exist.
 */
package co.prisator.marcopolo.ui.screens.friends;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;

import co.prisator.marcopolo.databinding.HeaderActionCellBinding;

public final class HeaderActionCell extends FrameLayout {

    public HeaderActionCell(Context context, String action, @DrawableRes int drawableRes) {
        super(context);
        HeaderActionCellBinding viewBinding = HeaderActionCellBinding.inflate(LayoutInflater.from(context), this, true);
        viewBinding.headerActionCellImg.setImageResource(drawableRes);
        viewBinding.headerActionCellText.setText(action);
    }
}
