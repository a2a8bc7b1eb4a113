/*
 * Binds the broadcast_idle_view layout, which has a ConstraintLayout root, to six typed child
 * fields. inflate builds the view tree and passes its root to bind. bind searches for each child
 * by id in field order and stops at the first one it cannot find, throwing a NullPointerException
 * with that child's resource name. None of the fields is the root itself, and getRoot() returns
 * the root that bind was given.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

import com.facebook.drawee.view.SimpleDraweeView;

public final class BroadcastIdleViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewSwitcher broadcastIdleCardViewSwitcher;

  @NonNull
  public final Barrier contentBarrier;

  @NonNull
  public final TextView extraActionText;

  @NonNull
  public final View privateMessageNoteBackground;

  @NonNull
  public final SimpleDraweeView privateMessageThumbBackground;

  @NonNull
  public final View scrim;

  /**
   * Private, so a binding exists only once bind has found all six views.
   */
  private BroadcastIdleViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewSwitcher broadcastIdleCardViewSwitcher, @NonNull Barrier contentBarrier,
      @NonNull TextView extraActionText, @NonNull View privateMessageNoteBackground,
      @NonNull SimpleDraweeView privateMessageThumbBackground, @NonNull View scrim) {
    this.rootView = rootView;
    this.broadcastIdleCardViewSwitcher = broadcastIdleCardViewSwitcher;
    this.contentBarrier = contentBarrier;
    this.extraActionText = extraActionText;
    this.privateMessageNoteBackground = privateMessageNoteBackground;
    this.privateMessageThumbBackground = privateMessageThumbBackground;
    this.scrim = scrim;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BroadcastIdleViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BroadcastIdleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the inflated root even when a parent is given. The
    // parent then only supplies layout params, and attaching is left to addView.
    View root = inflater.inflate(R.layout.broadcast_idle_view, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BroadcastIdleViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // id is updated before every lookup, so a break leaves it on the view that was not found. For
    // example, if the first three views are found but private_message_note_background is not, the
    // message names that resource and the remaining lookups do not run.
    missingId: {
      id = R.id.broadcast_idle_card_view_switcher;
      // findChildViewById is generic, so assigning its result to a ViewSwitcher variable casts it.
      // A view with this id but of another type throws ClassCastException rather than breaking.
      ViewSwitcher broadcastIdleCardViewSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (broadcastIdleCardViewSwitcher == null) {
        break missingId;
      }

      id = R.id.content_barrier;
      Barrier contentBarrier = ViewBindings.findChildViewById(rootView, id);
      if (contentBarrier == null) {
        break missingId;
      }

      id = R.id.extra_action_text;
      TextView extraActionText = ViewBindings.findChildViewById(rootView, id);
      if (extraActionText == null) {
        break missingId;
      }

      id = R.id.private_message_note_background;
      // Typed as plain View, so any view type with this id is accepted; scrim below works the same
      // way.
      View privateMessageNoteBackground = ViewBindings.findChildViewById(rootView, id);
      if (privateMessageNoteBackground == null) {
        break missingId;
      }

      id = R.id.private_message_thumb_background;
      SimpleDraweeView privateMessageThumbBackground = ViewBindings.findChildViewById(rootView, id);
      if (privateMessageThumbBackground == null) {
        break missingId;
      }

      id = R.id.scrim;
      View scrim = ViewBindings.findChildViewById(rootView, id);
      if (scrim == null) {
        break missingId;
      }

      // Casting here throws ClassCastException if the bound root is not a ConstraintLayout.
      return new BroadcastIdleViewBinding((ConstraintLayout) rootView,
          broadcastIdleCardViewSwitcher, contentBarrier, extraActionText,
          privateMessageNoteBackground, privateMessageThumbBackground, scrim);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
