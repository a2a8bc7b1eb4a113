/*
 * Binds the home_suggested_chats_fragment_view layout, which wraps a single
 * HomeSuggestedChatsListView in a ConstraintLayout root. bind finds that one child or throws
 * naming its id, and inflate feeds bind the same way as the other bindings in this package.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.home.HomeSuggestedChatsListView;

public final class HomeSuggestedChatsFragmentViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HomeSuggestedChatsListView homeSuggestedChatsFragmentList;

  private HomeSuggestedChatsFragmentViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull HomeSuggestedChatsListView homeSuggestedChatsFragmentList) {
    this.rootView = rootView;
    this.homeSuggestedChatsFragmentList = homeSuggestedChatsFragmentList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeSuggestedChatsFragmentViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeSuggestedChatsFragmentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the return value as the layout root for bind; parent also supplies layout
    // params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.home_suggested_chats_fragment_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeSuggestedChatsFragmentViewBinding bind(@NonNull View rootView) {
    // Leaving the labeled block reports the id of the missing child view.
    int id;
    missingId: {
      id = R.id.home_suggested_chats_fragment_list;
      // The search covers only descendants of rootView; if rootView is not a ViewGroup,
      // findChildViewById returns null and this id is reported.
      HomeSuggestedChatsListView homeSuggestedChatsFragmentList = ViewBindings.findChildViewById(rootView, id);
      if (homeSuggestedChatsFragmentList == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException for any other root type.
      return new HomeSuggestedChatsFragmentViewBinding((ConstraintLayout) rootView,
          homeSuggestedChatsFragmentList);
    }
    // On failure the message ends with id/home_suggested_chats_fragment_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
