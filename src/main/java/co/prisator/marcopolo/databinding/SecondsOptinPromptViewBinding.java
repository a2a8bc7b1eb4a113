/*
 * Gives typed access to the seconds_optin_prompt_view layout: a ConstraintLayout root holding a
 * close ImageView, a title TextView and two Buttons. The one-argument inflate delegates to the
 * three-argument form, which inflates the layout, optionally attaches it to parent and hands the
 * root to bind. bind resolves the four children by ID in a fixed order and throws on the first one
 * it cannot find.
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

public final class SecondsOptinPromptViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView secondsOptinPromptClose;

  @NonNull
  public final Button secondsOptinPromptLearnMoreBtn;

  @NonNull
  public final TextView secondsOptinPromptTitle;

  @NonNull
  public final Button secondsOptinPromptTryItBtn;

  private SecondsOptinPromptViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView secondsOptinPromptClose,
      @NonNull Button secondsOptinPromptLearnMoreBtn, @NonNull TextView secondsOptinPromptTitle,
      @NonNull Button secondsOptinPromptTryItBtn) {
    this.rootView = rootView;
    this.secondsOptinPromptClose = secondsOptinPromptClose;
    this.secondsOptinPromptLearnMoreBtn = secondsOptinPromptLearnMoreBtn;
    this.secondsOptinPromptTitle = secondsOptinPromptTitle;
    this.secondsOptinPromptTryItBtn = secondsOptinPromptTryItBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondsOptinPromptViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes produce no LayoutParams from a container,
    // and nothing is attached; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondsOptinPromptViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.seconds_optin_prompt_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondsOptinPromptViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss, so a layout missing both the close
      // icon and a button reports only seconds_optin_prompt_close.
      id = R.id.seconds_optin_prompt_close;
      ImageView secondsOptinPromptClose = ViewBindings.findChildViewById(rootView, id);
      if (secondsOptinPromptClose == null) {
        break missingId;
      }

      id = R.id.seconds_optin_prompt_learn_more_btn;
      // findChildViewById returns the match cast to the declared type, so an ID placed on a view
      // that is not a Button fails with ClassCastException rather than the missing-view message.
      Button secondsOptinPromptLearnMoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (secondsOptinPromptLearnMoreBtn == null) {
        break missingId;
      }

      id = R.id.seconds_optin_prompt_title;
      TextView secondsOptinPromptTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondsOptinPromptTitle == null) {
        break missingId;
      }

      id = R.id.seconds_optin_prompt_try_it_btn;
      Button secondsOptinPromptTryItBtn = ViewBindings.findChildViewById(rootView, id);
      if (secondsOptinPromptTryItBtn == null) {
        break missingId;
      }

      return new SecondsOptinPromptViewBinding((ConstraintLayout) rootView,
          secondsOptinPromptClose, secondsOptinPromptLearnMoreBtn, secondsOptinPromptTitle,
          secondsOptinPromptTryItBtn);
    }
    // The integer id from the failed step is turned into its resource name, so the exception
    // identifies the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
