/*
 * Binds the seconds_request_subscriptions_header_view layout, which has a done button and a title
 * under a ConstraintLayout root. The binding can come from inflating the layout, or from
 * SecondsRequestSubscriptionFragmentBinding.bind, which passes in its included header view. bind
 * finds both views by id and builds the binding, or throws naming the first one missing.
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

public final class SecondsRequestSubscriptionsHeaderViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as Button, so the view declared at this id must be a Button or a subclass.
   */
  @NonNull
  public final Button doneButton;

  @NonNull
  public final TextView title;

  private SecondsRequestSubscriptionsHeaderViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button doneButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.doneButton = doneButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondsRequestSubscriptionsHeaderViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent throws NullPointerException from addView.
   */
  @NonNull
  public static SecondsRequestSubscriptionsHeaderViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.seconds_request_subscriptions_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondsRequestSubscriptionsHeaderViewBinding bind(@NonNull View rootView) {
    // Leaves the missingId block with the id of the first view not found.
    int id;
    missingId: {
      // done_button is checked before title, so a header missing both reports done_button; the
      // fragment binding sees this exception too.
      id = R.id.done_button;
      Button doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast means an included header must have a ConstraintLayout as its top element.
      return new SecondsRequestSubscriptionsHeaderViewBinding((ConstraintLayout) rootView,
          doneButton, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
