/*
 * Gives typed access to the conversation_bottom_ui_container layout, a LinearLayout holding a
 * MediaPickerView, a StorylineBottomBarView and a storyline container. The container is wrapped in
 * ConversationStorylineContainerBinding. inflate builds the tree and passes its root to bind,
 * which looks up the three children in order. The two custom views come back already typed, and
 * the container is bound through its own binding class. A missing child makes bind throw with the
 * first absent resource name, so no partial binding is returned.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.conversation.StorylineBottomBarView;
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.mediaPicker.MediaPickerView;

public final class ConversationBottomUiContainerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Held as the app's own view class, so the view under fragment_conversation_media_picker must
     * be a MediaPickerView or the typed lookup throws ClassCastException.
     */
    @NonNull
    public final MediaPickerView fragmentConversationMediaPicker;

    @NonNull
    public final StorylineBottomBarView storylineBottomBar;

    @NonNull
    public final ConversationStorylineContainerBinding storylineContainer;

    private ConversationBottomUiContainerBinding(@NonNull LinearLayout rootView,
            @NonNull MediaPickerView fragmentConversationMediaPicker,
            @NonNull StorylineBottomBarView storylineBottomBar,
            @NonNull ConversationStorylineContainerBinding storylineContainer) {
        this.rootView = rootView;
        this.fragmentConversationMediaPicker = fragmentConversationMediaPicker;
        this.storylineBottomBar = storylineBottomBar;
        this.storylineContainer = storylineContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConversationBottomUiContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConversationBottomUiContainerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is added to parent by hand, so bind works on the container's own root; parent
        // must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.conversation_bottom_ui_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConversationBottomUiContainerBinding bind(@NonNull View rootView) {
        // Breaking out of the block reports the id of the first missing view.
        int id;
        // Order is media picker, bottom bar, storyline container. For example, a missing bottom
        // bar leaves id at R.id.storyline_bottom_bar, and the container is never searched.
        missingId: {
            id = R.id.fragment_conversation_media_picker;
            MediaPickerView fragmentConversationMediaPicker = ViewBindings.findChildViewById(rootView, id);
            if (fragmentConversationMediaPicker == null) {
                break missingId;
            }

            id = R.id.storyline_bottom_bar;
            StorylineBottomBarView storylineBottomBar = ViewBindings.findChildViewById(rootView, id);
            if (storylineBottomBar == null) {
                break missingId;
            }

            id = R.id.storyline_container;
            View storylineContainer = ViewBindings.findChildViewById(rootView, id);
            if (storylineContainer == null) {
                break missingId;
            }
            // Built last, so an exception from the nested bind replaces the normal return.
            ConversationStorylineContainerBinding binding_storylineContainer = ConversationStorylineContainerBinding.bind(storylineContainer);

            // Needs a LinearLayout root, or the cast throws ClassCastException.
            return new ConversationBottomUiContainerBinding((LinearLayout) rootView,
                    fragmentConversationMediaPicker, storylineBottomBar, binding_storylineContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
