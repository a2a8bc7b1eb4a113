/*
 * Wraps the toolbar_clear_all layout, whose root is a ConstraintLayout, exposing its action, back
 * button, cancel and title views as final fields. inflate creates the view tree and passes it to
 * bind. bind checks the four children in a fixed order and builds the instance only when all are
 * found, otherwise it throws naming the first missing id. Once built, the references never change,
 * and getRoot returns the same root each time.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class ToolbarClearAllBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView toolbarAction;

  @NonNull
  public final ImageButton toolbarBackBtn;

  @NonNull
  public final TextView toolbarCancelBtn;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private, so every instance comes from bind after all four lookups have succeeded.
   */
  private ToolbarClearAllBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView toolbarAction, @NonNull ImageButton toolbarBackBtn,
      @NonNull TextView toolbarCancelBtn, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.toolbarAction = toolbarAction;
    this.toolbarBackBtn = toolbarBackBtn;
    this.toolbarCancelBtn = toolbarCancelBtn;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarClearAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since addView is called on it directly.
   * The inflater never attaches by itself, so the view is added at most once.
   */
  @NonNull
  public static ToolbarClearAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toolbar_clear_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups search the children of rootView, so a view that is not a ViewGroup finds nothing and
   * fails on the first id, toolbar_action.
   */
  @NonNull
  public static ToolbarClearAllBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Checks run action, back, cancel, title. If both the action and the title are absent, only
      // toolbar_action is reported, because the block exits at the first miss.
      id = R.id.toolbar_action;
      TextView toolbarAction = ViewBindings.findChildViewById(rootView, id);
      if (toolbarAction == null) {
        break missingId;
      }

      id = R.id.toolbar_back_btn;
      ImageButton toolbarBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackBtn == null) {
        break missingId;
      }

      id = R.id.toolbar_cancel_btn;
      TextView toolbarCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCancelBtn == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only here, after all four lookups passed, so a wrong
      // root type surfaces as ClassCastException rather than the missing-id error.
      return new ToolbarClearAllBinding((ConstraintLayout) rootView, toolbarAction, toolbarBackBtn,
          toolbarCancelBtn, toolbarTitle);
    }
    // id still holds the value set just before the failed lookup, which is what the label break
    // preserves.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
