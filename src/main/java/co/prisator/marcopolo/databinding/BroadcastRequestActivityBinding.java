/*
 * Binds the broadcast request screen layout: a ConstraintLayout root with a RecyclerView, a
 * ToolbarWithActionText and an included confirmation view. inflate hands the inflated root to
 * bind, which looks up each child by id. For the included view, bind delegates to
 * BroadcastRequestConfirmationViewBinding.bind, so that nested binding comes back with its own
 * fields set. A missing view at either level ends in a NullPointerException naming its id.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.ToolbarWithActionText;

public final class BroadcastRequestActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A nested binding rather than a view. Its getRoot is the view with id
   * request_confirmation_view, and its fields reach that view's children.
   */
  @NonNull
  public final BroadcastRequestConfirmationViewBinding requestConfirmationView;

  @NonNull
  public final ToolbarWithActionText toolbar;

  private BroadcastRequestActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView,
      @NonNull BroadcastRequestConfirmationViewBinding requestConfirmationView,
      @NonNull ToolbarWithActionText toolbar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.requestConfirmationView = requestConfirmationView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BroadcastRequestActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BroadcastRequestActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root, which bind casts to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.broadcast_request_activity, parent, false);
    if (attachToParent) {
      // parent must be non-null here, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BroadcastRequestActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.request_confirmation_view;
      // Looked up as a plain View because only its presence is checked at this level. Its type is
      // checked by the nested bind, which casts it to FrameLayout.
      View requestConfirmationView = ViewBindings.findChildViewById(rootView, id);
      if (requestConfirmationView == null) {
        break missingId;
      }
      // Runs before the toolbar check. A missing child inside the confirmation view, such as
      // blue_check, throws from the nested bind with that child's id, even when toolbar is also
      // missing.
      BroadcastRequestConfirmationViewBinding binding_requestConfirmationView = BroadcastRequestConfirmationViewBinding.bind(requestConfirmationView);

      id = R.id.toolbar;
      ToolbarWithActionText toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new BroadcastRequestActivityBinding((ConstraintLayout) rootView, recyclerView,
          binding_requestConfirmationView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
