/*
 * Gives typed access to the views of a contact invite row: texts, a divider, two guidelines, a
 * barrier and an included user image layout. The inflate overloads build the tree and pass it to
 * bind. bind resolves each child in a fixed order and throws naming the first missing one. The
 * included layout is bound through UserImageCellViewBinding, so this binding nests that binding
 * rather than a plain view.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class BroadcastContactInviteViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout helper rather than a visible widget. It is still required: bind fails if it
   * is absent.
   */
  @NonNull
  public final Barrier actionBarrier;

  /**
   * Guidelines are looked up and null-checked like any other child, so removing one from the
   * layout breaks bind.
   */
  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView inviteText;

  @NonNull
  public final TextView reinviteText;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final Guideline topGuideline;

  /**
   * A nested binding for the included layout rather than a raw view. Its own children are reached
   * through this object.
   */
  @NonNull
  public final UserImageCellViewBinding userImage;

  private BroadcastContactInviteViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier actionBarrier, @NonNull Guideline bottomGuideline, @NonNull View divider,
      @NonNull TextView inviteText, @NonNull TextView reinviteText, @NonNull TextView subtitle,
      @NonNull TextView title, @NonNull Guideline topGuideline,
      @NonNull UserImageCellViewBinding userImage) {
    this.rootView = rootView;
    this.actionBarrier = actionBarrier;
    this.bottomGuideline = bottomGuideline;
    this.divider = divider;
    this.inviteText = inviteText;
    this.reinviteText = reinviteText;
    this.subtitle = subtitle;
    this.title = title;
    this.topGuideline = topGuideline;
    this.userImage = userImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BroadcastContactInviteViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BroadcastContactInviteViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses the parent only for layout parameters. Adding to the parent is done below and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.broadcast_contact_invite_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BroadcastContactInviteViewBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks to the shared error path. id is updated before each lookup, so it
    // names the view that failed.
    missingId: {
      id = R.id.action_barrier;
      Barrier actionBarrier = ViewBindings.findChildViewById(rootView, id);
      if (actionBarrier == null) {
        break missingId;
      }

      id = R.id.bottom_guideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.invite_text;
      TextView inviteText = ViewBindings.findChildViewById(rootView, id);
      if (inviteText == null) {
        break missingId;
      }

      id = R.id.reinvite_text;
      TextView reinviteText = ViewBindings.findChildViewById(rootView, id);
      if (reinviteText == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_guideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = R.id.user_image;
      // The include's root is fetched as a plain View. Its typed children are resolved by the
      // nested bind call below.
      View userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }
      // Binds the included layout. Any exception it throws passes straight out of this method,
      // since nothing here catches it.
      UserImageCellViewBinding binding_userImage = UserImageCellViewBinding.bind(userImage);

      // Reached only when all nine lookups and the nested bind succeeded. The cast requires a
      // ConstraintLayout root.
      return new BroadcastContactInviteViewBinding((ConstraintLayout) rootView, actionBarrier,
          bottomGuideline, divider, inviteText, reinviteText, subtitle, title, topGuideline,
          binding_userImage);
    }
    // getResourceName converts the id of the first missing view into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
