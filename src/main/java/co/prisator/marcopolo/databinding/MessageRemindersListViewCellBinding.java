/*
 * Gives typed access to one reminders list cell layout, rooted at a RelativeLayout. It includes
 * badge, name, description and timestamp texts, an overflow image, a thumbnail inside a
 * ConstraintLayout and a nested note-rendering binding. The cell can be inflated standalone or
 * under a parent, and bind then resolves nine children by ID in a fixed order. The root is exposed
 * a second time as remindersListCellRoot, which bind takes from the root itself rather than by
 * lookup. A missing child stops binding at once and raises an error naming that child's ID.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.imageviews.VideoImageView;

public final class MessageRemindersListViewCellBinding implements ViewBinding {
  /**
   * Root passed to bind, held as RelativeLayout; the same object is stored again in
   * remindersListCellRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView remindersListCellBadge;

  @NonNull
  public final TextView remindersListCellConversationDesc;

  @NonNull
  public final TextView remindersListCellName;

  @NonNull
  public final LinearLayout remindersListCellNameContainer;

  /**
   * Nested binding created during bind from the included note view.
   */
  @NonNull
  public final NoteCellRenderingViewBinding remindersListCellNoteView;

  @NonNull
  public final ImageView remindersListCellOverflow;

  /**
   * Always the same instance as rootView; bind assigns it by cast, not by an ID lookup.
   */
  @NonNull
  public final RelativeLayout remindersListCellRoot;

  @NonNull
  public final ConstraintLayout remindersListCellRootThumbLayout;

  @NonNull
  public final VideoImageView remindersListCellThumb;

  @NonNull
  public final TextView remindersListCellTimeStamp;

  private MessageRemindersListViewCellBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView remindersListCellBadge,
      @NonNull TextView remindersListCellConversationDesc, @NonNull TextView remindersListCellName,
      @NonNull LinearLayout remindersListCellNameContainer,
      @NonNull NoteCellRenderingViewBinding remindersListCellNoteView,
      @NonNull ImageView remindersListCellOverflow, @NonNull RelativeLayout remindersListCellRoot,
      @NonNull ConstraintLayout remindersListCellRootThumbLayout,
      @NonNull VideoImageView remindersListCellThumb,
      @NonNull TextView remindersListCellTimeStamp) {
    this.rootView = rootView;
    this.remindersListCellBadge = remindersListCellBadge;
    this.remindersListCellConversationDesc = remindersListCellConversationDesc;
    this.remindersListCellName = remindersListCellName;
    this.remindersListCellNameContainer = remindersListCellNameContainer;
    this.remindersListCellNoteView = remindersListCellNoteView;
    this.remindersListCellOverflow = remindersListCellOverflow;
    this.remindersListCellRoot = remindersListCellRoot;
    this.remindersListCellRootThumbLayout = remindersListCellRootThumbLayout;
    this.remindersListCellThumb = remindersListCellThumb;
    this.remindersListCellTimeStamp = remindersListCellTimeStamp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageRemindersListViewCellBinding inflate(@NonNull LayoutInflater inflater) {
    // No-parent form for callers that attach the cell themselves; delegates with null and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageRemindersListViewCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the cell root so bind can use it, and a given
    // parent only supplies layout params. Attaching, if requested, happens next.
    View root = inflater.inflate(R.layout.message_reminders_list_view_cell, parent, false);
    // A true flag with a null parent reaches addView on null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageRemindersListViewCellBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting the ID last looked up.
    int id;
    missingId: {
      // Example: with badge, description and name present but the name container missing, checking
      // stops at that lookup and id stays R.id.reminders_list_cell_name_container for the error.
      id = R.id.reminders_list_cell_badge;
      TextView remindersListCellBadge = ViewBindings.findChildViewById(rootView, id);
      if (remindersListCellBadge == null) {
        break missingId;
      }

      id = R.id.reminders_list_cell_conversation_desc;
      TextView remindersListCellConversationDesc = ViewBindings.findChildViewById(rootView, id);
      if (remindersListCellConversationDesc == null) {
        break missingId;
      }

      id = R.id.reminders_list_cell_name;
      TextView remindersListCellName = ViewBindings.findChildViewById(rootView, id);
      if (remindersListCellName == null) {
        break missingId;
      }

      id = R.id.reminders_list_cell_name_container;
      LinearLayout remindersListCellNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (remindersListCellNameContainer == null) {
        break missingId;
      }

      id = R.id.reminders_list_cell_note_view;
      View remindersListCellNoteView = ViewBindings.findChildViewById(rootView, id);
      if (remindersListCellNoteView == null) {
        break missingId;
      }
      // Built immediately, so an exception from the nested bind escapes before the overflow,
      // thumbnail and timestamp are checked.
      NoteCellRenderingViewBinding binding_remindersListCellNoteView = NoteCellRenderingViewBinding.bind(remindersListCellNoteView);

      id = R.id.reminders_list_cell_overflow;
      ImageView remindersListCellOverflow = ViewBindings.findChildViewById(rootView, id);
      if (remindersListCellOverflow == null) {
        break missingId;
      }

      // Taken straight from rootView instead of by ID lookup. id is not updated here, so a wrong
      // root type throws ClassCastException rather than the missing-view error.
      RelativeLayout remindersListCellRoot = (RelativeLayout) rootView;

      id = R.id.reminders_list_cell_root_thumb_layout;
      ConstraintLayout remindersListCellRootThumbLayout = ViewBindings.findChildViewById(rootView, id);
      if (remindersListCellRootThumbLayout == null) {
        break missingId;
      }

      id = R.id.reminders_list_cell_thumb;
      VideoImageView remindersListCellThumb = ViewBindings.findChildViewById(rootView, id);
      if (remindersListCellThumb == null) {
        break missingId;
      }

      id = R.id.reminders_list_cell_time_stamp;
      TextView remindersListCellTimeStamp = ViewBindings.findChildViewById(rootView, id);
      if (remindersListCellTimeStamp == null) {
        break missingId;
      }

      // rootView is cast again here. The result is the same object already held in
      // remindersListCellRoot, so both fields point at one view.
      return new MessageRemindersListViewCellBinding((RelativeLayout) rootView,
          remindersListCellBadge, remindersListCellConversationDesc, remindersListCellName,
          remindersListCellNameContainer, binding_remindersListCellNoteView,
          remindersListCellOverflow, remindersListCellRoot, remindersListCellRootThumbLayout,
          remindersListCellThumb, remindersListCellTimeStamp);
    }
    // Resolves the ID recorded at the failing lookup into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
