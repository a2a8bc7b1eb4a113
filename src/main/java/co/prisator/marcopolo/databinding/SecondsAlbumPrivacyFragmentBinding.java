/*
 * Binds the seconds_album_privacy_fragment layout: the inflate overloads create its
 * ConstraintLayout root, and bind resolves sixteen required children by ID into public final
 * fields. The lookups run in the same order as the field declarations. Children come in matching
 * EveryoneIKnow and OnlyCertainPeople sets, each with a layout, title, subtitle, check image and
 * divider, plus a toolbar, a header Barrier and a few standalone text and image views. bind stops
 * at the first absent ID and throws with its resource name, so an instance exists only when every
 * child was found.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class SecondsAlbumPrivacyFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dividerEveryoneIKnow;

  @NonNull
  public final View dividerOnlyCertainPeople;

  /**
   * A Barrier draws nothing; it supplies an edge computed from the views it references, and other
   * views constrain against that edge.
   */
  @NonNull
  public final Barrier headerBarrier;

  @NonNull
  public final ImageView imageCheckEveryoneIKnow;

  @NonNull
  public final ImageView imageCheckOnlyCertainPeople;

  /**
   * This field and layoutOnlyCertainPeople are nested ConstraintLayouts found by ID like any other
   * child, not separate bindings, so the views inside them are reached through the sibling fields
   * rather than through a nested binding object.
   */
  @NonNull
  public final ConstraintLayout layoutEveryoneIKnow;

  @NonNull
  public final ConstraintLayout layoutOnlyCertainPeople;

  @NonNull
  public final TextView learnMoreButton;

  @NonNull
  public final ImageView rightChevron;

  @NonNull
  public final TextView textEveryoneIKnowSubtitle;

  @NonNull
  public final TextView textEveryoneIKnowTitle;

  @NonNull
  public final TextView textOnlyCertainPeopleSubtitle;

  @NonNull
  public final TextView textOnlyCertainPeopleTitle;

  @NonNull
  public final TextView textWhoCanViewYourSeconds;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView viewEveryoneIKnowButton;

  private SecondsAlbumPrivacyFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull View dividerEveryoneIKnow, @NonNull View dividerOnlyCertainPeople,
      @NonNull Barrier headerBarrier, @NonNull ImageView imageCheckEveryoneIKnow,
      @NonNull ImageView imageCheckOnlyCertainPeople,
      @NonNull ConstraintLayout layoutEveryoneIKnow,
      @NonNull ConstraintLayout layoutOnlyCertainPeople, @NonNull TextView learnMoreButton,
      @NonNull ImageView rightChevron, @NonNull TextView textEveryoneIKnowSubtitle,
      @NonNull TextView textEveryoneIKnowTitle, @NonNull TextView textOnlyCertainPeopleSubtitle,
      @NonNull TextView textOnlyCertainPeopleTitle, @NonNull TextView textWhoCanViewYourSeconds,
      @NonNull Toolbar toolbar, @NonNull TextView viewEveryoneIKnowButton) {
    this.rootView = rootView;
    this.dividerEveryoneIKnow = dividerEveryoneIKnow;
    this.dividerOnlyCertainPeople = dividerOnlyCertainPeople;
    this.headerBarrier = headerBarrier;
    this.imageCheckEveryoneIKnow = imageCheckEveryoneIKnow;
    this.imageCheckOnlyCertainPeople = imageCheckOnlyCertainPeople;
    this.layoutEveryoneIKnow = layoutEveryoneIKnow;
    this.layoutOnlyCertainPeople = layoutOnlyCertainPeople;
    this.learnMoreButton = learnMoreButton;
    this.rightChevron = rightChevron;
    this.textEveryoneIKnowSubtitle = textEveryoneIKnowSubtitle;
    this.textEveryoneIKnowTitle = textEveryoneIKnowTitle;
    this.textOnlyCertainPeopleSubtitle = textOnlyCertainPeopleSubtitle;
    this.textOnlyCertainPeopleTitle = textOnlyCertainPeopleTitle;
    this.textWhoCanViewYourSeconds = textWhoCanViewYourSeconds;
    this.toolbar = toolbar;
    this.viewEveryoneIKnowButton = viewEveryoneIKnowButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondsAlbumPrivacyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondsAlbumPrivacyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; it is added to only when attachToParent is true,
    // and then parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.seconds_album_privacy_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondsAlbumPrivacyFragmentBinding bind(@NonNull View rootView) {
    // Reports the first required view that is missing.
    int id;
    // Each ID is stored before its lookup, so after a break id names the failing view. If only
    // toolbar is absent, fourteen lookups succeed and the break leaves id equal to R.id.toolbar,
    // whose resource name ends the message.
    missingId: {
      // IDs here mix camelCase and snake_case names; the R.id field name matches the resource
      // name, so a failure reports it exactly as written, for example dividerEveryoneIKnow or
      // header_barrier.
      id = R.id.dividerEveryoneIKnow;
      View dividerEveryoneIKnow = ViewBindings.findChildViewById(rootView, id);
      if (dividerEveryoneIKnow == null) {
        break missingId;
      }

      id = R.id.dividerOnlyCertainPeople;
      View dividerOnlyCertainPeople = ViewBindings.findChildViewById(rootView, id);
      if (dividerOnlyCertainPeople == null) {
        break missingId;
      }

      id = R.id.header_barrier;
      Barrier headerBarrier = ViewBindings.findChildViewById(rootView, id);
      if (headerBarrier == null) {
        break missingId;
      }

      id = R.id.imageCheckEveryoneIKnow;
      ImageView imageCheckEveryoneIKnow = ViewBindings.findChildViewById(rootView, id);
      if (imageCheckEveryoneIKnow == null) {
        break missingId;
      }

      id = R.id.imageCheckOnlyCertainPeople;
      ImageView imageCheckOnlyCertainPeople = ViewBindings.findChildViewById(rootView, id);
      if (imageCheckOnlyCertainPeople == null) {
        break missingId;
      }

      id = R.id.layoutEveryoneIKnow;
      ConstraintLayout layoutEveryoneIKnow = ViewBindings.findChildViewById(rootView, id);
      if (layoutEveryoneIKnow == null) {
        break missingId;
      }

      id = R.id.layoutOnlyCertainPeople;
      ConstraintLayout layoutOnlyCertainPeople = ViewBindings.findChildViewById(rootView, id);
      if (layoutOnlyCertainPeople == null) {
        break missingId;
      }

      id = R.id.learn_more_button;
      TextView learnMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreButton == null) {
        break missingId;
      }

      id = R.id.right_chevron;
      ImageView rightChevron = ViewBindings.findChildViewById(rootView, id);
      if (rightChevron == null) {
        break missingId;
      }

      id = R.id.textEveryoneIKnowSubtitle;
      TextView textEveryoneIKnowSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textEveryoneIKnowSubtitle == null) {
        break missingId;
      }

      id = R.id.textEveryoneIKnowTitle;
      TextView textEveryoneIKnowTitle = ViewBindings.findChildViewById(rootView, id);
      if (textEveryoneIKnowTitle == null) {
        break missingId;
      }

      id = R.id.textOnlyCertainPeopleSubtitle;
      TextView textOnlyCertainPeopleSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textOnlyCertainPeopleSubtitle == null) {
        break missingId;
      }

      id = R.id.textOnlyCertainPeopleTitle;
      TextView textOnlyCertainPeopleTitle = ViewBindings.findChildViewById(rootView, id);
      if (textOnlyCertainPeopleTitle == null) {
        break missingId;
      }

      id = R.id.textWhoCanViewYourSeconds;
      TextView textWhoCanViewYourSeconds = ViewBindings.findChildViewById(rootView, id);
      if (textWhoCanViewYourSeconds == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The assignment relies on an unchecked cast, so the layout must hold the androidx.appcompat
      // Toolbar under this ID; a view of any other class fails with ClassCastException here
      // instead of with the missing-view message.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewEveryoneIKnowButton;
      TextView viewEveryoneIKnowButton = ViewBindings.findChildViewById(rootView, id);
      if (viewEveryoneIKnowButton == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. Many parameters share the
      // TextView type, so a swapped pair would still compile but store views in the wrong fields.
      return new SecondsAlbumPrivacyFragmentBinding((ConstraintLayout) rootView,
          dividerEveryoneIKnow, dividerOnlyCertainPeople, headerBarrier, imageCheckEveryoneIKnow,
          imageCheckOnlyCertainPeople, layoutEveryoneIKnow, layoutOnlyCertainPeople, learnMoreButton,
          rightChevron, textEveryoneIKnowSubtitle, textEveryoneIKnowTitle,
          textOnlyCertainPeopleSubtitle, textOnlyCertainPeopleTitle, textWhoCanViewYourSeconds,
          toolbar, viewEveryoneIKnowButton);
    }
    // Reached only through a break, so id always holds an ID that was actually looked up and not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
