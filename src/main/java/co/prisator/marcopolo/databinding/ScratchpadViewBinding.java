/*
 * Gives typed access to the views of the scratchpad_view layout through public final fields, plus
 * the root from getRoot. Callers get an instance only through the static factories. inflate builds
 * the view tree from the layout, then bind looks up each required child by ID under that root.
 * bind either builds the object or throws, naming the first ID it could not find. Since the
 * private constructor just stores what bind found, every field is set and non-null once an
 * instance exists, and the object holds no other state.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.enthusiast.MarcoPoloPlusButton;
import co.prisator.marcopolo.ui.widgets.recorder.ClearFocusEditText;

/**
 * Each public field stands for one child view ID in the layout, named as the lower camel case form
 * of that ID, so scratchpad_clear_all_button maps to scratchpadClearAllButton.
 */
public final class ScratchpadViewBinding implements ViewBinding {
    /**
     * Private and reached only through getRoot; it is the same object handed to bind, cast to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View scratchpadBg;

    /**
     * A ConstraintLayout Guideline is a positioning aid for constraints and draws nothing on
     * screen.
     */
    @NonNull
    public final Guideline scratchpadButtonGuideline;

    @NonNull
    public final AppCompatButton scratchpadClearAllButton;

    @NonNull
    public final TextView scratchpadDate;

    /**
     * A ConstraintLayout Barrier takes its position from the views it references, so it moves as
     * they resize.
     */
    @NonNull
    public final Barrier scratchpadHeaderBarrier;

    @NonNull
    public final ScrollView scratchpadNotesScroll;

    @NonNull
    public final ClearFocusEditText scratchpadNotesText;

    /**
     * A nested ConstraintLayout, separate from the root returned by getRoot.
     */
    @NonNull
    public final ConstraintLayout scratchpadOverlayToolbar;

    @NonNull
    public final AppCompatButton scratchpadShareButton;

    @NonNull
    public final View scratchpadStickyUp;

    @NonNull
    public final TextView scratchpadTitle;

    @NonNull
    public final AppCompatButton scratchpadUndoButton;

    @NonNull
    public final MarcoPoloPlusButton scratchpadUpsellButton;

    @NonNull
    public final TextView scratchpadUpsellText;

    /**
     * A ConstraintLayout Group is not a container; setting its visibility applies that visibility
     * to every view it references.
     */
    @NonNull
    public final Group scratchpadUpsellView;

