/*
 * Picks the subtitle (.srt) asset that matches the device's default locale from the file names in
 * an asset directory. The locale helpers read Locale.getDefault() on every call, so they follow
 * locale changes while the app runs. getCaptionAssetPath builds candidate names from the most
 * specific locale to the least specific.
 */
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

    public LocalizationUtils() {
        // Construction always throws, so the class is used only through its static methods.
        throw new AssertionError();
    }

    public static boolean isEnglishLanguage() {
        return Locale.getDefault().getLanguage().equals(new Locale("en").getLanguage());
    }

    public static String getCurrentLocaleCode() {
        Locale locale = Locale.getDefault();
        // For example, a French-Canadian default gives "fr_CA".
        return String.format("%s_%s", locale.getLanguage(), locale.getCountry());
    }

    public static String getCurrentLanguageCode() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * Returns "directory/name" or null. Null comes back when either argument is null, the listing
     * fails, or no candidate exists. For example, with baseName "intro" and locale fr_CA, it tries
     * intro-fr_CA.srt, then intro-fr.srt, then gives null because the language is not English.
     */
    public static String getCaptionAssetPath(AssetManager assetManager, String directory, String baseName) {
        String captionFileName = null;
        if (!(directory == null || baseName == null)) {
            try {
                Set<String> assetNames = new HashSet<>();
                // The names go into a set so each candidate check is a single lookup. If list
                // throws IOException, the name is still null and the method returns null.
                Collections.addAll(assetNames, assetManager.list(directory));
                // Try locale-specific, then language-specific, then (English only) the plain caption file
                captionFileName = baseName + "-" + getCurrentLocaleCode() + ".srt";
                if (!assetNames.contains(captionFileName)) {
                    captionFileName = baseName + "-" + getCurrentLanguageCode() + ".srt";
                    if (!assetNames.contains(captionFileName)) {
                        // A non-English locale never falls back to the plain base-name file.
                        captionFileName = isEnglishLanguage() ? baseName + ".srt" : null;
                        if (captionFileName != null && !assetNames.contains(captionFileName)) {
                            captionFileName = null;
                        }
                    }
                }
            } catch (IOException unused) {
                Log.error("Could not list assets at path: {}", directory);
            }
        }
        return captionFileName != null ? directory + "/" + captionFileName : null;
    }
}
