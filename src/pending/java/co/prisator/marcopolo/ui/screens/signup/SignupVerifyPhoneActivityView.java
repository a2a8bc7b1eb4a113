/*
 * Builds the phone-number signup screen. It inflates its layout into itself, fills the country
 * spinner through a resizing country adapter, and sizes the privacy text widget. The widget's side
 * and bottom margins depend on screen width, and its line limit depends on the UI language. The
 * getters expose the adapter and the privacy text view.
 */
package co.prisator.marcopolo.ui.screens.signup;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.AutoResizeTextView;
import co.prisator.marcopolo.ui.widgets.countrySpinner.CountryArrayAdapter;
import co.prisator.marcopolo.ui.widgets.countrySpinner.ResizingCountryArrayAdapter;
import co.prisator.marcopolo.utils.LayoutUtils;

import java.util.Locale;

public class SignupVerifyPhoneActivityView extends RelativeLayout {
    @BindView(R.id.edit_text)
    public EditText phoneEditText;
    @BindView(R.id.spinner)
    public Spinner spinner;
    @BindView(R.id.go_button)
    public Button goButton;
    @BindView(R.id.scaling_privacy_text_view)
    public AutoResizeTextView scalingPrivacyTextView;

    public CountryArrayAdapter _adapter;

    public SignupVerifyPhoneActivityView(SignupVerifyPhoneActivity activity) {
        super(activity);

        LayoutInflater inflater =
                (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ButterKnife.bind(this, inflater.inflate(R.layout.signup_verify_phone_activity, this, true));

        _adapter = new ResizingCountryArrayAdapter(activity, true);

        // Drop-down rows use the platform's standard spinner item layout. The closed spinner keeps
        // the adapter's own layout.
        _adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(_adapter);


        // GDPR text widget
        final Resources res = activity.getResources();
        scalingPrivacyTextView.setVisibility(View.VISIBLE);
        scalingPrivacyTextView.setMinTextSize(res.getDimensionPixelSize(R.dimen.signup_gdpr_text_min_text_size));
        int leftPadding;
        // A width of 480 or less picks the small margin, which is then used on both the left and
        // the right. For example, 480 gives the small margin and 481 gives the regular one.
        if(LayoutUtils.getScreenSize(activity).x <= 480) {
            leftPadding = res.getDimensionPixelSize(R.dimen.signup_gdpr_text_side_margin_small);
        } else {
            leftPadding =  res.getDimensionPixelSize(R.dimen.signup_gdpr_text_side_margin);
        }
        int bottomMargin;
        // The same width check chooses between the small and the regular bottom margin.
        if(LayoutUtils.getScreenSize(activity).x <= 480) {
            bottomMargin = res.getDimensionPixelSize(R.dimen.signup_gdpr_text_bottom_margin_small);
        } else {
            bottomMargin =  res.getDimensionPixelSize(R.dimen.signup_gdpr_text_bottom_margin);
        }
        int maxLines = 4;

        Locale locale;
        // From API 24, the configuration holds a locale list whose first entry is the preferred
        // locale. Older versions expose a single locale field.
        if (Build.VERSION.SDK_INT >= 24) {
            locale = res.getConfiguration().getLocales().get(0);
        } else {
            locale = res.getConfiguration().locale;
        }

        String language = locale.getLanguage();
        // Any language code starting with "es" raises the limit from four lines to five.
        if (language.startsWith("es")) {
            maxLines = 5;
        }

        // The cast requires the widget's layout params to be RelativeLayout.LayoutParams.
        // Otherwise it throws ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) scalingPrivacyTextView.getLayoutParams();
        layoutParams.leftMargin = leftPadding;
        layoutParams.rightMargin = leftPadding;
        layoutParams.bottomMargin = bottomMargin;
        // The edited params are set back on the view so that the new margins are applied.
        scalingPrivacyTextView.setLayoutParams(layoutParams);
        scalingPrivacyTextView.setMaxLines(maxLines);
    }

    public CountryArrayAdapter getCountryArrayAdapter() {
        return _adapter;
    }

    public TextView getPrivacyTextView() {
        return scalingPrivacyTextView;
    }
}
