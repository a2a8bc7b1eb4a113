/*
 * Binds the footer loader layout, whose only required child is a three-dot progress view under a
 * ConstraintLayout root. inflate builds the layout and passes it to bind. bind looks the child up
 * by id and either wraps it with the root or throws a NullPointerException naming the missing id.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.ThreeDotProgressView;

public final class ArchiveFromGlacierFooterLoaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThreeDotProgressView archiveFromGlacierFooterLoader;

  private ArchiveFromGlacierFooterLoaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThreeDotProgressView archiveFromGlacierFooterLoader) {
    this.rootView = rootView;
    this.archiveFromGlacierFooterLoader = archiveFromGlacierFooterLoader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArchiveFromGlacierFooterLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArchiveFromGlacierFooterLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can create matching layout params, and attaching
    // happens through addView afterwards. A null parent combined with attachToParent true is not
    // allowed, because addView is called on it.
    View root = inflater.inflate(R.layout.archive_from_glacier_footer_loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArchiveFromGlacierFooterLoaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.archive_from_glacier_footer_loader;
      ThreeDotProgressView archiveFromGlacierFooterLoader = ViewBindings.findChildViewById(rootView, id);
      if (archiveFromGlacierFooterLoader == null) {
        break missingId;
      }

      // The root itself is not looked up by id but cast directly. A root of any other type fails
      // here with ClassCastException, even though the loader child was found.
      return new ArchiveFromGlacierFooterLoaderBinding((ConstraintLayout) rootView,
          archiveFromGlacierFooterLoader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
