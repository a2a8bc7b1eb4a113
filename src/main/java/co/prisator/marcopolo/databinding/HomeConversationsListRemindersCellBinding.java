/*
 * Holds typed references to the views of the reminders cell layout so callers can reach them
 * without repeated id lookups. A caller either inflates the layout through one of the inflate
 * methods, both of which end in bind, or passes an already inflated view straight to bind. bind
 * looks up each required child by id in a fixed order and throws on the first one that is absent,
 * so a returned binding has every field set. The root LinearLayout is exposed both through getRoot
 * and through a public field.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

/**
 * The constructor is private, so instances come only from bind; each public field points at a view
 * inside the root and stays fixed for the life of the binding.
 */
public final class HomeConversationsListRemindersCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView homeConversationsListCellBadge;

  @NonNull
  public final TextView homeConversationsListRemindersCellBadge;

  @NonNull
  public final View homeConversationsListRemindersCellBottomDivider;

  @NonNull
  public final ImageView homeConversationsListRemindersCellIcon;

  @NonNull
  public final ImageView homeConversationsListRemindersCellImg;

  /**
   * Refers to the same LinearLayout object as rootView, because bind takes it from the root itself
   * rather than from a child lookup.
   */
  @NonNull
  public final LinearLayout homeConversationsListRemindersCellRoot;

  @NonNull
  public final TextView homeConversationsListRemindersCellTitle;

  private HomeConversationsListRemindersCellBinding(@NonNull LinearLayout rootView,
      @NonNull TextView homeConversationsListCellBadge,
      @NonNull TextView homeConversationsListRemindersCellBadge,
      @NonNull View homeConversationsListRemindersCellBottomDivider,
      @NonNull ImageView homeConversationsListRemindersCellIcon,
      @NonNull ImageView homeConversationsListRemindersCellImg,
      @NonNull LinearLayout homeConversationsListRemindersCellRoot,
      @NonNull TextView homeConversationsListRemindersCellTitle) {
    this.rootView = rootView;
    this.homeConversationsListCellBadge = homeConversationsListCellBadge;
    this.homeConversationsListRemindersCellBadge = homeConversationsListRemindersCellBadge;
    this.homeConversationsListRemindersCellBottomDivider = homeConversationsListRemindersCellBottomDivider;
    this.homeConversationsListRemindersCellIcon = homeConversationsListRemindersCellIcon;
    this.homeConversationsListRemindersCellImg = homeConversationsListRemindersCellImg;
    this.homeConversationsListRemindersCellRoot = homeConversationsListRemindersCellRoot;
    this.homeConversationsListRemindersCellTitle = homeConversationsListRemindersCellTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeConversationsListRemindersCellBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeConversationsListRemindersCellBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; parent is still passed so the inflater can build layout parameters
    // for the root from it. When attachToParent is true, parent must be non-null, since addView is
    // then called on it.
    View root = inflater.inflate(R.layout.home_conversations_list_reminders_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeConversationsListRemindersCellBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id to report it.
    int id;
    missingId: {
      // Each lookup writes its id into id before searching, so after a break id names exactly the
      // view that was missing. For example, if only the icon is absent, the two badges and the
      // divider are found, id is set to the icon id, and the message names the icon.
      id = R.id.home_conversations_list_cell_badge;
      TextView homeConversationsListCellBadge = ViewBindings.findChildViewById(rootView, id);
      if (homeConversationsListCellBadge == null) {
        break missingId;
      }

      id = R.id.home_conversations_list_reminders_cell_badge;
      TextView homeConversationsListRemindersCellBadge = ViewBindings.findChildViewById(rootView, id);
      if (homeConversationsListRemindersCellBadge == null) {
        break missingId;
      }

      id = R.id.home_conversations_list_reminders_cell_bottom_divider;
      View homeConversationsListRemindersCellBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (homeConversationsListRemindersCellBottomDivider == null) {
        break missingId;
      }

      id = R.id.home_conversations_list_reminders_cell_icon;
      ImageView homeConversationsListRemindersCellIcon = ViewBindings.findChildViewById(rootView, id);
      if (homeConversationsListRemindersCellIcon == null) {
        break missingId;
      }

      id = R.id.home_conversations_list_reminders_cell_img;
      ImageView homeConversationsListRemindersCellImg = ViewBindings.findChildViewById(rootView, id);
      if (homeConversationsListRemindersCellImg == null) {
        break missingId;
      }

      // Taken from the root itself rather than searched for, so this step never breaks out; the
      // cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout homeConversationsListRemindersCellRoot = (LinearLayout) rootView;

      id = R.id.home_conversations_list_reminders_cell_title;
      TextView homeConversationsListRemindersCellTitle = ViewBindings.findChildViewById(rootView, id);
      if (homeConversationsListRemindersCellTitle == null) {
        break missingId;
      }

      return new HomeConversationsListRemindersCellBinding((LinearLayout) rootView,
          homeConversationsListCellBadge, homeConversationsListRemindersCellBadge,
          homeConversationsListRemindersCellBottomDivider, homeConversationsListRemindersCellIcon,
          homeConversationsListRemindersCellImg, homeConversationsListRemindersCellRoot,
          homeConversationsListRemindersCellTitle);
    }
    // Reached only through a break; the numeric id is turned back into its resource name so the
    // exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
