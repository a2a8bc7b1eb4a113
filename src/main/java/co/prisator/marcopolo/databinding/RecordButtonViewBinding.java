/*
 * Binds the record button layout, a FrameLayout root holding start and stop ImageButtons and a
 * MarcoPoloPlusButton, and exposes each as a final field. inflate builds the layout and hands it
 * to bind. bind finds the three ids in the order start, stop, plus button, then either builds the
 * binding or throws with the first missing id's full name.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.enthusiast.MarcoPoloPlusButton;

public final class RecordButtonViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton recordButtonViewStart;

  @NonNull
  public final ImageButton recordButtonViewStop;

  @NonNull
  public final MarcoPoloPlusButton recordButtonViewTryPlusButton;

  /**
   * Private, so a binding exists only once bind has found all three buttons.
   */
  private RecordButtonViewBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton recordButtonViewStart, @NonNull ImageButton recordButtonViewStop,
      @NonNull MarcoPoloPlusButton recordButtonViewTryPlusButton) {
    this.rootView = rootView;
    this.recordButtonViewStart = recordButtonViewStart;
    this.recordButtonViewStop = recordButtonViewStop;
    this.recordButtonViewTryPlusButton = recordButtonViewTryPlusButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordButtonViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordButtonViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and attaches separately, so the FrameLayout itself is returned and parent only
    // supplies its layout params.
    View root = inflater.inflate(R.layout.record_button_view, parent, false);
    // parent must be non-null whenever attachToParent is true, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordButtonViewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // If both stop and the plus button were missing, the message would name only
    // record_button_view_stop, because it is checked first.
    missingId: {
      id = R.id.record_button_view_start;
      ImageButton recordButtonViewStart = ViewBindings.findChildViewById(rootView, id);
      if (recordButtonViewStart == null) {
        break missingId;
      }

      id = R.id.record_button_view_stop;
      ImageButton recordButtonViewStop = ViewBindings.findChildViewById(rootView, id);
      if (recordButtonViewStop == null) {
        break missingId;
      }

      id = R.id.record_button_view_try_plus_button;
      // Typed as MarcoPoloPlusButton, so the view with this id must be that class or a subclass;
      // another type fails here with ClassCastException rather than as a missing view.
      MarcoPoloPlusButton recordButtonViewTryPlusButton = ViewBindings.findChildViewById(rootView, id);
      if (recordButtonViewTryPlusButton == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a FrameLayout, even after all three
      // buttons have been found.
      return new RecordButtonViewBinding((FrameLayout) rootView, recordButtonViewStart,
          recordButtonViewStop, recordButtonViewTryPlusButton);
    }
    // Gives a name such as "co.prisator.marcopolo:id/record_button_view_stop" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
