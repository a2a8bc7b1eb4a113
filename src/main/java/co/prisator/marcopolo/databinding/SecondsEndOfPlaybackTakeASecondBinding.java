/*
 * Binds the seconds_end_of_playback_take_a_second layout into a caller's parent. inflate requires
 * that parent, adds the inflated views to it through the inflater, and binds against the parent
 * itself. bind looks up the byline TextView and then the button, throwing a NullPointerException
 * naming the first missing id.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class SecondsEndOfPlaybackTakeASecondBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView byline;

  @NonNull
  public final Button takeASecondButton;

  private SecondsEndOfPlaybackTakeASecondBinding(@NonNull View rootView,
      @NonNull TextView byline, @NonNull Button takeASecondButton) {
    this.rootView = rootView;
    this.byline = byline;
    this.takeASecondButton = takeASecondButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondsEndOfPlaybackTakeASecondBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this inflate call attaches the inflated views, so the parent becomes
    // the binding's root and getRoot returns it.
    inflater.inflate(R.layout.seconds_end_of_playback_take_a_second, parent);
    return bind(parent);
  }

  @NonNull
  public static SecondsEndOfPlaybackTakeASecondBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int missingId;
    missingId: {
      TextView byline = ViewBindings.findChildViewById(rootView, R.id.byline);
      if (byline == null) {
        missingId = R.id.byline;
        break missingId;
      }
      Button takeASecondButton = ViewBindings.findChildViewById(rootView, R.id.take_a_second_button);
      if (takeASecondButton == null) {
        missingId = R.id.take_a_second_button;
        break missingId;
      }
      // No cast is made on rootView, so any View type works as root once both children are found.
      return new SecondsEndOfPlaybackTakeASecondBinding(rootView, byline, takeASecondButton);
    }
    String resourceName = rootView.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
