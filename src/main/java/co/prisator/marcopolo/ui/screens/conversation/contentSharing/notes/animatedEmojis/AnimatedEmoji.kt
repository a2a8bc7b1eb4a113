/*
 * Catalogues the animated emoji that can be sent. Each constant ties an emoji text to a bundled
 * small drawable, a remote name for the large webp, a local file stem for that webp, an analytics
 * description and an optional skin tone. Face emoji and the heart carry no skin tone. Each hand
 * gesture comes as six constants that share one description, one for each of the tones NONE,
 * LIGHT, MEDIUM_LIGHT, MEDIUM, MEDIUM_DARK and DARK. The companion maps incoming text back to a
 * constant, swaps a gesture for its variant in the selected tone, and builds the lists offered for
 * sending, quick access and the onboarding tooltip.
 */
package co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.animatedEmojis

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.VisibleForTesting
import co.prisator.marcopolo.R
import co.prisator.marcopolo.logging.AnalyticProperty
import co.prisator.marcopolo.ui.screens.conversation.reactions.emojis.CustomEmoji
import co.prisator.marcopolo.ui.screens.conversation.reactions.emojis.EmojiSkinTone
import co.prisator.marcopolo.utils.existsAndHasData
import java.io.File

/**
 * Emoji without a skin tone have a null [skinTone] and are offered whatever the
 * preferred skin tone is.
 */
