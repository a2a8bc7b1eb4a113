/*
 * Holds typed references to the views of the security_check_account_secured_fragment layout: a
 * done button, a header image, a more-info text view and a title text view under a
 * ConstraintLayout root. Callers get a binding either from inflate, which inflates the layout and
 * may attach it to a parent, or from bind on an existing root. bind resolves the four children by
 * id in a fixed order and returns only when all are found; otherwise it throws naming the first
 * one missing.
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

public final class SecurityCheckAccountSecuredFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button securityCheckAccountSecuredDoneButton;

  @NonNull
  public final ImageView securityCheckAccountSecuredHeader;

  @NonNull
  public final TextView securityCheckAccountSecuredMoreInfo;

  @NonNull
  public final TextView securityCheckAccountSecuredTitle;

  private SecurityCheckAccountSecuredFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button securityCheckAccountSecuredDoneButton,
      @NonNull ImageView securityCheckAccountSecuredHeader,
      @NonNull TextView securityCheckAccountSecuredMoreInfo,
      @NonNull TextView securityCheckAccountSecuredTitle) {
    this.rootView = rootView;
    this.securityCheckAccountSecuredDoneButton = securityCheckAccountSecuredDoneButton;
    this.securityCheckAccountSecuredHeader = securityCheckAccountSecuredHeader;
    this.securityCheckAccountSecuredMoreInfo = securityCheckAccountSecuredMoreInfo;
    this.securityCheckAccountSecuredTitle = securityCheckAccountSecuredTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecurityCheckAccountSecuredFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not resolved against any container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecurityCheckAccountSecuredFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, which bind needs; attaching
    // is done explicitly below.
    View root = inflater.inflate(R.layout.security_check_account_secured_fragment, parent, false);
    // attachToParent true with a null parent fails with a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecurityCheckAccountSecuredFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    missingId: {
      // The order of lookups decides the reported id: done button, header, more info, title. A
      // root missing both the header and the title reports the header.
      id = R.id.security_check_account_secured_done_button;
      Button securityCheckAccountSecuredDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (securityCheckAccountSecuredDoneButton == null) {
        break missingId;
      }

      id = R.id.security_check_account_secured_header;
      ImageView securityCheckAccountSecuredHeader = ViewBindings.findChildViewById(rootView, id);
      if (securityCheckAccountSecuredHeader == null) {
        break missingId;
      }

      id = R.id.security_check_account_secured_more_info;
      TextView securityCheckAccountSecuredMoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (securityCheckAccountSecuredMoreInfo == null) {
        break missingId;
      }

      id = R.id.security_check_account_secured_title;
      TextView securityCheckAccountSecuredTitle = ViewBindings.findChildViewById(rootView, id);
      if (securityCheckAccountSecuredTitle == null) {
        break missingId;
      }

      // Reached only after all four lookups returned non-null views; the root must be a
      // ConstraintLayout or the cast throws ClassCastException.
      return new SecurityCheckAccountSecuredFragmentBinding((ConstraintLayout) rootView,
          securityCheckAccountSecuredDoneButton, securityCheckAccountSecuredHeader,
          securityCheckAccountSecuredMoreInfo, securityCheckAccountSecuredTitle);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into the resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
