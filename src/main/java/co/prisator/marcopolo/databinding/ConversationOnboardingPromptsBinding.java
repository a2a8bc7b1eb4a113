/*
 * Adds the views of the conversation_onboarding_prompts layout straight into a caller-supplied
 * parent and binds five OnboardingPromptView children found there. inflate attaches the layout to
 * parent and then binds parent itself, so the binding's root is the caller's container rather than
 * a new view. bind can also be called on any view that already holds these ids; the first absent
 * id stops binding with a NullPointerException naming it.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.OnboardingPromptView;

public final class ConversationOnboardingPromptsBinding implements ViewBinding {
    /**
     * May be the caller's parent group rather than a view this layout created, as inflate passes
     * parent to bind.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final OnboardingPromptView fragmentConversationVideoReactionOnboardingPrompt;

    @NonNull
    public final OnboardingPromptView onboardingPromptAboveFirstMessage;

    @NonNull
    public final OnboardingPromptView onboardingPromptAboveMessages;

    @NonNull
    public final OnboardingPromptView onboardingPromptBelowHeader;

    @NonNull
    public final OnboardingPromptView onboardingPromptBelowRecordButton;

    private ConversationOnboardingPromptsBinding(@NonNull View rootView,
                                                 @NonNull OnboardingPromptView fragmentConversationVideoReactionOnboardingPrompt,
                                                 @NonNull OnboardingPromptView onboardingPromptAboveFirstMessage,
                                                 @NonNull OnboardingPromptView onboardingPromptAboveMessages,
                                                 @NonNull OnboardingPromptView onboardingPromptBelowHeader,
                                                 @NonNull OnboardingPromptView onboardingPromptBelowRecordButton) {
        this.rootView = rootView;
        this.fragmentConversationVideoReactionOnboardingPrompt = fragmentConversationVideoReactionOnboardingPrompt;
        this.onboardingPromptAboveFirstMessage = onboardingPromptAboveFirstMessage;
        this.onboardingPromptAboveMessages = onboardingPromptAboveMessages;
        this.onboardingPromptBelowHeader = onboardingPromptBelowHeader;
        this.onboardingPromptBelowRecordButton = onboardingPromptBelowRecordButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * There is no overload without a parent or an attach flag: the layout is always added to
     * parent.
     */
    @NonNull
    public static ConversationOnboardingPromptsBinding inflate(@NonNull LayoutInflater inflater,
                                                               @NonNull ViewGroup parent) {
        // Checked despite the annotation, so a null parent fails here with the message parent
        // before anything is inflated.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the new views to parent; its return value is not
        // needed because bind works from parent.
        inflater.inflate(R.layout.conversation_onboarding_prompts, parent);
        return bind(parent);
    }

    @NonNull
    public static ConversationOnboardingPromptsBinding bind(@NonNull View rootView) {
        // Tracks the id in progress so the error path can name the first prompt not found.
        int id;
        missingId:
        {
            id = R.id.fragment_conversation_video_reaction_onboarding_prompt;
            // Searches inside rootView's children, which after inflate means every child of
            // parent, not only those this layout added.
            OnboardingPromptView fragmentConversationVideoReactionOnboardingPrompt = ViewBindings.findChildViewById(rootView, id);
            if (fragmentConversationVideoReactionOnboardingPrompt == null) {
                break missingId;
            }

            id = R.id.onboarding_prompt_above_first_message;
            OnboardingPromptView onboardingPromptAboveFirstMessage = ViewBindings.findChildViewById(rootView, id);
            if (onboardingPromptAboveFirstMessage == null) {
                break missingId;
            }

            id = R.id.onboarding_prompt_above_messages;
            OnboardingPromptView onboardingPromptAboveMessages = ViewBindings.findChildViewById(rootView, id);
            if (onboardingPromptAboveMessages == null) {
                break missingId;
            }

            id = R.id.onboarding_prompt_below_header;
            OnboardingPromptView onboardingPromptBelowHeader = ViewBindings.findChildViewById(rootView, id);
            if (onboardingPromptBelowHeader == null) {
                break missingId;
            }

            id = R.id.onboarding_prompt_below_record_button;
            OnboardingPromptView onboardingPromptBelowRecordButton = ViewBindings.findChildViewById(rootView, id);
            if (onboardingPromptBelowRecordButton == null) {
                break missingId;
            }

            // rootView is stored without a cast, so bind accepts any View type as the root.
            return new ConversationOnboardingPromptsBinding(rootView, fragmentConversationVideoReactionOnboardingPrompt, onboardingPromptAboveFirstMessage, onboardingPromptAboveMessages, onboardingPromptBelowHeader, onboardingPromptBelowRecordButton);
        }
        // For example, if only onboarding_prompt_below_header is absent, id still holds that id
        // here and its qualified resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
