/*
 * Gives typed access to the three views of the seconds_sharing_model_toolbar layout: a back
 * ImageButton, a done text and a title text, under a ConstraintLayout root. The inflate overloads
 * inflate the layout and pass its root to bind, which looks up each view by id and builds the
 * binding only when all three are present, throwing otherwise.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class SecondsSharingModelToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton secondsSharingModelToolbarBack;

  @NonNull
  public final TextView secondsSharingModelToolbarDone;

  @NonNull
  public final TextView secondsSharingModelToolbarTitle;

  /**
   * Private, so instances come only from bind, after every argument was checked for null.
   */
  private SecondsSharingModelToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton secondsSharingModelToolbarBack,
      @NonNull TextView secondsSharingModelToolbarDone,
      @NonNull TextView secondsSharingModelToolbarTitle) {
    this.rootView = rootView;
    this.secondsSharingModelToolbarBack = secondsSharingModelToolbarBack;
    this.secondsSharingModelToolbarDone = secondsSharingModelToolbarDone;
    this.secondsSharingModelToolbarTitle = secondsSharingModelToolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondsSharingModelToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondsSharingModelToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not the parent, is returned and bound; attaching
    // happens on the next line, which needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.seconds_sharing_model_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondsSharingModelToolbarBinding bind(@NonNull View rootView) {
    int id;
    // id keeps its last assigned value across a break, so the exception below names the first of
    // the three views, in back, done, title order, that was not found.
    missingId: {
      id = R.id.seconds_sharing_model_toolbar_back;
      ImageButton secondsSharingModelToolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (secondsSharingModelToolbarBack == null) {
        break missingId;
      }

      id = R.id.seconds_sharing_model_toolbar_done;
      TextView secondsSharingModelToolbarDone = ViewBindings.findChildViewById(rootView, id);
      if (secondsSharingModelToolbarDone == null) {
        break missingId;
      }

      id = R.id.seconds_sharing_model_toolbar_title;
      TextView secondsSharingModelToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondsSharingModelToolbarTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, so a root of another type throws a
      // ClassCastException rather than the missing-view exception.
      return new SecondsSharingModelToolbarBinding((ConstraintLayout) rootView,
          secondsSharingModelToolbarBack, secondsSharingModelToolbarDone,
          secondsSharingModelToolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
