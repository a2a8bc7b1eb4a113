/*
 * Binds the group_admin_share_link layout: a text view plus copy, revoke and share rows, each a
 * LinearLayout. Both inflate overloads end in bind. bind resolves the four children by id in that
 * order and builds the instance only when all of them exist; otherwise it throws a
 * NullPointerException naming the first missing id. The root itself must be a LinearLayout.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class GroupAdminShareLinkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The copy, revoke and share entries are LinearLayout rows, and this binding sets no listeners
   * on them; any behaviour is attached by whoever holds the binding.
   */
  @NonNull
  public final LinearLayout groupAdminShareLinkCopy;

  @NonNull
  public final LinearLayout groupAdminShareLinkRevoke;

  @NonNull
  public final LinearLayout groupAdminShareLinkShare;

  @NonNull
  public final TextView groupAdminShareLinkTxt;

  private GroupAdminShareLinkBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout groupAdminShareLinkCopy,
      @NonNull LinearLayout groupAdminShareLinkRevoke,
      @NonNull LinearLayout groupAdminShareLinkShare, @NonNull TextView groupAdminShareLinkTxt) {
    this.rootView = rootView;
    this.groupAdminShareLinkCopy = groupAdminShareLinkCopy;
    this.groupAdminShareLinkRevoke = groupAdminShareLinkRevoke;
    this.groupAdminShareLinkShare = groupAdminShareLinkShare;
    this.groupAdminShareLinkTxt = groupAdminShareLinkTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupAdminShareLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupAdminShareLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent-based layout params while
    // still returning the layout root that bind expects. Passing attachToParent as true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.group_admin_share_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupAdminShareLinkBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.group_admin_share_link_copy;
      LinearLayout groupAdminShareLinkCopy = ViewBindings.findChildViewById(rootView, id);
      if (groupAdminShareLinkCopy == null) {
        break missingId;
      }

      id = R.id.group_admin_share_link_revoke;
      LinearLayout groupAdminShareLinkRevoke = ViewBindings.findChildViewById(rootView, id);
      if (groupAdminShareLinkRevoke == null) {
        break missingId;
      }

      id = R.id.group_admin_share_link_share;
      LinearLayout groupAdminShareLinkShare = ViewBindings.findChildViewById(rootView, id);
      if (groupAdminShareLinkShare == null) {
        break missingId;
      }

      id = R.id.group_admin_share_link_txt;
      TextView groupAdminShareLinkTxt = ViewBindings.findChildViewById(rootView, id);
      if (groupAdminShareLinkTxt == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast throws ClassCastException if the
      // root is some other view type.
      return new GroupAdminShareLinkBinding((LinearLayout) rootView, groupAdminShareLinkCopy,
          groupAdminShareLinkRevoke, groupAdminShareLinkShare, groupAdminShareLinkTxt);
    }
    // For a missing text view, the message ends in :id/group_admin_share_link_txt, the resource
    // name returned by getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
