/*
 * Wraps the seconds_share_link_tooltip layout, holding its root ConstraintLayout and six required
 * child views: a container, two images, two texts and a button. The inflate overloads create the
 * tree and hand its root to bind. bind looks each child up by id in a fixed order and calls the
 * private constructor only when all six exist. If one is missing, it throws a NullPointerException
 * naming that id instead of returning a partly filled holder.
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

public final class SecondsShareLinkTooltipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by the unprefixed container_view id and typed as a plain View, so any widget with that
   * id satisfies the lookup.
   */
  @NonNull
  public final View containerView;

  @NonNull
  public final ImageView secondsShareLinkTooltipCloseBtn;

  @NonNull
  public final TextView secondsShareLinkTooltipMoreInfo;

  /**
   * Declared as Button, so the element with this id must be a Button or a subclass. A different
   * widget type with this id fails with ClassCastException when bind assigns the lookup result.
   */
  @NonNull
  public final Button secondsShareLinkTooltipShareBtn;

  @NonNull
  public final TextView secondsShareLinkTooltipTitle;

  @NonNull
  public final ImageView secondsShareLinkTooltipTopRightArrow;

  private SecondsShareLinkTooltipBinding(@NonNull ConstraintLayout rootView,
      @NonNull View containerView, @NonNull ImageView secondsShareLinkTooltipCloseBtn,
      @NonNull TextView secondsShareLinkTooltipMoreInfo, @NonNull Button secondsShareLinkTooltipShareBtn,
      @NonNull TextView secondsShareLinkTooltipTitle, @NonNull ImageView secondsShareLinkTooltipTopRightArrow) {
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
    return rootView;
  }

  @NonNull
  public static SecondsShareLinkTooltipBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root has no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondsShareLinkTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached, with the parent used only for layout params. When attachToParent
    // is true, it is added below and parent must be non-null.
    View root = inflater.inflate(R.layout.seconds_share_link_tooltip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondsShareLinkTooltipBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the first missing view. For example,
    // if the close button is absent, id names seconds_share_link_tooltip_close_btn and the four
    // lookups after it never run.
    missingId: {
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

      return new SecondsShareLinkTooltipBinding((ConstraintLayout) rootView, containerView,
          secondsShareLinkTooltipCloseBtn, secondsShareLinkTooltipMoreInfo,
          secondsShareLinkTooltipShareBtn, secondsShareLinkTooltipTitle,
          secondsShareLinkTooltipTopRightArrow);
    }
    // getResourceName gives the package-qualified name of the failed id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
