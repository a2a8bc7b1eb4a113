/*
 * Gives typed access to the views of the seconds_sharing_model_fragment layout: a ConstraintLayout
 * root holding two option rows (all contacts and selected contacts), each with a title, more-info
 * text and a checkmark, plus a selected-contacts count, a subtitle, two dividers and a chevron.
 * Callers either inflate the layout with one of the inflate overloads or pass an already inflated
 * root to bind, and both paths end in bind. bind looks up each of the thirteen child views by id
 * and hands them to the private constructor. An instance exists only once every view was found, so
 * its public fields are never null; a missing view makes bind throw instead.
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

public final class SecondsSharingModelFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; typed as ConstraintLayout because bind casts
   * the root view to that type before building the instance.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Its lookup id is right_chevron, the only id here without the seconds_sharing_model_fragment
   * prefix that the other fields' ids carry.
   */
  @NonNull
  public final ImageView rightChevron;

  @NonNull
  public final ImageView secondsSharingModelFragmentAllContactsCheckmark;

  /**
   * Typed as ConstraintLayout, so the view carrying this id must be a ConstraintLayout;
   * findChildViewById is generic, and a view of another type fails with a ClassCastException when
   * bind assigns it, not with the missing-view exception.
   */
  @NonNull
  public final ConstraintLayout secondsSharingModelFragmentAllContactsContainer;

  @NonNull
  public final TextView secondsSharingModelFragmentAllContactsMoreInfo;

  @NonNull
  public final TextView secondsSharingModelFragmentAllContactsTitle;

  /**
   * Declared as a plain View, so a view of any type with this id satisfies the lookup; the same
   * holds for the other divider below.
   */
  @NonNull
  public final View secondsSharingModelFragmentBottomDivider;

  @NonNull
  public final View secondsSharingModelFragmentDivider;

  @NonNull
  public final ImageView secondsSharingModelFragmentSelectedContactsCheckmark;

  @NonNull
  public final ConstraintLayout secondsSharingModelFragmentSelectedContactsContainer;

  @NonNull
  public final TextView secondsSharingModelFragmentSelectedContactsCount;

  @NonNull
  public final TextView secondsSharingModelFragmentSelectedContactsMoreInfo;

  @NonNull
  public final TextView secondsSharingModelFragmentSelectedContactsTitle;

  @NonNull
  public final TextView secondsSharingModelFragmentSubtitle;

  /**
   * Private, so bind is the only caller, and every argument has already passed its null check
   * there.
   */
  private SecondsSharingModelFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView rightChevron,
      @NonNull ImageView secondsSharingModelFragmentAllContactsCheckmark,
      @NonNull ConstraintLayout secondsSharingModelFragmentAllContactsContainer,
      @NonNull TextView secondsSharingModelFragmentAllContactsMoreInfo,
      @NonNull TextView secondsSharingModelFragmentAllContactsTitle,
      @NonNull View secondsSharingModelFragmentBottomDivider,
      @NonNull View secondsSharingModelFragmentDivider,
      @NonNull ImageView secondsSharingModelFragmentSelectedContactsCheckmark,
      @NonNull ConstraintLayout secondsSharingModelFragmentSelectedContactsContainer,
      @NonNull TextView secondsSharingModelFragmentSelectedContactsCount,
      @NonNull TextView secondsSharingModelFragmentSelectedContactsMoreInfo,
      @NonNull TextView secondsSharingModelFragmentSelectedContactsTitle,
      @NonNull TextView secondsSharingModelFragmentSubtitle) {
    this.rootView = rootView;
    this.rightChevron = rightChevron;
    this.secondsSharingModelFragmentAllContactsCheckmark = secondsSharingModelFragmentAllContactsCheckmark;
    this.secondsSharingModelFragmentAllContactsContainer = secondsSharingModelFragmentAllContactsContainer;
    this.secondsSharingModelFragmentAllContactsMoreInfo = secondsSharingModelFragmentAllContactsMoreInfo;
    this.secondsSharingModelFragmentAllContactsTitle = secondsSharingModelFragmentAllContactsTitle;
    this.secondsSharingModelFragmentBottomDivider = secondsSharingModelFragmentBottomDivider;
    this.secondsSharingModelFragmentDivider = secondsSharingModelFragmentDivider;
    this.secondsSharingModelFragmentSelectedContactsCheckmark = secondsSharingModelFragmentSelectedContactsCheckmark;
    this.secondsSharingModelFragmentSelectedContactsContainer = secondsSharingModelFragmentSelectedContactsContainer;
    this.secondsSharingModelFragmentSelectedContactsCount = secondsSharingModelFragmentSelectedContactsCount;
    this.secondsSharingModelFragmentSelectedContactsMoreInfo = secondsSharingModelFragmentSelectedContactsMoreInfo;
    this.secondsSharingModelFragmentSelectedContactsTitle = secondsSharingModelFragmentSelectedContactsTitle;
    this.secondsSharingModelFragmentSubtitle = secondsSharingModelFragmentSubtitle;
  }

  /**
   * Returns the view that was passed to bind, which on the inflate paths is the newly inflated
   * layout root, not the parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout_ attributes on the layout's root element have no parent to resolve
   * against, and the root is not attached anywhere.
   */
  @NonNull
  public static SecondsSharingModelFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondsSharingModelFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attachToRoot
    // stays false: with true, inflate would return the parent instead of the layout root, and bind
    // would then search the wrong view.
    View root = inflater.inflate(R.layout.seconds_sharing_model_fragment, parent, false);
    // Attaching is done here instead, so a true flag needs a non-null parent, because addView is
    // called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Either returns a binding with all views present or throws; it never returns null and never
   * returns a half-filled instance.
   */
  @NonNull
  public static SecondsSharingModelFragmentBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the value set just before a failed lookup survives the
    // break and names the view that was missing.
    int id;
    // The block only completes through its return; any break skips that return and lands on the
    // exception below.
    missingId: {
      // Lookups run in a fixed order and stop at the first miss, so only one id is reported; if
      // both the all-contacts checkmark and the subtitle were absent, the message would name only
      // the checkmark's id.
      id = R.id.right_chevron;
      ImageView rightChevron = ViewBindings.findChildViewById(rootView, id);
      if (rightChevron == null) {
        break missingId;
      }

      id = R.id.seconds_sharing_model_fragment_all_contacts_checkmark;
      ImageView secondsSharingModelFragmentAllContactsCheckmark = ViewBindings.findChildViewById(rootView, id);
      if (secondsSharingModelFragmentAllContactsCheckmark == null) {
        break missingId;
      }

      id = R.id.seconds_sharing_model_fragment_all_contacts_container;
      ConstraintLayout secondsSharingModelFragmentAllContactsContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondsSharingModelFragmentAllContactsContainer == null) {
        break missingId;
      }

      id = R.id.seconds_sharing_model_fragment_all_contacts_more_info;
      TextView secondsSharingModelFragmentAllContactsMoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (secondsSharingModelFragmentAllContactsMoreInfo == null) {
        break missingId;
      }

      id = R.id.seconds_sharing_model_fragment_all_contacts_title;
      TextView secondsSharingModelFragmentAllContactsTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondsSharingModelFragmentAllContactsTitle == null) {
        break missingId;
      }

      id = R.id.seconds_sharing_model_fragment_bottom_divider;
      View secondsSharingModelFragmentBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondsSharingModelFragmentBottomDivider == null) {
        break missingId;
      }

      id = R.id.seconds_sharing_model_fragment_divider;
      View secondsSharingModelFragmentDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondsSharingModelFragmentDivider == null) {
        break missingId;
      }

      id = R.id.seconds_sharing_model_fragment_selected_contacts_checkmark;
      ImageView secondsSharingModelFragmentSelectedContactsCheckmark = ViewBindings.findChildViewById(rootView, id);
      if (secondsSharingModelFragmentSelectedContactsCheckmark == null) {
        break missingId;
      }

      id = R.id.seconds_sharing_model_fragment_selected_contacts_container;
      ConstraintLayout secondsSharingModelFragmentSelectedContactsContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondsSharingModelFragmentSelectedContactsContainer == null) {
        break missingId;
      }

      id = R.id.seconds_sharing_model_fragment_selected_contacts_count;
      TextView secondsSharingModelFragmentSelectedContactsCount = ViewBindings.findChildViewById(rootView, id);
      if (secondsSharingModelFragmentSelectedContactsCount == null) {
        break missingId;
      }

      id = R.id.seconds_sharing_model_fragment_selected_contacts_more_info;
      TextView secondsSharingModelFragmentSelectedContactsMoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (secondsSharingModelFragmentSelectedContactsMoreInfo == null) {
        break missingId;
      }

      id = R.id.seconds_sharing_model_fragment_selected_contacts_title;
      TextView secondsSharingModelFragmentSelectedContactsTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondsSharingModelFragmentSelectedContactsTitle == null) {
        break missingId;
      }

      id = R.id.seconds_sharing_model_fragment_subtitle;
      TextView secondsSharingModelFragmentSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (secondsSharingModelFragmentSubtitle == null) {
        break missingId;
      }

      // The root itself is cast here, so a root that is not a ConstraintLayout fails with a
      // ClassCastException even after all child lookups succeed.
      return new SecondsSharingModelFragmentBinding((ConstraintLayout) rootView, rightChevron,
          secondsSharingModelFragmentAllContactsCheckmark,
          secondsSharingModelFragmentAllContactsContainer,
          secondsSharingModelFragmentAllContactsMoreInfo,
          secondsSharingModelFragmentAllContactsTitle, secondsSharingModelFragmentBottomDivider,
          secondsSharingModelFragmentDivider, secondsSharingModelFragmentSelectedContactsCheckmark,
          secondsSharingModelFragmentSelectedContactsContainer,
          secondsSharingModelFragmentSelectedContactsCount,
          secondsSharingModelFragmentSelectedContactsMoreInfo,
          secondsSharingModelFragmentSelectedContactsTitle, secondsSharingModelFragmentSubtitle);
    }
    // Turns the numeric id into its full resource name, such as
    // co.prisator.marcopolo:id/right_chevron, so the message names the missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
