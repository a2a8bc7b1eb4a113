/*
 * Binds the plus_family_plan_member_details_activity layout: a ConstraintLayout root with a plus
 * badge image, a UserImageView avatar, a name TextView and a TextView for removing the member from
 * the plan. bind checks these four children in that order and stops at the first absent one. The
 * exception therefore names only that id, even if later children are missing too. inflate only
 * produces the root and forwards it to bind.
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
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView;

public final class PlusFamilyPlanMemberDetailsActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView chatInfoPlusBadgeImage;

  @NonNull
  public final UserImageView plusFamilyPlanMemberDetailsActivityAvatar;

  @NonNull
  public final TextView plusFamilyPlanMemberDetailsName;

  /**
   * Typed as a TextView, so the layout must declare this id on a TextView or a subclass, or bind
   * fails with ClassCastException.
   */
  @NonNull
  public final TextView settingsPlusBadgeFamilyMemberRemoveFromPlanLayout;

  private PlusFamilyPlanMemberDetailsActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView chatInfoPlusBadgeImage,
      @NonNull UserImageView plusFamilyPlanMemberDetailsActivityAvatar,
      @NonNull TextView plusFamilyPlanMemberDetailsName,
      @NonNull TextView settingsPlusBadgeFamilyMemberRemoveFromPlanLayout) {
    this.rootView = rootView;
    this.chatInfoPlusBadgeImage = chatInfoPlusBadgeImage;
    this.plusFamilyPlanMemberDetailsActivityAvatar = plusFamilyPlanMemberDetailsActivityAvatar;
    this.plusFamilyPlanMemberDetailsName = plusFamilyPlanMemberDetailsName;
    this.settingsPlusBadgeFamilyMemberRemoveFromPlanLayout = settingsPlusBadgeFamilyMemberRemoveFromPlanLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlusFamilyPlanMemberDetailsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlusFamilyPlanMemberDetailsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so parent only lends layout params. addView below does the
    // attaching, and a null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.plus_family_plan_member_details_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlusFamilyPlanMemberDetailsActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.chat_info_plus_badge_image;
      ImageView chatInfoPlusBadgeImage = ViewBindings.findChildViewById(rootView, id);
      if (chatInfoPlusBadgeImage == null) {
        break missingId;
      }

      id = R.id.plus_family_plan_member_details_activity_avatar;
      // The result is cast to UserImageView, so a plain ImageView under this id would fail with
      // ClassCastException.
      UserImageView plusFamilyPlanMemberDetailsActivityAvatar = ViewBindings.findChildViewById(rootView, id);
      if (plusFamilyPlanMemberDetailsActivityAvatar == null) {
        break missingId;
      }

      id = R.id.plus_family_plan_member_details_name;
      TextView plusFamilyPlanMemberDetailsName = ViewBindings.findChildViewById(rootView, id);
      if (plusFamilyPlanMemberDetailsName == null) {
        break missingId;
      }

      id = R.id.settings_plus_badge_family_member_remove_from_plan_layout;
      TextView settingsPlusBadgeFamilyMemberRemoveFromPlanLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsPlusBadgeFamilyMemberRemoveFromPlanLayout == null) {
        break missingId;
      }

      // Reached only once all four lookups returned non-null, so every public field is set. The
      // root cast assumes the layout's root is a ConstraintLayout.
      return new PlusFamilyPlanMemberDetailsActivityBinding((ConstraintLayout) rootView,
          chatInfoPlusBadgeImage, plusFamilyPlanMemberDetailsActivityAvatar,
          plusFamilyPlanMemberDetailsName, settingsPlusBadgeFamilyMemberRemoveFromPlanLayout);
    }
    // For example, if the badge image and avatar are present but the name is missing, id holds
    // R.id.plus_family_plan_member_details_name. getResourceName turns it into the full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
