/*
 * Binds the list_dialog layout, whose root is itself a ListView, so getRoot and listDialogList
 * return the same object; the view comes from either inflate overload or is an existing view
 * passed to bind.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.prisator.marcopolo.R;

public final class ListDialogBinding implements ViewBinding {
  @NonNull
  private final ListView rootView;

  @NonNull
  public final ListView listDialogList;

  private ListDialogBinding(@NonNull ListView rootView, @NonNull ListView listDialogList) {
    this.rootView = rootView;
    this.listDialogList = listDialogList;
  }

  @Override
  @NonNull
  public ListView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the view is attached by addView below, so parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.list_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListDialogBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup happens: a root that is not a ListView fails this cast.
    ListView listDialogList = (ListView) rootView;

    return new ListDialogBinding((ListView) rootView, listDialogList);
  }
}
