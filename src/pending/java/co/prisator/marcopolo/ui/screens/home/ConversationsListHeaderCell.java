/*
 * A header cell for the conversations list that shows or hides a group-create prompt and the
 * padding beneath it as two observable values on HomeChatsFragment change. The prompt follows
 * groupCreatePromptVisible alone. The pad needs that value true and secondsVisible false. Both
 * bindings go through a ViewObservable tied to this view.
 */
package co.prisator.marcopolo.ui.screens.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.observable.ViewObservable;

public class ConversationsListHeaderCell extends FrameLayout {
    public GroupCreatePromptView groupCreatePrompt;
    public View groupCreatePromptBottomPad;

    public ConversationsListHeaderCell(Context context, HomeChatsFragment fragment) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ButterKnife.a(this, inflater.inflate(R.layout.home_conversations_list_header_cell, this, true));

        // A view not yet added to a parent has no layout params, so new ones are built with
        // match-parent width and wrap-content height; existing params are changed in place to the
        // same sizes.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(layoutParams);

        ViewObservable view = new ViewObservable(this);
        view.bind(fragment.groupCreatePromptVisible, visible -> {
            groupCreatePrompt.setVisibility(visible ? VISIBLE : GONE);
        });
        // Worked cases: prompt visible true with secondsVisible false shows the pad;
        // secondsVisible true, or prompt visible false, hides it.
        view.bind(fragment.groupCreatePromptVisible.combine(fragment.secondsVisible), data -> {
            // Both Boolean values are unboxed below, so a null in either would throw a
            // NullPointerException.
            Boolean promptVisible = data.getValue0();
            Boolean tutorialSeen = data.getValue1();
            boolean show = promptVisible
                    && !tutorialSeen;

            groupCreatePromptBottomPad.setVisibility(show ? VISIBLE : GONE);
        });
    }

}
