/*
 * Binds the birthday_tile_cell layout to typed fields. The two inflate overloads create the view
 * tree, and bind collects six children by ID plus the root itself. The lookups run in field order
 * and stop at the first absent view, whose resource name goes into a NullPointerException.
 * Otherwise the private constructor stores all views in final fields.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class BirthdayTileCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final ImageView birthdayBalloons;

  @NonNull
  public final ImageView birthdayTileCellOverflow;

  /**
   * Holds the same object as rootView; it is the layout's own root, not a child, so bind has no ID
   * lookup for it.
   */
  @NonNull
  public final ConstraintLayout conversationsListCellRoot;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final LinearLayout textContainer;

  @NonNull
  public final TextView title;

  private BirthdayTileCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView background, @NonNull ImageView birthdayBalloons,
      @NonNull ImageView birthdayTileCellOverflow,
      @NonNull ConstraintLayout conversationsListCellRoot, @NonNull TextView subtitle,
      @NonNull LinearLayout textContainer, @NonNull TextView title) {
    this.rootView = rootView;
    this.background = background;
    this.birthdayBalloons = birthdayBalloons;
    this.birthdayTileCellOverflow = birthdayTileCellOverflow;
    this.conversationsListCellRoot = conversationsListCellRoot;
    this.subtitle = subtitle;
    this.textContainer = textContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BirthdayTileCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BirthdayTileCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only to build layout params; the root is added by hand when
    // attachToParent is true, and a null parent with true throws at addView.
    View root = inflater.inflate(R.layout.birthday_tile_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BirthdayTileCellBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Breaking out of this block leaves id at the failed lookup, which the lines after the block
    // turn into the message.
    missingId: {
      id = R.id.background;
      // These IDs are short and generic; findChildViewById returns the first match it meets among
      // the children's subtrees, so if two descendants share an ID only the first is bound.
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.birthday_balloons;
      ImageView birthdayBalloons = ViewBindings.findChildViewById(rootView, id);
      if (birthdayBalloons == null) {
        break missingId;
      }

      id = R.id.birthday_tile_cell_overflow;
      ImageView birthdayTileCellOverflow = ViewBindings.findChildViewById(rootView, id);
      if (birthdayTileCellOverflow == null) {
        break missingId;
      }

      // Taken from rootView without a search because findChildViewById looks only below the root
      // and would never find the root's own ID; the cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      ConstraintLayout conversationsListCellRoot = (ConstraintLayout) rootView;

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.text_container;
      LinearLayout textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView is cast again here, so the private root and conversationsListCellRoot end up as
      // the same instance.
      return new BirthdayTileCellBinding((ConstraintLayout) rootView, background,
          birthdayBalloons, birthdayTileCellOverflow, conversationsListCellRoot, subtitle,
          textContainer, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: with subtitle missing but the three image views present, id equals R.id.subtitle
    // and the message ends with its package:id/subtitle name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