    /**
     * Arguments arrive in the same order as the field declarations, and several share a type
     * (View, TextView, AppCompatButton), so two same-typed arguments swapped in bind would compile
     * yet wire the wrong views to the fields.
     */
    private ScratchpadViewBinding(@NonNull ConstraintLayout rootView, @NonNull View scratchpadBg,
            @NonNull Guideline scratchpadButtonGuideline,
            @NonNull AppCompatButton scratchpadClearAllButton, @NonNull TextView scratchpadDate,
            @NonNull Barrier scratchpadHeaderBarrier, @NonNull ScrollView scratchpadNotesScroll,
            @NonNull ClearFocusEditText scratchpadNotesText,
            @NonNull ConstraintLayout scratchpadOverlayToolbar,
            @NonNull AppCompatButton scratchpadShareButton, @NonNull View scratchpadStickyUp,
            @NonNull TextView scratchpadTitle, @NonNull AppCompatButton scratchpadUndoButton,
            @NonNull MarcoPoloPlusButton scratchpadUpsellButton,
            @NonNull TextView scratchpadUpsellText, @NonNull Group scratchpadUpsellView) {
        this.rootView = rootView;
        this.scratchpadBg = scratchpadBg;
        this.scratchpadButtonGuideline = scratchpadButtonGuideline;
        this.scratchpadClearAllButton = scratchpadClearAllButton;
        this.scratchpadDate = scratchpadDate;
        this.scratchpadHeaderBarrier = scratchpadHeaderBarrier;
        this.scratchpadNotesScroll = scratchpadNotesScroll;
        this.scratchpadNotesText = scratchpadNotesText;
        this.scratchpadOverlayToolbar = scratchpadOverlayToolbar;
        this.scratchpadShareButton = scratchpadShareButton;
        this.scratchpadStickyUp = scratchpadStickyUp;
        this.scratchpadTitle = scratchpadTitle;
        this.scratchpadUndoButton = scratchpadUndoButton;
        this.scratchpadUpsellButton = scratchpadUpsellButton;
        this.scratchpadUpsellText = scratchpadUpsellText;
        this.scratchpadUpsellView = scratchpadUpsellView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent, LayoutInflater cannot build layout params from the root's layout
     * attributes in the XML, and the view is left detached, so the caller must add getRoot to a
     * container itself.
     */
    @NonNull
    public static ScratchpadViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with attachToRoot false lets parent supply layout params without adding the view;
     * the addView call then attaches it only when asked, and bind runs on the new root either way.
     */
    @NonNull
    public static ScratchpadViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.scratchpad_view, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up the fifteen child views in a fixed order, each under rootView, and builds the
     * binding only when every lookup succeeds; otherwise it throws.
     */
    @NonNull
    public static ScratchpadViewBinding bind(@NonNull View rootView) {
        // Declared outside the block so that, after it, id still holds the ID whose lookup came
        // back null.
        int id;
        // Each lookup runs only if all earlier ones found their view; the first null skips the
        // rest, and control falls out of the block to the throw below.
        missingId: {
            id = R.id.scratchpad_bg;
            // findChildViewById returns null when no view with that ID is found under rootView,
            // which is what each check below tests.
            View scratchpadBg = ViewBindings.findChildViewById(rootView, id);
            if (scratchpadBg != null) {
                id = R.id.scratchpad_button_guideline;
                Guideline scratchpadButtonGuideline = ViewBindings.findChildViewById(rootView, id);
                if (scratchpadButtonGuideline != null) {
                    id = R.id.scratchpad_clear_all_button;
                    AppCompatButton scratchpadClearAllButton = ViewBindings.findChildViewById(rootView, id);
                    if (scratchpadClearAllButton != null) {
                        id = R.id.scratchpad_date;
                        TextView scratchpadDate = ViewBindings.findChildViewById(rootView, id);
                        if (scratchpadDate != null) {
                            id = R.id.scratchpad_header_barrier;
                            Barrier scratchpadHeaderBarrier = ViewBindings.findChildViewById(rootView, id);
                            if (scratchpadHeaderBarrier != null) {
                                id = R.id.scratchpad_notes_scroll;
                                ScrollView scratchpadNotesScroll = ViewBindings.findChildViewById(rootView, id);
                                if (scratchpadNotesScroll != null) {
                                    id = R.id.scratchpad_notes_text;
                                    ClearFocusEditText scratchpadNotesText = ViewBindings.findChildViewById(rootView, id);
                                    if (scratchpadNotesText != null) {
                                        id = R.id.scratchpad_overlay_toolbar;
                                        ConstraintLayout scratchpadOverlayToolbar = ViewBindings.findChildViewById(rootView, id);
                                        if (scratchpadOverlayToolbar != null) {
                                            id = R.id.scratchpad_share_button;
                                            AppCompatButton scratchpadShareButton = ViewBindings.findChildViewById(rootView, id);
                                            if (scratchpadShareButton != null) {
                                                id = R.id.scratchpad_sticky_up;
                                                View scratchpadStickyUp = ViewBindings.findChildViewById(rootView, id);
                                                if (scratchpadStickyUp != null) {
                                                    id = R.id.scratchpad_title;
                                                    TextView scratchpadTitle = ViewBindings.findChildViewById(rootView, id);
                                                    if (scratchpadTitle != null) {
                                                        id = R.id.scratchpad_undo_button;
                                                        AppCompatButton scratchpadUndoButton = ViewBindings.findChildViewById(rootView, id);
                                                        if (scratchpadUndoButton != null) {
                                                            id = R.id.scratchpad_upsell_button;
                                                            MarcoPoloPlusButton scratchpadUpsellButton = ViewBindings.findChildViewById(rootView, id);
                                                            if (scratchpadUpsellButton != null) {
                                                                id = R.id.scratchpad_upsell_text;
                                                                TextView scratchpadUpsellText = ViewBindings.findChildViewById(rootView, id);
                                                                if (scratchpadUpsellText != null) {
                                                                    id = R.id.scratchpad_upsell_view;
                                                                    Group scratchpadUpsellView = ViewBindings.findChildViewById(rootView, id);
                                                                    if (scratchpadUpsellView != null) {
                                                                        // rootView must be a ConstraintLayout, or this cast
                                                                        // throws ClassCastException even though every child
                                                                        // was found.
                                                                        return new ScratchpadViewBinding((ConstraintLayout) rootView, scratchpadBg, scratchpadButtonGuideline, scratchpadClearAllButton, scratchpadDate, scratchpadHeaderBarrier, scratchpadNotesScroll, scratchpadNotesText, scratchpadOverlayToolbar, scratchpadShareButton, scratchpadStickyUp, scratchpadTitle, scratchpadUndoButton, scratchpadUpsellButton, scratchpadUpsellText, scratchpadUpsellView);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its resource name for the message; for
        // example, if the first ten lookups succeed and scratchpad_title is absent, id is
        // R.id.scratchpad_title and the message ends in that name.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing keeps the NonNull return promise, and the message names only the first missing
        // view even if later ones are missing too.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
