/*
 * Fills the thirteen public view fields of an AboutUsActivityView from the inflated layout and
 * clears them in unbind. Rows are looked up as plain View with findRequiredView. Label and version
 * fields use findRequiredViewAsType, so their elements must be TextViews.
 */
package co.prisator.marcopolo.ui.screens.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.prisator.marcopolo.R;

public class AboutUsActivityView_ViewBinding implements Unbinder {

    public AboutUsActivityView target;

    public AboutUsActivityView_ViewBinding(AboutUsActivityView target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing, so the layout must hold every one of these ids
        // for binding to finish.
        target.demoVideo = Utils.findRequiredView(source, R.id.demoVideo, "field 'demoVideo'");
        target.demoVideoText = Utils.findRequiredViewAsType(source, R.id.demoVideoText, "field 'demoVideoText'", TextView.class);
        target.tips = Utils.findRequiredView(source, R.id.tips, "field 'tips'");
        target.tipsText = Utils.findRequiredViewAsType(source, R.id.tipsText, "field 'tipsText'", TextView.class);
        target.accessibility = Utils.findRequiredView(source, R.id.accessibility, "field 'accessibility'");
        target.accessibilityText = Utils.findRequiredViewAsType(source, R.id.accessibilityText, "field 'accessibilityText'", TextView.class);
        target.terms = Utils.findRequiredView(source, R.id.terms, "field 'terms'");
        target.privacy = Utils.findRequiredView(source, R.id.privacy, "field 'privacy'");
        target.licenses = Utils.findRequiredView(source, R.id.licenses, "field 'licenses'");
        target.contact = Utils.findRequiredView(source, R.id.contact, "field 'contact'");
        // The description string names the Java field, not the id. An error here therefore
        // mentions teamMarcoPolo, while the layout id is team_marco_polo; the same applies to
        // switchToLegacy.
        target.teamMarcoPolo = Utils.findRequiredView(source, R.id.team_marco_polo, "field 'teamMarcoPolo'");
        target.switchToLegacy = Utils.findRequiredView(source, R.id.switch_to_legacy, "field 'switchToLegacy'");
        target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    }

    @Override
    public void unbind() {
        AboutUsActivityView target = this.target;
        // Calling unbind twice throws, since the first call sets target to null before it clears
        // the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.demoVideo = null;
        target.demoVideoText = null;
        target.tips = null;
        target.tipsText = null;
        target.accessibility = null;
        target.accessibilityText = null;
        target.terms = null;
        target.privacy = null;
        target.licenses = null;
        target.contact = null;
        target.teamMarcoPolo = null;
        target.switchToLegacy = null;
        target.version = null;
    }
}
