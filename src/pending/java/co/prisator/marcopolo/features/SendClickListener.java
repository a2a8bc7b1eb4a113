/*
 * Forwards taps on the send button to the activity's sendTestInvites, which starts one test run.
 */
package co.prisator.marcopolo.features;

import android.view.View;

class SendClickListener implements View.OnClickListener {
    final TestClientSmsFeature feature;

    SendClickListener(final TestClientSmsFeature feature) {
        this.feature = feature;
    }

    @Override
    public void onClick(final View v) {
        feature.sendTestInvites();
    }
}
