/*
 * Binds the broadcast_naming_activity layout to typed fields: a ConstraintLayout root with a
 * custom toolbar, an EditText, a SimpleDraweeView from the com.facebook.drawee package, two
 * overlay text views, a scrim image and a ConstraintLayout Group. Callers either inflate the
 * layout, which ends in bind, or call bind on an existing tree. bind resolves seven ids in a fixed
 * order and returns a binding only when all of them are present, so every public field is non-null
 * for the binding's lifetime.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.ToolbarWithActionText;

import com.facebook.drawee.view.SimpleDraweeView;

public final class BroadcastNamingActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addOverlay;

  @NonNull
  public final SimpleDraweeView draweeImageView;

  @NonNull
  public final TextView editOverlay;

  @NonNull
  public final ImageView editScrim;

  /**
   * A Group is itself a view child of the layout, so it is resolved by id like the widgets it
   * refers to.
   */
  @NonNull
  public final Group editVisibilityGroup;

  @NonNull
  public final EditText nameEditText;

  @NonNull
  public final ToolbarWithActionText toolbar;

  private BroadcastNamingActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addOverlay, @NonNull SimpleDraweeView draweeImageView,
      @NonNull TextView editOverlay, @NonNull ImageView editScrim,
      @NonNull Group editVisibilityGroup, @NonNull EditText nameEditText,
      @NonNull ToolbarWithActionText toolbar) {
    this.rootView = rootView;
    this.addOverlay = addOverlay;
    this.draweeImageView = draweeImageView;
    this.editOverlay = editOverlay;
    this.editScrim = editScrim;
    this.editVisibilityGroup = editVisibilityGroup;
    this.nameEditText = nameEditText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BroadcastNamingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BroadcastNamingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and calling addView afterwards lets bind receive the
    // inflated root itself. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.broadcast_naming_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BroadcastNamingActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.add_overlay;
      TextView addOverlay = ViewBindings.findChildViewById(rootView, id);
      if (addOverlay == null) {
        break missingId;
      }

      id = R.id.drawee_image_view;
      SimpleDraweeView draweeImageView = ViewBindings.findChildViewById(rootView, id);
      if (draweeImageView == null) {
        break missingId;
      }

      id = R.id.edit_overlay;
      TextView editOverlay = ViewBindings.findChildViewById(rootView, id);
      if (editOverlay == null) {
        break missingId;
      }

      id = R.id.edit_scrim;
      ImageView editScrim = ViewBindings.findChildViewById(rootView, id);
      if (editScrim == null) {
        break missingId;
      }

      id = R.id.edit_visibility_group;
      // As with every lookup, an id that resolves to a view of another class fails with
      // ClassCastException at this assignment, not with the missing-view exception.
      Group editVisibilityGroup = ViewBindings.findChildViewById(rootView, id);
      if (editVisibilityGroup == null) {
        break missingId;
      }

      id = R.id.name_edit_text;
      EditText nameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nameEditText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarWithActionText toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all seven
      // views were found.
      return new BroadcastNamingActivityBinding((ConstraintLayout) rootView, addOverlay,
          draweeImageView, editOverlay, editScrim, editVisibilityGroup, nameEditText, toolbar);
    }
    // getResourceName gives the full package:type/entry name of the first missing id, for example
    // the toolbar id if only toolbar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
