/*
 * Binds the broadcast_share_link_activity layout, rooted in a CoordinatorLayout, into typed fields
 * for its toolbar, texts, link area, reset and share controls, and two included sub-layouts. bind
 * looks up fourteen ids in field order and stops at the first missing one with a
 * NullPointerException naming it. Each of the two included views is passed to its own binding
 * class's bind, so their inner children are checked too, and a missing inner child raises that
 * class's exception instead. Both inflate overloads end in the same bind.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.ToolbarWithActionText;

public final class BroadcastShareLinkActivityBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * A ConstraintLayout helper rather than visible content, yet still required: bind fails if no
     * view with bottom_barrier exists.
     */
    @NonNull
    public final Barrier bottomBarrier;

    @NonNull
    public final FrameLayout bottomSheetTipsContainer;

    @NonNull
    public final ImageView image;

    /**
     * Declared as a plain View, so any view type under link_background satisfies bind.
     */
    @NonNull
    public final View linkBackground;

    @NonNull
    public final TextView linkText;

    @NonNull
    public final Button resetLinkButton;

    @NonNull
    public final TextView selectIndividual;

    /**
     * A TextView, not a Button like resetLinkButton, so the layout may use any TextView subclass
     * for share_button.
     */
    @NonNull
    public final TextView shareButton;

    @NonNull
    public final TextView subtitleBottom;

    @NonNull
    public final TextView subtitleTop;

    /**
     * Holds the binding of the included peek layout, not a View. Its views are reached through
     * that binding's fields and its top view through that binding's getRoot.
     */
    @NonNull
    public final BroadcastPrivateMessagesRecorderBottomSheetPeekBinding tipsBottomSheetPeek;

    /**
     * Binding of the nested tips layout, built by BroadcastTipsViewBinding.bind, which requires
     * that view to be a ConstraintLayout containing all six of its own ids.
     */
    @NonNull
    public final BroadcastTipsViewBinding tipsView;

    @NonNull
    public final TextView titleText;

    /**
     * Typed as the app's ToolbarWithActionText, so the toolbar view in the layout must be that
     * class or a subclass.
     */
    @NonNull
    public final ToolbarWithActionText toolbar;

    /**
     * Private, so instances come only from bind after every lookup and both nested binds have
     * succeeded.
     */
    private BroadcastShareLinkActivityBinding(@NonNull CoordinatorLayout rootView,
                                              @NonNull Barrier bottomBarrier,
                                              @NonNull FrameLayout bottomSheetTipsContainer,
                                              @NonNull ImageView image, @NonNull View linkBackground,
                                              @NonNull TextView linkText, @NonNull Button resetLinkButton,
                                              @NonNull TextView selectIndividual, @NonNull TextView shareButton,
                                              @NonNull TextView subtitleBottom, @NonNull TextView subtitleTop,
                                              @NonNull BroadcastPrivateMessagesRecorderBottomSheetPeekBinding tipsBottomSheetPeek,
                                              @NonNull BroadcastTipsViewBinding tipsView,
                                              @NonNull TextView titleText,
                                              @NonNull ToolbarWithActionText toolbar) {
        this.rootView = rootView;
        this.bottomBarrier = bottomBarrier;
        this.bottomSheetTipsContainer = bottomSheetTipsContainer;
        this.image = image;
        this.linkBackground = linkBackground;
        this.linkText = linkText;
        this.resetLinkButton = resetLinkButton;
        this.selectIndividual = selectIndividual;
        this.shareButton = shareButton;
        this.subtitleBottom = subtitleBottom;
        this.subtitleTop = subtitleTop;
        this.tipsBottomSheetPeek = tipsBottomSheetPeek;
        this.tipsView = tipsView;
        this.titleText = titleText;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BroadcastShareLinkActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Parentless form: the root gets no layout params from a parent and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BroadcastShareLinkActivityBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching, so the returned view is the layout root itself
        // rather than the parent; the flag is honoured just below instead.
        View root = inflater.inflate(R.layout.broadcast_share_link_activity, parent, false);
        // A true flag with a null parent fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BroadcastShareLinkActivityBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by its resource name.
        int id;
        // A failed lookup breaks to the throw with id naming that view. Lookups run in field
        // order, so with both image and toolbar missing, the message names image.
        missingId: {
            id = R.id.bottom_barrier;
            Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
            if (bottomBarrier == null) {
                break missingId;
            }

            id = R.id.bottom_sheet_tips_container;
            FrameLayout bottomSheetTipsContainer = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheetTipsContainer == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.link_background;
            View linkBackground = ViewBindings.findChildViewById(rootView, id);
            if (linkBackground == null) {
                break missingId;
            }

            id = R.id.link_text;
            TextView linkText = ViewBindings.findChildViewById(rootView, id);
            if (linkText == null) {
                break missingId;
            }

            id = R.id.reset_link_button;
            Button resetLinkButton = ViewBindings.findChildViewById(rootView, id);
            if (resetLinkButton == null) {
                break missingId;
            }

            id = R.id.select_individual;
            TextView selectIndividual = ViewBindings.findChildViewById(rootView, id);
            if (selectIndividual == null) {
                break missingId;
            }

            id = R.id.share_button;
            TextView shareButton = ViewBindings.findChildViewById(rootView, id);
            if (shareButton == null) {
                break missingId;
            }

            id = R.id.subtitle_bottom;
            TextView subtitleBottom = ViewBindings.findChildViewById(rootView, id);
            if (subtitleBottom == null) {
                break missingId;
            }

            id = R.id.subtitle_top;
            TextView subtitleTop = ViewBindings.findChildViewById(rootView, id);
            if (subtitleTop == null) {
                break missingId;
            }

            id = R.id.tips_bottom_sheet_peek;
            // Found as a plain View because it is the root of an included layout; its typed views
            // live inside it.
            View tipsBottomSheetPeek = ViewBindings.findChildViewById(rootView, id);
            if (tipsBottomSheetPeek == null) {
                break missingId;
            }
            // Binding the included layout checks its own children right away. If one is missing,
            // that class's bind throws before tips_view is looked up, and the message names the
            // inner id rather than one of this layout's ids.
            BroadcastPrivateMessagesRecorderBottomSheetPeekBinding binding_tipsBottomSheetPeek = BroadcastPrivateMessagesRecorderBottomSheetPeekBinding.bind(tipsBottomSheetPeek);

            id = R.id.tips_view;
            View tipsView = ViewBindings.findChildViewById(rootView, id);
            if (tipsView == null) {
                break missingId;
            }

            // Same nested binding for tips_view. BroadcastTipsViewBinding.bind casts this view to
            // ConstraintLayout, so tips_view must be that type.
            BroadcastTipsViewBinding binding_tipsView = BroadcastTipsViewBinding.bind(tipsView);

            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.toolbar;
            ToolbarWithActionText toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Stores the two child bindings rather than the raw included views, so callers reach
            // their contents through tipsBottomSheetPeek and tipsView.
            return new BroadcastShareLinkActivityBinding((CoordinatorLayout) rootView, bottomBarrier,
                    bottomSheetTipsContainer, image, linkBackground, linkText, resetLinkButton,
                    selectIndividual, shareButton, subtitleBottom, subtitleTop, binding_tipsBottomSheetPeek,
                    binding_tipsView, titleText, toolbar);
        }
        // Reached only through a break, with id left at the first lookup in this method that
        // returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
