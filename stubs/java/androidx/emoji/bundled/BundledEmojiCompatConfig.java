// Stand-in for androidx.emoji 1.x's BundledEmojiCompatConfig (emoji-bundled not served, and its font with it): the
// served emoji2 default configuration, which loads the emoji font from the device's font provider.
package androidx.emoji.bundled;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.emoji.text.EmojiCompat;
import androidx.emoji2.text.DefaultEmojiCompatConfig;

public class BundledEmojiCompatConfig extends EmojiCompat.Config {
    public BundledEmojiCompatConfig(@NonNull Context context) {
        super(DefaultEmojiCompatConfig.create(context));
    }
}
