/*
 * Static text helpers: splitting and normalizing person names, building readable lists and
 * conversation titles from users, and parsing and formatting year-less birthdays. They also apply
 * color, typeface, underline and click spans to TextViews and turn elapsed time into relative or
 * clock-style labels, alongside small null-safe string checks. The public name-list and series
 * overloads delegate to private workers, and buildDefaultGroupTitle feeds
 * buildConversationTitleFromUsers. parseBirthday and formatBirthday share the year-less birthday
 * layout through two static SimpleDateFormat instances.
 */
package co.prisator.marcopolo.utils;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Patterns;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import co.prisator.common.resources.ResourceProviderIntf;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.models.User;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.Contract;

@SuppressWarnings("ConstantConditions")
public final class StringUtils {
    /**
     * This class holds only static members; the constructor throws, so not even reflection can
     * create an instance.
     */
    private StringUtils() {
        throw new AssertionError();
    }

    /* statics */

    private static final SimpleDateFormat BIRTHDAY_WITH_YEAR_FORMAT = new SimpleDateFormat("yyyy--MM-dd", Locale.US);
    /**
     * This is the year-less month-day layout written by formatBirthday; BIRTHDAY_WITH_YEAR_FORMAT
     * expects the same text after a four-digit year.
     */
    private static final SimpleDateFormat BIRTHDAY_NO_YEAR_FORMAT = new SimpleDateFormat("--MM-dd", Locale.US);
    private static final int LEAP_YEAR = 2000;
    private static final int MAX_NAME_CHARACTERS = 80;
    private static final int MAX_GROUP_TITLE_LENGTH = 25;

    /* public operations */

    /**
     * Splits a full name string into first and last names
     *
     * @param filledName should not be null
     * @return array of strings - first element is first name, second is last name
     */
    @NonNull
    public static String[] splitName(@NonNull String filledName) {
        // Example: "mary ann smith" gives names of length 3. lastNamePos = 9, where the last word
        // starts, so the first name is "Mary ann" and the last name is "Smith". Only the first
        // letter of each part is upper-cased.
        String[] names = filledName.split("\\s+");
        String firstName;
        String lastName = "";

        if (names.length > 1) {
            // lastIndexOf finds where the last word starts in the raw input, so earlier repeats of
            // that word don't matter; substring then drops the one character just before it.
            final int lastNamePos = filledName.lastIndexOf(names[names.length - 1]);
            // make sure last name is caps too
            firstName = StringUtils.capitalizeFirstLetter(filledName.substring(0, lastNamePos - 1));
            lastName = StringUtils.capitalizeFirstLetter(names[names.length - 1]);
        } else {
            firstName = StringUtils.capitalizeFirstLetter(filledName);
        }
        return new String[]{firstName, lastName};
    }

    @NonNull
    public static String[] normalizeNames(@NonNull String[] fullName) {
        // Only indices 0 and 1 are read, so the array needs at least two elements; null parts
        // become empty strings.
        String firstName = fullName[0] != null ? fullName[0] : "";
        String lastName = fullName[1] != null ? fullName[1] : "";
        String[] result = new String[2];
        // Newlines become spaces before trimming, so an inner line break turns into a space while
        // outer ones are trimmed away.
        firstName = firstName.replace('\n', ' ');
        lastName = lastName.replace('\n', ' ');
        firstName = StringUtils.capitalizeFirstLetter(firstName).trim();
        lastName = StringUtils.capitalizeFirstLetter(lastName).trim();
        // Each part keeps at most 80 characters; for example, a 100-character first name is cut to
        // its first 80.
        result[0] = firstName.substring(0, Math.min(MAX_NAME_CHARACTERS, firstName.length()));
        result[1] = lastName.substring(0, Math.min(MAX_NAME_CHARACTERS, lastName.length()));
        return result;

    }

    /**
     * Capitalizes first letter. Can handle null
     *
     * @param s string to capitalize
     * @return capitalized string
     */
    @Nullable
    @Contract("null -> null")
    public static String capitalizeFirstLetter(@Nullable String s) {
        if (s != null && !s.isEmpty()) {
            // Only the first character is upper-cased, using the device's default locale, and the
            // rest is left as is; for example, "mcKay" becomes "McKay". Null and empty input come
            // back unchanged.
            return s.substring(0, 1).toUpperCase(Locale.getDefault()) + (s.length() > 1 ? s.substring(1) : "");
        }
        return s;
    }

