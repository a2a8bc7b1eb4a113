/*
 * Wraps one conversation cell, exposing its six named child views as typed fields next to its
 * ConstraintLayout root. inflate creates the cell from
 * storage_hub_trash_overview_conversation_cell and hands its root to bind. bind looks up the
 * children by id in a fixed order and builds the instance only when all six exist; otherwise it
 * throws, naming the first id it could not find. No child here is wrapped in another binding type.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.imageviews.ConversationImageView;

public final class StorageHubTrashOverviewConversationCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomKeylineView;

  @NonNull
  public final ConversationImageView conversationImageView;

  @NonNull
  public final TextView conversationTitleTextView;

  @NonNull
  public final ImageView disclosureImageView;

  @NonNull
  public final TextView poloCountTextView;

  @NonNull
  public final TextView trashTextView;

  /**
   * Private, so bind is the only way to create an instance, and only after all six lookups
   * succeed.
   */
  private StorageHubTrashOverviewConversationCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomKeylineView, @NonNull ConversationImageView conversationImageView,
      @NonNull TextView conversationTitleTextView, @NonNull ImageView disclosureImageView,
      @NonNull TextView poloCountTextView, @NonNull TextView trashTextView) {
    this.rootView = rootView;
    this.bottomKeylineView = bottomKeylineView;
    this.conversationImageView = conversationImageView;
    this.conversationTitleTextView = conversationTitleTextView;
    this.disclosureImageView = disclosureImageView;
    this.poloCountTextView = poloCountTextView;
    this.trashTextView = trashTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attaching, so the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static StorageHubTrashOverviewConversationCellBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StorageHubTrashOverviewConversationCellBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the cell's own root, which bind searches
    // and casts; a given parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.storage_hub_trash_overview_conversation_cell, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StorageHubTrashOverviewConversationCellBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups stop at the first null. Example: if both conversation_title_text_view and
    // polo_count_text_view are absent, id is conversation_title_text_view at the break, and the
    // message names only that one.
    missingId: {
      id = R.id.bottom_keyline_view;
      View bottomKeylineView = ViewBindings.findChildViewById(rootView, id);
      if (bottomKeylineView == null) {
        break missingId;
      }

      id = R.id.conversation_image_view;
      // The result is assigned to ConversationImageView, so a view of another class under this id
      // fails here with ClassCastException.
      ConversationImageView conversationImageView = ViewBindings.findChildViewById(rootView, id);
      if (conversationImageView == null) {
        break missingId;
      }

      id = R.id.conversation_title_text_view;
      TextView conversationTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (conversationTitleTextView == null) {
        break missingId;
      }

      id = R.id.disclosure_image_view;
      ImageView disclosureImageView = ViewBindings.findChildViewById(rootView, id);
      if (disclosureImageView == null) {
        break missingId;
      }

      id = R.id.polo_count_text_view;
      TextView poloCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (poloCountTextView == null) {
        break missingId;
      }

      id = R.id.trash_text_view;
      TextView trashTextView = ViewBindings.findChildViewById(rootView, id);
      if (trashTextView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other class throws ClassCastException at this
      // cast.
      return new StorageHubTrashOverviewConversationCellBinding((ConstraintLayout) rootView,
          bottomKeylineView, conversationImageView, conversationTitleTextView, disclosureImageView,
          poloCountTextView, trashTextView);
    }
    // getResourceName turns the stored id into its full resource name, and throws
    // Resources.NotFoundException for an unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