enum class AnimatedEmoji(
    val nonAnimatedVersion: String,
    @DrawableRes
    val smallAsset: Int,
    private val largeRemoteAssetName: String,
    @VisibleForTesting
    val largeLocalAssetName: String,
    override val description: String,
    val skinTone: EmojiSkinTone? = null
) : AnalyticProperty {
    /**
     * Arguments go in constructor order: emoji text, small drawable, percent-encoded remote name,
     * local file stem, analytics description. Face constants pass no sixth argument, so their
     * skinTone is null and getSendableEmoji offers them for every preferred tone.
     */
    LAUGHING(
        "\uD83D\uDE06",
        R.drawable.laughing,
        "Laughing",
        "laughing",
        "Laughing"
    ),
    /**
     * The same emoji is spelled three ways: %20 in the remote name, hyphens in the local stem and
     * an underscore in the description. Each form is used as written by a different member, so
     * renaming one does not rename the others.
     */
    LAUGHING_TEARS(
        "\uD83D\uDE02",
        R.drawable.laughing_tears,
        "Laughing%20Tears",
        "laughing-tears",
        "Laughing_Tears"
    ),
    BLUSHING(
        "\uD83D\uDE0A",
        R.drawable.blushing,
        "Blushing",
        "blushing",
        "Blushing"
    ),
    ANGEL(
        "\uD83D\uDE07",
        R.drawable.angel,
        "Angel",
        "angel",
        "Angel"
    ),
    HAPPY(
        "\uD83D\uDE42",
        R.drawable.happy,
        "Happy",
        "happy",
        "Happy"
    ),
    HEART_EYES(
        "\uD83D\uDE0D",
        R.drawable.heart_eyes,
        "Heart%20Eyes",
        "heart-eyes",
        "Heart_Eyes"
    ),
    KISS(
        "\uD83D\uDE18",
        R.drawable.kiss,
        "Kiss",
        "kiss",
        "Kiss"
    ),
    SILLY(
        "\uD83E\uDD2A",
        R.drawable.silly,
        "Silly",
        "silly",
        "Silly"
    ),
    COOL(
        "\uD83D\uDE0E",
        R.drawable.cool,
        "Cool",
        "cool",
        "Cool"
    ),
    SAD(
        "☹️",
        R.drawable.sad,
        "Sad",
        "sad",
        "Sad"
    ),
    SAD_TEAR(
        "\uD83D\uDE22",
        R.drawable.sad_tear,
        "Sad%20Tear",
        "sad-tear",
        "Sad_Tear"
    ),
    CRYING(
        "\uD83D\uDE2D",
        R.drawable.crying,
        "Crying",
        "crying",
        "Crying"
    ),
    NOSE_STEAM(
        "\uD83D\uDE24",
        R.drawable.nose_steam,
        "Nose%20Steam",
        "nose-steam",
        "Nose_Steam"
    ),
    CUSSING(
        "\uD83E\uDD2C",
        R.drawable.cussing,
        "Cussing",
        "cussing",
        "Cussing"
    ),
    FLUSHED(
        "\uD83D\uDE33",
        R.drawable.flushed,
        "Flushed",
        "flushed",
        "Flushed"
    ),
    SHOCKED(
        "\uD83D\uDE2E",
        R.drawable.shocked,
        "Shocked",
        "shocked",
        "Shocked"
    ),
    SLEEPING(
        "\uD83D\uDE34",
        R.drawable.sleeping,
        "Sleeping",
        "sleeping",
        "Sleeping"
    ),
    /**
     * The remote name differs from the local stem and the description here, which shows that the
     * three names are matched only by this constant and not derived from one another.
     */
    VOMITING(
        "\uD83E\uDD2E",
        R.drawable.vomiting,
        "Puking",
        "vomiting",
        "Vomiting"
    ),
    /**
     * This is the first gesture group. Its base variant passes EmojiSkinTone.NONE rather than
     * leaving skinTone null, so getSendableEmoji includes it only when the preferred tone is NONE.
     * All six variants share the description "Praise", which withSelectedSkinToneApplied uses to
     * find a sibling variant. The drawables and remote names use suffixes A to F, while the local
     * stems use tone words.
     */
    PRAISE(
        "\uD83D\uDE4C",
        R.drawable.praise_a,
        "Praise%20-%20A",
        "praise",
        "Praise",
        EmojiSkinTone.NONE
    ),
    PRAISE_LIGHT(
        "\uD83D\uDE4C\uD83C\uDFFB",
        R.drawable.praise_b,
        "Praise%20-%20B",
        "praise-light",
        "Praise",
        EmojiSkinTone.LIGHT
    ),
    PRAISE_MEDIUM_LIGHT(
        "\uD83D\uDE4C\uD83C\uDFFC",
        R.drawable.praise_c,
        "Praise%20-%20C",
        "praise-medium-light",
        "Praise",
        EmojiSkinTone.MEDIUM_LIGHT
    ),
    PRAISE_MEDIUM(
        "\uD83D\uDE4C\uD83C\uDFFD",
        R.drawable.praise_d,
        "Praise%20-%20D",
        "praise-medium",
        "Praise",
        EmojiSkinTone.MEDIUM
    ),
    PRAISE_MEDIUM_DARK(
        "\uD83D\uDE4C\uD83C\uDFFE",
        R.drawable.praise_e,
        "Praise%20-%20E",
        "praise-medium-dark",
        "Praise",
        EmojiSkinTone.MEDIUM_DARK
    ),
    PRAISE_DARK(
        "\uD83D\uDE4C\uD83C\uDFFF",
        R.drawable.praise_f,
        "Praise%20-%20F",
        "praise-dark",
        "Praise",
        EmojiSkinTone.DARK
    ),
    CLAPPING(
        "\uD83D\uDC4F",
        R.drawable.clapping_a,
        "Clapping%20-%20A",
        "clapping",
        "Clapping",
        EmojiSkinTone.NONE
    ),
    CLAPPING_LIGHT(
        "\uD83D\uDC4F\uD83C\uDFFB",
        R.drawable.clapping_b,
        "Clapping%20-%20B",
        "clapping-light",
        "Clapping",
        EmojiSkinTone.LIGHT
    ),
    CLAPPING_MEDIUM_LIGHT(
        "\uD83D\uDC4F\uD83C\uDFFC",
        R.drawable.clapping_c,
        "Clapping%20-%20C",
        "clapping-medium-light",
        "Clapping",
        EmojiSkinTone.MEDIUM_LIGHT
    ),
    CLAPPING_MEDIUM(
        "\uD83D\uDC4F\uD83C\uDFFD",
        R.drawable.clapping_d,
        "Clapping%20-%20D",
        "clapping-medium",
        "Clapping",
        EmojiSkinTone.MEDIUM
    ),
    CLAPPING_MEDIUM_DARK(
        "\uD83D\uDC4F\uD83C\uDFFE",
        R.drawable.clapping_e,
        "Clapping%20-%20E",
        "clapping-medium-dark",
        "Clapping",
        EmojiSkinTone.MEDIUM_DARK
    ),
    CLAPPING_DARK(
        "\uD83D\uDC4F\uD83C\uDFFF",
        R.drawable.clapping_f,
        "Clapping%20-%20F",
        "clapping-dark",
        "Clapping",
        EmojiSkinTone.DARK
    ),
    THUMBS_UP(
        "\uD83D\uDC4D",
        R.drawable.thumbs_up_a,
        "Thumbs%20Up%20-%20A",
        "thumbs-up",
        "Thumbs_Up",
        EmojiSkinTone.NONE
    ),
    THUMBS_UP_LIGHT(
        "\uD83D\uDC4D\uD83C\uDFFB",
        R.drawable.thumbs_up_b,
        "Thumbs%20Up%20-%20B",
        "thumbs-up-light",
        "Thumbs_Up",
        EmojiSkinTone.LIGHT
    ),
    THUMBS_UP_MEDIUM_LIGHT(
        "\uD83D\uDC4D\uD83C\uDFFC",
        R.drawable.thumbs_up_c,
        "Thumbs%20Up%20-%20C",
        "thumbs-up-medium-light",
        "Thumbs_Up",
        EmojiSkinTone.MEDIUM_LIGHT
    ),
    THUMBS_UP_MEDIUM(
        "\uD83D\uDC4D\uD83C\uDFFD",
        R.drawable.thumbs_up_d,
        "Thumbs%20Up%20-%20D",
        "thumbs-up-medium",
        "Thumbs_Up",
        EmojiSkinTone.MEDIUM
    ),
    THUMBS_UP_MEDIUM_DARK(
        "\uD83D\uDC4D\uD83C\uDFFE",
        R.drawable.thumbs_up_e,
        "Thumbs%20Up%20-%20E",
        "thumbs-up-medium-dark",
        "Thumbs_Up",
        EmojiSkinTone.MEDIUM_DARK
    ),
    THUMBS_UP_DARK(
        "\uD83D\uDC4D\uD83C\uDFFF",
        R.drawable.thumbs_up_f,
        "Thumbs%20Up%20-%20F",
        "thumbs-up-dark",
        "Thumbs_Up",
        EmojiSkinTone.DARK
    ),
    THUMBS_DOWN(
        "\uD83D\uDC4E",
        R.drawable.thumbs_down_a,
        "Thumbs%20Down%20-%20A",
        "thumbs-down",
        "Thumbs_Down",
        EmojiSkinTone.NONE
    ),
    THUMBS_DOWN_LIGHT(
        "\uD83D\uDC4E\uD83C\uDFFB",
        R.drawable.thumbs_down_b,
        "Thumbs%20Down%20-%20B",
        "thumbs-down-light",
        "Thumbs_Down",
        EmojiSkinTone.LIGHT
    ),
    THUMBS_DOWN_MEDIUM_LIGHT(
        "\uD83D\uDC4E\uD83C\uDFFC",
        R.drawable.thumbs_down_c,
        "Thumbs%20Down%20-%20C",
        "thumbs-down-medium-light",
        "Thumbs_Down",
        EmojiSkinTone.MEDIUM_LIGHT
    ),
    THUMBS_DOWN_MEDIUM(
        "\uD83D\uDC4E\uD83C\uDFFD",
        R.drawable.thumbs_down_d,
        "Thumbs%20Down%20-%20D",
        "thumbs-down-medium",
        "Thumbs_Down",
        EmojiSkinTone.MEDIUM
    ),
    THUMBS_DOWN_MEDIUM_DARK(
        "\uD83D\uDC4E\uD83C\uDFFE",
        R.drawable.thumbs_down_e,
        "Thumbs%20Down%20-%20E",
        "thumbs-down-medium-dark",
        "Thumbs_Down",
        EmojiSkinTone.MEDIUM_DARK
    ),
    THUMBS_DOWN_DARK(
        "\uD83D\uDC4E\uD83C\uDFFF",
        R.drawable.thumbs_down_f,
        "Thumbs%20Down%20-%20F",
        "thumbs-down-dark",
        "Thumbs_Down",
        EmojiSkinTone.DARK
    ),
    FIST(
        "\uD83D\uDC4A",
        R.drawable.fist_a,
        "Fist%20-%20A",
        "fist",
        "Fist",
        EmojiSkinTone.NONE
    ),
    FIST_LIGHT(
        "\uD83D\uDC4A\uD83C\uDFFB",
        R.drawable.fist_b,
        "Fist%20-%20B",
        "fist-light",
        "Fist",
        EmojiSkinTone.LIGHT
    ),
    FIST_MEDIUM_LIGHT(
        "\uD83D\uDC4A\uD83C\uDFFC",
        R.drawable.fist_c,
        "Fist%20-%20C",
        "fist-medium-light",
        "Fist",
        EmojiSkinTone.MEDIUM_LIGHT
    ),
    FIST_MEDIUM(
        "\uD83D\uDC4A\uD83C\uDFFD",
        R.drawable.fist_d,
        "Fist%20-%20D",
        "fist-medium",
        "Fist",
        EmojiSkinTone.MEDIUM
    ),
    FIST_MEDIUM_DARK(
        "\uD83D\uDC4A\uD83C\uDFFE",
        R.drawable.fist_e,
        "Fist%20-%20E",
        "fist-medium-dark",
        "Fist",
        EmojiSkinTone.MEDIUM_DARK
    ),
    FIST_DARK(
        "\uD83D\uDC4A\uD83C\uDFFF",
        R.drawable.fist_f,
        "Fist%20-%20F",
        "fist-dark",
        "Fist",
        EmojiSkinTone.DARK
    ),
    PEACE(
        "✌️",
        R.drawable.peace_a,
        "Peace%20-%20A",
        "peace",
        "Peace",
        EmojiSkinTone.NONE
    ),
    PEACE_LIGHT(
        "✌\uD83C\uDFFB",
        R.drawable.peace_b,
        "Peace%20-%20B",
        "peace-light",
        "Peace",
        EmojiSkinTone.LIGHT
    ),
    PEACE_MEDIUM_LIGHT(
        "✌\uD83C\uDFFC",
        R.drawable.peace_c,
        "Peace%20-%20C",
        "peace-medium-light",
        "Peace",
        EmojiSkinTone.MEDIUM_LIGHT
    ),
    PEACE_MEDIUM(
        "✌\uD83C\uDFFD",
        R.drawable.peace_d,
        "Peace%20-%20D",
        "peace-medium",
        "Peace",
        EmojiSkinTone.MEDIUM
    ),
    PEACE_MEDIUM_DARK(
        "✌\uD83C\uDFFE",
        R.drawable.peace_e,
        "Peace%20-%20E",
        "peace-medium-dark",
        "Peace",
        EmojiSkinTone.MEDIUM_DARK
    ),
    PEACE_DARK(
        "✌\uD83C\uDFFF",
        R.drawable.peace_f,
        "Peace%20-%20F",
        "peace-dark",
        "Peace",
        EmojiSkinTone.DARK
    ),
    ROCK_ON(
        "\uD83E\uDD18",
        R.drawable.rock_on_a,
        "Rock%20On%20-%20A",
        "rock-on",
        "Rock_On",
        EmojiSkinTone.NONE
    ),
    ROCK_ON_LIGHT(
        "\uD83E\uDD18\uD83C\uDFFB",
        R.drawable.rock_on_b,
        "Rock%20On%20-%20B",
        "rock-on-light",
        "Rock_On",
        EmojiSkinTone.LIGHT
    ),
    ROCK_ON_MEDIUM_LIGHT(
        "\uD83E\uDD18\uD83C\uDFFC",
        R.drawable.rock_on_c,
        "Rock%20On%20-%20C",
        "rock-on-medium-light",
        "Rock_On",
        EmojiSkinTone.MEDIUM_LIGHT
    ),
    ROCK_ON_MEDIUM(
        "\uD83E\uDD18\uD83C\uDFFD",
        R.drawable.rock_on_d,
        "Rock%20On%20-%20D",
        "rock-on-medium",
        "Rock_On",
        EmojiSkinTone.MEDIUM
    ),
    ROCK_ON_MEDIUM_DARK(
        "\uD83E\uDD18\uD83C\uDFFE",
        R.drawable.rock_on_e,
        "Rock%20On%20-%20E",
        "rock-on-medium-dark",
        "Rock_On",
        EmojiSkinTone.MEDIUM_DARK
    ),
    ROCK_ON_DARK(
        "\uD83E\uDD18\uD83C\uDFFF",
        R.drawable.rock_on_f,
        "Rock%20On%20-%20F",
        "rock-on-dark",
        "Rock_On",
        EmojiSkinTone.DARK
    ),
    WAVING(
        "\uD83D\uDC4B",
        R.drawable.waving_a,
        "Waving%20-%20A",
        "waving",
        "Waving",
        EmojiSkinTone.NONE
    ),
    WAVING_LIGHT(
        "\uD83D\uDC4B\uD83C\uDFFB",
        R.drawable.waving_b,
        "Waving%20-%20B",
        "waving-light",
        "Waving",
        EmojiSkinTone.LIGHT
    ),
    WAVING_MEDIUM_LIGHT(
        "\uD83D\uDC4B\uD83C\uDFFC",
        R.drawable.waving_c,
        "Waving%20-%20C",
        "waving-medium-light",
        "Waving",
        EmojiSkinTone.MEDIUM_LIGHT
    ),
    WAVING_MEDIUM(
        "\uD83D\uDC4B\uD83C\uDFFD",
        R.drawable.waving_d,
        "Waving%20-%20D",
        "waving-medium",
        "Waving",
        EmojiSkinTone.MEDIUM
    ),
    WAVING_MEDIUM_DARK(
        "\uD83D\uDC4B\uD83C\uDFFE",
        R.drawable.waving_e,
        "Waving%20-%20E",
        "waving-medium-dark",
        "Waving",
        EmojiSkinTone.MEDIUM_DARK
    ),
    WAVING_DARK(
        "\uD83D\uDC4B\uD83C\uDFFF",
        R.drawable.waving_f,
        "Waving%20-%20F",
        "waving-dark",
        "Waving",
        EmojiSkinTone.DARK
    ),
    SHAKA(
        "\uD83E\uDD19",
        R.drawable.shaka_a,
        "Shaka%20-%20A",
        "shaka",
        "Shaka",
        EmojiSkinTone.NONE
    ),
    SHAKA_LIGHT(
        "\uD83E\uDD19\uD83C\uDFFB",
        R.drawable.shaka_b,
        "Shaka%20-%20B",
        "shaka-light",
        "Shaka",
        EmojiSkinTone.LIGHT
    ),
    SHAKA_MEDIUM_LIGHT(
        "\uD83E\uDD19\uD83C\uDFFC",
        R.drawable.shaka_c,
        "Shaka%20-%20C",
        "shaka-medium-light",
        "Shaka",
        EmojiSkinTone.MEDIUM_LIGHT
    ),
    SHAKA_MEDIUM(
        "\uD83E\uDD19\uD83C\uDFFD",
        R.drawable.shaka_d,
        "Shaka%20-%20D",
        "shaka-medium",
        "Shaka",
        EmojiSkinTone.MEDIUM
    ),
    SHAKA_MEDIUM_DARK(
        "\uD83E\uDD19\uD83C\uDFFE",
        R.drawable.shaka_e,
        "Shaka%20-%20E",
        "shaka-medium-dark",
        "Shaka",
        EmojiSkinTone.MEDIUM_DARK
    ),
    SHAKA_DARK(
        "\uD83E\uDD19\uD83C\uDFFF",
        R.drawable.shaka_f,
        "Shaka%20-%20F",
        "shaka-dark",
        "Shaka",
        EmojiSkinTone.DARK
    ),
    PRAYER(
        "\uD83D\uDE4F",
        R.drawable.prayer_a,
        "Prayer%20-%20A",
        "prayer",
        "Prayer",
        EmojiSkinTone.NONE
    ),
    PRAYER_LIGHT(
        "\uD83D\uDE4F\uD83C\uDFFB",
        R.drawable.prayer_b,
        "Prayer%20-%20B",
        "prayer-light",
        "Prayer",
        EmojiSkinTone.LIGHT
    ),
    PRAYER_MEDIUM_LIGHT(
        "\uD83D\uDE4F\uD83C\uDFFC",
        R.drawable.prayer_c,
        "Prayer%20-%20C",
        "prayer-medium-light",
        "Prayer",
        EmojiSkinTone.MEDIUM_LIGHT
    ),
    PRAYER_MEDIUM(
        "\uD83D\uDE4F\uD83C\uDFFD",
        R.drawable.prayer_d,
        "Prayer%20-%20D",
        "prayer-medium",
        "Prayer",
        EmojiSkinTone.MEDIUM
    ),
    PRAYER_MEDIUM_DARK(
        "\uD83D\uDE4F\uD83C\uDFFE",
        R.drawable.prayer_e,
        "Prayer%20-%20E",
        "prayer-medium-dark",
        "Prayer",
        EmojiSkinTone.MEDIUM_DARK
    ),
    PRAYER_DARK(
        "\uD83D\uDE4F\uD83C\uDFFF",
        R.drawable.prayer_f,
        "Prayer%20-%20F",
        "prayer-dark",
        "Prayer",
        EmojiSkinTone.DARK
    ),
    /**
     * This constant has no skin tone argument, so skinTone is null like the face emoji. The
     * semicolon ends the constant list, and member declarations follow it.
     */
    BEATING_HEART(
        "❤️",
        R.drawable.beating_heart,
        "Beating%20Heart",
        "beating-heart",
        "Beating_Heart"
    );

    /**
     * Every constant reports this same analytics key. Constants are told apart only by
     * description, so all six tone variants of a gesture report the same value, such as
     * "Thumbs_Up".
     */
    override val key = "AnimatedEmoji"

    /**
     * The URL is built on first access and then cached for the constant's lifetime. The remote
     * name is already percent-encoded and is inserted without further encoding, so LAUGHING_TEARS
     * gives a URL ending in Laughing%20Tears.webp.
     */
    val largeWebpAssetUrl by lazy {
        "https://static.cdn.example/images/Animated+Emoji/$largeRemoteAssetName.webp"
    }

    /**
     * Local path of the large webp asset; the file may not exist yet.
     */
    fun getLargeWebpFilePath(context: Context): File {
        // This only builds the path. It neither checks for nor creates the file or its directory.
        // For example, THUMBS_UP_DARK resolves to thumbs-up-dark.webp inside the animated-emoji
        // folder of filesDir.
        return File(getWebpDirectory(context), "$largeLocalAssetName.webp")
    }

    /**
     * This returns the same File as getLargeWebpFilePath, but only when existsAndHasData holds for
     * it; otherwise it returns null, so callers must handle the null case.
     */
    fun getLargeWebpFile(context: Context): File? {
        return getLargeWebpFilePath(context).takeIf { it.existsAndHasData }
    }

    /**
     * These members are static helpers that convert text back to a constant and assemble the emoji
     * lists for the picker.
     */
    companion object {
        /**
         * The annotation exposes from as a static method to Java callers, so they need not go
         * through the Companion instance.
         */
        @JvmStatic
        fun from(text: String?): AnimatedEmoji? {
            // Null, empty and whitespace-only text return null here without touching the map, so a
            // lookup never receives such keys.
            if (text == null || text.isBlank()) return null

            // The lookup is an exact match against emojiByText, and text is not trimmed first. Any
            // text absent from the map, including one with stray surrounding spaces, also yields
            // null.
            return emojiByText[text]
        }

        /**
         * This uses the same rules as from, so null or blank text gives false.
         */
        fun canBeCreatedFrom(text: String?): Boolean {
            return from(text) != null
        }


        /**
         * The variant of [emoji]'s gesture in the user's selected skin tone; an emoji with no such
         * variant is returned unchanged.
         */
        fun withSelectedSkinToneApplied(emoji: AnimatedEmoji): AnimatedEmoji =
            emojiWithSkinToneByText[EmojiAndSkinTone(emoji.description, CustomEmoji.selectedSkinTone)] ?: emoji

        /**
         * Emoji without a skin tone plus those matching [preferredSkinTone].
         */
        fun getSendableEmoji(preferredSkinTone: EmojiSkinTone): List<AnimatedEmoji> {
            // The filter keeps declaration order. For preferred tone MEDIUM, the result is the 18
            // face constants, then PRAISE_MEDIUM, CLAPPING_MEDIUM and the other MEDIUM variant of
            // each of the ten gestures, then BEATING_HEART: 29 of the 79 constants. For tone NONE,
            // it is the faces, the ten base gestures and the heart.
            return values().filter { it.skinTone == null || it.skinTone == preferredSkinTone }
        }

        /**
         * The list always has exactly four entries in a fixed order. LAUGHING_TEARS and
         * BEATING_HEART are fixed, and the prayer and thumbs-up slots are chosen by helpers from
         * the given preferred tone rather than from CustomEmoji.selectedSkinTone.
         */
        fun getEasyAccessEmoji(preferredSkinTone: EmojiSkinTone): List<AnimatedEmoji> {
            return listOf(
                LAUGHING_TEARS,
                getPrayer(preferredSkinTone),
                BEATING_HEART,
                getThumbsUp(preferredSkinTone)
            )
        }

        /**
         * The list always has twelve entries in a fixed order. Six slots are fixed face or heart
         * constants. The other six (clapping, prayer, thumbs up, shaka, rock on and praise) come
         * from helpers called with the given preferred tone, so gesture and face entries alternate
         * through most of the list.
         */
        fun getOnboardingTooltipEmoji(preferredSkinTone: EmojiSkinTone): List<AnimatedEmoji> {
            return listOf(
                getClapping(preferredSkinTone),
                LAUGHING_TEARS,
                getPrayer(preferredSkinTone),
                BEATING_HEART,
                HEART_EYES,
                getThumbsUp(preferredSkinTone),
                COOL,
                getShaka(preferredSkinTone),
                CRYING,
                getRockOn(preferredSkinTone),
                SILLY,
                getPraise(preferredSkinTone)
            )
        }

        /**
         * Every large webp path shares this folder under the app's internal filesDir. It is not
         * created here, so code that writes a file into it must make sure the directory exists
         * first.
         */
        fun getWebpDirectory(context: Context): File {
            return File(context.filesDir, "animated-emoji")
        }
    }
}
