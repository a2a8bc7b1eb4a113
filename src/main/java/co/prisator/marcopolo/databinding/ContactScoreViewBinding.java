/*
 * Turns the contact_score_view layout into an object holding its FrameLayout root and its one
 * TextView as typed fields. Callers use inflate to build the view tree, which then goes to bind,
 * or they call bind on a tree they already have. bind throws at once if the text view is absent,
 * so a returned instance always holds both views.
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

public final class ContactScoreViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView contactScoreViewTxt;

  private ContactScoreViewBinding(@NonNull FrameLayout rootView,
      @NonNull TextView contactScoreViewTxt) {
    this.rootView = rootView;
    this.contactScoreViewTxt = contactScoreViewTxt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactScoreViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactScoreViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach forced to false, so the inflater can build layout params
    // from the parent without adding the view; adding happens separately below. With
    // attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.contact_score_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactScoreViewBinding bind(@NonNull View rootView) {
    TextView contactScoreViewTxt = ViewBindings.findChildViewById(rootView, R.id.contact_score_view_txt);
    if (contactScoreViewTxt == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.contact_score_view_txt)));
    }

    // The cast throws a ClassCastException if the layout's root is not a FrameLayout.
    return new ContactScoreViewBinding((FrameLayout) rootView, contactScoreViewTxt);
  }
}
