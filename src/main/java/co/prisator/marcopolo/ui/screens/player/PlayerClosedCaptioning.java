/*
 * Buffers closed-caption text and mirrors it into an optional TextView. setText replaces the
 * buffer, addText appends to it and clearText empties it, and each of them ends by calling
 * updateView. setView also calls updateView, so a view attached later shows text that was buffered
 * before it.
 */
package co.prisator.marcopolo.ui.screens.player;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.prisator.hbmx.VideoPlayerClosedCaptioningIntf;

public class PlayerClosedCaptioning implements VideoPlayerClosedCaptioningIntf {
    @NonNull
    public StringBuilder textBuilder;
    @Nullable
    public TextView view;

    public PlayerClosedCaptioning() {
        textBuilder = new StringBuilder();
    }

    public void setView(@NonNull final TextView view) {
        this.view = view;
        updateView();
    }

    @Override
    public void setText(@NonNull final String text) {
        textBuilder.setLength(0);
        textBuilder.append(text);
        updateView();
    }

    @Override
    public void addText(@NonNull final String text) {
        // A space is added even when the buffer is empty, so text added after a clear starts with
        // a leading space.
        textBuilder.append(" ").append(text);
        updateView();
    }

    @Override
    public void clearText() {
        textBuilder.setLength(0);
        updateView();
    }

    public final void updateView() {
        if (view != null) {
            // With no view attached, text is only buffered. An empty buffer hides the view with
            // INVISIBLE, so it keeps its layout space.
            if (textBuilder.length() == 0) {
                view.setText(null);
                view.setVisibility(View.INVISIBLE);
            } else {
                view.setText(textBuilder.toString());
                view.setVisibility(View.VISIBLE);
            }
        }
    }
}
