/*
 * Binds the seconds_albums_header layout, a ConstraintLayout holding a badge TextView and a text
 * TextView, to typed fields. Either inflate overload inflates the layout, may add it to a parent,
 * and hands the root to bind. bind looks up both children by id and builds the binding only when
 * both are present; otherwise it throws a NullPointerException naming the missing id.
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

public final class SecondsAlbumsHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView secondsAlbumsHeaderBadge;

  @NonNull
  public final TextView secondsAlbumsHeaderTxt;

  private SecondsAlbumsHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView secondsAlbumsHeaderBadge, @NonNull TextView secondsAlbumsHeaderTxt) {
    this.rootView = rootView;
    this.secondsAlbumsHeaderBadge = secondsAlbumsHeaderBadge;
    this.secondsAlbumsHeaderTxt = secondsAlbumsHeaderTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondsAlbumsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondsAlbumsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout parameters without adding the
    // view. A null parent combined with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.seconds_albums_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondsAlbumsHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int missingId;
    // Children are checked in field order, badge before text, so when both are absent the message
    // names the badge id.
    missingId: {
      TextView secondsAlbumsHeaderBadge = ViewBindings.findChildViewById(rootView, R.id.seconds_albums_header_badge);
      if (secondsAlbumsHeaderBadge == null) {
        missingId = R.id.seconds_albums_header_badge;
        break missingId;
      }
      TextView secondsAlbumsHeaderTxt = ViewBindings.findChildViewById(rootView, R.id.seconds_albums_header_txt);
      if (secondsAlbumsHeaderTxt == null) {
        missingId = R.id.seconds_albums_header_txt;
        break missingId;
      }
      return new SecondsAlbumsHeaderBinding((ConstraintLayout) rootView, secondsAlbumsHeaderBadge,
          secondsAlbumsHeaderTxt);
    }
    // getResourceName turns the int id into its package:type/entry name, so a missing text view
    // gives a message ending in id/seconds_albums_header_txt.
    String resourceName = rootView.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
