/*
 * Inflates or wraps the toolbar layout and keeps direct references to its back button, progress
 * bar and title. Both inflate overloads end in bind, the one place that looks the children up. The
 * private constructor runs only after all three are found, so every public field is non-null on a
 * built instance. A missing child ends in a NullPointerException that names its resource.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class StorageHubTrashOverviewToolbarBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, whose return type is narrowed from View to
   * ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView titleTextView;

  private StorageHubTrashOverviewToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButton, @NonNull ProgressBar progressBar,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.progressBar = progressBar;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StorageHubTrashOverviewToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StorageHubTrashOverviewToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params from it, but attach is false.
    // With true, inflate would return the parent rather than the new layout, and bind needs the
    // layout's own root. Attaching is done by hand just below, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.storage_hub_trash_overview_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StorageHubTrashOverviewToolbarBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new StorageHubTrashOverviewToolbarBinding((ConstraintLayout) rootView, backButton,
          progressBar, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
