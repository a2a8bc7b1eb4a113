/*
 * Binds the pending-thaw layout, a ScrollView root holding retrieval texts, an image and its
 * frame, a learn link text, and an upsell button with its text. inflate builds the layout and
 * passes it to bind. bind finds the eight required children by id in a fixed order and returns a
 * binding holding them all. The first missing child stops the search and produces a
 * NullPointerException naming that id. The activity binding creates this binding from its included
 * pending-thaw view, so that outer bind depends on the same eight children.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.enthusiast.MarcoPoloPlusButton;

public final class ArchiveFromGlacierPendingThawViewBinding implements ViewBinding {
  /**
   * The root here is a ScrollView rather than the ConstraintLayout used by the other archive
   * layouts, so getRoot returns that type.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Typed as TextView, so only TextView members are reachable through this field without a cast.
   */
  @NonNull
  public final TextView archiveFromGlacierRetrievingBtn;

  @NonNull
  public final ImageView archiveFromGlacierRetrievingImg;

  /**
   * The frame and the image are required under separate ids, so both must be present for bind to
   * succeed.
   */
  @NonNull
  public final FrameLayout archiveFromGlacierRetrievingImgFrame;

  @NonNull
  public final TextView archiveFromGlacierRetrievingLearn;

  @NonNull
  public final TextView archiveFromGlacierRetrievingSubtitle;

  @NonNull
  public final TextView archiveFromGlacierRetrievingTitle;

  /**
   * The view with this id must be a MarcoPoloPlusButton. The generic lookup result is cast on
   * assignment in bind, so a view of another type fails with ClassCastException rather than the
   * missing-view exception.
   */
  @NonNull
  public final MarcoPoloPlusButton archiveFromGlacierUpsellButton;

  @NonNull
  public final TextView archiveFromGlacierUpsellText;

  private ArchiveFromGlacierPendingThawViewBinding(@NonNull ScrollView rootView,
      @NonNull TextView archiveFromGlacierRetrievingBtn,
      @NonNull ImageView archiveFromGlacierRetrievingImg,
      @NonNull FrameLayout archiveFromGlacierRetrievingImgFrame,
      @NonNull TextView archiveFromGlacierRetrievingLearn,
      @NonNull TextView archiveFromGlacierRetrievingSubtitle,
      @NonNull TextView archiveFromGlacierRetrievingTitle,
      @NonNull MarcoPoloPlusButton archiveFromGlacierUpsellButton,
      @NonNull TextView archiveFromGlacierUpsellText) {
    this.rootView = rootView;
    this.archiveFromGlacierRetrievingBtn = archiveFromGlacierRetrievingBtn;
    this.archiveFromGlacierRetrievingImg = archiveFromGlacierRetrievingImg;
    this.archiveFromGlacierRetrievingImgFrame = archiveFromGlacierRetrievingImgFrame;
    this.archiveFromGlacierRetrievingLearn = archiveFromGlacierRetrievingLearn;
    this.archiveFromGlacierRetrievingSubtitle = archiveFromGlacierRetrievingSubtitle;
    this.archiveFromGlacierRetrievingTitle = archiveFromGlacierRetrievingTitle;
    this.archiveFromGlacierUpsellButton = archiveFromGlacierUpsellButton;
    this.archiveFromGlacierUpsellText = archiveFromGlacierUpsellText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ArchiveFromGlacierPendingThawViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArchiveFromGlacierPendingThawViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView below instead of by the inflater. Therefore parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.archive_from_glacier_pending_thaw_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArchiveFromGlacierPendingThawViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Eight lookups follow in field order. For example, if the first seven are found but the
      // upsell text is absent, id ends as archive_from_glacier_upsell_text, the block is left, and
      // only that id is reported.
      id = R.id.archive_from_glacier_retrieving_btn;
      TextView archiveFromGlacierRetrievingBtn = ViewBindings.findChildViewById(rootView, id);
      if (archiveFromGlacierRetrievingBtn == null) {
        break missingId;
      }

      id = R.id.archive_from_glacier_retrieving_img;
      ImageView archiveFromGlacierRetrievingImg = ViewBindings.findChildViewById(rootView, id);
      if (archiveFromGlacierRetrievingImg == null) {
        break missingId;
      }

      id = R.id.archive_from_glacier_retrieving_img_frame;
      FrameLayout archiveFromGlacierRetrievingImgFrame = ViewBindings.findChildViewById(rootView, id);
      if (archiveFromGlacierRetrievingImgFrame == null) {
        break missingId;
      }

      id = R.id.archive_from_glacier_retrieving_learn;
      TextView archiveFromGlacierRetrievingLearn = ViewBindings.findChildViewById(rootView, id);
      if (archiveFromGlacierRetrievingLearn == null) {
        break missingId;
      }

      id = R.id.archive_from_glacier_retrieving_subtitle;
      TextView archiveFromGlacierRetrievingSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (archiveFromGlacierRetrievingSubtitle == null) {
        break missingId;
      }

      id = R.id.archive_from_glacier_retrieving_title;
      TextView archiveFromGlacierRetrievingTitle = ViewBindings.findChildViewById(rootView, id);
      if (archiveFromGlacierRetrievingTitle == null) {
        break missingId;
      }

      id = R.id.archive_from_glacier_upsell_button;
      MarcoPoloPlusButton archiveFromGlacierUpsellButton = ViewBindings.findChildViewById(rootView, id);
      if (archiveFromGlacierUpsellButton == null) {
        break missingId;
      }

      id = R.id.archive_from_glacier_upsell_text;
      TextView archiveFromGlacierUpsellText = ViewBindings.findChildViewById(rootView, id);
      if (archiveFromGlacierUpsellText == null) {
        break missingId;
      }

      // The ScrollView cast on the root throws ClassCastException if bind is handed a root of a
      // different type.
      return new ArchiveFromGlacierPendingThawViewBinding((ScrollView) rootView,
          archiveFromGlacierRetrievingBtn, archiveFromGlacierRetrievingImg,
          archiveFromGlacierRetrievingImgFrame, archiveFromGlacierRetrievingLearn,
          archiveFromGlacierRetrievingSubtitle, archiveFromGlacierRetrievingTitle,
          archiveFromGlacierUpsellButton, archiveFromGlacierUpsellText);
    }
    // getResourceName turns the numeric id into its full resource name, so the message identifies
    // the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
