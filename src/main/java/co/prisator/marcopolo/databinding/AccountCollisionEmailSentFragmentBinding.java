/*
 * Binds the account collision email-sent layout to typed fields. inflate builds the view tree and
 * then calls bind, which finds each required child by its id and stores them together with the
 * ConstraintLayout root. The first child that is not found stops the lookup and raises a
 * NullPointerException naming that id, so a returned binding always has all five views set. The
 * fields are final, so a binding reflects the tree it was built from.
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

public final class AccountCollisionEmailSentFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button emailSentFragmentIVerifiedButton;

  @NonNull
  public final TextView emailSentFragmentMoreInfo;

  @NonNull
  public final TextView emailSentFragmentNeedHelp;

  @NonNull
  public final TextView emailSentFragmentTitle;

  @NonNull
  public final ImageView emailSentHeaderImage;

  private AccountCollisionEmailSentFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button emailSentFragmentIVerifiedButton, @NonNull TextView emailSentFragmentMoreInfo,
      @NonNull TextView emailSentFragmentNeedHelp, @NonNull TextView emailSentFragmentTitle,
      @NonNull ImageView emailSentHeaderImage) {
    this.rootView = rootView;
    this.emailSentFragmentIVerifiedButton = emailSentFragmentIVerifiedButton;
    this.emailSentFragmentMoreInfo = emailSentFragmentMoreInfo;
    this.emailSentFragmentNeedHelp = emailSentFragmentNeedHelp;
    this.emailSentFragmentTitle = emailSentFragmentTitle;
    this.emailSentHeaderImage = emailSentHeaderImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attach.
   */
  @NonNull
  public static AccountCollisionEmailSentFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountCollisionEmailSentFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view. Passing parent only lets it produce layout params for
    // the root, and the manual addView below does the attaching.
    View root = inflater.inflate(R.layout.account_collision_email_sent_fragment, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent this call throws a NullPointerException, so
      // callers that attach must pass a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountCollisionEmailSentFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block lets any failed lookup jump to the error code below, with id still holding
    // the id that was not found.
    missingId: {
      id = R.id.email_sent_fragment_i_verified_button;
      Button emailSentFragmentIVerifiedButton = ViewBindings.findChildViewById(rootView, id);
      if (emailSentFragmentIVerifiedButton == null) {
        break missingId;
      }

      id = R.id.email_sent_fragment_more_info;
      TextView emailSentFragmentMoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (emailSentFragmentMoreInfo == null) {
        break missingId;
      }

      id = R.id.email_sent_fragment_need_help;
      TextView emailSentFragmentNeedHelp = ViewBindings.findChildViewById(rootView, id);
      if (emailSentFragmentNeedHelp == null) {
        break missingId;
      }

      id = R.id.email_sent_fragment_title;
      TextView emailSentFragmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (emailSentFragmentTitle == null) {
        break missingId;
      }

      id = R.id.email_sent_header_image;
      ImageView emailSentHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (emailSentHeaderImage == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is not a ConstraintLayout.
      return new AccountCollisionEmailSentFragmentBinding((ConstraintLayout) rootView,
          emailSentFragmentIVerifiedButton, emailSentFragmentMoreInfo, emailSentFragmentNeedHelp,
          emailSentFragmentTitle, emailSentHeaderImage);
    }
    // For example, if only the title is missing, id is R.id.email_sent_fragment_title and the
    // message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
