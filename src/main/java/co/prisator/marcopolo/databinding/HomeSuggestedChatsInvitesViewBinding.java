/*
 * Binds the home_suggested_chats_invites_view layout, whose top view is itself the RecyclerView,
 * so no child lookup happens and both stored references point to one object.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import co.prisator.marcopolo.R;

public final class HomeSuggestedChatsInvitesViewBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private HomeSuggestedChatsInvitesViewBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeSuggestedChatsInvitesViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeSuggestedChatsInvitesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the RecyclerView as the return value; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.home_suggested_chats_invites_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeSuggestedChatsInvitesViewBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so a null root is rejected here with an NPE whose
    // message is just rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another type throws ClassCastException; otherwise recyclerView and rootView are
    // the same instance.
    RecyclerView recyclerView = (RecyclerView) rootView;

    return new HomeSuggestedChatsInvitesViewBinding((RecyclerView) rootView, recyclerView);
  }
}