    /**
     * @param users  list of users to cat names
     * @param andItemsSwapThreshold once this size of list met return the string including the size of the list
     * @param useShortName whether to always use the short name
     * @return string with list of users separated by "and" and pluralized if threshold met
     */
    @NonNull
    private static String buildNameList(@NonNull List<User> users, int andItemsSwapThreshold, boolean useShortName) {

        StringBuilder nameBuilder = new StringBuilder();

        for (int i = 0; i < users.size(); i++) {
            User user = users.get(i);
            // Contacts, and all users when useShortName is set, get getShortName; everyone else
            // gets getFullName.
            nameBuilder.append(user.isContact() || useShortName ? user.getShortName() : user.getFullName());

            // if we've hit the threshold, finish with and n more instead of further cat'ing
            if (andItemsSwapThreshold != -1 && i + 1 >= andItemsSwapThreshold) {
                // Trace with four users and threshold 2: after the second name, i + 1 = 2 meets
                // the threshold and extraItems = 2, giving "A, B and 2 others"; a threshold of -1
                // never stops early.
                int extraItems = users.size() - andItemsSwapThreshold;
                if (extraItems > 0) {
                    nameBuilder.append(" and ");
                    nameBuilder.append(extraItems);
                    nameBuilder.append(extraItems > 1 ? " others" : " other");
                }
                break;
            }

            // Without a threshold, three users give "A, B and C": a comma follows each name except
            // the last two, " and " comes before the last name, and nothing follows it.
            if (i == users.size() - 2) {
                nameBuilder.append(" and ");
            } else if (i < users.size() - 2 && users.size() > 1) { // check for comma of "this and that" scenario
                nameBuilder.append(", ");
            }
        }


        return nameBuilder.toString();
    }

    @NonNull
    public static String buildNameList(@NonNull List<User> users) {
        // Passing -1 turns the threshold off, so every name is listed.
        return buildNameList(users, -1, false);
    }

    @NonNull
    public static String buildNameList(@NonNull List<User> users, int andItemsSwapThreshold) {
        return buildNameList(users, andItemsSwapThreshold, false);
    }

    @Nullable
    public static Date parseBirthday(@Nullable String dateString) {
        Date date;
        // using a leap year to support 2/29, else will return null
        try {
            // Year 2000 is prepended to the year-less text, so "--02-29" becomes "2000--02-29" and
            // parses as a valid date; a null argument becomes "2000null", fails to parse, and
            // yields null.
            date = BIRTHDAY_WITH_YEAR_FORMAT.parse(LEAP_YEAR + dateString);
        } catch (ParseException e) {
            date = null;
        }
        return date;
    }

    @Nullable
    public static String formatBirthday(@Nullable Date date) {
        // The year is dropped, so a Date parsed by parseBirthday turns back into the same
        // "--MM-dd" text.
        return date == null ? null : BIRTHDAY_NO_YEAR_FORMAT.format(date);
    }

    @NonNull
    public static String buildDefaultGroupTitle(@NonNull ResourceProviderIntf resourceProvider, @NonNull List<User> users) {
        String result;
        // Only a list holding just the current user takes the no-members string; an empty list
        // goes to the else branch and is titled from the current user alone.
        if (users.size() < 2 && users.contains(User.currentUser())) {

            result = resourceProvider.stringResource(R.string.default_group_name_no_members, User.currentUser().getShortName());
        } else {
            // The current user is added to the caller's list, so that list must be modifiable; the
            // next call also sorts it in place.
            users.add(User.currentUser());
            result = buildConversationTitleFromUsers(resourceProvider, users);
        }
        return result;
    }

