/*
 * Binds the specialized_note_low_effort_view layout, exposing its respond button and its
 * LowEffortMessageView. inflate puts the layout's views directly into a caller-supplied parent and
 * then binds against that parent, so the binding's root is the parent rather than a new view. bind
 * looks up each required child by ID and, if one is absent, throws naming the first one not found.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.conversation.lowEffort.LowEffortMessageView;

import com.google.android.material.button.MaterialButton;

public final class SpecializedNoteLowEffortViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialButton buttonRespond;

  @NonNull
  public final LowEffortMessageView lowEffortView;

  private SpecializedNoteLowEffortViewBinding(@NonNull View rootView,
      @NonNull MaterialButton buttonRespond, @NonNull LowEffortMessageView lowEffortView) {
    this.rootView = rootView;
    this.buttonRespond = buttonRespond;
    this.lowEffortView = lowEffortView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SpecializedNoteLowEffortViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so the inflated views become parent's children
    // and bind must search from parent.
    inflater.inflate(R.layout.specialized_note_low_effort_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SpecializedNoteLowEffortViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buttonRespond;
      MaterialButton buttonRespond = ViewBindings.findChildViewById(rootView, id);
      if (buttonRespond == null) {
        break missingId;
      }

      id = R.id.lowEffortView;
      LowEffortMessageView lowEffortView = ViewBindings.findChildViewById(rootView, id);
      if (lowEffortView == null) {
        break missingId;
      }

      return new SpecializedNoteLowEffortViewBinding(rootView, buttonRespond,
          lowEffortView);
    }
    // Reached only when a break leaves the block; id still holds the last ID tried, e.g.
    // R.id.lowEffortView if the button was found but the message view was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
