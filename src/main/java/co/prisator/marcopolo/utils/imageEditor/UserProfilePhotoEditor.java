/*
 * Drives a profile-photo change. editUserImage logs the start and offers camera, gallery or cancel
 * in a dialog whose buttons run listeners supplied by the caller. onActivityResult feeds the
 * captured or picked image into the inherited processNewUserImage and reports success or
 * cancellation. onAddPhotoSuccess reports a later preview result. Each analytics event carries the
 * source string given at construction.
 */
package co.prisator.marcopolo.utils.imageEditor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import co.prisator.hbmx.PlatformUtils;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.RequestCode;
import co.prisator.marcopolo.ui.screens.userSettings.SettingsAnalytics;
import co.prisator.marcopolo.ui.widgets.ResultCode;
import co.prisator.marcopolo.utils.ActivityOrFragmentKt;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
 * An image editor for the user's profile photo.
 */
public final class UserProfilePhotoEditor extends ImageEditor {

    private static final Logger Log = LoggerFactory.getLogger(UserProfilePhotoEditor.class);

    private final String _photoSource;
    private final FragmentActivity _activity;

    public UserProfilePhotoEditor(@NonNull final String photoSource, FragmentActivity activity) {
        // The activity is kept both wrapped for the superclass and directly, for strings, dialogs
        // and URI streams.
        super(ActivityOrFragmentKt.wrap(activity));
        _activity = activity;
        _photoSource = photoSource;
    }

    @MainThread
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        PlatformUtils.AssertMainThread();

        // Any result other than OK counts as a cancel, whatever the request code.
        if (ResultCode.Ok.equals(resultCode)) {
            // Stays "unknown" when the request code matches neither editor code, yet success is
            // still reported below.
            String photoSource = "unknown";
            if (requestCode == RequestCode.IMAGE_EDITOR_PHOTO) {
                // User took a photo with the camera
                Log.info("Processing profile image from camera");
                // Camera images come from the inherited _photoUri, not the result intent; the
                // trailing true versus false is the only other difference from the gallery path.
                processNewUserImage(new UriInputStreamGenerator(_activity, _photoUri), MAX_IMAGE_SIZE, true);
                photoSource = "photo";
            } else if (requestCode == RequestCode.IMAGE_EDITOR_GALLERY) {
                // User selected an avatar image from gallery
                Log.info("Processing profile image from gallery");
                // Gallery picks come from the URI carried in the returned intent.
                processNewUserImage(new UriInputStreamGenerator(_activity, data.getData()), MAX_IMAGE_SIZE, false);
                photoSource = "gallery";
            }
            // The first argument is where editing started, the second is how the image was
            // obtained.
            SettingsAnalytics.getInstance().addPhotoSuccess(_photoSource, photoSource, null);
        } else {
            SettingsAnalytics.getInstance().addPhotoCancel(_photoSource);
        }
    }

    private static final int MAX_IMAGE_SIZE = 750;

    public void editUserImage(final DialogInterface.OnClickListener addClickListener,
                                   final DialogInterface.OnClickListener replaceClickListener) {
        SettingsAnalytics.getInstance().addPhotoStart(_photoSource);
        String title = _activity.getString(R.string.sftr_user_settings_edit_avatar);
        String message = _activity.getString(R.string.user_settings_edit_avatar_message);
        String photoText = _activity.getString(R.string.user_settings_edit_avatar_photo);
        String galleryText = _activity.getString(R.string.user_settings_edit_avatar_gallery);
        String cancelText = _activity.getString(R.string.cancel);

        // Gallery sits on the positive button with replaceClickListener and camera on the negative
        // button with addClickListener. Cancel has no listener, so it only dismisses the dialog.
        new AlertDialog.Builder(_activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(galleryText, replaceClickListener)
                .setNegativeButton(photoText, addClickListener)
                .setNeutralButton(cancelText, null)
                .create()
                .show();
    }

    /**
     * Reports success with the fixed source "preview" and passes through the caller's result code.
     */
    public void onAddPhotoSuccess(String photoSource, String resultCode) {
        SettingsAnalytics.getInstance().addPhotoSuccess(photoSource, "preview", resultCode);
    }
}
