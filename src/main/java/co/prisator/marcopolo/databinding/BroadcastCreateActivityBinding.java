/*
 * Turns the broadcast_create_activity layout into typed references: back and close image buttons,
 * a toolbar barrier, and four included layouts. Each included layout is wrapped in its own binding
 * class. bind looks up each id under the root in a fixed order. For an included layout it then
 * calls that class's bind on the found view before moving on, so a missing view inside an include
 * throws from the nested bind. The result holds every top-level view and a fully bound child
 * binding for each include.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class BroadcastCreateActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding rather than a raw view. It is built by
   * BroadcastCreateAudiencePickBinding.bind on the included root, and that bind requires a
   * ConstraintLayout root with all of its own ids.
   */
  @NonNull
  public final BroadcastCreateAudiencePickBinding audiencePick;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final BroadcastCreateGetStartedBinding getStartedLayout;

  @NonNull
  public final BroadcastIntroViewBinding introLayout;

  @NonNull
  public final BroadcastJoinDemoViewBinding joinADemo;

  /**
   * A Barrier from the constraint layout library, looked up by id like any other view.
   */
  @NonNull
  public final Barrier toolbarBarrier;

  /**
   * Private, so instances exist only after bind has found every view and bound every include.
   */
  private BroadcastCreateActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull BroadcastCreateAudiencePickBinding audiencePick, @NonNull ImageButton backButton,
      @NonNull ImageButton closeButton, @NonNull BroadcastCreateGetStartedBinding getStartedLayout,
      @NonNull BroadcastIntroViewBinding introLayout, @NonNull BroadcastJoinDemoViewBinding joinADemo,
      @NonNull Barrier toolbarBarrier) {
    this.rootView = rootView;
    this.audiencePick = audiencePick;
    this.backButton = backButton;
    this.closeButton = closeButton;
    this.getStartedLayout = getStartedLayout;
    this.introLayout = introLayout;
    this.joinADemo = joinADemo;
    this.toolbarBarrier = toolbarBarrier;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BroadcastCreateActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BroadcastCreateActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets attachToParent false, so parent only supplies layout params. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.broadcast_create_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BroadcastCreateActivityBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.audience_pick;
      View audiencePick = ViewBindings.findChildViewById(rootView, id);
      if (audiencePick == null) {
        break missingId;
      }
      // The nested bind runs before back_button is even looked up. If the audience pick layout
      // lacks, say, impact_item_title, the exception names that inner id and the later outer ids
      // are never checked.
      BroadcastCreateAudiencePickBinding binding_audiencePick = BroadcastCreateAudiencePickBinding.bind(audiencePick);

      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.get_started_layout;
      View getStartedLayout = ViewBindings.findChildViewById(rootView, id);
      if (getStartedLayout == null) {
        break missingId;
      }
      // The nested bind searches only under the get-started root. So its title and image ids
      // resolve inside that include, even though the audience pick include also uses a title id.
      BroadcastCreateGetStartedBinding binding_getStartedLayout = BroadcastCreateGetStartedBinding.bind(getStartedLayout);

      id = R.id.intro_layout;
      View introLayout = ViewBindings.findChildViewById(rootView, id);
      if (introLayout == null) {
        break missingId;
      }
      BroadcastIntroViewBinding binding_introLayout = BroadcastIntroViewBinding.bind(introLayout);

      id = R.id.join_a_demo;
      View joinADemo = ViewBindings.findChildViewById(rootView, id);
      if (joinADemo == null) {
        break missingId;
      }
      BroadcastJoinDemoViewBinding binding_joinADemo = BroadcastJoinDemoViewBinding.bind(joinADemo);

      id = R.id.toolbar_barrier;
      // A missing barrier is reported as a missing view like the others. No check distinguishes
      // helper widgets from visible views.
      Barrier toolbarBarrier = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBarrier == null) {
        break missingId;
      }

      // The outer root must itself be a ConstraintLayout, or this cast throws after all nested
      // bindings have been built.
      return new BroadcastCreateActivityBinding((ConstraintLayout) rootView,
          binding_audiencePick, backButton, closeButton, binding_getStartedLayout, binding_introLayout,
          binding_joinADemo, toolbarBarrier);
    }
    // Only ids checked at this level reach here. Failures inside included layouts have already
    // thrown from the nested bind with their own id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