    //TODO This function mem alloc heavy
    @NonNull
    public static String buildConversationTitleFromUsers(@NonNull ResourceProviderIntf resourceProvider, @NonNull List<User> newUsers) {

        // Sorts the caller's list in place. Names starting with + go after all others, and all
        // other comparisons use the case-sensitive String.compareTo; for example, ["+155", "bob",
        // "Al"] becomes ["Al", "bob", "+155"].
        Collections.sort(newUsers, (user1, user2) -> {
            String userName1 = user1.getShortName();
            String userName2 = user2.getShortName();

            if (userName1.startsWith("+")) {
                if (!userName2.startsWith("+")) {
                    return 1;
                }
            } else if (userName2.startsWith("+")) {
                return -1;
            }

            return userName1.compareTo(userName2);
        });

        StringBuilder nameBuilder = new StringBuilder();
        for (User user : newUsers) {
            String seperator = nameBuilder.length() != 0 ? ", " : "";
            nameBuilder.append(seperator + user.getShortName());
        }

        // Trace: "Bartholomew, Christopher, Dan" is 29 characters. Cutting it to 25 leaves
        // "Bartholomew, Christopher,", whose last character is a comma, so the comma is removed as
        // well and the "more" string is appended.
        if (nameBuilder.length() > MAX_GROUP_TITLE_LENGTH) {
            nameBuilder.delete(MAX_GROUP_TITLE_LENGTH, nameBuilder.length());
            // If the cut lands right after a separator's comma and space, index 23 holds the comma
            // and both characters are removed, so the title doesn't end in ", ".
            if (nameBuilder.charAt(nameBuilder.length() - 2) == ',') {
                nameBuilder.delete(MAX_GROUP_TITLE_LENGTH - 2, nameBuilder.length());
            } else if (nameBuilder.charAt(nameBuilder.length() - 1) == ',') {
                nameBuilder.delete(MAX_GROUP_TITLE_LENGTH - 1, nameBuilder.length());
            }
            nameBuilder.append(resourceProvider.stringResource(R.string.group_title_more));
        }

        return nameBuilder.toString();
    }

