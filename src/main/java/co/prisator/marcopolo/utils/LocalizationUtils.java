package co.prisator.marcopolo.utils;

import android.content.res.AssetManager;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LocalizationUtils {
    public static final Logger Log = LoggerFactory.getLogger(LocalizationUtils.class);

    /**
     * Static helpers only; constructing one always throws.
     */
    public LocalizationUtils() {
        throw new AssertionError();
    }

    public static boolean isEnglishLanguage() {
        return Locale.getDefault().getLanguage().equals(new Locale("en").getLanguage());
    }

    public static String getCurrentLocaleCode() {
        Locale locale = Locale.getDefault();
        // Yields e.g. "en_US"; a locale without a country gives "en_".
        return String.format("%s_%s", locale.getLanguage(), locale.getCountry());
    }

    public static String getCurrentLanguageCode() {
        return Locale.getDefault().getLanguage();
    }

    public static String getCaptionAssetPath(AssetManager assetManager, String str, String str2) {
        String str3 = null;
        // A null directory or base name returns null without touching assets.
        if (!(str == null || str2 == null)) {
            try {
                Set<String> hashSet = new HashSet<>();
                Collections.addAll(hashSet, assetManager.list(str));
                // Try locale-specific, then language-specific, then (English only) the plain caption file
                str3 = str2 + "-" + getCurrentLocaleCode() + ".srt";
                if (!hashSet.contains(str3)) {
                    str3 = str2 + "-" + getCurrentLanguageCode() + ".srt";
                    if (!hashSet.contains(str3)) {
                        // Languages other than English never fall back to the plain caption file,
                        // so they get null when no localized file exists.
                        str3 = isEnglishLanguage() ? str2 + ".srt" : null;
                        if (str3 != null && !hashSet.contains(str3)) {
                            str3 = null;
                        }
                    }
                }
            } catch (IOException unused) {
                // A listing failure is logged and null is returned.
                Log.error("Could not list assets at path: {}", str);
            }
        }
        // With "captions" and "intro" under en_US this gives "captions/intro-en_US.srt".
        return str3 != null ? str + "/" + str3 : null;
    }
}
