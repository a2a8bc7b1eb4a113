/*
 * Inflates or wraps the my_seconds_fux_share_link_tooltip layout and exposes its root
 * ConstraintLayout and six child views as final fields. The inflate overloads hand the inflated
 * root to bind. bind looks up each child by id in a fixed order and returns a binding only when
 * all six are present. Otherwise it throws an exception naming the first absent id. Callers reach
 * the views through the fields and getRoot(); the binding keeps no other state.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class MySecondsFuxShareLinkTooltipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any kind of view carrying the container_view id satisfies the lookup;
   * callers needing a subtype must cast it themselves.
   */
  @NonNull
  public final View containerView;

  @NonNull
  public final ImageView secondsShareLinkTooltipCloseBtn;

  @NonNull
  public final TextView secondsShareLinkTooltipMoreInfo;

  @NonNull
  public final Button secondsShareLinkTooltipShareBtn;

  @NonNull
  public final TextView secondsShareLinkTooltipTitle;

  @NonNull
  public final ImageView secondsShareLinkTooltipTopRightArrow;

  private MySecondsFuxShareLinkTooltipBinding(@NonNull ConstraintLayout rootView,
      @NonNull View containerView, @NonNull ImageView secondsShareLinkTooltipCloseBtn,
      @NonNull TextView secondsShareLinkTooltipMoreInfo,
      @NonNull Button secondsShareLinkTooltipShareBtn, @NonNull TextView secondsShareLinkTooltipTitle,
      @NonNull ImageView secondsShareLinkTooltipTopRightArrow) {
    this.rootView = rootView;
    this.containerView = containerView;
    this.secondsShareLinkTooltipCloseBtn = secondsShareLinkTooltipCloseBtn;
    this.secondsShareLinkTooltipMoreInfo = secondsShareLinkTooltipMoreInfo;
    this.secondsShareLinkTooltipShareBtn = secondsShareLinkTooltipShareBtn;
    this.secondsShareLinkTooltipTitle = secondsShareLinkTooltipTitle;
    this.secondsShareLinkTooltipTopRightArrow = secondsShareLinkTooltipTopRightArrow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The same root view bind received, which makes getRoot() and the child fields refer to one
    // tree.
    return rootView;
  }

  @NonNull
  public static MySecondsFuxShareLinkTooltipBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null and false yields a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MySecondsFuxShareLinkTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly, because attaching would make inflate return the parent
    // instead of the layout's root. The optional attach happens afterwards via addView.
    View root = inflater.inflate(R.layout.my_seconds_fux_share_link_tooltip, parent, false);
    // Requires a non-null parent whenever attachToParent is true, or addView throws on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MySecondsFuxShareLinkTooltipBinding bind(@NonNull View rootView) {
    int id;
    // The shared missingId block funnels all six failed lookups into a single exception path.
    // Assigning id before each lookup preserves which id failed.
    missingId: {
      // Lookups run in declaration order. If several views are absent, only the first in this
      // order is reported, because the break happens immediately.
      id = R.id.container_view;
      View containerView = ViewBindings.findChildViewById(rootView, id);
      if (containerView == null) {
        break missingId;
      }

      id = R.id.seconds_share_link_tooltip_close_btn;
      ImageView secondsShareLinkTooltipCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (secondsShareLinkTooltipCloseBtn == null) {
        break missingId;
      }

      id = R.id.seconds_share_link_tooltip_more_info;
      TextView secondsShareLinkTooltipMoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (secondsShareLinkTooltipMoreInfo == null) {
        break missingId;
      }

      id = R.id.seconds_share_link_tooltip_share_btn;
      Button secondsShareLinkTooltipShareBtn = ViewBindings.findChildViewById(rootView, id);
      if (secondsShareLinkTooltipShareBtn == null) {
        break missingId;
      }

      id = R.id.seconds_share_link_tooltip_title;
      TextView secondsShareLinkTooltipTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondsShareLinkTooltipTitle == null) {
        break missingId;
      }

      id = R.id.seconds_share_link_tooltip_top_right_arrow;
      ImageView secondsShareLinkTooltipTopRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (secondsShareLinkTooltipTopRightArrow == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout passes every lookup but fails this cast with
      // ClassCastException.
      return new MySecondsFuxShareLinkTooltipBinding((ConstraintLayout) rootView, containerView,
          secondsShareLinkTooltipCloseBtn, secondsShareLinkTooltipMoreInfo,
          secondsShareLinkTooltipShareBtn, secondsShareLinkTooltipTitle,
          secondsShareLinkTooltipTopRightArrow);
    }
    // For example, if the first four lookups succeed but seconds_share_link_tooltip_title is
    // absent, id still equals R.id.seconds_share_link_tooltip_title. Its full resource name is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
