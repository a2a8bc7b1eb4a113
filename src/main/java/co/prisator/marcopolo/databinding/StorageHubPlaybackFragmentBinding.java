/*
 * Binds the playback layout that adds a days-until-removed label, a restore alert and a restore
 * button to the controls. The root is a ConstraintLayout. Both inflate overloads end in bind,
 * which looks up all thirteen required views by id. Five control buttons, the end-of-playback
 * view, the header and the restore alert are each wrapped in their own nested binding. Only bind
 * calls the constructor, so an instance exists only when every view was found. A missing view
 * throws a NullPointerException naming the first one found absent.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.player.PlayerView;

public final class StorageHubPlaybackFragmentBinding implements ViewBinding {
  /**
   * The root that bind cast to ConstraintLayout, returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only view in this layout bound as a plain widget without a nested binding, apart from the
   * stub, container, player and guideline.
   */
  @NonNull
  public final TextView daysUntilRemovedTextView;

  /**
   * Delete, download, report, restore and share all share the control-button binding class, so
   * each exposes the same inner views.
   */
  @NonNull
  public final StorageHubControlButtonBinding deleteButton;

  @NonNull
  public final StorageHubControlButtonBinding downloadButton;

  @NonNull
  public final StorageHubEndOfPlaybackViewBinding endOfPlaybackView;

  @NonNull
  public final StorageHubPlaybackHeaderViewBinding headerView;

  @NonNull
  public final FrameLayout playbackFragmentStub;

  @NonNull
  public final FrameLayout playerContainer;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final StorageHubControlButtonBinding reportButton;

  /**
   * A nested binding over the view with id restore_alert, built during bind before restore_button
   * is looked up.
   */
  @NonNull
  public final StorageHubRestoreAlertBinding restoreAlert;

  @NonNull
  public final StorageHubControlButtonBinding restoreButton;

  @NonNull
  public final StorageHubControlButtonBinding shareButton;

  @NonNull
  public final Guideline toolbarGuideline;

  /**
   * Private, so callers must go through bind, which guarantees all thirteen references are
   * non-null.
   */
  private StorageHubPlaybackFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView daysUntilRemovedTextView,
      @NonNull StorageHubControlButtonBinding deleteButton,
      @NonNull StorageHubControlButtonBinding downloadButton,
      @NonNull StorageHubEndOfPlaybackViewBinding endOfPlaybackView,
      @NonNull StorageHubPlaybackHeaderViewBinding headerView,
      @NonNull FrameLayout playbackFragmentStub, @NonNull FrameLayout playerContainer,
      @NonNull PlayerView playerView, @NonNull StorageHubControlButtonBinding reportButton,
      @NonNull StorageHubRestoreAlertBinding restoreAlert,
      @NonNull StorageHubControlButtonBinding restoreButton,
      @NonNull StorageHubControlButtonBinding shareButton, @NonNull Guideline toolbarGuideline) {
    this.rootView = rootView;
    this.daysUntilRemovedTextView = daysUntilRemovedTextView;
    this.deleteButton = deleteButton;
    this.downloadButton = downloadButton;
    this.endOfPlaybackView = endOfPlaybackView;
    this.headerView = headerView;
    this.playbackFragmentStub = playbackFragmentStub;
    this.playerContainer = playerContainer;
    this.playerView = playerView;
    this.reportButton = reportButton;
    this.restoreAlert = restoreAlert;
    this.restoreButton = restoreButton;
    this.shareButton = shareButton;
    this.toolbarGuideline = toolbarGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StorageHubPlaybackFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into layout params, and the view
    // is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StorageHubPlaybackFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so that attaching stays under this method's control. When
    // attachToParent is true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.storage_hub_playback_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StorageHubPlaybackFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Ids are checked in a fixed order, starting with days_until_removed_text_view. For example,
    // if every view up to report_button exists but restore_alert does not, id holds restore_alert
    // at the break and the message names it. The return inside the block skips the throw whenever
    // every lookup succeeds.
    missingId: {
      id = R.id.days_until_removed_text_view;
      TextView daysUntilRemovedTextView = ViewBindings.findChildViewById(rootView, id);
      if (daysUntilRemovedTextView == null) {
        break missingId;
      }

      id = R.id.delete_button;
      View deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }
      // A nested binding is built as soon as its view is found. An exception from a nested bind
      // propagates at once, so later views are never looked up.
      StorageHubControlButtonBinding binding_deleteButton = StorageHubControlButtonBinding.bind(deleteButton);

      id = R.id.download_button;
      View downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }
      StorageHubControlButtonBinding binding_downloadButton = StorageHubControlButtonBinding.bind(downloadButton);

      id = R.id.end_of_playback_view;
      View endOfPlaybackView = ViewBindings.findChildViewById(rootView, id);
      if (endOfPlaybackView == null) {
        break missingId;
      }
      StorageHubEndOfPlaybackViewBinding binding_endOfPlaybackView = StorageHubEndOfPlaybackViewBinding.bind(endOfPlaybackView);

      id = R.id.header_view;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      StorageHubPlaybackHeaderViewBinding binding_headerView = StorageHubPlaybackHeaderViewBinding.bind(headerView);

      id = R.id.playback_fragment_stub;
      FrameLayout playbackFragmentStub = ViewBindings.findChildViewById(rootView, id);
      if (playbackFragmentStub == null) {
        break missingId;
      }

      id = R.id.player_container;
      FrameLayout playerContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerContainer == null) {
        break missingId;
      }

      id = R.id.player_view;
      // The generic lookup is cast at this assignment, so a view of a different class under
      // player_view throws ClassCastException here.
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.report_button;
      View reportButton = ViewBindings.findChildViewById(rootView, id);
      if (reportButton == null) {
        break missingId;
      }
      StorageHubControlButtonBinding binding_reportButton = StorageHubControlButtonBinding.bind(reportButton);

      id = R.id.restore_alert;
      View restoreAlert = ViewBindings.findChildViewById(rootView, id);
      if (restoreAlert == null) {
        break missingId;
      }
      StorageHubRestoreAlertBinding binding_restoreAlert = StorageHubRestoreAlertBinding.bind(restoreAlert);

      id = R.id.restore_button;
      View restoreButton = ViewBindings.findChildViewById(rootView, id);
      if (restoreButton == null) {
        break missingId;
      }
      StorageHubControlButtonBinding binding_restoreButton = StorageHubControlButtonBinding.bind(restoreButton);

      id = R.id.share_button;
      View shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }
      StorageHubControlButtonBinding binding_shareButton = StorageHubControlButtonBinding.bind(shareButton);

      id = R.id.toolbar_guideline;
      Guideline toolbarGuideline = ViewBindings.findChildViewById(rootView, id);
      if (toolbarGuideline == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout. Any other root class throws
      // ClassCastException after every lookup has passed.
      return new StorageHubPlaybackFragmentBinding((ConstraintLayout) rootView,
          daysUntilRemovedTextView, binding_deleteButton, binding_downloadButton,
          binding_endOfPlaybackView, binding_headerView, playbackFragmentStub, playerContainer,
          playerView, binding_reportButton, binding_restoreAlert, binding_restoreButton,
          binding_shareButton, toolbarGuideline);
    }
    // Resolves the numeric id to a package:type/entry name, so the error message says which view
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
