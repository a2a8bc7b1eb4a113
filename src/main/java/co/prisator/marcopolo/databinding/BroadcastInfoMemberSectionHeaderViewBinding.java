/*
 * Binds the member section header layout: a FrameLayout root with one required TextView child.
 * Inflating goes through `bind`, which either returns the binding or throws NullPointerException
 * carrying the child's resource name. With a single child, no labelled block is needed.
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

public final class BroadcastInfoMemberSectionHeaderViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView broadcastInfoMemberSectionHeaderText;

  private BroadcastInfoMemberSectionHeaderViewBinding(@NonNull FrameLayout rootView,
      @NonNull TextView broadcastInfoMemberSectionHeaderText) {
    this.rootView = rootView;
    this.broadcastInfoMemberSectionHeaderText = broadcastInfoMemberSectionHeaderText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BroadcastInfoMemberSectionHeaderViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BroadcastInfoMemberSectionHeaderViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against `parent` for layout params but never attaches there; the `addView` below
    // does that and needs `parent` non-null.
    View root = inflater.inflate(R.layout.broadcast_info_member_section_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BroadcastInfoMemberSectionHeaderViewBinding bind(@NonNull View rootView) {
    // Only one child is required, so the id check and the failure branch sit inline.
    int id = R.id.broadcast_info_member_section_header_text;
    TextView broadcastInfoMemberSectionHeaderText = ViewBindings.findChildViewById(rootView, id);
    if (broadcastInfoMemberSectionHeaderText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast to FrameLayout follows the child check, so a missing text view is reported before a
    // wrong root type would be.
    return new BroadcastInfoMemberSectionHeaderViewBinding((FrameLayout) rootView, broadcastInfoMemberSectionHeaderText);
  }
}
