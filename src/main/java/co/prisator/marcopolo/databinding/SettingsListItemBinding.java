/*
 * Binds six children of the settings_list_item layout (an icon, top and bottom separators, title,
 * subtitle and a badge) against a root that is the parent the layout was inflated into, not the
 * layout's own top view. inflate adds the layout's contents to a required parent and then binds
 * that parent, so lookups search the parent's children. bind throws naming the first id it cannot
 * find.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class SettingsListItemBinding implements ViewBinding {
  /**
   * Plain View because it is whatever the caller passes to bind; on the inflate path it is the
   * parent ViewGroup itself.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView settingListItemIcon;

  @NonNull
  public final View settingListItemSeparatorBottom;

  @NonNull
  public final View settingListItemSeparatorTop;

  @NonNull
  public final TextView settingListItemSubtitle;

  @NonNull
  public final TextView settingListItemTitle;

  @NonNull
  public final TextView settingsListItemBadge;

  private SettingsListItemBinding(@NonNull View rootView, @NonNull ImageView settingListItemIcon,
      @NonNull View settingListItemSeparatorBottom, @NonNull View settingListItemSeparatorTop,
      @NonNull TextView settingListItemSubtitle, @NonNull TextView settingListItemTitle,
      @NonNull TextView settingsListItemBadge) {
    this.rootView = rootView;
    this.settingListItemIcon = settingListItemIcon;
    this.settingListItemSeparatorBottom = settingListItemSeparatorBottom;
    this.settingListItemSeparatorTop = settingListItemSeparatorTop;
    this.settingListItemSubtitle = settingListItemSubtitle;
    this.settingListItemTitle = settingListItemTitle;
    this.settingsListItemBadge = settingsListItemBadge;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not checked at runtime, so a null parent is rejected here with an explicit
    // NullPointerException before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this two-argument inflate attaches the inflated content to parent.
    // That is why there is no attachToParent flag and why parent, not the inflate result, is
    // bound.
    inflater.inflate(R.layout.settings_list_item, parent);
    return bind(parent);
  }

  @NonNull
  public static SettingsListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // ViewBindings.findChildViewById checks rootView's children in index order and returns the
    // first match, so if parent already holds views with these ids, those earlier views are bound
    // instead of the newly inflated ones.
    missingId: {
      id = R.id.setting_list_item_icon;
      ImageView settingListItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingListItemIcon == null) {
        break missingId;
      }

      id = R.id.setting_list_item_separator_bottom;
      View settingListItemSeparatorBottom = ViewBindings.findChildViewById(rootView, id);
      if (settingListItemSeparatorBottom == null) {
        break missingId;
      }

      id = R.id.setting_list_item_separator_top;
      View settingListItemSeparatorTop = ViewBindings.findChildViewById(rootView, id);
      if (settingListItemSeparatorTop == null) {
        break missingId;
      }

      id = R.id.setting_list_item_subtitle;
      TextView settingListItemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (settingListItemSubtitle == null) {
        break missingId;
      }

      id = R.id.setting_list_item_title;
      TextView settingListItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingListItemTitle == null) {
        break missingId;
      }

      id = R.id.settings_list_item_badge;
      TextView settingsListItemBadge = ViewBindings.findChildViewById(rootView, id);
      if (settingsListItemBadge == null) {
        break missingId;
      }

      // No cast is applied, so any View holding these six ids can serve as the root.
      return new SettingsListItemBinding(rootView, settingListItemIcon,
          settingListItemSeparatorBottom, settingListItemSeparatorTop, settingListItemSubtitle,
          settingListItemTitle, settingsListItemBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
