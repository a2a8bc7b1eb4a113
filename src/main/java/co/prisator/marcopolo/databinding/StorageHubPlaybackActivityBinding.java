/*
 * Holds typed references to the ten required views of the playback screen layout, whose root is a
 * ConstraintLayout. Both inflate overloads end in bind, which looks up each view by id beneath the
 * root. The four control buttons, the end-of-playback view and the header are each wrapped in that
 * layout's own binding. Only bind calls the constructor, so an instance exists only once every
 * view has been found. The first missing view stops binding with a NullPointerException that names
 * its id.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.player.PlayerView;

public final class StorageHubPlaybackActivityBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root it is given to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Delete, download, report and share all use the same control-button binding class, so each
   * exposes the same inner views.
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

  @NonNull
  public final StorageHubControlButtonBinding shareButton;

  @NonNull
  public final Guideline toolbarGuideline;

  /**
   * Private, so an instance can come only from bind, after every view has been checked.
   */
  private StorageHubPlaybackActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull StorageHubControlButtonBinding deleteButton,
      @NonNull StorageHubControlButtonBinding downloadButton,
      @NonNull StorageHubEndOfPlaybackViewBinding endOfPlaybackView,
      @NonNull StorageHubPlaybackHeaderViewBinding headerView,
      @NonNull FrameLayout playbackFragmentStub, @NonNull FrameLayout playerContainer,
      @NonNull PlayerView playerView, @NonNull StorageHubControlButtonBinding reportButton,
      @NonNull StorageHubControlButtonBinding shareButton, @NonNull Guideline toolbarGuideline) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.downloadButton = downloadButton;
    this.endOfPlaybackView = endOfPlaybackView;
    this.headerView = headerView;
    this.playbackFragmentStub = playbackFragmentStub;
    this.playerContainer = playerContainer;
    this.playerView = playerView;
    this.reportButton = reportButton;
    this.shareButton = shareButton;
    this.toolbarGuideline = toolbarGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StorageHubPlaybackActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout attributes have no container to turn them into layout
    // params, and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StorageHubPlaybackActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to shape layout params. The view is attached by hand just when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.storage_hub_playback_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StorageHubPlaybackActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in a fixed order, and the first missing view wins. For example, if delete_button
    // is found but download_button is not, id still holds download_button at the break, so the
    // message names that view. On success the block returns early, and the throw below is never
    // reached.
    missingId: {
      id = R.id.delete_button;
      View deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }
      // Each nested binding is built as soon as its view is found. If a nested bind throws, the
      // later ids are never checked.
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
      // findChildViewById is generic, so its result goes straight into the expected widget type. A
      // view of another class under this id fails right here with a ClassCastException.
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

      // The cast assumes the root is a ConstraintLayout. A root of another class throws
      // ClassCastException only after all ten lookups have passed.
      return new StorageHubPlaybackActivityBinding((ConstraintLayout) rootView, binding_deleteButton,
          binding_downloadButton, binding_endOfPlaybackView, binding_headerView,
          playbackFragmentStub, playerContainer, playerView, binding_reportButton,
          binding_shareButton, toolbarGuideline);
    }
    // Turns the numeric id into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
