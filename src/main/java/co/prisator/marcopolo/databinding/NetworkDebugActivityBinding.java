/*
 * Inflates or wraps the network_debug_activity layout, whose root is a GridLayout. It exposes
 * twelve TextViews as final fields. The fields form four groups of three: download speed, initial
 * latency, subsequent latency and upload speed, each with current, max and min views. inflate
 * builds the view tree and hands the root to bind. bind resolves all twelve ids in that same order
 * and either returns a binding or throws naming the first id it could not find. The binding holds
 * only these view references; setting their text is up to the caller.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

/**
 * Unlike the tooltip bindings, the root here is a GridLayout, so getRoot() returns that type and
 * bind casts to it.
 */
public final class NetworkDebugActivityBinding implements ViewBinding {
  /**
   * The root view passed to bind, kept so getRoot() returns the exact tree the twelve TextViews
   * belong to.
   */
  @NonNull
  private final GridLayout rootView;

  /**
   * Each of the twelve public fields is a TextView. Nothing in this class writes to them, so the
   * values they show depend entirely on the caller.
   */
  @NonNull
  public final TextView networkDebugDownloadSpeedCurrent;

  @NonNull
  public final TextView networkDebugDownloadSpeedMax;

  @NonNull
  public final TextView networkDebugDownloadSpeedMin;

  @NonNull
  public final TextView networkDebugInitialLatencyCurrent;

  @NonNull
  public final TextView networkDebugInitialLatencyMax;

  @NonNull
  public final TextView networkDebugInitialLatencyMin;

  @NonNull
  public final TextView networkDebugSubsequentLatencyCurrent;

  @NonNull
  public final TextView networkDebugSubsequentLatencyMax;

  @NonNull
  public final TextView networkDebugSubsequentLatencyMin;

  @NonNull
  public final TextView networkDebugUploadSpeedCurrent;

  @NonNull
  public final TextView networkDebugUploadSpeedMax;

  @NonNull
  public final TextView networkDebugUploadSpeedMin;

  private NetworkDebugActivityBinding(@NonNull GridLayout rootView,
      @NonNull TextView networkDebugDownloadSpeedCurrent,
      @NonNull TextView networkDebugDownloadSpeedMax,
      @NonNull TextView networkDebugDownloadSpeedMin,
      @NonNull TextView networkDebugInitialLatencyCurrent,
      @NonNull TextView networkDebugInitialLatencyMax,
      @NonNull TextView networkDebugInitialLatencyMin,
      @NonNull TextView networkDebugSubsequentLatencyCurrent,
      @NonNull TextView networkDebugSubsequentLatencyMax,
      @NonNull TextView networkDebugSubsequentLatencyMin,
      @NonNull TextView networkDebugUploadSpeedCurrent, @NonNull TextView networkDebugUploadSpeedMax,
      @NonNull TextView networkDebugUploadSpeedMin) {
    // The arguments arrive in the same order bind looks the views up, which is also the order of
    // the field declarations.
    this.rootView = rootView;
    this.networkDebugDownloadSpeedCurrent = networkDebugDownloadSpeedCurrent;
    this.networkDebugDownloadSpeedMax = networkDebugDownloadSpeedMax;
    this.networkDebugDownloadSpeedMin = networkDebugDownloadSpeedMin;
    this.networkDebugInitialLatencyCurrent = networkDebugInitialLatencyCurrent;
    this.networkDebugInitialLatencyMax = networkDebugInitialLatencyMax;
    this.networkDebugInitialLatencyMin = networkDebugInitialLatencyMin;
    this.networkDebugSubsequentLatencyCurrent = networkDebugSubsequentLatencyCurrent;
    this.networkDebugSubsequentLatencyMax = networkDebugSubsequentLatencyMax;
    this.networkDebugSubsequentLatencyMin = networkDebugSubsequentLatencyMin;
    this.networkDebugUploadSpeedCurrent = networkDebugUploadSpeedCurrent;
    this.networkDebugUploadSpeedMax = networkDebugUploadSpeedMax;
    this.networkDebugUploadSpeedMin = networkDebugUploadSpeedMin;
  }

  @Override
  @NonNull
  public GridLayout getRoot() {
    // Returns the same GridLayout that bind received.
    return rootView;
  }

