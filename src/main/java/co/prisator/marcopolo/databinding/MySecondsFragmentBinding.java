/*
 * Binds the my_seconds_fragment layout's eleven children to typed fields under a ConstraintLayout
 * root. Six of those children are included sub-layouts, exposed as their own binding objects
 * rather than as raw views. bind finds each id under the root in a fixed order. For each include,
 * it then calls that sub-binding's bind on the found view, so the nested layout's required
 * children are checked at that point too. The object is built only when every lookup and nested
 * bind succeeds, and a missing id throws NullPointerException with its name.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.secondsv4.playback.SecondsPlaybackRecyclerView;

public final class MySecondsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Fields typed as a binding give access to the included layout's children. The included view
   * itself is reachable through the nested binding's getRoot().
   */
  @NonNull
  public final SecondsAutoplayOverlayBinding autoplayOverlay;

  /**
   * The three stub fields are plain FrameLayouts, bound and checked like any other required view.
   */
  @NonNull
  public final FrameLayout childPlaybackOverlayTakeoverStub;

  @NonNull
  public final FrameLayout childRecorderOverlayTakeoverStub;

  @NonNull
  public final SecondsActivityFooterViewBinding footerView;

  @NonNull
  public final MySecondsHeaderViewBinding headerView;

  /**
   * This container is found among the root's descendants, so it is a different view from the one
   * getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout mySecondsFragmentContainer;

  @NonNull
  public final SecondsNotesViewBinding notesViewLayout;

  @NonNull
  public final SecondsPlaybackRecyclerView playbackRecyclerView;

  @NonNull
  public final SecondsPlayerViewBinding playerViewContainer;

  @NonNull
  public final SecondsRecorderViewV4Binding recorderViewLayout;

  @NonNull
  public final FrameLayout secondsChildTakeoverStub;

  /**
   * Arguments are positional, and the three FrameLayout parameters share a type, so swapping them
   * compiles but binds the wrong stubs.
   */
  private MySecondsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull SecondsAutoplayOverlayBinding autoplayOverlay,
      @NonNull FrameLayout childPlaybackOverlayTakeoverStub,
      @NonNull FrameLayout childRecorderOverlayTakeoverStub,
      @NonNull SecondsActivityFooterViewBinding footerView,
      @NonNull MySecondsHeaderViewBinding headerView,
      @NonNull ConstraintLayout mySecondsFragmentContainer,
      @NonNull SecondsNotesViewBinding notesViewLayout,
      @NonNull SecondsPlaybackRecyclerView playbackRecyclerView,
      @NonNull SecondsPlayerViewBinding playerViewContainer,
      @NonNull SecondsRecorderViewV4Binding recorderViewLayout,
      @NonNull FrameLayout secondsChildTakeoverStub) {
    this.rootView = rootView;
    this.autoplayOverlay = autoplayOverlay;
    this.childPlaybackOverlayTakeoverStub = childPlaybackOverlayTakeoverStub;
    this.childRecorderOverlayTakeoverStub = childRecorderOverlayTakeoverStub;
    this.footerView = footerView;
    this.headerView = headerView;
    this.mySecondsFragmentContainer = mySecondsFragmentContainer;
    this.notesViewLayout = notesViewLayout;
    this.playbackRecyclerView = playbackRecyclerView;
    this.playerViewContainer = playerViewContainer;
    this.recorderViewLayout = recorderViewLayout;
    this.secondsChildTakeoverStub = secondsChildTakeoverStub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MySecondsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MySecondsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; parent only shapes the root's layout params, and attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.my_seconds_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If the root was attached, it is already in parent when bind validates the tree.
    return bind(root);
  }

  @NonNull
  public static MySecondsFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingViewId: {
      id = R.id.autoplay_overlay;
      // An include is first looked up as a plain View, because its concrete type comes from the
      // included layout's root; it is wrapped only after it is found.
      View autoplayOverlay = ViewBindings.findChildViewById(rootView, id);
      if (autoplayOverlay == null) {
        break missingViewId;
      }
      // The nested bind checks the included layout's own children and throws with its own missing
      // id if one is absent. That happens before the outer lookups below it run.
      SecondsAutoplayOverlayBinding binding_autoplayOverlay = SecondsAutoplayOverlayBinding.bind(autoplayOverlay);

      id = R.id.child_playback_overlay_takeover_stub;
      FrameLayout childPlaybackOverlayTakeoverStub = ViewBindings.findChildViewById(rootView, id);
      if (childPlaybackOverlayTakeoverStub == null) {
        break missingViewId;
      }

      id = R.id.child_recorder_overlay_takeover_stub;
      FrameLayout childRecorderOverlayTakeoverStub = ViewBindings.findChildViewById(rootView, id);
      if (childRecorderOverlayTakeoverStub == null) {
        break missingViewId;
      }

      id = R.id.footer_view;
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingViewId;
      }
      SecondsActivityFooterViewBinding binding_footerView = SecondsActivityFooterViewBinding.bind(footerView);

      id = R.id.header_view;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingViewId;
      }
      MySecondsHeaderViewBinding binding_headerView = MySecondsHeaderViewBinding.bind(headerView);

      id = R.id.my_seconds_fragment_container;
      ConstraintLayout mySecondsFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (mySecondsFragmentContainer == null) {
        break missingViewId;
      }

      id = R.id.notes_view_layout;
      View notesViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (notesViewLayout == null) {
        break missingViewId;
      }
      SecondsNotesViewBinding binding_notesViewLayout = SecondsNotesViewBinding.bind(notesViewLayout);

      id = R.id.playback_recycler_view;
      // A view with this id that is not a SecondsPlaybackRecyclerView fails the implicit cast with
      // ClassCastException.
      SecondsPlaybackRecyclerView playbackRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (playbackRecyclerView == null) {
        break missingViewId;
      }

      id = R.id.player_view_container;
      View playerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerViewContainer == null) {
        break missingViewId;
      }
      SecondsPlayerViewBinding binding_playerViewContainer = SecondsPlayerViewBinding.bind(playerViewContainer);

      id = R.id.recorder_view_layout;
      View recorderViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (recorderViewLayout == null) {
        break missingViewId;
      }
      SecondsRecorderViewV4Binding binding_recorderViewLayout = SecondsRecorderViewV4Binding.bind(recorderViewLayout);

      id = R.id.seconds_child_takeover_stub;
      FrameLayout secondsChildTakeoverStub = ViewBindings.findChildViewById(rootView, id);
      if (secondsChildTakeoverStub == null) {
        break missingViewId;
      }

      // The binding-typed parameters receive the nested binding objects, not the raw included
      // views found above.
      return new MySecondsFragmentBinding((ConstraintLayout) rootView, binding_autoplayOverlay,
          childPlaybackOverlayTakeoverStub, childRecorderOverlayTakeoverStub, binding_footerView,
          binding_headerView, mySecondsFragmentContainer, binding_notesViewLayout,
          playbackRecyclerView, binding_playerViewContainer, binding_recorderViewLayout,
          secondsChildTakeoverStub);
    }
    // Only failed lookups in this method reach this point. A failure inside a nested bind throws
    // from that bind instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
