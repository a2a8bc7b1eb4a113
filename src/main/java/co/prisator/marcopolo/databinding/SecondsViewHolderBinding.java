/*
 * Holds typed references to the views of the seconds_view_holder layout: a FrameLayout root
 * containing a border view, a debug text view and a thumbnail view. Callers either use one of the
 * inflate overloads, which inflate the layout and then call bind, or pass a root inflated
 * elsewhere straight to bind. bind looks up each required child in turn and throws as soon as one
 * is absent, so a returned binding always has all three references set.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.secondsv4.widgets.SecondThumbnailView;

public final class SecondsViewHolderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View highlightedBorder;

  @NonNull
  public final TextView textViewDebug;

  @NonNull
  public final SecondThumbnailView thumbnailView;

  private SecondsViewHolderBinding(@NonNull FrameLayout rootView,
      @NonNull View highlightedBorder, @NonNull TextView textViewDebug,
      @NonNull SecondThumbnailView thumbnailView) {
    this.rootView = rootView;
    this.highlightedBorder = highlightedBorder;
    this.textViewDebug = textViewDebug;
    this.thumbnailView = thumbnailView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondsViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondsViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root itself rather than the
    // parent, which is the view bind must receive; attaching is done by addView just below.
    View root = inflater.inflate(R.layout.seconds_view_holder, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondsViewHolderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.highlighted_border;
      View highlightedBorder = ViewBindings.findChildViewById(rootView, id);
      if (highlightedBorder == null) {
        break missingId;
      }

      id = R.id.textViewDebug;
      TextView textViewDebug = ViewBindings.findChildViewById(rootView, id);
      if (textViewDebug == null) {
        break missingId;
      }

      id = R.id.thumbnailView;
      // The variable's declared type forces a cast, so a view with this id that is not a
      // SecondThumbnailView fails here with ClassCastException.
      SecondThumbnailView thumbnailView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailView == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws ClassCastException.
      return new SecondsViewHolderBinding((FrameLayout) rootView, highlightedBorder, textViewDebug,
          thumbnailView);
    }
    // Turns the numeric id of the first missing child into its resource name for the message; for
    // example, a root that holds highlighted_border but lacks textViewDebug produces a message
    // naming textViewDebug.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