  @NonNull
  public static NetworkDebugActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false yields a root that is neither attached nor given layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkDebugActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, because attaching would make inflate return the parent rather than
    // this layout's GridLayout root, and the cast in bind would then fail.
    View root = inflater.inflate(R.layout.network_debug_activity, parent, false);
    // attachToParent true needs a non-null parent, otherwise addView is called on null and throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkDebugActivityBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any of the twelve failed lookups break to one shared throw. Because
    // id is set before each lookup, it always holds the failing id after a break.
    missingId: {
      // Lookups run group by group in current, max, min order. Only the first missing view in this
      // sequence is reported, since the block breaks at once.
      id = R.id.network_debug_download_speed_current;
      TextView networkDebugDownloadSpeedCurrent = ViewBindings.findChildViewById(rootView, id);
      if (networkDebugDownloadSpeedCurrent == null) {
        break missingId;
      }

      id = R.id.network_debug_download_speed_max;
      TextView networkDebugDownloadSpeedMax = ViewBindings.findChildViewById(rootView, id);
      if (networkDebugDownloadSpeedMax == null) {
        break missingId;
      }

      id = R.id.network_debug_download_speed_min;
      TextView networkDebugDownloadSpeedMin = ViewBindings.findChildViewById(rootView, id);
      if (networkDebugDownloadSpeedMin == null) {
        break missingId;
      }

      id = R.id.network_debug_initial_latency_current;
      TextView networkDebugInitialLatencyCurrent = ViewBindings.findChildViewById(rootView, id);
      if (networkDebugInitialLatencyCurrent == null) {
        break missingId;
      }

      id = R.id.network_debug_initial_latency_max;
      TextView networkDebugInitialLatencyMax = ViewBindings.findChildViewById(rootView, id);
      if (networkDebugInitialLatencyMax == null) {
        break missingId;
      }

      id = R.id.network_debug_initial_latency_min;
      TextView networkDebugInitialLatencyMin = ViewBindings.findChildViewById(rootView, id);
      if (networkDebugInitialLatencyMin == null) {
        break missingId;
      }

      // The seventh lookup. Reaching it means the six download-speed and initial-latency views
      // were all found.
      id = R.id.network_debug_subsequent_latency_current;
      TextView networkDebugSubsequentLatencyCurrent = ViewBindings.findChildViewById(rootView, id);
      if (networkDebugSubsequentLatencyCurrent == null) {
        break missingId;
      }

      id = R.id.network_debug_subsequent_latency_max;
      TextView networkDebugSubsequentLatencyMax = ViewBindings.findChildViewById(rootView, id);
      if (networkDebugSubsequentLatencyMax == null) {
        break missingId;
      }

      id = R.id.network_debug_subsequent_latency_min;
      TextView networkDebugSubsequentLatencyMin = ViewBindings.findChildViewById(rootView, id);
      if (networkDebugSubsequentLatencyMin == null) {
        break missingId;
      }

      // The upload-speed group is checked last, so a missing upload view is reported only if all
      // nine earlier views exist.
      id = R.id.network_debug_upload_speed_current;
      TextView networkDebugUploadSpeedCurrent = ViewBindings.findChildViewById(rootView, id);
      if (networkDebugUploadSpeedCurrent == null) {
        break missingId;
      }

      id = R.id.network_debug_upload_speed_max;
      TextView networkDebugUploadSpeedMax = ViewBindings.findChildViewById(rootView, id);
      if (networkDebugUploadSpeedMax == null) {
        break missingId;
      }

      id = R.id.network_debug_upload_speed_min;
      TextView networkDebugUploadSpeedMin = ViewBindings.findChildViewById(rootView, id);
      if (networkDebugUploadSpeedMin == null) {
        break missingId;
      }

      // The cast requires the layout root to be a GridLayout; any other root type throws
      // ClassCastException here.
      return new NetworkDebugActivityBinding((GridLayout) rootView, networkDebugDownloadSpeedCurrent,
          networkDebugDownloadSpeedMax, networkDebugDownloadSpeedMin,
          networkDebugInitialLatencyCurrent, networkDebugInitialLatencyMax,
          networkDebugInitialLatencyMin, networkDebugSubsequentLatencyCurrent,
          networkDebugSubsequentLatencyMax, networkDebugSubsequentLatencyMin,
          networkDebugUploadSpeedCurrent, networkDebugUploadSpeedMax, networkDebugUploadSpeedMin);
    }
    // For example, if the first six views exist but network_debug_subsequent_latency_current does
    // not, id still equals that resource id. The message then ends with its full name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null, so callers of bind and inflate
    // either get a fully populated binding or no binding at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
