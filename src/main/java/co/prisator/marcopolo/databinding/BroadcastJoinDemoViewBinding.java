/*
 * Binds the broadcast_join_demo_view layout, a FrameLayout root holding one required TextView, and
 * exposes that text view as joinADemo. inflate creates the tree, optionally adds it to a parent
 * and hands it to bind, which throws a NullPointerException naming join_a_demo if that view is
 * absent.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class BroadcastJoinDemoViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView joinADemo;

  private BroadcastJoinDemoViewBinding(@NonNull FrameLayout rootView, @NonNull TextView joinADemo) {
    this.rootView = rootView;
    this.joinADemo = joinADemo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BroadcastJoinDemoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BroadcastJoinDemoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the parent only supplies layout params.
    // addView below does the attaching, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.broadcast_join_demo_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BroadcastJoinDemoViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.join_a_demo;
      TextView joinADemo = ViewBindings.findChildViewById(rootView, id);
      if (joinADemo == null) {
        break missingId;
      }

      // A root other than a FrameLayout throws ClassCastException here.
      return new BroadcastJoinDemoViewBinding((FrameLayout) rootView, joinADemo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
