/*
 * Binds seconds_media_picker_import_view to a holder with the import list view and a recents text
 * view under a ConstraintLayout root. bind looks the two ids up in order and either builds the
 * binding or throws a NullPointerException whose message names the first id not found.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.seconds.recorder.mediaImport.SecondsMediaPickerImportListView;

public final class SecondsMediaPickerImportViewBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind fills it by casting its argument.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SecondsMediaPickerImportListView secondsMediaPickerImportList;

  @NonNull
  public final TextView secondsMediaPickerImportRecents;

  /**
   * Private, so every instance comes from bind with both children present.
   */
  private SecondsMediaPickerImportViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull SecondsMediaPickerImportListView secondsMediaPickerImportList,
      @NonNull TextView secondsMediaPickerImportRecents) {
    this.rootView = rootView;
    this.secondsMediaPickerImportList = secondsMediaPickerImportList;
    this.secondsMediaPickerImportRecents = secondsMediaPickerImportRecents;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondsMediaPickerImportViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondsMediaPickerImportViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attaching later gives the root the parent's layout params;
    // addView then needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.seconds_media_picker_import_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the root whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static SecondsMediaPickerImportViewBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // The list is checked before the recents text, so when both are missing the list's id is
      // reported.
      id = R.id.seconds_media_picker_import_list;
      SecondsMediaPickerImportListView secondsMediaPickerImportList = ViewBindings.findChildViewById(rootView, id);
      if (secondsMediaPickerImportList == null) {
        break missingId;
      }

      id = R.id.seconds_media_picker_import_recents;
      TextView secondsMediaPickerImportRecents = ViewBindings.findChildViewById(rootView, id);
      if (secondsMediaPickerImportRecents == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new SecondsMediaPickerImportViewBinding((ConstraintLayout) rootView,
          secondsMediaPickerImportList, secondsMediaPickerImportRecents);
    }
    // Reached only via a break, with id left at the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
