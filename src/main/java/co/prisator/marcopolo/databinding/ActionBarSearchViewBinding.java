/*
 * Gives typed access to the two children of the action_bar_search_view layout, a close ImageButton
 * and a search EditText, under a LinearLayout root. The inflate overloads inflate that layout and
 * pass the root to bind, and bind finds both children, throwing a NullPointerException that names
 * the first id it cannot find. A binding is built only when both views are present, so neither
 * field is ever null.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class ActionBarSearchViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton viewActionBarSearchClose;

  @NonNull
  public final EditText viewActionBarSearchText;

  private ActionBarSearchViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton viewActionBarSearchClose, @NonNull EditText viewActionBarSearchText) {
    this.rootView = rootView;
    this.viewActionBarSearchClose = viewActionBarSearchClose;
    this.viewActionBarSearchText = viewActionBarSearchText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionBarSearchViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionBarSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the LinearLayout root. A true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.action_bar_search_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionBarSearchViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id still in "id" for the error below.
    int id;
    missingId: {
      id = R.id.view_action_bar_search_close;
      ImageButton viewActionBarSearchClose = ViewBindings.findChildViewById(rootView, id);
      if (viewActionBarSearchClose == null) {
        break missingId;
      }

      // Reached only when the close button was found. If the text field is absent, id keeps this
      // value for the error.
      id = R.id.view_action_bar_search_text;
      EditText viewActionBarSearchText = ViewBindings.findChildViewById(rootView, id);
      if (viewActionBarSearchText == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout root is a LinearLayout.
      return new ActionBarSearchViewBinding((LinearLayout) rootView, viewActionBarSearchClose,
          viewActionBarSearchText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
