/*
 * Binds the seconds_preview_view layout by inflating it straight into a caller-supplied container
 * and then binding that container. As a result, the binding's root is the parent itself rather
 * than a newly created view. The bound views are a constraint Group and three SecondThumbnailView
 * instances: a single preview and a front/back pair. There is no parentless inflate, and getRoot()
 * is typed only as View.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.secondsv4.widgets.SecondThumbnailView;

public final class SecondsPreviewViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Group groupDoublePreview;

  @NonNull
  public final SecondThumbnailView previewDoubleBack;

  @NonNull
  public final SecondThumbnailView previewDoubleFront;

  @NonNull
  public final SecondThumbnailView previewSingle;

  private SecondsPreviewViewBinding(@NonNull View rootView, @NonNull Group groupDoublePreview,
      @NonNull SecondThumbnailView previewDoubleBack,
      @NonNull SecondThumbnailView previewDoubleFront,
      @NonNull SecondThumbnailView previewSingle) {
    this.rootView = rootView;
    this.groupDoublePreview = groupDoublePreview;
    this.previewDoubleBack = previewDoubleBack;
    this.previewDoubleFront = previewDoubleFront;
    this.previewSingle = previewSingle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondsPreviewViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is both the inflation target and the root that bind receives, so a null parent is
    // rejected up front with the parameter name as the message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent. Its return value is not
    // needed, because parent is bound next.
    inflater.inflate(R.layout.seconds_preview_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SecondsPreviewViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // These IDs use camelCase names, so the missing-view message reads, for example,
      // package:id/previewSingle when the single preview is absent.
      id = R.id.groupDoublePreview;
      Group groupDoublePreview = ViewBindings.findChildViewById(rootView, id);
      if (groupDoublePreview == null) {
        break missingId;
      }

      id = R.id.previewDoubleBack;
      SecondThumbnailView previewDoubleBack = ViewBindings.findChildViewById(rootView, id);
      if (previewDoubleBack == null) {
        break missingId;
      }

      id = R.id.previewDoubleFront;
      SecondThumbnailView previewDoubleFront = ViewBindings.findChildViewById(rootView, id);
      if (previewDoubleFront == null) {
        break missingId;
      }

      id = R.id.previewSingle;
      SecondThumbnailView previewSingle = ViewBindings.findChildViewById(rootView, id);
      if (previewSingle == null) {
        break missingId;
      }

      // rootView is stored without a cast, so any View can serve as root here as long as the four
      // children are found beneath it.
      return new SecondsPreviewViewBinding(rootView, groupDoublePreview, previewDoubleBack,
          previewDoubleFront, previewSingle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
