/*
 * Binds test_video_view_holder: a ConstraintLayout root with a bookmark image, a label container
 * and its text, an included selection layout wrapped in a nested
 * StorageHubPoloSelectionLayoutBinding, and a Fresco SimpleDraweeView. bind resolves the five ids
 * in field order. It turns the included view into its nested binding as soon as it is found, and
 * throws naming the first id it cannot find.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

import com.facebook.drawee.view.SimpleDraweeView;

public final class TestVideoViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bookmarkedImageview;

  @NonNull
  public final LinearLayout labelContainer;

  @NonNull
  public final TextView labelText;

  /**
   * A nested binding, not a view; its root is available through its getRoot.
   */
  @NonNull
  public final StorageHubPoloSelectionLayoutBinding poloSelectionLayout;

  @NonNull
  public final SimpleDraweeView videoView;

  private TestVideoViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bookmarkedImageview, @NonNull LinearLayout labelContainer,
      @NonNull TextView labelText, @NonNull StorageHubPoloSelectionLayoutBinding poloSelectionLayout,
      @NonNull SimpleDraweeView videoView) {
    this.rootView = rootView;
    this.bookmarkedImageview = bookmarkedImageview;
    this.labelContainer = labelContainer;
    this.labelText = labelText;
    this.poloSelectionLayout = poloSelectionLayout;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestVideoViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestVideoViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps bind's argument as the layout root. Attaching, when asked, is done by addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.test_video_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestVideoViewHolderBinding bind(@NonNull View rootView) {
    // Declared outside the block so the throw can read the last id tried.
    int id;
    missingId: {
      id = R.id.bookmarked_imageview;
      ImageView bookmarkedImageview = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkedImageview == null) {
        break missingId;
      }

      id = R.id.label_container;
      LinearLayout labelContainer = ViewBindings.findChildViewById(rootView, id);
      if (labelContainer == null) {
        break missingId;
      }

      id = R.id.label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.polo_selection_layout;
      // A plain View here; the nested bind below does the typed lookups inside it.
      View poloSelectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (poloSelectionLayout == null) {
        break missingId;
      }
      // Runs before video_view is searched, so an exception from the nested bind surfaces before
      // the video view is checked.
      StorageHubPoloSelectionLayoutBinding binding_poloSelectionLayout = StorageHubPoloSelectionLayoutBinding.bind(poloSelectionLayout);

      // Checked last. If only this view is missing, the earlier four lookups and the nested bind
      // have all run, and their results are dropped.
      id = R.id.video_view;
      SimpleDraweeView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The root cast assumes a ConstraintLayout.
      return new TestVideoViewHolderBinding((ConstraintLayout) rootView, bookmarkedImageview,
          labelContainer, labelText, binding_poloSelectionLayout, videoView);
    }
    // Turns the numeric id into its resource name, for example one ending in id/label_text if the
    // label text was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