    /**
     * Only the first occurrence of span is colored; if span is absent, the text is set with no
     * styling.
     */
    public static void setTextWithSpan(@NonNull TextView textView, @NonNull String fullText, @NonNull String span, @NonNull ForegroundColorSpan colorSpan) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(fullText);
        int index = fullText.indexOf(span);
        if (index >= 0) {
            int length = span.length();
            // INCLUSIVE_INCLUSIVE lets the color extend over text that is later inserted at either
            // edge of the span.
            ssb.setSpan(colorSpan, index, index + length, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        textView.setText(ssb);
    }

    public static void setTextWithSpanAndUnderline(@NonNull TextView textView, @NonNull String fullText, @NonNull String span,
                                                   @NonNull UnderlineSpan underlineSpan,
                                                   @NonNull ForegroundColorSpan colorSpan,
                                                   @NonNull CustomTypefaceSpan typefaceSpan) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(fullText);
        int index = fullText.indexOf(span);
        if (index >= 0) {
            int length = span.length();
            ssb.setSpan(colorSpan, index, index + length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            ssb.setSpan(typefaceSpan, index, index + length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            // The underline uses EXCLUSIVE_EXCLUSIVE, so unlike the color and typeface spans it
            // does not extend over text inserted at its edges.
            ssb.setSpan(underlineSpan, index, index + length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(ssb);
    }

    public static void setTextWithSpan(@NonNull TextView textView, @NonNull String fullText, @NonNull String span,
                                       @NonNull ForegroundColorSpan colorSpan, @NonNull CustomTypefaceSpan boldTypefaceSpan) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(fullText);
        int index = fullText.indexOf(span);
        if (index >= 0) {
            int length = span.length();
            ssb.setSpan(colorSpan, index, index + length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            ssb.setSpan(boldTypefaceSpan, index, index + length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        textView.setText(ssb);
    }

    public static void clickifyTextView(@NonNull TextView textView, @NonNull ClickableSpan clickSpan, @NonNull String span) {
        // This works on the view's current text, so call it after the text is set; only the first
        // occurrence of span becomes clickable.
        CharSequence text = textView.getText();
        int start = text.toString().indexOf(span);
        int end = start + span.length();

        // return if no span found.
        if (start == -1) return;

        // Text that is already Spannable is changed in place; any other text is copied into a
        // SpannableString and set back on the view.
        if (text instanceof Spannable) {
            ((Spannable) text).setSpan(clickSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            SpannableString s = SpannableString.valueOf(text);
            s.setSpan(clickSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(s);
        }

        // A ClickableSpan only receives taps when the view uses a LinkMovementMethod; an existing
        // one is kept rather than replaced.
        MovementMethod m = textView.getMovementMethod();
        if (!(m instanceof LinkMovementMethod)) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * This is a substring test that stops at the first term found; an empty array gives false, and
     * an empty term matches any string.
     */
    public static boolean containsAny(@NonNull String string, @NonNull String[] searchTerms) {
        boolean result = false;

        for (String nextSearchTerm : searchTerms) {

            if (string.contains(nextSearchTerm)) {
                result = true;
                break;
            }

        }

        return result;
    }

    /**
     * This is a whole-string, case-insensitive match that stops at the first equal term; an empty
     * array gives false.
     */
    public static boolean equalsAnyIgnoreCase(@NonNull String string, @NonNull String[] searchTerms) {
        boolean result = false;

        for (String nextSearchTerm : searchTerms) {

            if (string.equalsIgnoreCase(nextSearchTerm)) {
                result = true;
                break;
            }

        }

        return result;
    }


    /**
     * now is a time in seconds since the epoch, subtracted from the current time in seconds. For
     * example, 90 s ago gives "1m", 3,700 s ago gives "1h" and 200,000 s ago gives "2d".
     * formatResource must take one string argument.
     */
    @NonNull
    public static String createLastSeenText(@NonNull Context context, long now, @StringRes int justNowFormatResource, @StringRes int formatResource) {
        long currSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());

        long diff = currSeconds - now;
        long minutes = TimeUnit.SECONDS.toMinutes(diff);
        String label = "";

        // Zero minutes, and any time in the future, give the just-now string.
        if (minutes <= 0) {
            label = context.getString(justNowFormatResource);
        } else if (minutes < TimeUnit.HOURS.toMinutes(1)) {
            label = context.getString(formatResource, minutes + "m");
        } else if (minutes < TimeUnit.DAYS.toMinutes(1)) {
            long hours = TimeUnit.MINUTES.toHours(minutes);
            label = context.getString(formatResource, hours + "h");
        } else {
            long days = TimeUnit.MINUTES.toDays(minutes);
            label = context.getString(formatResource, days + "d");
        }
        return label;
    }

    @NonNull
    public static String createApproximateLastSeenText(@NonNull Context context, long timestampInSeconds) {
        return context.getString(approximateLastSeenResource(timestampInSeconds));
    }

    /**
     * Whole days since the timestamp pick the string: under 1 gives recently, under 7 this week,
     * under 30 this month, and anything else no active status. For example, 10 days ago gives the
     * this-month string.
     */
    public static Integer approximateLastSeenResource(long timestampInSeconds) {
        long currSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        long diff = currSeconds - timestampInSeconds;
        long days = TimeUnit.SECONDS.toDays(diff);

        if (days < 1) {
            return R.string.conversation_status_active_recently;
        } else if (days < 7) {
            return R.string.conversation_status_active_this_week;
        } else if (days < 30) {
            return R.string.conversation_status_active_this_month;
        } else {
            return R.string.conversation_status_no_active_status;
        }
    }

    @NonNull
    public static String createApproximateJoinedText(@NonNull Context context, long timestampInSeconds) {
        long currSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        long diff = currSeconds - timestampInSeconds;
        long days = TimeUnit.SECONDS.toDays(diff);

        if (days < 1) {
            return context.getString(R.string.conversation_status_joined_recently);
        } else if (days < 7) {
            return context.getString(R.string.conversation_status_joined_this_week);
        } else if (days < 30) {
            return context.getString(R.string.conversation_status_joined_this_month);
        } else {
            // This uses the same day buckets as approximateLastSeenResource, but 30 days or more
            // yields an empty string.
            return "";
        }
    }

    public static boolean isEmpty(@Nullable CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * Identical references, including both being null, are equal; a single null is not, and
     * strings of different lengths fail before the full comparison.
     */
    public static boolean equals(@Nullable String a, @Nullable String b) {
        if (a == b) { // shortcut
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        if (a.length() != b.length()) { // even more rapid
            return false;
        }
        return a.equals(b);
    }

    /**
     * Null or empty input is false; otherwise the whole text must match Android's EMAIL_ADDRESS
     * pattern.
     */
    public static boolean validateEmail(@Nullable CharSequence email) {
        if (TextUtils.isEmpty(email)) {
            return false;
        }
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    @Nullable
    public static Uri urlToUri(@Nullable String url) {
        return url != null ? Uri.parse(url) : null;
    }

    @NonNull
    public static String formatToTime(@NonNull Duration duration) {
        return formatMillisToTime(duration.toMillis());
    }

    /**
     * Hours are not wrapped: 3,725,000 ms gives "1:02:05", while 65,000 ms has no hour part and
     * gives "1:05" with unpadded minutes.
     */
    @NonNull
    private static String formatMillisToTime(long millis) {
        long seconds = (millis / (1000)) % 60;
        long minutes = (millis / (1000 * 60)) % 60;
        long hours = (millis / (1000 * 60 * 60));

        if (hours > 0) {
            return String.format(Locale.getDefault(), "%01d:%02d:%02d", hours, minutes, seconds);
        }

        return String.format(Locale.getDefault(), "%d:%02d", minutes, seconds);
    }

    /**
     * Only minutes and seconds are shown, and whole hours are dropped: 754,000 ms gives "12:34",
     * and 3,725,000 ms gives "2:05".
     */
    @NonNull
    public static String formatMillisToTimer(long millis) {
        long seconds = (millis / (1000)) % 60;
        long minutes = (millis / (1000 * 60)) % 60;

        if (minutes < 10) {
            return String.format(Locale.getDefault(), "%01d:%02d", minutes, seconds);
        }

        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

    @NonNull
    public static String formatSecondsToDateTime(long seconds) {
        // A new formatter is created on each call, using a 12-hour clock with an AM/PM marker in
        // the default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.getDefault());
        return sdf.format(TimeUnit.SECONDS.toMillis(seconds));
    }

    /**
     * Hide digits -- Use * instead
     *
     * @param number string whose digits are hidden
     * @return the string with every digit replaced by *
     */
    @NonNull
    public static String hideDigits(@NonNull String number) {
        // Each digit is replaced and other characters are kept; for example, "555-0100" becomes
        // "***-****".
        return number.replaceAll("\\d", "*");
    }

    @NonNull
    public static <T> String seriesName(@NonNull List<T> array, int limit, boolean serialComma) {
        // Only lists longer than limit are shortened, so a list of exactly limit items is shown in
        // full; when shortening happens, limit must be at least 1.
        if (array.size() > limit) {
            // get subset that will 'fit' in limit...
            List<String> subset = new ArrayList<>();
            List<T> strings = array.subList(0, limit);
            for (T obj : strings) {
                subset.add(obj.toString());
            }
            // ...replace last object with "num others"...
            subset.set(limit - 1, String.format("%s others", array.size() - (limit - 1)));
            // ...and then use seriesName to format before returning
            return seriesName(subset, serialComma);
        }

        return seriesName(array, serialComma);
    }

    @NonNull
    private static <T> String seriesName(@NonNull List<T> array, boolean serialComma) {
        if (array.isEmpty()) {
            return "";
        } else if (array.size() == 1) {
            return array.get(0).toString();
        } else if (array.size() == 2) {
            return String.format("%s and %s", array.get(0).toString(), array.get(1).toString());
        }

        // The method works on a copy, so the caller's list is untouched.
        List<T> indexedArray = new ArrayList<>(array);
        T lastValue = indexedArray.remove(indexedArray.size() - 1);

        String andString = serialComma ? ", and " : " and ";

        String firstValue = indexedArray.remove(0).toString();

        // Trace for [a, b, c, d]: accumulation becomes "a,", then "a, b,", then "a, b, c", and the
        // result is "a, b, c and d".
        String accumulation = String.format("%s,", firstValue);
        for (int i = 0; i < indexedArray.size(); i++) {
            if (i == (indexedArray.size() - 1)) {
                accumulation = String.format("%s %s", accumulation, indexedArray.get(i).toString());
                continue;
            }
            accumulation = String.format("%s %s,", accumulation, indexedArray.get(i).toString());
        }
        return String.format("%s%s%s", accumulation, andString, lastValue.toString());
    }

    @NonNull
    public static String stringByPrependingHttpSchemeIfNeeded(@NonNull String string, boolean isHttps) {
        String httpPrefix = "http://";
        String httpsPrefix = "https://";
        String scheme = isHttps ? "https" : "http";

        if (!string.startsWith(httpsPrefix) && !string.startsWith(httpPrefix)) {
            return String.format("%s://%s", scheme, string);
        } else {
            return string;
        }
    }
}
