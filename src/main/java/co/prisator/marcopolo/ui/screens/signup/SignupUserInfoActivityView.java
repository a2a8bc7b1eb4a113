/*
 * Builds the signup user-info form as a FrameLayout and exposes its picture, name, email, title
 * and button views as public fields. It forwards field edits and taps on the two links in the
 * privacy text to the ViewListener passed in by the caller. The caller fills fields through
 * setName and setEmail, reads trimmed values through the getters, and checks them with
 * areRequiredFieldsFilledIn and isEmailValid. While the keyboard is visible, the title area is
 * hidden and the form is scrolled to its bottom.
 */
package co.prisator.marcopolo.ui.screens.signup;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.databinding.SignupUserInfoActivityViewBinding;
import co.prisator.marcopolo.utils.ActivityUtils;
import co.prisator.marcopolo.utils.ShowKeyboardOnFocusListener;
import co.prisator.marcopolo.utils.StringUtils;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Lint's ViewConstructor check is suppressed because the only constructor takes the activity and a
 * listener rather than the standard View constructors, so this view cannot be inflated from XML.
 */
@SuppressLint("ViewConstructor")
final class SignupUserInfoActivityView extends FrameLayout {

    /*
     |\  /|
     | \/ |  E M B E D D E D   T Y P E S
    */

    public interface ViewListener {

        void onTermsClicked();
        void onPrivacyClicked();
        /**
         * Fires after every edit to any of the three fields and passes that field's Editable, so
         * the listener cannot tell which field changed.
         */
        void onTextChanged(Editable text);
    }

    /*
     |\  /|
     | \/ |  I N S T A N C E   D A T A
    */

    @NonNull public final ScrollView      scroller;
    @NonNull public final SimpleDraweeView profilePic;
    @NonNull public final View             editProfilePic;
    @NonNull public final TextView           firstName;
    @NonNull public final TextView           lastName;
    @NonNull public final TextView           email;
    @NonNull public final TextView           title;
    @NonNull public final TextView           subText;
    @NonNull public final View             done;
    @NonNull public final TextView           privacyPolicy;
    @NonNull public final TextView           emailDisclaimer;

/*
     |\  /|
     | \/ |  P U B L I C   M E T H O D S
    */

    public SignupUserInfoActivityView(@NonNull SignupUserInfoActivity activity, @NonNull final ViewListener listener) {
        super(activity);
        // The action bar is hidden for the whole activity, not only for this view.
        ActivityUtils.setActionBarVisible(activity, false);
        // With attachToRoot set to true, the inflated layout becomes this FrameLayout's child, and
        // every field below is taken from this binding.
        SignupUserInfoActivityViewBinding viewBinding = SignupUserInfoActivityViewBinding.inflate(LayoutInflater.from(activity), this, true);
        profilePic = viewBinding.signupUserInfoActivityProfilePic;
        editProfilePic = viewBinding.signupUserInfoActivityProfilePicEditButton;
        scroller = viewBinding.signupUserInfoActivityScroller;
        firstName = viewBinding.signupUserInfoActivityFirstNameEditText;
        lastName = viewBinding.signupUserInfoActivityLastNameEditText;
        email = viewBinding.signupUserInfoActivityEmailEditText;
        done = viewBinding.signupUserInfoActivityDoneButton;
        privacyPolicy = viewBinding.signupUserInfoActivityPrivacyTextView;
        subText = viewBinding.signupUserInfoActivityMessage;
        emailDisclaimer = viewBinding.signupUserInfoEmailDisclaimer;
        title = viewBinding.signupUserInfoActivityTitle;
        // Showing the keyboard hides the title area and hiding it restores the area. The scroll is
        // posted so that it runs after the layout change, and ScrollView clamps the target y to
        // its maximum scroll, so passing the view height lands at the bottom.
        ActivityUtils.setKeyboardVisibilityListener(activity, visible -> {
            findViewById(R.id.signup_user_info_activity_title_area).setVisibility(visible ? View.GONE : View.VISIBLE);
            scroller.post(() -> scroller.smoothScrollTo(0, scroller.getHeight()));
        });
        firstName.setOnFocusChangeListener(new ShowKeyboardOnFocusListener(activity.getWindow()));
        lastName.setOnFocusChangeListener(new ShowKeyboardOnFocusListener(activity.getWindow()));
        email.setOnFocusChangeListener(new ShowKeyboardOnFocusListener(activity.getWindow()));
        // A single watcher is shared by the three fields, and only afterTextChanged forwards
        // anything.
        TextWatcher inputStateWatcher = new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override public void afterTextChanged(Editable s) {
                listener.onTextChanged(s);
            }
        };
        firstName.addTextChangedListener(inputStateWatcher);
        lastName.addTextChangedListener(inputStateWatcher);
        email.addTextChangedListener(inputStateWatcher);

        final String privacyPolicyString = activity.getString(R.string.signup_privacy_policy);
        final String termsString = activity.getString(R.string.signup_terms);
        // The terms and privacy strings are formatted into the template, and the same two strings
        // are then given to clickifyTextView as the link targets.
        privacyPolicy.setText(activity.getString(R.string.signup_privacy_text, termsString, privacyPolicyString));
        StringUtils.clickifyTextView(privacyPolicy, new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                listener.onPrivacyClicked();
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps the default link styling from super but drops the underline.
                ds.setUnderlineText(false);
            }
        }, privacyPolicyString);
        StringUtils.clickifyTextView(privacyPolicy, new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                listener.onTermsClicked();
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, termsString);
    }

    /**
     * Checks the fields in the order first name, last name, email, and focuses only the first
     * empty one. For example, with first name "Ann" and last name empty, last name gets focus and
     * email is not checked. If every field is filled, nothing is focused and the title stays
     * visible.
     */
    public void focusFirstUnfilled() {
        boolean doFocus = false;
        if (firstName.getText().length() == 0) {
            doFocus = true;
            firstName.requestFocus();
        } else if (lastName.getText().length() == 0) {
            doFocus = true;
            lastName.requestFocus();
        } else if (email.getText().length() == 0) {
            doFocus = true;
            email.requestFocus();
        }

        if (doFocus) {
            LinearLayout titleView = findViewById(R.id.signup_user_info_activity_title_area);
            titleView.setVisibility(View.GONE);
        }
    }

    public void setName(@NonNull String first, @NonNull String last) {
        firstName.setText(first);
        lastName.setText(last);
    }

    public @NonNull String getFirstName() {
        // The getters trim their values, so "  Ann " reads back as "Ann". The setters store their
        // text untrimmed.
        return firstName.getText().toString().trim();
    }

    public @NonNull String getLastName() {
        return lastName.getText().toString().trim();
    }

    public @NonNull String getEmail() {
        return email.getText().toString().trim();
    }

    public void setEmail(@NonNull String value) {
        email.setText(value);
    }

    /**
     * The trimmed values are passed in, so a field that holds only spaces reaches allNotEmpty as
     * an empty string.
     */
    public boolean areRequiredFieldsFilledIn() {
        return SignupUserInfoViewModel.allNotEmpty(getFirstName(),
                                                   getLastName(),
                                                   getEmail());
    }

    public boolean isEmailValid() {
        // matches() requires the whole trimmed email to fit Android's EMAIL_ADDRESS pattern; a
        // partial match is not enough.
        return Patterns.EMAIL_ADDRESS.matcher(getEmail()).matches();
    }
}
