/*
 * Keeps up to 40 recently used emoji with timestamps and stores them in Preferences as one
 * delimited string, for the emoji picker's recents tab. At construction every emoji and skin-tone
 * variant from the Google provider is indexed by its unicode string, and that index turns saved
 * strings back into Emoji objects. The in-memory list is loaded lazily: the first getRecentEmojis
 * call while the list is empty reads the saved string, and callers must call persist to write
 * changes back.
 */
package co.prisator.marcopolo.ui.screens.recorder

import co.prisator.marcopolo.utils.Preferences

import com.vanniktech.emoji.RecentEmoji
import com.vanniktech.emoji.emoji.Emoji
import com.vanniktech.emoji.google.GoogleEmojiProvider

import java.util.Collections
import java.util.StringTokenizer

class TMIEmojiRecents : RecentEmoji {
    private class Data(
        val emoji: Emoji,
        val timestamp: Long,
    )
    /**
     * Lookup from unicode string to Emoji, holding base emoji and their variants side by side, so
     * a saved skin-tone variant resolves to itself.
     */
    private val emojiMap = HashMap<String, Emoji>()
    private var emojiList = EmojiList(0)

    init {
        val emojiProvider = GoogleEmojiProvider()
        emojiProvider.categories.forEach { emojiCategory ->
            emojiCategory.emojis.forEach { emoji ->
                emojiMap[emoji.unicode] = emoji
                emoji.variants.forEach {
                    emojiMap[it.unicode] = it
                }
            }
        }
    }

    /**
     * Reads storage only while the list is empty, so after clearRecents the next call reloads the
     * last persisted entries unless new ones were added first.
     */
    override fun getRecentEmojis(): Collection<Emoji> {
        if (emojiList.size() == 0) {
            val savedEmojis = Preferences.getInstance().getString("TMI_RECENT_EMOJIS", "")
            if (!savedEmojis.isNullOrEmpty()) {
                // Saved format is "unicode;timestamp" entries joined by "~", as written by
                // persist.
                val splitEmojis = StringTokenizer(savedEmojis, "~")
                emojiList = EmojiList(splitEmojis.countTokens())

                while (splitEmojis.hasMoreTokens()) {
                    val emoji = splitEmojis.nextToken().split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    // Tokens without exactly one unicode and one timestamp part are skipped, as
                    // are unicodes missing from emojiMap.
                    if (emoji.size == 2) {
                        val emojicon: Emoji? = emojiMap[emoji[0]]
                        if (emojicon != null && emojicon.length == emoji[0].length) {
                            val timestamp: Long = emoji[1].toLong()
                            emojiList.add(emojicon, timestamp)
                        }
                    }
                }
            } else {
                emojiList = EmojiList(0)
            }
        }
        return emojiList.getEmojis()
    }

    fun getEmoji(emoji: String): Emoji? {
        return emojiMap[emoji]
    }

    /**
     * Replaces the recents with six fixed emoji and saves them. Timestamps 5 down to 0 make the
     * descending sort return them in call order, even though each add puts the newest call at the
     * front.
     */
    fun configureDefaultRecents(): Collection<Emoji> {
        clearRecents()
        val baseTimestamp = 0L
        addRecentEmoji(getEmoji("\uD83D\uDE0E"), baseTimestamp + 5) // Sunglasses
        addRecentEmoji(getEmoji("\uD83D\uDE01"), baseTimestamp + 4) // Beaming face with smiling eyes
        addRecentEmoji(getEmoji("\uD83D\uDE02"), baseTimestamp + 3) // Face with tears of joy
        addRecentEmoji(getEmoji("\uD83D\uDE0D"), baseTimestamp + 2) // Smiling face with heart eyes
        addRecentEmoji(getEmoji("\uD83D\uDE18"), baseTimestamp + 1) // Face throwing a kiss
        addRecentEmoji(getEmoji("\uD83E\uDD14"), baseTimestamp + 0) // Thinking face
        persist()
        return getRecentEmojis()
    }

    /**
     * A null emoji, such as an unknown unicode from getEmoji, is ignored.
     */
    fun addRecentEmoji(emoji: Emoji?, timestamp: Long = System.currentTimeMillis()) {
        if (emoji != null) {
            emojiList.add(emoji, timestamp)
        }
    }

    fun clearRecents() {
        emojiList.clear()
    }

    override fun addEmoji(emoji: Emoji) {
        emojiList.add(emoji)
    }

    /**
     * An empty list writes nothing, so clearing without adding leaves the previous saved string in
     * place.
     */
    override fun persist() {
        if (emojiList.size() > 0) {
            val s: StringBuilder = StringBuilder(emojiList.size() * 5)
            for (i in 0 until emojiList.size()) {
                val data = emojiList[i]
                s.append(data.emoji.unicode).append(";").append(data.timestamp).append("~")
            }
            // Drops the trailing "~", e.g. "A;5~B;4~" becomes "A;5~B;4".
            s.setLength(s.length - 1)
            Preferences.getInstance().setString("TMI_RECENT_EMOJIS", s.toString())
        }
    }

    /**
     * Ordered list of emoji-timestamp pairs, newest insertion first, capped at 40 entries.
     */
    private class EmojiList(size: Int) {
        private val emojis: MutableList<Data> = ArrayList(size)

        fun add(emoji: Emoji, timestamp: Long = System.currentTimeMillis()) {
            // remove entries sharing the same base emoji
            val eraser: MutableIterator<Data> = emojis.iterator()
            while (eraser.hasNext()) {
                val next = eraser.next()
                // Comparing base emoji means a new skin tone replaces any earlier tone of the same
                // emoji instead of adding a second entry.
                if (next.emoji.base == emoji.base) {
                    eraser.remove()
                }
            }

            // save recent emojis
            emojis.add(0, Data(emoji, timestamp))
            // Only one entry is added per call, so removing index 40 keeps the size at 40 or less.
            if (emojis.size > 40) {
                emojis.removeAt(40)
            }
        }

        fun clear() {
            emojis.clear()
        }

        fun getEmojis(): Collection<Emoji> {
            // Sorts the stored list in place, so later get(index) and persist see timestamp order,
            // not insertion order.
            Collections.sort(emojis, COMPARATOR)
            val emojiList = ArrayList<Emoji>(emojis.size)
            for (data in emojis) {
                emojiList.add(data.emoji)
            }
            return emojiList
        }

        fun size(): Int {
            return emojis.size
        }

        operator fun get(index: Int): Data {
            return emojis[index]
        }

        companion object {
            /**
             * Orders by timestamp, largest first.
             */
            private val COMPARATOR = Comparator<Data> { lhs, rhs ->
                rhs.timestamp.compareTo(
                    lhs.timestamp
                )
            }
        }
    }
}
