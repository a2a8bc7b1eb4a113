/*
 * Binds a layout whose root is a ScrollView to final fields for twelve required children: four
 * guidelines, five text views, two buttons and a FrameLayout container. inflate builds the tree
 * and passes it to bind. bind checks each child in turn and constructs the binding only when none
 * is missing. The private constructor and final fields mean a binding, once returned, always
 * refers to the same views. Callers reach the root through getRoot and the children through the
 * public fields.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class GuestPassesRemainingActivityBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * One of four Guideline fields. Each is required, so removing any guideline from the layout
   * makes bind throw even though no visible view changes.
   */
  @NonNull
  public final Guideline guestPassesRemainingBottomHorizontalGuideline;

  @NonNull
  public final TextView guestPassesRemainingGiftedCountTextView;

  @NonNull
  public final TextView guestPassesRemainingGiftedTextView;

  @NonNull
  public final Button guestPassesRemainingGiveButton;

  @NonNull
  public final TextView guestPassesRemainingHeaderTextView;

  @NonNull
  public final Button guestPassesRemainingLearnButton;

  @NonNull
  public final Guideline guestPassesRemainingMiddleHorizontalGuideline;

  @NonNull
  public final TextView guestPassesRemainingRemainingCountTextView;

  @NonNull
  public final TextView guestPassesRemainingRemainingTextView;

  /**
   * Typed as FrameLayout, so the view with this ID must be a FrameLayout or a subclass of it, or
   * binding fails with a ClassCastException.
   */
  @NonNull
  public final FrameLayout guestPassesRemainingTicketContainer;

  @NonNull
  public final Guideline guestPassesRemainingTopHorizontalGuideline;

  @NonNull
  public final Guideline guestPassesRemainingVerticalGuideline;

  /**
   * Thirteen parameters in the same order as the fields and as the call in bind. A mismatch
   * between two adjacent parameters of the same type, such as the two count text views, would
   * compile and silently swap them, so edit all three places together.
   */
  private GuestPassesRemainingActivityBinding(@NonNull ScrollView rootView,
      @NonNull Guideline guestPassesRemainingBottomHorizontalGuideline,
      @NonNull TextView guestPassesRemainingGiftedCountTextView,
      @NonNull TextView guestPassesRemainingGiftedTextView,
      @NonNull Button guestPassesRemainingGiveButton,
      @NonNull TextView guestPassesRemainingHeaderTextView,
      @NonNull Button guestPassesRemainingLearnButton,
      @NonNull Guideline guestPassesRemainingMiddleHorizontalGuideline,
      @NonNull TextView guestPassesRemainingRemainingCountTextView,
      @NonNull TextView guestPassesRemainingRemainingTextView,
      @NonNull FrameLayout guestPassesRemainingTicketContainer,
      @NonNull Guideline guestPassesRemainingTopHorizontalGuideline,
      @NonNull Guideline guestPassesRemainingVerticalGuideline) {
    this.rootView = rootView;
    this.guestPassesRemainingBottomHorizontalGuideline = guestPassesRemainingBottomHorizontalGuideline;
    this.guestPassesRemainingGiftedCountTextView = guestPassesRemainingGiftedCountTextView;
    this.guestPassesRemainingGiftedTextView = guestPassesRemainingGiftedTextView;
    this.guestPassesRemainingGiveButton = guestPassesRemainingGiveButton;
    this.guestPassesRemainingHeaderTextView = guestPassesRemainingHeaderTextView;
    this.guestPassesRemainingLearnButton = guestPassesRemainingLearnButton;
    this.guestPassesRemainingMiddleHorizontalGuideline = guestPassesRemainingMiddleHorizontalGuideline;
    this.guestPassesRemainingRemainingCountTextView = guestPassesRemainingRemainingCountTextView;
    this.guestPassesRemainingRemainingTextView = guestPassesRemainingRemainingTextView;
    this.guestPassesRemainingTicketContainer = guestPassesRemainingTicketContainer;
    this.guestPassesRemainingTopHorizontalGuideline = guestPassesRemainingTopHorizontalGuideline;
    this.guestPassesRemainingVerticalGuideline = guestPassesRemainingVerticalGuideline;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static GuestPassesRemainingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies no parent, so the root is neither attached nor given layout params by a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuestPassesRemainingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root; passing true
    // would return the parent instead, and bind would then try to bind the parent. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.guest_passes_remaining_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuestPassesRemainingActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be named in the exception.
    int id;
    // Twelve lookups run in declaration order. Any failed lookup breaks out of the block with id
    // unchanged, skipping the return. For example, if only the ticket container were absent, the
    // nine lookups before it would succeed, id would hold the ticket container's ID at the break,
    // and the message would end with that ID's name.
    missingId: {
      id = R.id.guest_passes_remaining_bottom_horizontal_guideline;
      Guideline guestPassesRemainingBottomHorizontalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (guestPassesRemainingBottomHorizontalGuideline == null) {
        break missingId;
      }

      // The count text views and their label text views are separate required children, so each
      // pair needs both IDs present.
      id = R.id.guest_passes_remaining_gifted_count_text_view;
      TextView guestPassesRemainingGiftedCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (guestPassesRemainingGiftedCountTextView == null) {
        break missingId;
      }

      id = R.id.guest_passes_remaining_gifted_text_view;
      TextView guestPassesRemainingGiftedTextView = ViewBindings.findChildViewById(rootView, id);
      if (guestPassesRemainingGiftedTextView == null) {
        break missingId;
      }

      id = R.id.guest_passes_remaining_give_button;
      Button guestPassesRemainingGiveButton = ViewBindings.findChildViewById(rootView, id);
      if (guestPassesRemainingGiveButton == null) {
        break missingId;
      }

      id = R.id.guest_passes_remaining_header_text_view;
      TextView guestPassesRemainingHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (guestPassesRemainingHeaderTextView == null) {
        break missingId;
      }

      id = R.id.guest_passes_remaining_learn_button;
      Button guestPassesRemainingLearnButton = ViewBindings.findChildViewById(rootView, id);
      if (guestPassesRemainingLearnButton == null) {
        break missingId;
      }

      id = R.id.guest_passes_remaining_middle_horizontal_guideline;
      Guideline guestPassesRemainingMiddleHorizontalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (guestPassesRemainingMiddleHorizontalGuideline == null) {
        break missingId;
      }

      id = R.id.guest_passes_remaining_remaining_count_text_view;
      TextView guestPassesRemainingRemainingCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (guestPassesRemainingRemainingCountTextView == null) {
        break missingId;
      }

      id = R.id.guest_passes_remaining_remaining_text_view;
      TextView guestPassesRemainingRemainingTextView = ViewBindings.findChildViewById(rootView, id);
      if (guestPassesRemainingRemainingTextView == null) {
        break missingId;
      }

      id = R.id.guest_passes_remaining_ticket_container;
      FrameLayout guestPassesRemainingTicketContainer = ViewBindings.findChildViewById(rootView, id);
      if (guestPassesRemainingTicketContainer == null) {
        break missingId;
      }

      id = R.id.guest_passes_remaining_top_horizontal_guideline;
      Guideline guestPassesRemainingTopHorizontalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (guestPassesRemainingTopHorizontalGuideline == null) {
        break missingId;
      }

      id = R.id.guest_passes_remaining_vertical_guideline;
      Guideline guestPassesRemainingVerticalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (guestPassesRemainingVerticalGuideline == null) {
        break missingId;
      }

      // Runs only after all twelve children were found. The cast to ScrollView throws
      // ClassCastException if bind was given a different root type.
      return new GuestPassesRemainingActivityBinding((ScrollView) rootView,
          guestPassesRemainingBottomHorizontalGuideline, guestPassesRemainingGiftedCountTextView,
          guestPassesRemainingGiftedTextView, guestPassesRemainingGiveButton,
          guestPassesRemainingHeaderTextView, guestPassesRemainingLearnButton,
          guestPassesRemainingMiddleHorizontalGuideline, guestPassesRemainingRemainingCountTextView,
          guestPassesRemainingRemainingTextView, guestPassesRemainingTicketContainer,
          guestPassesRemainingTopHorizontalGuideline, guestPassesRemainingVerticalGuideline);
    }
    // Resolves the failing ID to its package-qualified name so the message identifies the missing
    // view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
