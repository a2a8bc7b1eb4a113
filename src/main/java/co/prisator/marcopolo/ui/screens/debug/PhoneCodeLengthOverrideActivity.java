/*
 * Debug screen that lets a developer store an integer under the OVERRIDE_PHONE_CODE_LENGTH
 * preference key, or remove it, and then kills the app. onCreate refuses to run outside the DEV
 * build flavor, binds the layout's views and shows any stored nonzero value. The save and reset
 * buttons are wired by the binding class, and both flush the store before ending the process.
 */
package co.prisator.marcopolo.ui.screens.debug;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.prisator.hbmx.BuildFlavor;
import co.prisator.hbmx.KeyValueStore;
import co.prisator.hbmx.PlatformUtils;
import co.prisator.hbmx.mp.UiMode;
import co.prisator.marcopolo.MPApplication;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity;
import co.prisator.marcopolo.utils.ActivityUtils;
import co.prisator.marcopolo.utils.Preferences;

import java.util.Objects;

public class PhoneCodeLengthOverrideActivity extends BaseActionBarActivity {
    @BindView(R.id.phone_code_length_field)
    public TextView phoneCodeLengthField;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BuildFlavor buildFlavor = MPApplication.getInstance().getEnvironment().getBuildFlavor();
        // Opening this screen in any other flavor crashes it during creation, so the override can
        // only be set from a DEV build.
        if (buildFlavor != BuildFlavor.DEV) {
            throw new RuntimeException("Never, ever allow phone code length override in prod.");
        }

        Objects.requireNonNull(getSupportActionBar()).setTitle("Phone Code Length Override");
        ActivityUtils.setBackVisible(this, true);

        // The content must be set before ButterKnife.bind, because binding looks up the length
        // field in this layout.
        setContentView(R.layout.phone_code_length_override_activity);
        ButterKnife.bind(this);
        int wutLength = Preferences.getInstance().getInteger("OVERRIDE_PHONE_CODE_LENGTH");
        // A stored 0 counts as no override and leaves the field empty; a stored 6, for example, is
        // shown as "6".
        if (wutLength != 0) {
            phoneCodeLengthField.setText(String.valueOf(wutLength));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.phone_code_length_save)
    public void save(View v) {
        KeyValueStore preferences = Preferences.getInstance();

        String phoneCodeLengthStr = phoneCodeLengthField.getText().toString();
        // An empty field does nothing: no value is stored and the app keeps running.
        if (phoneCodeLengthStr.isEmpty()) {
            return;
        }

        // Non-numeric text is rejected before anything is written.
        int phoneCodeLength;
        try {
            phoneCodeLength = Integer.parseInt(phoneCodeLengthStr);
        } catch (NumberFormatException e) {
            return;
        }
        preferences.setInteger("OVERRIDE_PHONE_CODE_LENGTH", phoneCodeLength);
        // The flush has to come before the kill, because the process ends on the next line and
        // unflushed writes could be lost.
        preferences.flush();

        PlatformUtils.killAppImmediately();
    }

    @Override
    public UiMode getUiMode() {
        return UiMode.TEST;
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.phone_code_length_reset)
    public void reset(View v) {
        KeyValueStore preferences = Preferences.getInstance();
        // Removes the key rather than writing a value, then flushes and kills the app in the same
        // way as save.
        preferences.remove("OVERRIDE_PHONE_CODE_LENGTH");
        preferences.flush();

        PlatformUtils.killAppImmediately();
    }
}
