/*
 * Binds the offline layout: a ConstraintLayout root holding a title, a body text, a
 * SimpleDraweeView image and a try-again button. inflate creates the view tree from the layout
 * resource and passes it to bind. bind resolves the four children in order and constructs the
 * binding only when every lookup succeeds; otherwise it throws a NullPointerException with the
 * missing view's resource name. The activity binding also builds this binding from its included
 * offline view, so a missing child here also makes that outer bind fail.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

import com.facebook.drawee.view.SimpleDraweeView;

public final class ArchiveFromGlacierOfflineViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView archiveFromGlacierOfflineBody;

  @NonNull
  public final SimpleDraweeView archiveFromGlacierOfflineImage;

  @NonNull
  public final TextView archiveFromGlacierOfflineTitle;

  /**
   * The button is typed as Button, so the view carrying this id must be a Button or a subclass for
   * the assignment in bind to succeed.
   */
  @NonNull
  public final Button archiveFromGlacierOfflineTryAgainButton;

  private ArchiveFromGlacierOfflineViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView archiveFromGlacierOfflineBody,
      @NonNull SimpleDraweeView archiveFromGlacierOfflineImage,
      @NonNull TextView archiveFromGlacierOfflineTitle,
      @NonNull Button archiveFromGlacierOfflineTryAgainButton) {
    this.rootView = rootView;
    this.archiveFromGlacierOfflineBody = archiveFromGlacierOfflineBody;
    this.archiveFromGlacierOfflineImage = archiveFromGlacierOfflineImage;
    this.archiveFromGlacierOfflineTitle = archiveFromGlacierOfflineTitle;
    this.archiveFromGlacierOfflineTryAgainButton = archiveFromGlacierOfflineTryAgainButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArchiveFromGlacierOfflineViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller is responsible for placing
    // getRoot() into a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArchiveFromGlacierOfflineViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. When attachToParent is true, the root is added by hand
    // below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.archive_from_glacier_offline_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArchiveFromGlacierOfflineViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field order, and the first null ends the chain. For example, if the body is
      // found but the image is not, the title and button are never searched and the message names
      // archive_from_glacier_offline_image.
      id = R.id.archive_from_glacier_offline_body;
      TextView archiveFromGlacierOfflineBody = ViewBindings.findChildViewById(rootView, id);
      if (archiveFromGlacierOfflineBody == null) {
        break missingId;
      }

      id = R.id.archive_from_glacier_offline_image;
      SimpleDraweeView archiveFromGlacierOfflineImage = ViewBindings.findChildViewById(rootView, id);
      if (archiveFromGlacierOfflineImage == null) {
        break missingId;
      }

      id = R.id.archive_from_glacier_offline_title;
      TextView archiveFromGlacierOfflineTitle = ViewBindings.findChildViewById(rootView, id);
      if (archiveFromGlacierOfflineTitle == null) {
        break missingId;
      }

      id = R.id.archive_from_glacier_offline_try_again_button;
      Button archiveFromGlacierOfflineTryAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (archiveFromGlacierOfflineTryAgainButton == null) {
        break missingId;
      }

      // Reached only when all four lookups returned views. The root is cast to ConstraintLayout,
      // which throws ClassCastException for any other root type.
      return new ArchiveFromGlacierOfflineViewBinding((ConstraintLayout) rootView,
          archiveFromGlacierOfflineBody, archiveFromGlacierOfflineImage,
          archiveFromGlacierOfflineTitle, archiveFromGlacierOfflineTryAgainButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
