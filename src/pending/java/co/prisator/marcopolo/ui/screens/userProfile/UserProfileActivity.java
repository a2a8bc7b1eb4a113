/*
 * Shows and edits the current user's profile: photo, name, email, a do-not-disturb switch and a
 * link to the notification settings screen. onCreate wires a ProfilePhotoEditor and the view's
 * listeners. Name and email edits are normalised or validated, compared with User.currentUser(),
 * and sent to the user manager only when they differ. A new photo is queued for upload inside a
 * Task and, on success, cached and set as the user's icon. Do-not-disturb stores an absolute
 * expiry time in Preferences, and onResume reloads the user and refreshes notification settings
 * each time.
 */
package co.prisator.marcopolo.ui.screens.userProfile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import co.prisator.hbmx.PlatformKeyValueStore;
import co.prisator.hbmx.Status;
import co.prisator.hbmx.mp.ApplicationIntf;
import co.prisator.hbmx.tasks.Task;
import co.prisator.marcopolo.MPHbmx;
import co.prisator.marcopolo.logging.Analytics;
import co.prisator.marcopolo.logging.MPAppseeAnalytics;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent;
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity;
import co.prisator.marcopolo.ui.widgets.DialogBuilder;
import co.prisator.marcopolo.utils.ActivityUtils;
import co.prisator.marcopolo.utils.DevUtils;
import co.prisator.marcopolo.utils.FrescoUtils;
import co.prisator.marcopolo.utils.Preferences;
import co.prisator.marcopolo.utils.ProfilePhotoEditor;
import co.prisator.marcopolo.utils.StringUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UserProfileActivity extends BaseNotificationActionBarActivity {

    static final Logger Log = LoggerFactory.getLogger(UserProfileActivity.class);

    /**
     * Taken from the IN_SOURCE extra and passed to both the photo editor and the showUserProfile
     * analytics event.
     */
    private String _source;

    UserProfileActivityView _view;
    ProfilePhotoEditor _photoEditor;

    public static Intent buildStartIntent(final Activity activity, final String source) {
        Intent intent = new BaseActivityLoadIntent(activity, UserProfileActivity.class);
        // onCreate reads the IN_SOURCE extra; when it is absent, getStringExtra returns null.
        intent.putExtra("IN_SOURCE", source);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        _source = getIntent().getStringExtra("IN_SOURCE");
        _photoEditor = new ProfilePhotoEditor(_source, this);
        _photoEditor.setListener(new ProfilePhotoEditor.Listener() {
            @Override
            public void onNewIcon(final String xid, final byte[] iconJpegData) {
                DevUtils.AssertMainThread();

                new Task<Void>() {
                    @Override
                    public Void access() {
                        User user = User.currentUser();
                        Status status = ApplicationIntf.getDataLayer().getUserOps().queueProfileImageUpload(
                                user, xid, iconJpegData);
                        // A null status means the upload was queued; any other status is only
                        // logged, and the user keeps the old icon.
                        if (status == null) {
                            // Put the new image into our main cache, under the URL
                            // that fresco expects for this user
                            FrescoUtils.insertIntoMainCache(User.getIconURL(xid), iconJpegData);

                            // Update the icon ID of the user
                            user.setIconID(xid);
                            user.update();
                        } else {
                            Log.warn("Failed to store and queue user profile image " + xid +
                                    " because: " + status);
                        }
                        return null;
                    }
                }.submit();
            }

            // Cancelling the gallery changes nothing, so the current icon stays.
            @Override
            public void onGalleryCancel() {

            }
        });

        _view = new UserProfileActivityView(this);

        _view.getUserImageView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View view, final MotionEvent motionEvent) {
                // Opens the editor only on ACTION_DOWN, so one tap starts one edit. Returning
                // false leaves the touch unconsumed, so the view's own handling still runs.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    String title = getString(2131100210);
                    _photoEditor.editUserImage(title);
                }
                return false;
            }
        });

        _view.setNameCommitListener(new UserProfileActivityView.NameCommitListener() {
            @Override
            public void onNameCommit(String name) {
                final String[] nameArr = StringUtils.splitName(name);
                final String[] normalizedNameArr = StringUtils.normalizeNames(nameArr);
                // Element 0 is used as the first name and element 1 as the last name.
                final String newFirstName = normalizedNameArr[0];
                final String newLastName = normalizedNameArr[1];

                // The field shows the normalised text even when the checks below reject it.
                _view.getNameView().setText(newFirstName + " " + newLastName);

                User user = User.currentUser();
                boolean shouldUpdateName = false;

                String _firstName = user.getFirstName();
                // A stored name that is null counts as changed, so a user with no name on record
                // always goes through the empty check below.
                if (_firstName == null || !_firstName.equals(newFirstName)) {
                    shouldUpdateName = true;
                }
                String _lastName = user.getLastName();
                if (_lastName == null || !_lastName.equals(newLastName)) {
                    shouldUpdateName = true;
                }

                if (shouldUpdateName) {
                    if (newFirstName.isEmpty() || newLastName.isEmpty()) {
                        // Don't allow updating the name without both a first and a last name
                        _view.getNameView().requestFocus();
                        DialogBuilder.showAlert(
                                getString(2131100219),
                                getString(2131100218));
                    } else {
                        // Reached only when at least one part differs and both parts are
                        // non-empty.
                        MPHbmx.getUserManager().setName(newFirstName, newLastName);
                    }
                }
            }
        });

        _view.setEmailCommitListener(new UserProfileActivityView.EmailCommitListener() {
            @Override
            public void onEmailCommit(final String emailAddress) {
                if (!StringUtils.validateEmail(emailAddress)) {
                    // The alert is posted through ActivityUtils.runOnUiThread and moves focus back
                    // to the email field.
                    ActivityUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            _view.getEmailView().requestFocus();
                            DialogBuilder.showAlert(
                                    getString(2131100216),
                                    getString(2131100215));
                        }
                    });
                } else {
                    User user = User.currentUser();
                    String _email = user.getEmail();

                    // The email is sent only when it is new; re-committing the stored address does
                    // nothing.
                    if (_email == null || !_email.equals(emailAddress)) {
                        MPHbmx.getUserManager().setEmail(emailAddress);
                    }
                }
            }
        });

        _view.getNameView().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView textView, final int actionId,
                                          final KeyEvent keyEvent) {
                // Returning false leaves every editor action to the default handling.
                return false;
            }
        });

        _view.setDoNotDisturbOnCheckedChangedListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking only opens the timeout dialog; nothing is stored until OK is pressed.
                // Unchecking clears any stored expiry at once.
                if (isChecked) {
                    showDoNotDisturbDialog();
                } else {
                    cancelDoNotDisturb();
                }
            }
        });

        _view.privacySettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final Intent intent = PrivacySettingsActivity.buildStartIntent(UserProfileActivity.this);
                startActivity(intent);
            }
        });

        // The content view is set only after every listener is in place.
        setContentView(_view);

        MPAppseeAnalytics.track("SHOW USER PROFILE");
        Analytics.getInstance().showUserProfile(_source);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so changes made elsewhere, such as on the notification settings
        // screen, show up on return.
        _view.setUser(User.currentUser());
        new Task<Void>() {
            @Override
            public Void access() {
                // The refresh runs inside a submitted Task, not inline in onResume.
                MPHbmx.getUserManager().refreshNotificationSettings();
                return null;
            }
        }.submit();
    }

    @Override
    public void onBackPressed() {
        // The view gets its back handling before the superclass handles the key.
        _view.onBackPressed();
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The photo editor's state goes into the same bundle that onRestoreInstanceState later
        // hands back to it.
        _photoEditor.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        _photoEditor.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to the photo editor after the superclass has seen it.
        _photoEditor.onActivityResult(requestCode, resultCode, data);
    }

    final void showDoNotDisturbDialog() {
        // The order of this array must match the positions that onChanged maps to durations.
        String[] times = getResources().getStringArray(2131492864);
        DialogBuilder.showMultiItemDialog(
                getString(2131100209),
                times, 0,
                getString(2131100038),
                getString(2131099826),
                new DialogBuilder.MultiItemDialogListener() {
                    // Starts at zero and keeps the last duration chosen while the dialog is open.
                    private long _doNotDisturbTimeoutMs;

                    @Override
                    public void onChanged(int position) {
                        // Positions 0 to 3 give 15 minutes, 1, 8 or 12 hours; for example,
                        // position 1 gives 3,600,000 ms. Any other position leaves the previous
                        // value.
                        switch (position) {
                            case 0: _doNotDisturbTimeoutMs = TimeUnit.MINUTES.toMillis(15); break;
                            case 1: _doNotDisturbTimeoutMs = TimeUnit.HOURS.toMillis(1); break;
                            case 2: _doNotDisturbTimeoutMs = TimeUnit.HOURS.toMillis(8); break;
                            case 3: _doNotDisturbTimeoutMs = TimeUnit.HOURS.toMillis(12); break;
                        }
                    }

                    @Override
                    public void onOk(int selectedIndex) {
                        doNotDisturbForMs(_doNotDisturbTimeoutMs);
                    }

                    // Cancelling unchecks the switch, so it does not stay on with no expiry
                    // stored.
                    @Override
                    public void onCancel() {
                        _view.unckeckDoNotDisturbSwitch();
                    }
                });
    }

    final void doNotDisturbForMs(long ms) {
        // Stores an absolute deadline. With 15 minutes, now + 900,000 ms is saved, and analytics
        // receives 900 seconds.
        Preferences.getInstance().setLong(
                "DO_NOT_DISTURB_UNTIL_MS", System.currentTimeMillis() + ms);
        MPAppseeAnalytics.track("DO NOT DISTURB TOGGLE");
        Analytics.getInstance().doNotDisturbToggle(true, ms / 1000f);
    }

    final void cancelDoNotDisturb() {
        _view.unckeckDoNotDisturbSwitch();

        PlatformKeyValueStore prefs = Preferences.getInstance();
        // The key is removed and the off event logged only when an expiry exists, so cancelling
        // twice reports only once.
        if (prefs.contains("DO_NOT_DISTURB_UNTIL_MS")) {
            prefs.remove("DO_NOT_DISTURB_UNTIL_MS");
            Analytics.getInstance().doNotDisturbToggle(false, 0f);
        }
    }
}
