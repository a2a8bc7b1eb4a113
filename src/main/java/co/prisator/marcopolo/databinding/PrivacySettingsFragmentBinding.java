/*
 * Binds the privacy_settings_fragment layout, a ConstraintLayout holding a RecyclerView and a
 * ToolbarWithActionText, to typed fields. inflate builds the views and passes the root to bind.
 * bind resolves both children by ID or throws naming the first one it could not find. The holder
 * keeps only these references, and list content and toolbar actions are set up by whoever uses it.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.ToolbarWithActionText;

public final class PrivacySettingsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Custom toolbar type; the view under the toolbar ID must be this class or a subclass.
   */
  @NonNull
  public final ToolbarWithActionText toolbar;

  private PrivacySettingsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull ToolbarWithActionText toolbar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacySettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacySettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the fragment layout's root and not the
    // container.
    View root = inflater.inflate(R.layout.privacy_settings_fragment, parent, false);
    if (attachToParent) {
      // Attaching is optional and needs a non-null parent; a null parent with attachToParent true
      // throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacySettingsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // recycler_view is checked before toolbar, so when both are absent the error names
    // recycler_view.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarWithActionText toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new PrivacySettingsFragmentBinding((ConstraintLayout) rootView, recyclerView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Turning the ID into its resource name makes the failure point at the exact layout entry that
    // is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
