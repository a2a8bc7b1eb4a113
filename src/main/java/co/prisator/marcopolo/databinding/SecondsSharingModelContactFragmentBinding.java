/*
 * Wraps the seconds_sharing_model_contact_fragment layout, whose top element is itself a
 * SecondsSharingModelContactView. bind does no child lookup: it casts the root and stores it in
 * both rootView and sharingContactView. As a result, the two fields always reference the same
 * object.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.seconds.sharingModel.SecondsSharingModelContactView;

public final class SecondsSharingModelContactFragmentBinding implements ViewBinding {
  @NonNull
  private final SecondsSharingModelContactView rootView;

  @NonNull
  public final SecondsSharingModelContactView sharingContactView;

  private SecondsSharingModelContactFragmentBinding(@NonNull SecondsSharingModelContactView rootView,
      @NonNull SecondsSharingModelContactView sharingContactView) {
    this.rootView = rootView;
    this.sharingContactView = sharingContactView;
  }

  @Override
  @NonNull
  public SecondsSharingModelContactView getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondsSharingModelContactFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondsSharingModelContactFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached like the other bindings. The parent only supplies layout params unless
    // attachToParent is true, and then it must be non-null.
    View root = inflater.inflate(R.layout.seconds_sharing_model_contact_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondsSharingModelContactFragmentBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, so a null root is rejected here with the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here. No resource lookup or missing-id
    // message applies to this binding.
    SecondsSharingModelContactView sharingContactView = (SecondsSharingModelContactView) rootView;

    return new SecondsSharingModelContactFragmentBinding((SecondsSharingModelContactView) rootView,
         sharingContactView);
  }
}
