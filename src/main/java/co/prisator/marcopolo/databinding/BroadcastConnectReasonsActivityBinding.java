/*
 * Gives typed access to the views of an activity layout with a CoordinatorLayout root: an action
 * button, a close image button, a hero illustration, a subtitle and a title. Either inflate
 * overload produces the tree and calls bind. bind looks up the five children in a fixed order,
 * throws on the first absent one, and otherwise returns an immutable holder of references.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class BroadcastConnectReasonsActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button actionButton;

  /**
   * An ImageButton here, so it is found by the same id as in other layouts but with a different
   * view class.
   */
  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ImageView illustrationHero;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private BroadcastConnectReasonsActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button actionButton, @NonNull ImageButton closeButton,
      @NonNull ImageView illustrationHero, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.closeButton = closeButton;
    this.illustrationHero = illustrationHero;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BroadcastConnectReasonsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BroadcastConnectReasonsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the parent's layout parameters are used at inflation. Attaching happens separately, so
    // a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.broadcast_connect_reasons_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BroadcastConnectReasonsActivityBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns every null lookup into a jump to one shared error path. id records
    // which lookup failed.
    missingId: {
      id = R.id.action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      // The generic lookup casts to ImageButton at this assignment, so a view of another class
      // with this id would throw ClassCastException.
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.illustration_hero;
      ImageView illustrationHero = ViewBindings.findChildViewById(rootView, id);
      if (illustrationHero == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Runs only if all five views were found. The cast requires the root to be a
      // CoordinatorLayout.
      return new BroadcastConnectReasonsActivityBinding((CoordinatorLayout) rootView, actionButton,
          closeButton, illustrationHero, subtitle, title);
    }
    // getResourceName maps the failing numeric id to its name so the exception message identifies
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
