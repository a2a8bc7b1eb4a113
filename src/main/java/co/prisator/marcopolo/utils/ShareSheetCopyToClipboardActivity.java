/*
 * Invisible share-sheet target that copies the intent's data URI to the clipboard as plain text,
 * shows a short confirmation toast and closes itself within onCreate.
 */
package co.prisator.marcopolo.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import co.prisator.marcopolo.R;

public class ShareSheetCopyToClipboardActivity extends Activity {

    @Override
    public void onCreate(Bundle instance) {
        super.onCreate(instance);
        final Uri uri = getIntent().getData();
        if (uri != null) {
            copyTextToClipboard(uri.toString());
            Toast.makeText(this, getString(R.string.messenger_invite_utils_share_copied_to_clipboard),
                    Toast.LENGTH_SHORT).show();
        }

        // finish runs even when no URI came with the intent, so the activity never stays on
        // screen.
        finish();
    }

    private void copyTextToClipboard(String text) {
        final ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        final ClipData clip = ClipData.newPlainText("URL", text);
        clipboard.setPrimaryClip(clip);
    }

}
