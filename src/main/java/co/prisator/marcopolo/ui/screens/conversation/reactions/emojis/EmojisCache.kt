/*
 * Builds the emoji picker's sections and resolves emoji strings for reuse. Category sections come
 * from GoogleEmojiProvider, and each emoji gets search terms from a bundled JSON resource. A
 * frequently-used section from Preferences is placed first. Both lazy values are built once per
 * process. Building the sections mutates the CustomEmoji objects, so loadEmojis and find share
 * that state.
 */
package co.prisator.marcopolo.ui.screens.conversation.reactions.emojis

import android.content.Context
import co.prisator.common.utils.log
import co.prisator.datalayer.common.Preferences
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import com.google.gson.Gson
import com.vanniktech.emoji.emoji.EmojiCategory
import com.vanniktech.emoji.google.GoogleEmojiProvider
import java.io.IOException
import org.apache.commons.text.StringEscapeUtils

object EmojisCache {

    /**
     * Read once, on first access, through the application instance rather than a caller's context.
     * An IOException is printed and gives an empty list, so every search-term lookup then misses.
     */
    private val searchableEmojis by lazy {
        try {
            with(MPApplication.getInstance().applicationContext) {
                val searchableEmojisJson =
                    resources.openRawResource(R.raw.picker_emojis)
                        .bufferedReader().use { it.readText() }
                Gson().fromJson(searchableEmojisJson, Array<SearchableEmoji>::class.java).toMutableList()
            }
        } catch (ioException: IOException) {
            ioException.printStackTrace()
            mutableListOf()
        }
    }

    /**
     * Caches find results under the exact requested string, skin tone included. Only hits are
     * stored, so an unknown string rescans the list on every call.
     */
    private val searchableEmojisByTerm = mutableMapOf<String, SearchableEmoji>()

    /**
     * Built on first use, and that first use forces searchableEmojis to load, because
     * makeEmojisSearchable reads it.
     */
    private val customEmojisSections by lazy {
        GoogleEmojiProvider().categories.map { category ->
            val emojis = category.emojis.map { vanillaEmoji ->
                CustomEmoji(
                    vanillaEmoji.unicode,
                    vanillaEmoji.hasVariants(),
                )
            }
            makeEmojisSearchable(emojis)
            EmojisCacheSection(category.getReadableName(), emojis)
        }
    }

    internal fun find(value: String): CustomEmoji? {
        val searchableEmoji = searchableEmojisByTerm[value]
            ?: run {
                // Look the emoji up without any skin tone modifiers.
                var newValue = StringEscapeUtils.escapeJava(value)
                EmojiSkinTone.values().forEach {
                    newValue = newValue.replace(StringEscapeUtils.escapeJava(it.unicode), "")
                }
                searchableEmojis.firstOrNull {
                    it.string == StringEscapeUtils.unescapeJava(newValue)
                }?.also { searchableEmojisByTerm[value] = it }
            }
        // Builds a new CustomEmoji on each call from the base string, so the caller's skin tone is
        // not kept.
        return searchableEmoji?.let {
            CustomEmoji(it.string, it.hasSkinTones)
        }
    }

    /**
     * A null or blank filter returns a new list that holds the same cached section objects. Any
     * other filter rebuilds every section with only the emoji matching it, and empty sections are
     * kept.
     */
    fun loadEmojis(context: Context, filter: String? = null): List<EmojisCacheSection> {
        val emojis = filter.takeUnless { it.isNullOrBlank() }?.let { filterToUse ->
            customEmojisSections.mapTo(mutableListOf()) { section ->
                EmojisCacheSection(
                    section.name,
                    section.emojis.filter { it.matches(filterToUse) },
                )
            }
        } ?: run {
            customEmojisSections.toMutableList()
        }
        // A stored value that is not an ArrayList becomes null, and then no frequently-used
        // section is added.
        val recentlyUsedJson = Preferences.getInstance().getObject("RECENTLY_USED_EMOJIS") as? ArrayList<String>
        if (recentlyUsedJson != null && recentlyUsedJson.isNotEmpty()) {
            val recentlyUsedEmojis = ArrayList<CustomEmoji>()

            recentlyUsedJson.forEach {
                // Strings that CustomEmoji.from cannot resolve are skipped.
                CustomEmoji.from(it)?.let { emoji -> recentlyUsedEmojis.add(emoji) }
            }

            makeEmojisSearchable(recentlyUsedEmojis)
            // Inserted at index 0 so it shows first, and filtered by the same non-blank rule as
            // the categories.
            emojis.add(
                0,
                EmojisCacheSection(
                    context.getString(R.string.frequently_used_emojis_section_title),
                    filter?.takeUnless { it.isBlank() }
                        ?.let { recentlyUsedEmojis.filter { emoji -> emoji.matches(it) } }
                        ?: recentlyUsedEmojis,
                ),
            )
        }

        return emojis
    }

    /**
     * Appends description, aliases and tags to each emoji's terms by exact string match. It adds
     * and never replaces, so running it again on the same objects repeats the terms.
     */
    private fun makeEmojisSearchable(emojis: List<CustomEmoji>) {
        emojis.forEach { emoji ->
            searchableEmojis.firstOrNull {
                it.string == emoji.string
            }?.let {
                emoji.searchableTerms.add(it.description)
                emoji.searchableTerms.addAll(it.aliases)
                emoji.searchableTerms.addAll(it.tags)
            } ?: run {
                log.debug("No searchable emoji for : ${emoji.string}")
            }
        }
    }
}

/**
 * Splits the class's simple name before each uppercase letter, drops the last word, and joins the
 * rest with "&" in place of "And". For example, SmileysAndPeopleCategory becomes "Smileys &
 * People".
 */
fun EmojiCategory.getReadableName(): String {
    return this::class.java.simpleName.split("(?=\\p{Upper})".toRegex()).toMutableList()
        .also {
            it.removeAt(it.size - 1)
        }.joinToString(" ")
        .trim()
        .replace("And", "&")
}
