/*
 * Builds the photo-capture screen for its activity. It hides the action bar, inflates the layout,
 * binds its controls and embeds the given recorder fragment in the capture container. It observes
 * the activity's configuration property. For every state except NONE, it sets the visibility of
 * all nine controls and shows or hides the camera fragment. It also animates the take-photo button
 * while pressed. showSingleShutterEffect plays the shutter sound and flash, and the activity calls
 * it before taking a snapshot.
 */
package co.prisator.marcopolo.ui.screens.signup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.observable.ViewObservable;
import co.prisator.marcopolo.ui.screens.recorder.RecorderFragment;
import co.prisator.marcopolo.utils.ActivityUtils;
import co.prisator.marcopolo.utils.AudioUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import rx.functions.Action1;

import org.a.a_2;

class SignupUserInfoPhotoActivityView extends FrameLayout {
    @BindView SimpleDraweeView profilePic;

    @BindView View editProfilePic;

    @BindView View takePhoto;

    @BindView View fromGallery;

    @BindView View swipeMsg;

    @BindView View cancel;

    @BindView View done;

    /**
     * The rainbow view is visible only in REVIEW.
     */
    @BindView View rainbow;

    /**
     * The shutter overlay's alpha is animated by showSingleShutterEffect.
     */
    @BindView View shutter;

    /**
     * The countdown is visible only in TAKING_GIF.
     */
    @BindView TextView countdown;

    private ViewObservable _observer;

    SignupUserInfoPhotoActivityView(final SignupUserInfoPhotoActivity activity, RecorderFragment fragment) {
        super(activity);
        ActivityUtils.setActionBarVisible(activity, false);

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with attachToRoot true into this FrameLayout, and the annotated
        // fields are bound to views inside it.
        ButterKnife.a(this, inflater.inflate(R.layout.signup_user_photo_capture, this, true));

        // The fragment is registered against the signup_photo_capture container before being
        // shown.
        activity.addFragments(new a_2<>(R.id.signup_photo_capture, fragment));
        activity.showFragment(fragment);

        this._observer = new ViewObservable(this);
        // The callback runs on each configuration change. NONE leaves every control as inflated.
        this._observer.bind(activity.configuration, new Action1<SignupUserInfoPhotoActivity.Configuration>() {
            @Override
            public void call(SignupUserInfoPhotoActivity.Configuration configuration) {
                switch (configuration) {
                    case NONE:
                        break;
                    case PREVIEW:
                        cancel.setVisibility(VISIBLE);
                        profilePic.setVisibility(GONE);
                        editProfilePic.setVisibility(GONE);
                        countdown.setVisibility(GONE);
                        swipeMsg.setVisibility(VISIBLE);
                        done.setVisibility(GONE);
                        fromGallery.setVisibility(VISIBLE);
                        takePhoto.setVisibility(VISIBLE);
                        rainbow.setVisibility(GONE);
                        activity.showFragment(fragment);
                        break;
                    // This differs from PREVIEW only in hiding swipeMsg.
                    case TAKING_PHOTO:
                        cancel.setVisibility(VISIBLE);
                        profilePic.setVisibility(GONE);
                        editProfilePic.setVisibility(GONE);
                        countdown.setVisibility(GONE);
                        swipeMsg.setVisibility(GONE);
                        done.setVisibility(GONE);
                        fromGallery.setVisibility(VISIBLE);
                        takePhoto.setVisibility(VISIBLE);
                        rainbow.setVisibility(GONE);
                        activity.showFragment(fragment);
                        break;
                    // This matches TAKING_PHOTO except that the countdown is visible.
                    case TAKING_GIF:
                        cancel.setVisibility(VISIBLE);
                        profilePic.setVisibility(GONE);
                        editProfilePic.setVisibility(GONE);
                        countdown.setVisibility(VISIBLE);
                        swipeMsg.setVisibility(GONE);
                        done.setVisibility(GONE);
                        fromGallery.setVisibility(VISIBLE);
                        takePhoto.setVisibility(VISIBLE);
                        rainbow.setVisibility(GONE);
                        activity.showFragment(fragment);
                        break;
                    // This is the only state that hides the camera fragment. It shows the picture,
                    // the edit marker, done and the rainbow, and hides the capture buttons and
                    // cancel.
                    case REVIEW:
                        cancel.setVisibility(GONE);
                        profilePic.setVisibility(VISIBLE);
                        editProfilePic.setVisibility(VISIBLE);
                        swipeMsg.setVisibility(GONE);
                        countdown.setVisibility(GONE);
                        done.setVisibility(VISIBLE);
                        fromGallery.setVisibility(GONE);
                        takePhoto.setVisibility(GONE);
                        rainbow.setVisibility(VISIBLE);
                        activity.hideFragments(fragment);
                        break;
                }
            }
        });

        this.takePhoto.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(final View view, final MotionEvent motionEvent) {
                // A press grows the button to 1.2 times its size over 150 ms, but only in PREVIEW.
                // A release shrinks it back in any state, after a 150 ms delay, so a quick tap
                // still lets the grow finish first.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if (activity.configuration.get() == SignupUserInfoPhotoActivity.Configuration.PREVIEW) {
                        takePhoto.animate().scaleX(1.2f).scaleY(1.2f).setDuration(150);
                    }
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    ActivityUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            takePhoto.animate().scaleX(1.0f).scaleY(1.0f).setDuration(150);
                        }
                    }, 150L);
                }

                // Returning false lets the activity's click listener still receive the tap.
                return false;
            }
        });

    }

    /**
     * The overlay fades to 0.7 alpha over 200 ms and then back to 0 over another 200 ms, a flash
     * of about 400 ms in total.
     */
    void showSingleShutterEffect() {
        AudioUtils.play(getContext(), R.raw.photo_shutter);

        this.shutter.animate()
            .setDuration(200)
            .alpha(0.7f)
            .withEndAction(new Runnable() {
                @Override
                public void run() {
                    shutter
                        .animate()
                        .setDuration(200)
                        .alpha(0.0f);
                }
            });
    }

}
