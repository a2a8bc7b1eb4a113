/*
 * Binds the naming page of broadcast creation: a ConstraintLayout with an image drawee, a name
 * field, add and edit overlay texts, a scrim image and a constraint Group. It can be inflated on
 * its own or bound from an existing view, which is how the create-broadcast screen binding reuses
 * it for its included page. bind checks all six children before construction, so no field of a
 * returned instance is null.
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

import com.facebook.drawee.view.SimpleDraweeView;

public final class CreateBroadcastNamingPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addOverlay;

  /**
   * Image view from the Fresco library, typed as SimpleDraweeView so callers can use its
   * image-loading methods.
   */
  @NonNull
  public final SimpleDraweeView broadcastDraweeView;

  @NonNull
  public final TextView editOverlay;

  @NonNull
  public final ImageView editScrim;

  /**
   * A ConstraintLayout Group, which applies its visibility to the views the layout references for
   * it rather than holding children itself.
   */
  @NonNull
  public final Group editVisibilityGroup;

  @NonNull
  public final EditText nameEditText;

  private CreateBroadcastNamingPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addOverlay, @NonNull SimpleDraweeView broadcastDraweeView,
      @NonNull TextView editOverlay, @NonNull ImageView editScrim,
      @NonNull Group editVisibilityGroup, @NonNull EditText nameEditText) {
    this.rootView = rootView;
    this.addOverlay = addOverlay;
    this.broadcastDraweeView = broadcastDraweeView;
    this.editOverlay = editOverlay;
    this.editScrim = editScrim;
    this.editVisibilityGroup = editVisibilityGroup;
    this.nameEditText = nameEditText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateBroadcastNamingPageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateBroadcastNamingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.create_broadcast_naming_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateBroadcastNamingPageBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Six lookups run in fixed order, add_overlay first and name_edit_text last. The first null
    // ends the block with id set to that view.
    missingId: {
      id = R.id.add_overlay;
      TextView addOverlay = ViewBindings.findChildViewById(rootView, id);
      if (addOverlay == null) {
        break missingId;
      }

      id = R.id.broadcast_drawee_view;
      SimpleDraweeView broadcastDraweeView = ViewBindings.findChildViewById(rootView, id);
      if (broadcastDraweeView == null) {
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
      Group editVisibilityGroup = ViewBindings.findChildViewById(rootView, id);
      if (editVisibilityGroup == null) {
        break missingId;
      }

      id = R.id.name_edit_text;
      EditText nameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nameEditText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new CreateBroadcastNamingPageBinding((ConstraintLayout) rootView, addOverlay,
          broadcastDraweeView, editOverlay, editScrim, editVisibilityGroup, nameEditText);
    }
    // For example, a layout without edit_scrim reports that id even if later views such as
    // edit_visibility_group are also absent, since those are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
