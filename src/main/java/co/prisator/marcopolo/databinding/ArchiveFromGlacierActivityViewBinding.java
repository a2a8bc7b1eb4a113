/*
 * Wraps the inflated archive screen layout: a conversation grid, a frame for a player fragment, a
 * player view, and bindings for three included sub-layouts (request, offline and pending-thaw).
 * Callers either call inflate, which builds the layout and hands it to bind, or pass an existing
 * view tree straight to bind. bind looks up each required view under the root in a fixed order and
 * builds nested bindings for the included layouts. If any view is missing, it throws a
 * NullPointerException naming that view's id. The private constructor assigns every field once,
 * and the root view is also stored as archiveActivityRoot.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.conversationArchive.ConversationArchiveGridView;
import co.prisator.marcopolo.ui.widgets.player.PlayerView;

public final class ArchiveFromGlacierActivityViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConversationArchiveGridView archiveActivityConversationArchiveGrid;

  /**
   * Holds a binding for an included layout rather than a plain view, so the included children are
   * reached through that binding's own fields.
   */
  @NonNull
  public final ArchiveFromGlacierRequestViewBinding archiveActivityGlacierReminderOverlay;

  /**
   * Refers to the same object as rootView, because bind casts the root itself instead of looking
   * up a child with this id.
   */
  @NonNull
  public final ConstraintLayout archiveActivityRoot;

  @NonNull
  public final FrameLayout archiveFromGlacierActivityPlayerFragmentStub;

  @NonNull
  public final PlayerView archiveFromGlacierActivityPlayerView;

  @NonNull
  public final ArchiveFromGlacierOfflineViewBinding archiveOfflineView;

  @NonNull
  public final ArchiveFromGlacierPendingThawViewBinding archivePendingThawView;

  private ArchiveFromGlacierActivityViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConversationArchiveGridView archiveActivityConversationArchiveGrid,
      @NonNull ArchiveFromGlacierRequestViewBinding archiveActivityGlacierReminderOverlay,
      @NonNull ConstraintLayout archiveActivityRoot,
      @NonNull FrameLayout archiveFromGlacierActivityPlayerFragmentStub,
      @NonNull PlayerView archiveFromGlacierActivityPlayerView,
      @NonNull ArchiveFromGlacierOfflineViewBinding archiveOfflineView,
      @NonNull ArchiveFromGlacierPendingThawViewBinding archivePendingThawView) {
    this.rootView = rootView;
    this.archiveActivityConversationArchiveGrid = archiveActivityConversationArchiveGrid;
    this.archiveActivityGlacierReminderOverlay = archiveActivityGlacierReminderOverlay;
    this.archiveActivityRoot = archiveActivityRoot;
    this.archiveFromGlacierActivityPlayerFragmentStub = archiveFromGlacierActivityPlayerFragmentStub;
    this.archiveFromGlacierActivityPlayerView = archiveFromGlacierActivityPlayerView;
    this.archiveOfflineView = archiveOfflineView;
    this.archivePendingThawView = archivePendingThawView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArchiveFromGlacierActivityViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes get no parent-built layout params and the
    // view is not attached, so the caller must add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArchiveFromGlacierActivityViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params for it, while attaching is left to
    // the addView below. The parent must be non-null whenever attachToParent is true, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.archive_from_glacier_activity_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArchiveFromGlacierActivityViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.archive_activity_conversation_archive_grid;
      ConversationArchiveGridView archiveActivityConversationArchiveGrid = ViewBindings.findChildViewById(rootView, id);
      if (archiveActivityConversationArchiveGrid == null) {
        break missingId;
      }

      id = R.id.archive_activity_glacier_reminder_overlay;
      View archiveActivityGlacierReminderOverlay = ViewBindings.findChildViewById(rootView, id);
      if (archiveActivityGlacierReminderOverlay == null) {
        break missingId;
      }
      // The nested bind runs only after the include's root is found. It throws its own
      // NullPointerException if one of the included layout's children is missing, so the message
      // then names that inner id instead of one from this layout.
      ArchiveFromGlacierRequestViewBinding binding_archiveActivityGlacierReminderOverlay = ArchiveFromGlacierRequestViewBinding.bind(archiveActivityGlacierReminderOverlay);

      // This cast throws ClassCastException if bind is given a root that is not a
      // ConstraintLayout, and the remaining lookups then never run.
      ConstraintLayout archiveActivityRoot = (ConstraintLayout) rootView;

      id = R.id.archive_from_glacier_activity_player_fragment_stub;
      FrameLayout archiveFromGlacierActivityPlayerFragmentStub = ViewBindings.findChildViewById(rootView, id);
      if (archiveFromGlacierActivityPlayerFragmentStub == null) {
        break missingId;
      }

      id = R.id.archive_from_glacier_activity_player_view;
      PlayerView archiveFromGlacierActivityPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (archiveFromGlacierActivityPlayerView == null) {
        break missingId;
      }

      id = R.id.archive_offline_view;
      View archiveOfflineView = ViewBindings.findChildViewById(rootView, id);
      if (archiveOfflineView == null) {
        break missingId;
      }
      ArchiveFromGlacierOfflineViewBinding binding_archiveOfflineView = ArchiveFromGlacierOfflineViewBinding.bind(archiveOfflineView);

      id = R.id.archive_pending_thaw_view;
      View archivePendingThawView = ViewBindings.findChildViewById(rootView, id);
      if (archivePendingThawView == null) {
        break missingId;
      }
      ArchiveFromGlacierPendingThawViewBinding binding_archivePendingThawView = ArchiveFromGlacierPendingThawViewBinding.bind(archivePendingThawView);

      return new ArchiveFromGlacierActivityViewBinding((ConstraintLayout) rootView,
          archiveActivityConversationArchiveGrid, binding_archiveActivityGlacierReminderOverlay,
          archiveActivityRoot, archiveFromGlacierActivityPlayerFragmentStub,
          archiveFromGlacierActivityPlayerView, binding_archiveOfflineView,
          binding_archivePendingThawView);
    }
    // id still holds the last value assigned before the break. For example, if the grid, overlay
    // and fragment frame were found but the player view lookup returned null, id is
    // archive_from_glacier_activity_player_view, and getResourceName gives its full name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
