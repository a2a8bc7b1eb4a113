/*
 * Binds the glacier request layout, a ConstraintLayout root holding a bottom padding view, a
 * request button, a subtitle and a title. inflate builds the layout and passes it to bind. bind
 * looks up each of the four children by id and constructs the binding only when all are found. The
 * activity binding creates this binding from its included reminder overlay, so a missing child
 * here makes that outer bind throw the same NullPointerException.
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

public final class ArchiveFromGlacierRequestViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so bind only requires that some view carries this id, whatever its
   * subclass.
   */
  @NonNull
  public final View archiveFromGlacierRequestBottomPadding;

  @NonNull
  public final Button archiveFromGlacierRequestBtn;

  @NonNull
  public final TextView archiveFromGlacierRequestSubtitle;

  @NonNull
  public final TextView archiveFromGlacierRequestTitle;

  private ArchiveFromGlacierRequestViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull View archiveFromGlacierRequestBottomPadding,
      @NonNull Button archiveFromGlacierRequestBtn,
      @NonNull TextView archiveFromGlacierRequestSubtitle,
      @NonNull TextView archiveFromGlacierRequestTitle) {
    this.rootView = rootView;
    this.archiveFromGlacierRequestBottomPadding = archiveFromGlacierRequestBottomPadding;
    this.archiveFromGlacierRequestBtn = archiveFromGlacierRequestBtn;
    this.archiveFromGlacierRequestSubtitle = archiveFromGlacierRequestSubtitle;
    this.archiveFromGlacierRequestTitle = archiveFromGlacierRequestTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArchiveFromGlacierRequestViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment, so the returned root must be added to a hierarchy
    // by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArchiveFromGlacierRequestViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. The addView below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.archive_from_glacier_request_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArchiveFromGlacierRequestViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The four lookups run in field order, and the first null ends the search. For example, if
      // the padding view is present but the button is missing, the subtitle and title are never
      // searched.
      id = R.id.archive_from_glacier_request_bottom_padding;
      View archiveFromGlacierRequestBottomPadding = ViewBindings.findChildViewById(rootView, id);
      if (archiveFromGlacierRequestBottomPadding == null) {
        break missingId;
      }

      id = R.id.archive_from_glacier_request_btn;
      Button archiveFromGlacierRequestBtn = ViewBindings.findChildViewById(rootView, id);
      if (archiveFromGlacierRequestBtn == null) {
        break missingId;
      }

      id = R.id.archive_from_glacier_request_subtitle;
      TextView archiveFromGlacierRequestSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (archiveFromGlacierRequestSubtitle == null) {
        break missingId;
      }

      id = R.id.archive_from_glacier_request_title;
      TextView archiveFromGlacierRequestTitle = ViewBindings.findChildViewById(rootView, id);
      if (archiveFromGlacierRequestTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The root is cast to ConstraintLayout, which
      // throws ClassCastException for any other root type.
      return new ArchiveFromGlacierRequestViewBinding((ConstraintLayout) rootView,
          archiveFromGlacierRequestBottomPadding, archiveFromGlacierRequestBtn,
          archiveFromGlacierRequestSubtitle, archiveFromGlacierRequestTitle);
    }
    // id names the view whose lookup failed, and getResourceName turns it into the readable name
    // used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
