/*
 * Builds the about screen for an AboutUsActivity. The constructor first sets the activity's action
 * bar title and back button, then inflates about_us_activity into this LinearLayout. It then binds
 * thirteen row and label views. Callers reach the rows through the getters, for example to attach
 * click handling or to fill in the version text.
 */
package co.prisator.marcopolo.ui.screens.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.utils.ActivityUtils;

public class AboutUsActivityView extends LinearLayout {

    /**
     * Takes the activity itself rather than a plain Context, because ActivityUtils needs it to set
     * the action bar title and the back button.
     */
    public AboutUsActivityView(final AboutUsActivity activity) {
        super(activity);

        final String aboutTitle = activity.getString(R.string.about_us_title);
        ActivityUtils.setCustomActionBarTitle(activity, aboutTitle);
        ActivityUtils.setBackVisible(activity, true);

        final LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View aboutRootView = inflater.inflate(R.layout.about_us_activity, this, true);
        // After this bind every getter returns a view from about_us_activity. Any id missing from
        // that layout makes this call throw.
        ButterKnife.bind(this, aboutRootView);
    }

    public View getDemoVideoView() {
        return demoVideo;
    }

    public TextView getDemoVideoViewText() {
        return demoVideoText;
    }

    public View getTipsView() {
        return tips;
    }

    public TextView getTipsTextView() {
        return tipsText;
    }

    public View getAccessibilityView() {
        return accessibility;
    }

    public View getTermsView() {
        return terms;
    }

    public View getPrivacyView() {
        return privacy;
    }

    public View getLicensesView() {
        return licenses;
    }

    public View getContactView() {
        return contact;
    }

    public View getTeamMarcoPolo() {
        return teamMarcoPolo;
    }

    public View getSwitchToLegacyView() {
        return switchToLegacy;
    }

    public TextView getVersionView() {
        return version;
    }

    @BindView(R.id.demoVideo) public View demoVideo;
    @BindView(R.id.demoVideoText) public TextView demoVideoText;
    @BindView(R.id.tips) public View tips;
    @BindView(R.id.tipsText) public TextView tipsText;
    @BindView(R.id.accessibility) public View accessibility;
    /**
     * accessibilityText has no getter, so callers must use this public field directly.
     */
    @BindView(R.id.accessibilityText) public TextView accessibilityText;
    @BindView(R.id.terms) public View terms;
    @BindView(R.id.privacy) public View privacy;
    @BindView(R.id.licenses) public View licenses;
    @BindView(R.id.contact) public View contact;
    @BindView(R.id.team_marco_polo) public View teamMarcoPolo;
    @BindView(R.id.switch_to_legacy) public View switchToLegacy;
    @BindView(R.id.version) public TextView version;
}
