// Stand-in for androidx.emoji 1.x's EmojiCompat (emoji 1.x not served): init hands the configuration on to the
// served emoji2 EmojiCompat.
package androidx.emoji.text;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class EmojiCompat {
    private EmojiCompat() {
    }

    public abstract static class Config {
        @Nullable
        private final androidx.emoji2.text.EmojiCompat.Config emoji2Config;

        protected Config(@Nullable androidx.emoji2.text.EmojiCompat.Config emoji2Config) {
            this.emoji2Config = emoji2Config;
        }
    }

    /** With no emoji2 configuration (no font provider on the device) emoji keep the system font. */
    public static void init(@NonNull Config config) {
        if (config.emoji2Config != null) {
            androidx.emoji2.text.EmojiCompat.init(config.emoji2Config);
        }
    }
}
