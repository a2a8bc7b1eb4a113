/*
 * Runs a signup screen where the user takes a profile photo from a filtered camera preview or
 * picks one from the gallery, reviews it, and then saves it or cancels. The activity owns the
 * Configuration property. The view observes it to swap controls, and button handlers, back presses
 * and activity results move it between PREVIEW, TAKING_PHOTO and REVIEW. A ProfilePhotoEditor
 * processes the captured or picked image and holds its id and bytes. It also takes part in
 * instance-state saving and in onActivityResult. When the user finishes, handleDone hands the id
 * and bytes to a background Task and then closes the screen.
 */
package co.prisator.marcopolo.ui.screens.signup;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import co.prisator.hbmx.mp.ApplicationIntf;
import co.prisator.hbmx.tasks.Task;
import co.prisator.hbmx.tasks.TaskResult;
import co.prisator.marcopolo.Property;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.logging.Analytics;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity;
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent;
import co.prisator.marcopolo.ui.screens.recorder.RecorderFragment;
import co.prisator.marcopolo.ui.widgets.DialogBuilder;
import co.prisator.marcopolo.utils.DevUtils;
import co.prisator.marcopolo.utils.FrescoUtils;
import co.prisator.marcopolo.utils.ProfilePhotoEditor;
import co.prisator.marcopolo.video.camera.CameraPreviewRenderer;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SignupUserInfoPhotoActivity extends BaseActionBarActivity {
    /**
     * Callers get RESULT_OK back after handleDone and RESULT_CANCELED after the cancel
     * confirmation.
     */
    static Intent createLaunchIntent(final Activity activity) {
        return new BaseActivityLoadIntent(activity, SignupUserInfoPhotoActivity.class);
    }

    /**
     * NONE is the starting value, and the view changes nothing for it; each other value maps to a
     * fixed set of visible controls in the view.
     */
    enum Configuration {
        NONE,
        PREVIEW,
        TAKING_PHOTO,
        TAKING_GIF,
        REVIEW,
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The recorder must exist before the view is built, because the view's constructor adds it
        // to the capture container and shows it.
        this._recorder = new PreviewRecorderFragment();

        this._view = new SignupUserInfoPhotoActivityView(this, _recorder);
        setContentView(_view);

        // The view has already bound to this property in its constructor, so this change applies
        // the PREVIEW layout.
        this.configuration.set(Configuration.PREVIEW);

        this._photoEditor = new ProfilePhotoEditor("signup", this);
        this._photoEditor.setListener(new ProfilePhotoEditor.Listener() {
            @Override
            public void onNewIcon(String photoXID, byte[] photoData) {
                DevUtils.AssertMainThread();

                final String iconURL = User.getIconURL(photoXID);
                // Putting the bytes into the main image cache under the icon URL lets the drawee
                // show the new photo as soon as its URI is set on the next line.
                FrescoUtils.insertIntoMainCache(iconURL, photoData);
                Analytics.getInstance().fuxPhotoSuccess();
                _view.profilePic.setImageURI(Uri.parse(iconURL));
                _view.profilePic.setVisibility(View.VISIBLE);
            }

            @Override
            public void onGalleryCancel() {
                Analytics.getInstance().fuxPhotoLibraryCancel();
            }
        });

        // Touching the review picture offers two choices: retake with the camera or pick from the
        // gallery.
        this._view.profilePic.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Analytics.getInstance().fuxPhotoEdit();

                final String title = getString(R.string.signup_photo_edit_title);
                final String photoString = getString(R.string.signup_photo_edit_photo);
                final String galleryString = getString(R.string.signup_photo_edit_gallery);

                final List<String> items = new ArrayList<String>();
                items.add(photoString);
                items.add(galleryString);

                DialogBuilder.showSingleSelectMutliItemDialog(title, items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The choice is matched by its label text. Retaking returns to PREVIEW,
                        // which shows the camera fragment again.
                        final String item = items.get(i);
                        if (item.equals(photoString)) {
                            configuration.set(Configuration.PREVIEW);
                        } else if (item.equals(galleryString)) {
                            handleSelectFromGallery();
                        }
                    }
                }, true);

                // Returning false leaves the touch event unconsumed for other handlers.
                return false;
            }
        });
        
        this._view.done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Analytics.getInstance().fuxPhotoDone();
                handleDone();
            }
        });
        
        this._view.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleCancel();
            }
        });

        this._view.takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Taps count only in PREVIEW, so repeat taps during a capture or in review do
                // nothing. TAKING_PHOTO is set before the snapshot starts.
                if (configuration.get() == Configuration.PREVIEW) {
                    Analytics.getInstance().fuxPhotoTakePhoto(_recorder.getCurrentFilterEnglishName());
                    configuration.set(Configuration.TAKING_PHOTO);
                    handleTakePhoto();
                }
            }
        });
        
        this._view.fromGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                handleSelectFromGallery();
            }
        });
    }

    /**
     * In PREVIEW back asks to confirm cancel, and in REVIEW it returns to the camera. In every
     * other state it is ignored, because super is never called.
     */
    @Override
    public void onBackPressed() {
        switch (this.configuration.get()) {
        case PREVIEW:
            this.handleCancel();
            break;
        case REVIEW:
            this.configuration.set(Configuration.PREVIEW);
            break;
        }
    }

    @Override protected void onPause() {
        this.setVisible(false);
        super.onPause();
    }

    @Override protected void onResume() {
        super.onResume();
        this.setVisible(true);

        // After resume the editor may already hold a photo, for example after state restore, so
        // the picture is pointed at that photo's icon URL again.
        final String photoXID = this._photoEditor.getPhotoXID();
        if (photoXID != null) {
            this._view.profilePic.setImageURI(Uri.parse(User.getIconURL(photoXID)));
        }
        
        Analytics.getInstance().fuxPhotoShow();
    }

    @Override
    public void onSaveInstanceState(final Bundle savedInstanceState) {
        // The editor's state goes into the bundle before the superclass saves its own state.
        this._photoEditor.onSaveInstanceState(savedInstanceState);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        this._photoEditor.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The editor handles the result first, which covers a gallery pick. Any RESULT_OK then
        // switches to REVIEW, whatever the request code.
        this._photoEditor.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            this.configuration.set(Configuration.REVIEW);
        }
    }

    /**
     * This plays the shutter effect, then snapshots the filtered preview. The editor processes the
     * JPEG. The screen moves to REVIEW only when the result is true; on false it returns to
     * PREVIEW.
     */
    final void handleTakePhoto() {
        _view.showSingleShutterEffect();
        _recorder.snapshot(new CameraPreviewRenderer.SnapshotCallback() {
            @Override
            public void snapshotComplete(InputStream jpeg) {
                // The current filter's English name is passed along with the JPEG. completeOnMain
                // delivers the Boolean on the main thread, where the configuration is changed.
                _photoEditor.processNewUserImage(jpeg, _recorder.getCurrentFilterEnglishName())
                        .completeOnMain(new TaskResult<Boolean>() {
                            @Override
                            public void onResult(Boolean result) {
                                if (result) {
                                    configuration.set(Configuration.REVIEW);
                                } else {
                                    configuration.set(Configuration.PREVIEW);
                                }
                            }
                        });
            }
        });
    }

    final void handleSelectFromGallery() {
        Analytics.getInstance().fuxPhotoLibrary();
        this._photoEditor.selectFromGallery();
    }

    final void handleDone() {
        // The id and bytes are read here on the main thread and captured by the Task below.
        final String photoXID = this._photoEditor.getPhotoXID();
        final byte[] photoData = this._photoEditor.getPhotoData();

        new Task<Void>() {
            @Override
            public Void access() {
                final User me = User.currentUser();
                final Task serverTask = ApplicationIntf.getDataLayer().getUserOps().queueProfileImageUpload(me, photoXID, photoData);
                // If queueProfileImageUpload returns no task, the icon id is set on the current
                // user directly and applied with update().
                if (serverTask == null) {
                    me.setIconID(photoXID);
                    me.update();
                }
                return null;
            }
        }.submit();

        // The result is set and the activity finishes right after submit, without waiting for the
        // Task.
        setResult(RESULT_OK);
        finish();
    }

    final void handleCancel() {
        // Only the confirm button's listener leaves the screen; dismissing the dialog keeps the
        // user here.
        DialogBuilder.showConfirm(
            getString(R.string.dialog_general_title),
            getString(R.string.signup_photo_cancel),
            getString(R.string.signup_photo_cancel_ok),
            getString(R.string.dialog_cancel),
            null,
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Analytics.getInstance().fuxPhotoCancel();
                    setResult(RESULT_CANCELED);
                    finish();
                }
            }, null, false);
    }

    /**
     * This property is shared with the view, which re-renders on each set.
     */
    final Property<Configuration> configuration = new Property<Configuration>(Configuration.NONE);
    ProfilePhotoEditor _photoEditor;

    /**
     * This recorder variant hides the effects view and the flip button. showFlip is overridden to
     * do nothing, so the flip button is never shown again.
     */
    public static class PreviewRecorderFragment extends RecorderFragment {
        @Override
        public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
            final View view = super.onCreateView(inflater, container, savedInstanceState);

            this._effectsView.setVisibility(View.GONE);
            this._flipButton.setVisibility(View.GONE);

            return view;
        }

        @Override
        public void showFlip() {
        }
    }

    RecorderFragment _recorder;
    SignupUserInfoPhotoActivityView _view;

}
