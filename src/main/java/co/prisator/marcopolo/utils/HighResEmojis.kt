/*
 * Turns a single emoji, passed as a string, into a square PictureDrawable drawn from a bundled SVG
 * raw resource. Construction fills one HashMap through thirteen initializer methods run in order
 * from the init block. Their keys are built by codePointsToString from decimal code point arrays,
 * and their values are R.raw ids. getDrawable asks getResource for an id: every U+FE0F is dropped
 * from the input and one exact whole-string lookup is made. The SVG is then parsed, its view box
 * pinned to 128 by 128 units, and drawn at the requested pixel size. The map is written only while
 * the constructor runs and is only read afterwards, and callers normally share the lazily built
 * companion instance.
 */
package co.prisator.marcopolo.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.PictureDrawable
import co.prisator.marcopolo.R
import com.caverock.androidsvg.SVG

/**
 * Holds the whole lookup table in memory for as long as the object lives. The constructor is
 * public, so code that calls HighResEmojis() directly builds a second, independent map with the
 * same entries and pays the full setup cost again; the companion's instance avoids that by sharing
 * one object. No method here adds or removes entries after construction, so the set of supported
 * sequences is fixed by the initializer bodies below.
 */
class HighResEmojis {
    /**
     * Keys are UTF-16 strings of one code point sequence each, stored without any U+FE0F, and
     * values are R.raw ids of SVG files. Because this property is declared above the init block,
     * Kotlin runs its initializer first; moving the init block above it would make initMap1 reach
     * a map that is still null and throw at runtime during construction. A key written twice keeps
     * the value of the later write, so with the call order in init an entry in initMap13 would
     * override the same key written in initMap1.
     */
    private val emojiMap = HashMap<String, Int>()

// region Initializers
    private fun initMap1() {
        // Each entry converts a decimal code point array into the key string and stores the raw id
        // whose name spells the same code points in hex. Worked example: 127183 is 0x1F0CF,
        // matching emoji_u1f0cf. It is above 0xFFFF, so codePointsToString emits it as a surrogate
        // pair and the key is two chars long. When adding an entry, the decimal values and the hex
        // in the resource name must agree, because nothing here checks one against the other.
        emojiMap[codePointsToString(intArrayOf(127183))] = R.raw.emoji_u1f0cf
        // The code points now run without a gap from 127904 to 127938, that is 0x1F3A0 to 0x1F3C2,
        // each as a one-element key. Any code point with no entry anywhere in the thirteen
        // initializers makes getResource return -1 and getDrawable return null, so the coverage of
        // these runs is exactly the set of single emoji that can be drawn.
        emojiMap[codePointsToString(intArrayOf(127904))] = R.raw.emoji_u1f3a0
        emojiMap[codePointsToString(intArrayOf(127905))] = R.raw.emoji_u1f3a1
        emojiMap[codePointsToString(intArrayOf(127906))] = R.raw.emoji_u1f3a2
        emojiMap[codePointsToString(intArrayOf(127907))] = R.raw.emoji_u1f3a3
        emojiMap[codePointsToString(intArrayOf(127908))] = R.raw.emoji_u1f3a4
        emojiMap[codePointsToString(intArrayOf(127909))] = R.raw.emoji_u1f3a5
        emojiMap[codePointsToString(intArrayOf(127910))] = R.raw.emoji_u1f3a6
        emojiMap[codePointsToString(intArrayOf(127911))] = R.raw.emoji_u1f3a7
        emojiMap[codePointsToString(intArrayOf(127912))] = R.raw.emoji_u1f3a8
        emojiMap[codePointsToString(intArrayOf(127913))] = R.raw.emoji_u1f3a9
        emojiMap[codePointsToString(intArrayOf(127914))] = R.raw.emoji_u1f3aa
        emojiMap[codePointsToString(intArrayOf(127915))] = R.raw.emoji_u1f3ab
        emojiMap[codePointsToString(intArrayOf(127916))] = R.raw.emoji_u1f3ac
        emojiMap[codePointsToString(intArrayOf(127917))] = R.raw.emoji_u1f3ad
        emojiMap[codePointsToString(intArrayOf(127918))] = R.raw.emoji_u1f3ae
        emojiMap[codePointsToString(intArrayOf(127919))] = R.raw.emoji_u1f3af
        emojiMap[codePointsToString(intArrayOf(127920))] = R.raw.emoji_u1f3b0
        emojiMap[codePointsToString(intArrayOf(127921))] = R.raw.emoji_u1f3b1
        emojiMap[codePointsToString(intArrayOf(127922))] = R.raw.emoji_u1f3b2
        emojiMap[codePointsToString(intArrayOf(127923))] = R.raw.emoji_u1f3b3
        emojiMap[codePointsToString(intArrayOf(127924))] = R.raw.emoji_u1f3b4
        emojiMap[codePointsToString(intArrayOf(127925))] = R.raw.emoji_u1f3b5
        emojiMap[codePointsToString(intArrayOf(127926))] = R.raw.emoji_u1f3b6
        emojiMap[codePointsToString(intArrayOf(127927))] = R.raw.emoji_u1f3b7
        emojiMap[codePointsToString(intArrayOf(127928))] = R.raw.emoji_u1f3b8
        emojiMap[codePointsToString(intArrayOf(127929))] = R.raw.emoji_u1f3b9
        emojiMap[codePointsToString(intArrayOf(127930))] = R.raw.emoji_u1f3ba
        emojiMap[codePointsToString(intArrayOf(127931))] = R.raw.emoji_u1f3bb
        emojiMap[codePointsToString(intArrayOf(127932))] = R.raw.emoji_u1f3bc
        emojiMap[codePointsToString(intArrayOf(127933))] = R.raw.emoji_u1f3bd
        emojiMap[codePointsToString(intArrayOf(127934))] = R.raw.emoji_u1f3be
        emojiMap[codePointsToString(intArrayOf(127935))] = R.raw.emoji_u1f3bf
        emojiMap[codePointsToString(intArrayOf(127936))] = R.raw.emoji_u1f3c0
        emojiMap[codePointsToString(intArrayOf(127937))] = R.raw.emoji_u1f3c1
        emojiMap[codePointsToString(intArrayOf(127938))] = R.raw.emoji_u1f3c2
        // A three-element key: the base code point, 8205 (U+200D, the zero width joiner, 200d in
        // the resource name) and 9792 (0x2640). Traced through getResource: the input U+1F3C3,
        // U+200D, U+2640, U+FE0F loses only its trailing U+FE0F. That leaves four chars, a
        // surrogate pair and then two single chars, which equal this key, so
        // emoji_u1f3c3_200d_2640 is returned. Without the stripping step that input would miss.
        emojiMap[codePointsToString(intArrayOf(127939, 8205, 9792))] = R.raw.emoji_u1f3c3_200d_2640
        // Only the two joined forms of 127939 are registered; there is no one-element key for
        // 127939 itself, so a lone U+1F3C3 finds nothing and getDrawable returns null. The same
        // holds for 127940 below and for 127946 to 127948, where again only the forms ending in
        // U+200D U+2640 or U+200D U+2642 exist.
        emojiMap[codePointsToString(intArrayOf(127939, 8205, 9794))] = R.raw.emoji_u1f3c3_200d_2642
        emojiMap[codePointsToString(intArrayOf(127940, 8205, 9792))] = R.raw.emoji_u1f3c4_200d_2640
        emojiMap[codePointsToString(intArrayOf(127940, 8205, 9794))] = R.raw.emoji_u1f3c4_200d_2642
        // 127941 to 127945 return to plain one-code-point keys. Entries carry no dependency on
        // each other, so lines can be moved between initializers or reordered freely as long as
        // every key stays unique.
        emojiMap[codePointsToString(intArrayOf(127941))] = R.raw.emoji_u1f3c5
        emojiMap[codePointsToString(intArrayOf(127942))] = R.raw.emoji_u1f3c6
        emojiMap[codePointsToString(intArrayOf(127943))] = R.raw.emoji_u1f3c7
        emojiMap[codePointsToString(intArrayOf(127944))] = R.raw.emoji_u1f3c8
        emojiMap[codePointsToString(intArrayOf(127945))] = R.raw.emoji_u1f3c9
        emojiMap[codePointsToString(intArrayOf(127946, 8205, 9792))] = R.raw.emoji_u1f3ca_200d_2640
        emojiMap[codePointsToString(intArrayOf(127946, 8205, 9794))] = R.raw.emoji_u1f3ca_200d_2642
        emojiMap[codePointsToString(intArrayOf(127947, 8205, 9792))] = R.raw.emoji_u1f3cb_200d_2640
        emojiMap[codePointsToString(intArrayOf(127947, 8205, 9794))] = R.raw.emoji_u1f3cb_200d_2642
        emojiMap[codePointsToString(intArrayOf(127948, 8205, 9792))] = R.raw.emoji_u1f3cc_200d_2640
        emojiMap[codePointsToString(intArrayOf(127948, 8205, 9794))] = R.raw.emoji_u1f3cc_200d_2642
        // 127949 through 127984 (0x1F3CD to 0x1F3F0) form an unbroken run. 127985 and 127986 have
        // no entry, so 0x1F3F1 and 0x1F3F2 fall through to -1.
        emojiMap[codePointsToString(intArrayOf(127949))] = R.raw.emoji_u1f3cd
        emojiMap[codePointsToString(intArrayOf(127950))] = R.raw.emoji_u1f3ce
        emojiMap[codePointsToString(intArrayOf(127951))] = R.raw.emoji_u1f3cf
        emojiMap[codePointsToString(intArrayOf(127952))] = R.raw.emoji_u1f3d0
        emojiMap[codePointsToString(intArrayOf(127953))] = R.raw.emoji_u1f3d1
        emojiMap[codePointsToString(intArrayOf(127954))] = R.raw.emoji_u1f3d2
        emojiMap[codePointsToString(intArrayOf(127955))] = R.raw.emoji_u1f3d3
        emojiMap[codePointsToString(intArrayOf(127956))] = R.raw.emoji_u1f3d4
        emojiMap[codePointsToString(intArrayOf(127957))] = R.raw.emoji_u1f3d5
        emojiMap[codePointsToString(intArrayOf(127958))] = R.raw.emoji_u1f3d6
        emojiMap[codePointsToString(intArrayOf(127959))] = R.raw.emoji_u1f3d7
        emojiMap[codePointsToString(intArrayOf(127960))] = R.raw.emoji_u1f3d8
        emojiMap[codePointsToString(intArrayOf(127961))] = R.raw.emoji_u1f3d9
        emojiMap[codePointsToString(intArrayOf(127962))] = R.raw.emoji_u1f3da
        emojiMap[codePointsToString(intArrayOf(127963))] = R.raw.emoji_u1f3db
        emojiMap[codePointsToString(intArrayOf(127964))] = R.raw.emoji_u1f3dc
        emojiMap[codePointsToString(intArrayOf(127965))] = R.raw.emoji_u1f3dd
        emojiMap[codePointsToString(intArrayOf(127966))] = R.raw.emoji_u1f3de
        emojiMap[codePointsToString(intArrayOf(127967))] = R.raw.emoji_u1f3df
        emojiMap[codePointsToString(intArrayOf(127968))] = R.raw.emoji_u1f3e0
        emojiMap[codePointsToString(intArrayOf(127969))] = R.raw.emoji_u1f3e1
        emojiMap[codePointsToString(intArrayOf(127970))] = R.raw.emoji_u1f3e2
        emojiMap[codePointsToString(intArrayOf(127971))] = R.raw.emoji_u1f3e3
        emojiMap[codePointsToString(intArrayOf(127972))] = R.raw.emoji_u1f3e4
        emojiMap[codePointsToString(intArrayOf(127973))] = R.raw.emoji_u1f3e5
        emojiMap[codePointsToString(intArrayOf(127974))] = R.raw.emoji_u1f3e6
        emojiMap[codePointsToString(intArrayOf(127975))] = R.raw.emoji_u1f3e7
        emojiMap[codePointsToString(intArrayOf(127976))] = R.raw.emoji_u1f3e8
        emojiMap[codePointsToString(intArrayOf(127977))] = R.raw.emoji_u1f3e9
        emojiMap[codePointsToString(intArrayOf(127978))] = R.raw.emoji_u1f3ea
        emojiMap[codePointsToString(intArrayOf(127979))] = R.raw.emoji_u1f3eb
        emojiMap[codePointsToString(intArrayOf(127980))] = R.raw.emoji_u1f3ec
        emojiMap[codePointsToString(intArrayOf(127981))] = R.raw.emoji_u1f3ed
        emojiMap[codePointsToString(intArrayOf(127982))] = R.raw.emoji_u1f3ee
        emojiMap[codePointsToString(intArrayOf(127983))] = R.raw.emoji_u1f3ef
        emojiMap[codePointsToString(intArrayOf(127984))] = R.raw.emoji_u1f3f0
        // The joined key 127987, 8205, 127752 and the bare 127987 that follows are distinct
        // strings, so both live in the map. Lookup is exact and never by prefix: a lone U+1F3F3
        // finds the bare entry, the joined form finds this one, and the order of the two writes
        // does not matter to either result.
        emojiMap[codePointsToString(intArrayOf(127987, 8205, 127752))] = R.raw.emoji_u1f3f3_200d_1f308
        emojiMap[codePointsToString(intArrayOf(127987))] = R.raw.emoji_u1f3f3
        // 127990 (0x1F3F6) is skipped between 127989 and 127991, so that single code point yields
        // -1.
        emojiMap[codePointsToString(intArrayOf(127988))] = R.raw.emoji_u1f3f4
        emojiMap[codePointsToString(intArrayOf(127989))] = R.raw.emoji_u1f3f5
        emojiMap[codePointsToString(intArrayOf(127991))] = R.raw.emoji_u1f3f7
        emojiMap[codePointsToString(intArrayOf(127992))] = R.raw.emoji_u1f3f8
        emojiMap[codePointsToString(intArrayOf(127993))] = R.raw.emoji_u1f3f9
        emojiMap[codePointsToString(intArrayOf(127994))] = R.raw.emoji_u1f3fa
        // 126980 (0x1F004) sits out of numeric order between the 0x1F3xx and 0x1F4Ax entries.
        // Insertion order has no effect on a HashMap lookup, so where an entry is placed among the
        // initializers changes nothing about which id a string gets.
        emojiMap[codePointsToString(intArrayOf(126980))] = R.raw.emoji_u1f004
        // The run from 128160 (0x1F4A0) continues without a break into initMap2, up to 128253; the
        // split between the two methods falls mid-run and carries no meaning.
        emojiMap[codePointsToString(intArrayOf(128160))] = R.raw.emoji_u1f4a0
        emojiMap[codePointsToString(intArrayOf(128161))] = R.raw.emoji_u1f4a1
        emojiMap[codePointsToString(intArrayOf(128162))] = R.raw.emoji_u1f4a2
        emojiMap[codePointsToString(intArrayOf(128163))] = R.raw.emoji_u1f4a3
    }

    private fun initMap2() {
        // initMap2 writes to the same emojiMap as every other initializer. The JVM limits each
        // method body to 64 KB of bytecode, and every line here compiles to an array build, a call
        // to codePointsToString and a map write. Spreading the table over thirteen methods keeps
        // each body to only a part of that work; piling many more lines into one method moves it
        // toward the limit.
        emojiMap[codePointsToString(intArrayOf(128164))] = R.raw.emoji_u1f4a4
        emojiMap[codePointsToString(intArrayOf(128165))] = R.raw.emoji_u1f4a5
        emojiMap[codePointsToString(intArrayOf(128166))] = R.raw.emoji_u1f4a6
        emojiMap[codePointsToString(intArrayOf(128167))] = R.raw.emoji_u1f4a7
        emojiMap[codePointsToString(intArrayOf(128168))] = R.raw.emoji_u1f4a8
        emojiMap[codePointsToString(intArrayOf(128169))] = R.raw.emoji_u1f4a9
        emojiMap[codePointsToString(intArrayOf(128170))] = R.raw.emoji_u1f4aa
        emojiMap[codePointsToString(intArrayOf(128171))] = R.raw.emoji_u1f4ab
        emojiMap[codePointsToString(intArrayOf(128172))] = R.raw.emoji_u1f4ac
        emojiMap[codePointsToString(intArrayOf(128173))] = R.raw.emoji_u1f4ad
        emojiMap[codePointsToString(intArrayOf(128174))] = R.raw.emoji_u1f4ae
        emojiMap[codePointsToString(intArrayOf(128175))] = R.raw.emoji_u1f4af
        emojiMap[codePointsToString(intArrayOf(128176))] = R.raw.emoji_u1f4b0
        emojiMap[codePointsToString(intArrayOf(128177))] = R.raw.emoji_u1f4b1
        emojiMap[codePointsToString(intArrayOf(128178))] = R.raw.emoji_u1f4b2
        emojiMap[codePointsToString(intArrayOf(128179))] = R.raw.emoji_u1f4b3
        emojiMap[codePointsToString(intArrayOf(128180))] = R.raw.emoji_u1f4b4
        emojiMap[codePointsToString(intArrayOf(128181))] = R.raw.emoji_u1f4b5
        emojiMap[codePointsToString(intArrayOf(128182))] = R.raw.emoji_u1f4b6
        emojiMap[codePointsToString(intArrayOf(128183))] = R.raw.emoji_u1f4b7
        emojiMap[codePointsToString(intArrayOf(128184))] = R.raw.emoji_u1f4b8
        emojiMap[codePointsToString(intArrayOf(128185))] = R.raw.emoji_u1f4b9
        emojiMap[codePointsToString(intArrayOf(128186))] = R.raw.emoji_u1f4ba
        emojiMap[codePointsToString(intArrayOf(128187))] = R.raw.emoji_u1f4bb
        emojiMap[codePointsToString(intArrayOf(128188))] = R.raw.emoji_u1f4bc
        emojiMap[codePointsToString(intArrayOf(128189))] = R.raw.emoji_u1f4bd
        emojiMap[codePointsToString(intArrayOf(128190))] = R.raw.emoji_u1f4be
        emojiMap[codePointsToString(intArrayOf(128191))] = R.raw.emoji_u1f4bf
        emojiMap[codePointsToString(intArrayOf(128192))] = R.raw.emoji_u1f4c0
        emojiMap[codePointsToString(intArrayOf(128193))] = R.raw.emoji_u1f4c1
        emojiMap[codePointsToString(intArrayOf(128194))] = R.raw.emoji_u1f4c2
        emojiMap[codePointsToString(intArrayOf(128195))] = R.raw.emoji_u1f4c3
        emojiMap[codePointsToString(intArrayOf(128196))] = R.raw.emoji_u1f4c4
        emojiMap[codePointsToString(intArrayOf(128197))] = R.raw.emoji_u1f4c5
        emojiMap[codePointsToString(intArrayOf(128198))] = R.raw.emoji_u1f4c6
        emojiMap[codePointsToString(intArrayOf(128199))] = R.raw.emoji_u1f4c7
        emojiMap[codePointsToString(intArrayOf(128200))] = R.raw.emoji_u1f4c8
        emojiMap[codePointsToString(intArrayOf(128201))] = R.raw.emoji_u1f4c9
        emojiMap[codePointsToString(intArrayOf(128202))] = R.raw.emoji_u1f4ca
        emojiMap[codePointsToString(intArrayOf(128203))] = R.raw.emoji_u1f4cb
        emojiMap[codePointsToString(intArrayOf(128204))] = R.raw.emoji_u1f4cc
        emojiMap[codePointsToString(intArrayOf(128205))] = R.raw.emoji_u1f4cd
        emojiMap[codePointsToString(intArrayOf(128206))] = R.raw.emoji_u1f4ce
        emojiMap[codePointsToString(intArrayOf(128207))] = R.raw.emoji_u1f4cf
        emojiMap[codePointsToString(intArrayOf(128208))] = R.raw.emoji_u1f4d0
        emojiMap[codePointsToString(intArrayOf(128209))] = R.raw.emoji_u1f4d1
        emojiMap[codePointsToString(intArrayOf(128210))] = R.raw.emoji_u1f4d2
        emojiMap[codePointsToString(intArrayOf(128211))] = R.raw.emoji_u1f4d3
        emojiMap[codePointsToString(intArrayOf(128212))] = R.raw.emoji_u1f4d4
        emojiMap[codePointsToString(intArrayOf(128213))] = R.raw.emoji_u1f4d5
        emojiMap[codePointsToString(intArrayOf(128214))] = R.raw.emoji_u1f4d6
        emojiMap[codePointsToString(intArrayOf(128215))] = R.raw.emoji_u1f4d7
        emojiMap[codePointsToString(intArrayOf(128216))] = R.raw.emoji_u1f4d8
        emojiMap[codePointsToString(intArrayOf(128217))] = R.raw.emoji_u1f4d9
        emojiMap[codePointsToString(intArrayOf(128218))] = R.raw.emoji_u1f4da
        emojiMap[codePointsToString(intArrayOf(128219))] = R.raw.emoji_u1f4db
        emojiMap[codePointsToString(intArrayOf(128220))] = R.raw.emoji_u1f4dc
        emojiMap[codePointsToString(intArrayOf(128221))] = R.raw.emoji_u1f4dd
        emojiMap[codePointsToString(intArrayOf(128222))] = R.raw.emoji_u1f4de
        emojiMap[codePointsToString(intArrayOf(128223))] = R.raw.emoji_u1f4df
        emojiMap[codePointsToString(intArrayOf(128224))] = R.raw.emoji_u1f4e0
        emojiMap[codePointsToString(intArrayOf(128225))] = R.raw.emoji_u1f4e1
        emojiMap[codePointsToString(intArrayOf(128226))] = R.raw.emoji_u1f4e2
        emojiMap[codePointsToString(intArrayOf(128227))] = R.raw.emoji_u1f4e3
        emojiMap[codePointsToString(intArrayOf(128228))] = R.raw.emoji_u1f4e4
        emojiMap[codePointsToString(intArrayOf(128229))] = R.raw.emoji_u1f4e5
        emojiMap[codePointsToString(intArrayOf(128230))] = R.raw.emoji_u1f4e6
        emojiMap[codePointsToString(intArrayOf(128231))] = R.raw.emoji_u1f4e7
        emojiMap[codePointsToString(intArrayOf(128232))] = R.raw.emoji_u1f4e8
        emojiMap[codePointsToString(intArrayOf(128233))] = R.raw.emoji_u1f4e9
        emojiMap[codePointsToString(intArrayOf(128234))] = R.raw.emoji_u1f4ea
        emojiMap[codePointsToString(intArrayOf(128235))] = R.raw.emoji_u1f4eb
        emojiMap[codePointsToString(intArrayOf(128236))] = R.raw.emoji_u1f4ec
        emojiMap[codePointsToString(intArrayOf(128237))] = R.raw.emoji_u1f4ed
        emojiMap[codePointsToString(intArrayOf(128238))] = R.raw.emoji_u1f4ee
        emojiMap[codePointsToString(intArrayOf(128239))] = R.raw.emoji_u1f4ef
        emojiMap[codePointsToString(intArrayOf(128240))] = R.raw.emoji_u1f4f0
        emojiMap[codePointsToString(intArrayOf(128241))] = R.raw.emoji_u1f4f1
        emojiMap[codePointsToString(intArrayOf(128242))] = R.raw.emoji_u1f4f2
        emojiMap[codePointsToString(intArrayOf(128243))] = R.raw.emoji_u1f4f3
        emojiMap[codePointsToString(intArrayOf(128244))] = R.raw.emoji_u1f4f4
        emojiMap[codePointsToString(intArrayOf(128245))] = R.raw.emoji_u1f4f5
        emojiMap[codePointsToString(intArrayOf(128246))] = R.raw.emoji_u1f4f6
        emojiMap[codePointsToString(intArrayOf(128247))] = R.raw.emoji_u1f4f7
        emojiMap[codePointsToString(intArrayOf(128248))] = R.raw.emoji_u1f4f8
        emojiMap[codePointsToString(intArrayOf(128249))] = R.raw.emoji_u1f4f9
        emojiMap[codePointsToString(intArrayOf(128250))] = R.raw.emoji_u1f4fa
        emojiMap[codePointsToString(intArrayOf(128251))] = R.raw.emoji_u1f4fb
        emojiMap[codePointsToString(intArrayOf(128252))] = R.raw.emoji_u1f4fc
        emojiMap[codePointsToString(intArrayOf(128253))] = R.raw.emoji_u1f4fd
        // 128254 (0x1F4FE) is absent between 128253 and 128255, so it yields -1.
        emojiMap[codePointsToString(intArrayOf(128255))] = R.raw.emoji_u1f4ff
        // From 128420 (0x1F5A4) the entries turn sparse: only the listed code points in the
        // 0x1F5xx block have resources, and every value between them misses.
        emojiMap[codePointsToString(intArrayOf(128420))] = R.raw.emoji_u1f5a4
        emojiMap[codePointsToString(intArrayOf(128421))] = R.raw.emoji_u1f5a5
        emojiMap[codePointsToString(intArrayOf(128424))] = R.raw.emoji_u1f5a8
        emojiMap[codePointsToString(intArrayOf(128433))] = R.raw.emoji_u1f5b1
        emojiMap[codePointsToString(intArrayOf(128434))] = R.raw.emoji_u1f5b2
        emojiMap[codePointsToString(intArrayOf(128444))] = R.raw.emoji_u1f5bc
        emojiMap[codePointsToString(intArrayOf(128450))] = R.raw.emoji_u1f5c2
    }

    private fun initMap3() {
        // initMap3 picks up the sparse 0x1F5xx entries where initMap2 stopped, then moves to the
        // 0x1F6xx block and finally a few 0x1F9xx code points.
        emojiMap[codePointsToString(intArrayOf(128451))] = R.raw.emoji_u1f5c3
        emojiMap[codePointsToString(intArrayOf(128452))] = R.raw.emoji_u1f5c4
        // 128453 to 128464 are skipped, jumping from 0x1F5C4 to 0x1F5D1.
        emojiMap[codePointsToString(intArrayOf(128465))] = R.raw.emoji_u1f5d1
        emojiMap[codePointsToString(intArrayOf(128466))] = R.raw.emoji_u1f5d2
        emojiMap[codePointsToString(intArrayOf(128467))] = R.raw.emoji_u1f5d3
        emojiMap[codePointsToString(intArrayOf(128476))] = R.raw.emoji_u1f5dc
        emojiMap[codePointsToString(intArrayOf(128477))] = R.raw.emoji_u1f5dd
        emojiMap[codePointsToString(intArrayOf(128478))] = R.raw.emoji_u1f5de
        emojiMap[codePointsToString(intArrayOf(128481))] = R.raw.emoji_u1f5e1
        emojiMap[codePointsToString(intArrayOf(128483))] = R.raw.emoji_u1f5e3
        emojiMap[codePointsToString(intArrayOf(128488))] = R.raw.emoji_u1f5e8
        emojiMap[codePointsToString(intArrayOf(128495))] = R.raw.emoji_u1f5ef
        emojiMap[codePointsToString(intArrayOf(128499))] = R.raw.emoji_u1f5f3
        emojiMap[codePointsToString(intArrayOf(128506))] = R.raw.emoji_u1f5fa
        emojiMap[codePointsToString(intArrayOf(128507))] = R.raw.emoji_u1f5fb
        emojiMap[codePointsToString(intArrayOf(128508))] = R.raw.emoji_u1f5fc
        emojiMap[codePointsToString(intArrayOf(128509))] = R.raw.emoji_u1f5fd
        emojiMap[codePointsToString(intArrayOf(128510))] = R.raw.emoji_u1f5fe
        emojiMap[codePointsToString(intArrayOf(128511))] = R.raw.emoji_u1f5ff
        emojiMap[codePointsToString(intArrayOf(128672))] = R.raw.emoji_u1f6a0
        emojiMap[codePointsToString(intArrayOf(128673))] = R.raw.emoji_u1f6a1
        emojiMap[codePointsToString(intArrayOf(128674))] = R.raw.emoji_u1f6a2
        // For 128675 (0x1F6A3) only the two joined forms are registered, just as for 128692 to
        // 128694 further on; a bare 0x1F6A3 misses.
        emojiMap[codePointsToString(intArrayOf(128675, 8205, 9792))] = R.raw.emoji_u1f6a3_200d_2640
        emojiMap[codePointsToString(intArrayOf(128675, 8205, 9794))] = R.raw.emoji_u1f6a3_200d_2642
        emojiMap[codePointsToString(intArrayOf(128676))] = R.raw.emoji_u1f6a4
        emojiMap[codePointsToString(intArrayOf(128677))] = R.raw.emoji_u1f6a5
        emojiMap[codePointsToString(intArrayOf(128678))] = R.raw.emoji_u1f6a6
        emojiMap[codePointsToString(intArrayOf(128679))] = R.raw.emoji_u1f6a7
        emojiMap[codePointsToString(intArrayOf(128680))] = R.raw.emoji_u1f6a8
        emojiMap[codePointsToString(intArrayOf(128681))] = R.raw.emoji_u1f6a9
        emojiMap[codePointsToString(intArrayOf(128682))] = R.raw.emoji_u1f6aa
        emojiMap[codePointsToString(intArrayOf(128683))] = R.raw.emoji_u1f6ab
        emojiMap[codePointsToString(intArrayOf(128684))] = R.raw.emoji_u1f6ac
        emojiMap[codePointsToString(intArrayOf(128685))] = R.raw.emoji_u1f6ad
        emojiMap[codePointsToString(intArrayOf(128686))] = R.raw.emoji_u1f6ae
        emojiMap[codePointsToString(intArrayOf(128687))] = R.raw.emoji_u1f6af
        emojiMap[codePointsToString(intArrayOf(128688))] = R.raw.emoji_u1f6b0
        emojiMap[codePointsToString(intArrayOf(128689))] = R.raw.emoji_u1f6b1
        emojiMap[codePointsToString(intArrayOf(128690))] = R.raw.emoji_u1f6b2
        emojiMap[codePointsToString(intArrayOf(128691))] = R.raw.emoji_u1f6b3
        emojiMap[codePointsToString(intArrayOf(128692, 8205, 9792))] = R.raw.emoji_u1f6b4_200d_2640
        emojiMap[codePointsToString(intArrayOf(128692, 8205, 9794))] = R.raw.emoji_u1f6b4_200d_2642
        emojiMap[codePointsToString(intArrayOf(128693, 8205, 9792))] = R.raw.emoji_u1f6b5_200d_2640
        emojiMap[codePointsToString(intArrayOf(128693, 8205, 9794))] = R.raw.emoji_u1f6b5_200d_2642
        emojiMap[codePointsToString(intArrayOf(128694, 8205, 9792))] = R.raw.emoji_u1f6b6_200d_2640
        emojiMap[codePointsToString(intArrayOf(128694, 8205, 9794))] = R.raw.emoji_u1f6b6_200d_2642
        emojiMap[codePointsToString(intArrayOf(128695))] = R.raw.emoji_u1f6b7
        emojiMap[codePointsToString(intArrayOf(128696))] = R.raw.emoji_u1f6b8
        emojiMap[codePointsToString(intArrayOf(128697))] = R.raw.emoji_u1f6b9
        emojiMap[codePointsToString(intArrayOf(128698))] = R.raw.emoji_u1f6ba
        emojiMap[codePointsToString(intArrayOf(128699))] = R.raw.emoji_u1f6bb
        emojiMap[codePointsToString(intArrayOf(128700))] = R.raw.emoji_u1f6bc
        emojiMap[codePointsToString(intArrayOf(128701))] = R.raw.emoji_u1f6bd
        emojiMap[codePointsToString(intArrayOf(128702))] = R.raw.emoji_u1f6be
        emojiMap[codePointsToString(intArrayOf(128703))] = R.raw.emoji_u1f6bf
        emojiMap[codePointsToString(intArrayOf(128704))] = R.raw.emoji_u1f6c0
        emojiMap[codePointsToString(intArrayOf(128705))] = R.raw.emoji_u1f6c1
        emojiMap[codePointsToString(intArrayOf(128706))] = R.raw.emoji_u1f6c2
        emojiMap[codePointsToString(intArrayOf(128707))] = R.raw.emoji_u1f6c3
        emojiMap[codePointsToString(intArrayOf(128708))] = R.raw.emoji_u1f6c4
        emojiMap[codePointsToString(intArrayOf(128709))] = R.raw.emoji_u1f6c5
        // 128710 to 128714 (0x1F6C6 to 0x1F6CA) have no entries; the run resumes at 0x1F6CB.
        emojiMap[codePointsToString(intArrayOf(128715))] = R.raw.emoji_u1f6cb
        emojiMap[codePointsToString(intArrayOf(128716))] = R.raw.emoji_u1f6cc
        emojiMap[codePointsToString(intArrayOf(128717))] = R.raw.emoji_u1f6cd
        emojiMap[codePointsToString(intArrayOf(128718))] = R.raw.emoji_u1f6ce
        emojiMap[codePointsToString(intArrayOf(128719))] = R.raw.emoji_u1f6cf
        emojiMap[codePointsToString(intArrayOf(128720))] = R.raw.emoji_u1f6d0
        emojiMap[codePointsToString(intArrayOf(128721))] = R.raw.emoji_u1f6d1
        emojiMap[codePointsToString(intArrayOf(128722))] = R.raw.emoji_u1f6d2
        // Another jump, from 128722 to 128736 (0x1F6D2 to 0x1F6E0). The entries that follow also
        // skip 128742 to 128744, 128746, 128749 to 128751, and 128753 and 128754.
        emojiMap[codePointsToString(intArrayOf(128736))] = R.raw.emoji_u1f6e0
        emojiMap[codePointsToString(intArrayOf(128737))] = R.raw.emoji_u1f6e1
        emojiMap[codePointsToString(intArrayOf(128738))] = R.raw.emoji_u1f6e2
        emojiMap[codePointsToString(intArrayOf(128739))] = R.raw.emoji_u1f6e3
        emojiMap[codePointsToString(intArrayOf(128740))] = R.raw.emoji_u1f6e4
        emojiMap[codePointsToString(intArrayOf(128741))] = R.raw.emoji_u1f6e5
        emojiMap[codePointsToString(intArrayOf(128745))] = R.raw.emoji_u1f6e9
        emojiMap[codePointsToString(intArrayOf(128747))] = R.raw.emoji_u1f6eb
        emojiMap[codePointsToString(intArrayOf(128748))] = R.raw.emoji_u1f6ec
        emojiMap[codePointsToString(intArrayOf(128752))] = R.raw.emoji_u1f6f0
        emojiMap[codePointsToString(intArrayOf(128755))] = R.raw.emoji_u1f6f3
        emojiMap[codePointsToString(intArrayOf(128756))] = R.raw.emoji_u1f6f4
        emojiMap[codePointsToString(intArrayOf(128757))] = R.raw.emoji_u1f6f5
        emojiMap[codePointsToString(intArrayOf(128758))] = R.raw.emoji_u1f6f6
        emojiMap[codePointsToString(intArrayOf(128759))] = R.raw.emoji_u1f6f7
        emojiMap[codePointsToString(intArrayOf(128760))] = R.raw.emoji_u1f6f8
        // 129472 (0x1F9C0) is the first 0x1F9xx entry in this method; 129473 to 129487 are skipped
        // before the run that starts at 129488.
        emojiMap[codePointsToString(intArrayOf(129472))] = R.raw.emoji_u1f9c0
        emojiMap[codePointsToString(intArrayOf(129488))] = R.raw.emoji_u1f9d0
        emojiMap[codePointsToString(intArrayOf(129489))] = R.raw.emoji_u1f9d1
        emojiMap[codePointsToString(intArrayOf(129490))] = R.raw.emoji_u1f9d2
        emojiMap[codePointsToString(intArrayOf(129491))] = R.raw.emoji_u1f9d3
        emojiMap[codePointsToString(intArrayOf(129492))] = R.raw.emoji_u1f9d4
        emojiMap[codePointsToString(intArrayOf(129493))] = R.raw.emoji_u1f9d5
        // 129494 to 129496 have only joined forms, and the same shape continues in initMap4 for
        // 129497 to 129503 without any bare key among them. A method boundary in the middle of
        // such a group has no effect on lookups.
        emojiMap[codePointsToString(intArrayOf(129494, 8205, 9792))] = R.raw.emoji_u1f9d6_200d_2640
        emojiMap[codePointsToString(intArrayOf(129494, 8205, 9794))] = R.raw.emoji_u1f9d6_200d_2642
        emojiMap[codePointsToString(intArrayOf(129495, 8205, 9792))] = R.raw.emoji_u1f9d7_200d_2640
        emojiMap[codePointsToString(intArrayOf(129495, 8205, 9794))] = R.raw.emoji_u1f9d7_200d_2642
        emojiMap[codePointsToString(intArrayOf(129496, 8205, 9792))] = R.raw.emoji_u1f9d8_200d_2640
        emojiMap[codePointsToString(intArrayOf(129496, 8205, 9794))] = R.raw.emoji_u1f9d8_200d_2642

    }

    private fun initMap4() {
        // initMap4 finishes the joined 0x1F9D9 to 0x1F9DF pairs. It then switches to code points
        // whose hex form ends in A to F across many rows, while their neighbours ending in 0 to 9
        // are written later in initMap6 and initMap7.
        emojiMap[codePointsToString(intArrayOf(129497, 8205, 9792))] = R.raw.emoji_u1f9d9_200d_2640
        emojiMap[codePointsToString(intArrayOf(129497, 8205, 9794))] = R.raw.emoji_u1f9d9_200d_2642
        emojiMap[codePointsToString(intArrayOf(129498, 8205, 9792))] = R.raw.emoji_u1f9da_200d_2640
        emojiMap[codePointsToString(intArrayOf(129498, 8205, 9794))] = R.raw.emoji_u1f9da_200d_2642
        emojiMap[codePointsToString(intArrayOf(129499, 8205, 9792))] = R.raw.emoji_u1f9db_200d_2640
        emojiMap[codePointsToString(intArrayOf(129499, 8205, 9794))] = R.raw.emoji_u1f9db_200d_2642
        emojiMap[codePointsToString(intArrayOf(129500, 8205, 9792))] = R.raw.emoji_u1f9dc_200d_2640
        emojiMap[codePointsToString(intArrayOf(129500, 8205, 9794))] = R.raw.emoji_u1f9dc_200d_2642
        emojiMap[codePointsToString(intArrayOf(129501, 8205, 9792))] = R.raw.emoji_u1f9dd_200d_2640
        emojiMap[codePointsToString(intArrayOf(129501, 8205, 9794))] = R.raw.emoji_u1f9dd_200d_2642
        emojiMap[codePointsToString(intArrayOf(129502, 8205, 9792))] = R.raw.emoji_u1f9de_200d_2640
        emojiMap[codePointsToString(intArrayOf(129502, 8205, 9794))] = R.raw.emoji_u1f9de_200d_2642
        emojiMap[codePointsToString(intArrayOf(129503, 8205, 9792))] = R.raw.emoji_u1f9df_200d_2640
        emojiMap[codePointsToString(intArrayOf(129503, 8205, 9794))] = R.raw.emoji_u1f9df_200d_2642
        // 129504 to 129510 (0x1F9E0 to 0x1F9E6) are single code points; no key above 129510 exists
        // in the 0x1F9xx range.
        emojiMap[codePointsToString(intArrayOf(129504))] = R.raw.emoji_u1f9e0
        emojiMap[codePointsToString(intArrayOf(129505))] = R.raw.emoji_u1f9e1
        emojiMap[codePointsToString(intArrayOf(129506))] = R.raw.emoji_u1f9e2
        emojiMap[codePointsToString(intArrayOf(129507))] = R.raw.emoji_u1f9e3
        emojiMap[codePointsToString(intArrayOf(129508))] = R.raw.emoji_u1f9e4
        emojiMap[codePointsToString(intArrayOf(129509))] = R.raw.emoji_u1f9e5
        emojiMap[codePointsToString(intArrayOf(129510))] = R.raw.emoji_u1f9e6
        // 127358 is 0x1F17E, matching emoji_u1f17e. When the input carries a U+FE0F after such a
        // single code point, getResource removes it, so the bare form and the selector-marked form
        // both reach this one-code-point key.
        emojiMap[codePointsToString(intArrayOf(127358))] = R.raw.emoji_u1f17e
        emojiMap[codePointsToString(intArrayOf(127359))] = R.raw.emoji_u1f17f
        emojiMap[codePointsToString(intArrayOf(127374))] = R.raw.emoji_u1f18e
        emojiMap[codePointsToString(intArrayOf(127386))] = R.raw.emoji_u1f19a
        emojiMap[codePointsToString(intArrayOf(127514))] = R.raw.emoji_u1f21a
        emojiMap[codePointsToString(intArrayOf(127535))] = R.raw.emoji_u1f22f
        emojiMap[codePointsToString(intArrayOf(127546))] = R.raw.emoji_u1f23a
        // The entries from here on come mostly in groups of six, such as 127754 to 127759 (0x1F30A
        // to 0x1F30F), because only the hex endings A to F are written in this stretch; the rest
        // of each sixteen-value row is filled elsewhere.
        emojiMap[codePointsToString(intArrayOf(127754))] = R.raw.emoji_u1f30a
        emojiMap[codePointsToString(intArrayOf(127755))] = R.raw.emoji_u1f30b
        emojiMap[codePointsToString(intArrayOf(127756))] = R.raw.emoji_u1f30c
        emojiMap[codePointsToString(intArrayOf(127757))] = R.raw.emoji_u1f30d
        emojiMap[codePointsToString(intArrayOf(127758))] = R.raw.emoji_u1f30e
        emojiMap[codePointsToString(intArrayOf(127759))] = R.raw.emoji_u1f30f
        emojiMap[codePointsToString(intArrayOf(127770))] = R.raw.emoji_u1f31a
        emojiMap[codePointsToString(intArrayOf(127771))] = R.raw.emoji_u1f31b
        emojiMap[codePointsToString(intArrayOf(127772))] = R.raw.emoji_u1f31c
        emojiMap[codePointsToString(intArrayOf(127773))] = R.raw.emoji_u1f31d
        emojiMap[codePointsToString(intArrayOf(127774))] = R.raw.emoji_u1f31e
        emojiMap[codePointsToString(intArrayOf(127775))] = R.raw.emoji_u1f31f
        emojiMap[codePointsToString(intArrayOf(127786))] = R.raw.emoji_u1f32a
        emojiMap[codePointsToString(intArrayOf(127787))] = R.raw.emoji_u1f32b
        emojiMap[codePointsToString(intArrayOf(127788))] = R.raw.emoji_u1f32c
        emojiMap[codePointsToString(intArrayOf(127789))] = R.raw.emoji_u1f32d
        emojiMap[codePointsToString(intArrayOf(127790))] = R.raw.emoji_u1f32e
        emojiMap[codePointsToString(intArrayOf(127791))] = R.raw.emoji_u1f32f
        emojiMap[codePointsToString(intArrayOf(127802))] = R.raw.emoji_u1f33a
        emojiMap[codePointsToString(intArrayOf(127803))] = R.raw.emoji_u1f33b
        emojiMap[codePointsToString(intArrayOf(127804))] = R.raw.emoji_u1f33c
        emojiMap[codePointsToString(intArrayOf(127805))] = R.raw.emoji_u1f33d
        emojiMap[codePointsToString(intArrayOf(127806))] = R.raw.emoji_u1f33e
        emojiMap[codePointsToString(intArrayOf(127807))] = R.raw.emoji_u1f33f
        emojiMap[codePointsToString(intArrayOf(127818))] = R.raw.emoji_u1f34a
        emojiMap[codePointsToString(intArrayOf(127819))] = R.raw.emoji_u1f34b
        emojiMap[codePointsToString(intArrayOf(127820))] = R.raw.emoji_u1f34c
        emojiMap[codePointsToString(intArrayOf(127821))] = R.raw.emoji_u1f34d
        emojiMap[codePointsToString(intArrayOf(127822))] = R.raw.emoji_u1f34e
        emojiMap[codePointsToString(intArrayOf(127823))] = R.raw.emoji_u1f34f
        emojiMap[codePointsToString(intArrayOf(127834))] = R.raw.emoji_u1f35a
        emojiMap[codePointsToString(intArrayOf(127835))] = R.raw.emoji_u1f35b
        emojiMap[codePointsToString(intArrayOf(127836))] = R.raw.emoji_u1f35c
        emojiMap[codePointsToString(intArrayOf(127837))] = R.raw.emoji_u1f35d
        emojiMap[codePointsToString(intArrayOf(127838))] = R.raw.emoji_u1f35e
        emojiMap[codePointsToString(intArrayOf(127839))] = R.raw.emoji_u1f35f
        emojiMap[codePointsToString(intArrayOf(127850))] = R.raw.emoji_u1f36a
        emojiMap[codePointsToString(intArrayOf(127851))] = R.raw.emoji_u1f36b
        emojiMap[codePointsToString(intArrayOf(127852))] = R.raw.emoji_u1f36c
        emojiMap[codePointsToString(intArrayOf(127853))] = R.raw.emoji_u1f36d
        emojiMap[codePointsToString(intArrayOf(127854))] = R.raw.emoji_u1f36e
        emojiMap[codePointsToString(intArrayOf(127855))] = R.raw.emoji_u1f36f
        emojiMap[codePointsToString(intArrayOf(127866))] = R.raw.emoji_u1f37a
        emojiMap[codePointsToString(intArrayOf(127867))] = R.raw.emoji_u1f37b
        emojiMap[codePointsToString(intArrayOf(127868))] = R.raw.emoji_u1f37c
        emojiMap[codePointsToString(intArrayOf(127869))] = R.raw.emoji_u1f37d
        emojiMap[codePointsToString(intArrayOf(127870))] = R.raw.emoji_u1f37e
        emojiMap[codePointsToString(intArrayOf(127871))] = R.raw.emoji_u1f37f
        emojiMap[codePointsToString(intArrayOf(127882))] = R.raw.emoji_u1f38a
        emojiMap[codePointsToString(intArrayOf(127883))] = R.raw.emoji_u1f38b
        emojiMap[codePointsToString(intArrayOf(127884))] = R.raw.emoji_u1f38c
        emojiMap[codePointsToString(intArrayOf(127885))] = R.raw.emoji_u1f38d
        emojiMap[codePointsToString(intArrayOf(127886))] = R.raw.emoji_u1f38e
        emojiMap[codePointsToString(intArrayOf(127887))] = R.raw.emoji_u1f38f
        emojiMap[codePointsToString(intArrayOf(127898))] = R.raw.emoji_u1f39a
        emojiMap[codePointsToString(intArrayOf(127899))] = R.raw.emoji_u1f39b
        emojiMap[codePointsToString(intArrayOf(127902))] = R.raw.emoji_u1f39e
        emojiMap[codePointsToString(intArrayOf(127903))] = R.raw.emoji_u1f39f
        // 128010 is 0x1F40A. This and 128026 to 128031 continue the A-to-F pattern into the
        // 0x1F40x and 0x1F41x rows, whose 0-to-9 entries are written in initMap7 and initMap8.
        emojiMap[codePointsToString(intArrayOf(128010))] = R.raw.emoji_u1f40a
        emojiMap[codePointsToString(intArrayOf(128011))] = R.raw.emoji_u1f40b
        emojiMap[codePointsToString(intArrayOf(128012))] = R.raw.emoji_u1f40c
        emojiMap[codePointsToString(intArrayOf(128013))] = R.raw.emoji_u1f40d
        emojiMap[codePointsToString(intArrayOf(128014))] = R.raw.emoji_u1f40e
        emojiMap[codePointsToString(intArrayOf(128015))] = R.raw.emoji_u1f40f
        emojiMap[codePointsToString(intArrayOf(128026))] = R.raw.emoji_u1f41a
        emojiMap[codePointsToString(intArrayOf(128027))] = R.raw.emoji_u1f41b
        emojiMap[codePointsToString(intArrayOf(128028))] = R.raw.emoji_u1f41c
        emojiMap[codePointsToString(intArrayOf(128029))] = R.raw.emoji_u1f41d
        emojiMap[codePointsToString(intArrayOf(128030))] = R.raw.emoji_u1f41e
        emojiMap[codePointsToString(intArrayOf(128031))] = R.raw.emoji_u1f41f

    }

    private fun initMap5() {
        // initMap5 continues the A-to-F slices of the 0x1F4xx and 0x1F5xx rows and ends with part
        // of the 0x1F61x row.
        emojiMap[codePointsToString(intArrayOf(128042))] = R.raw.emoji_u1f42a
        emojiMap[codePointsToString(intArrayOf(128043))] = R.raw.emoji_u1f42b
        emojiMap[codePointsToString(intArrayOf(128044))] = R.raw.emoji_u1f42c
        emojiMap[codePointsToString(intArrayOf(128045))] = R.raw.emoji_u1f42d
        emojiMap[codePointsToString(intArrayOf(128046))] = R.raw.emoji_u1f42e
        emojiMap[codePointsToString(intArrayOf(128047))] = R.raw.emoji_u1f42f
        emojiMap[codePointsToString(intArrayOf(128058))] = R.raw.emoji_u1f43a
        emojiMap[codePointsToString(intArrayOf(128059))] = R.raw.emoji_u1f43b
        emojiMap[codePointsToString(intArrayOf(128060))] = R.raw.emoji_u1f43c
        emojiMap[codePointsToString(intArrayOf(128061))] = R.raw.emoji_u1f43d
        emojiMap[codePointsToString(intArrayOf(128062))] = R.raw.emoji_u1f43e
        emojiMap[codePointsToString(intArrayOf(128063))] = R.raw.emoji_u1f43f
        emojiMap[codePointsToString(intArrayOf(128074))] = R.raw.emoji_u1f44a
        emojiMap[codePointsToString(intArrayOf(128075))] = R.raw.emoji_u1f44b
        emojiMap[codePointsToString(intArrayOf(128076))] = R.raw.emoji_u1f44c
        emojiMap[codePointsToString(intArrayOf(128077))] = R.raw.emoji_u1f44d
        emojiMap[codePointsToString(intArrayOf(128078))] = R.raw.emoji_u1f44e
        emojiMap[codePointsToString(intArrayOf(128079))] = R.raw.emoji_u1f44f
        emojiMap[codePointsToString(intArrayOf(128090))] = R.raw.emoji_u1f45a
        emojiMap[codePointsToString(intArrayOf(128091))] = R.raw.emoji_u1f45b
        emojiMap[codePointsToString(intArrayOf(128092))] = R.raw.emoji_u1f45c
        emojiMap[codePointsToString(intArrayOf(128093))] = R.raw.emoji_u1f45d
        emojiMap[codePointsToString(intArrayOf(128094))] = R.raw.emoji_u1f45e
        emojiMap[codePointsToString(intArrayOf(128095))] = R.raw.emoji_u1f45f
        emojiMap[codePointsToString(intArrayOf(128107))] = R.raw.emoji_u1f46b
        emojiMap[codePointsToString(intArrayOf(128108))] = R.raw.emoji_u1f46c
        emojiMap[codePointsToString(intArrayOf(128109))] = R.raw.emoji_u1f46d
        // 128110 (0x1F46E) has only its joined forms. 128111 right after has both joined forms and
        // a bare key, so each of those three strings finds its own resource.
        emojiMap[codePointsToString(intArrayOf(128110, 8205, 9792))] = R.raw.emoji_u1f46e_200d_2640
        emojiMap[codePointsToString(intArrayOf(128110, 8205, 9794))] = R.raw.emoji_u1f46e_200d_2642
        emojiMap[codePointsToString(intArrayOf(128111, 8205, 9792))] = R.raw.emoji_u1f46f_200d_2640
        emojiMap[codePointsToString(intArrayOf(128111, 8205, 9794))] = R.raw.emoji_u1f46f_200d_2642
        emojiMap[codePointsToString(intArrayOf(128111))] = R.raw.emoji_u1f46f
        emojiMap[codePointsToString(intArrayOf(128122))] = R.raw.emoji_u1f47a
        emojiMap[codePointsToString(intArrayOf(128123))] = R.raw.emoji_u1f47b
        emojiMap[codePointsToString(intArrayOf(128124))] = R.raw.emoji_u1f47c
        emojiMap[codePointsToString(intArrayOf(128125))] = R.raw.emoji_u1f47d
        emojiMap[codePointsToString(intArrayOf(128126))] = R.raw.emoji_u1f47e
        emojiMap[codePointsToString(intArrayOf(128127))] = R.raw.emoji_u1f47f
        emojiMap[codePointsToString(intArrayOf(128138))] = R.raw.emoji_u1f48a
        emojiMap[codePointsToString(intArrayOf(128139))] = R.raw.emoji_u1f48b
        emojiMap[codePointsToString(intArrayOf(128140))] = R.raw.emoji_u1f48c
        emojiMap[codePointsToString(intArrayOf(128141))] = R.raw.emoji_u1f48d
        emojiMap[codePointsToString(intArrayOf(128142))] = R.raw.emoji_u1f48e
        // 128154 is 0x1F49A; the 0-to-9 part of the same 0x1F49x row is written in initMap9, so
        // one hex row is split across two methods.
        emojiMap[codePointsToString(intArrayOf(128154))] = R.raw.emoji_u1f49a
        emojiMap[codePointsToString(intArrayOf(128155))] = R.raw.emoji_u1f49b
        emojiMap[codePointsToString(intArrayOf(128156))] = R.raw.emoji_u1f49c
        emojiMap[codePointsToString(intArrayOf(128157))] = R.raw.emoji_u1f49d
        emojiMap[codePointsToString(intArrayOf(128158))] = R.raw.emoji_u1f49e
        emojiMap[codePointsToString(intArrayOf(128159))] = R.raw.emoji_u1f49f
        emojiMap[codePointsToString(intArrayOf(128266))] = R.raw.emoji_u1f50a
        emojiMap[codePointsToString(intArrayOf(128267))] = R.raw.emoji_u1f50b
        emojiMap[codePointsToString(intArrayOf(128268))] = R.raw.emoji_u1f50c
        emojiMap[codePointsToString(intArrayOf(128269))] = R.raw.emoji_u1f50d
        emojiMap[codePointsToString(intArrayOf(128270))] = R.raw.emoji_u1f50e
        emojiMap[codePointsToString(intArrayOf(128271))] = R.raw.emoji_u1f50f
        emojiMap[codePointsToString(intArrayOf(128282))] = R.raw.emoji_u1f51a
        emojiMap[codePointsToString(intArrayOf(128283))] = R.raw.emoji_u1f51b
        emojiMap[codePointsToString(intArrayOf(128284))] = R.raw.emoji_u1f51c
        emojiMap[codePointsToString(intArrayOf(128285))] = R.raw.emoji_u1f51d
        emojiMap[codePointsToString(intArrayOf(128286))] = R.raw.emoji_u1f51e
        emojiMap[codePointsToString(intArrayOf(128287))] = R.raw.emoji_u1f51f
        emojiMap[codePointsToString(intArrayOf(128298))] = R.raw.emoji_u1f52a
        emojiMap[codePointsToString(intArrayOf(128299))] = R.raw.emoji_u1f52b
        emojiMap[codePointsToString(intArrayOf(128300))] = R.raw.emoji_u1f52c
        emojiMap[codePointsToString(intArrayOf(128301))] = R.raw.emoji_u1f52d
        emojiMap[codePointsToString(intArrayOf(128302))] = R.raw.emoji_u1f52e
        emojiMap[codePointsToString(intArrayOf(128303))] = R.raw.emoji_u1f52f
        emojiMap[codePointsToString(intArrayOf(128314))] = R.raw.emoji_u1f53a
        emojiMap[codePointsToString(intArrayOf(128315))] = R.raw.emoji_u1f53b
        emojiMap[codePointsToString(intArrayOf(128316))] = R.raw.emoji_u1f53c
        emojiMap[codePointsToString(intArrayOf(128317))] = R.raw.emoji_u1f53d
        // 128330 to 128334 (0x1F54A to 0x1F54E): 0x1F54F is not registered, while 0x1F549 is
        // written in initMap10.
        emojiMap[codePointsToString(intArrayOf(128330))] = R.raw.emoji_u1f54a
        emojiMap[codePointsToString(intArrayOf(128331))] = R.raw.emoji_u1f54b
        emojiMap[codePointsToString(intArrayOf(128332))] = R.raw.emoji_u1f54c
        emojiMap[codePointsToString(intArrayOf(128333))] = R.raw.emoji_u1f54d
        emojiMap[codePointsToString(intArrayOf(128334))] = R.raw.emoji_u1f54e
        emojiMap[codePointsToString(intArrayOf(128346))] = R.raw.emoji_u1f55a
        emojiMap[codePointsToString(intArrayOf(128347))] = R.raw.emoji_u1f55b
        emojiMap[codePointsToString(intArrayOf(128348))] = R.raw.emoji_u1f55c
        emojiMap[codePointsToString(intArrayOf(128349))] = R.raw.emoji_u1f55d
        emojiMap[codePointsToString(intArrayOf(128350))] = R.raw.emoji_u1f55e
        emojiMap[codePointsToString(intArrayOf(128351))] = R.raw.emoji_u1f55f
        // Single sparse entries follow: 128367 (0x1F56F), 128378 (0x1F57A) and 128394 to 128397
        // (0x1F58A to 0x1F58D).
        emojiMap[codePointsToString(intArrayOf(128367))] = R.raw.emoji_u1f56f
        emojiMap[codePointsToString(intArrayOf(128378))] = R.raw.emoji_u1f57a
        emojiMap[codePointsToString(intArrayOf(128394))] = R.raw.emoji_u1f58a
        emojiMap[codePointsToString(intArrayOf(128395))] = R.raw.emoji_u1f58b
        emojiMap[codePointsToString(intArrayOf(128396))] = R.raw.emoji_u1f58c
        emojiMap[codePointsToString(intArrayOf(128397))] = R.raw.emoji_u1f58d
        // 128522 is 0x1F60A; the A-to-F slices of the 0x1F60x and 0x1F61x rows are split between
        // the end of initMap5 and the start of initMap6.
        emojiMap[codePointsToString(intArrayOf(128522))] = R.raw.emoji_u1f60a
        emojiMap[codePointsToString(intArrayOf(128523))] = R.raw.emoji_u1f60b
        emojiMap[codePointsToString(intArrayOf(128524))] = R.raw.emoji_u1f60c
        emojiMap[codePointsToString(intArrayOf(128525))] = R.raw.emoji_u1f60d
        emojiMap[codePointsToString(intArrayOf(128526))] = R.raw.emoji_u1f60e
        emojiMap[codePointsToString(intArrayOf(128527))] = R.raw.emoji_u1f60f
        emojiMap[codePointsToString(intArrayOf(128538))] = R.raw.emoji_u1f61a
        emojiMap[codePointsToString(intArrayOf(128539))] = R.raw.emoji_u1f61b
        emojiMap[codePointsToString(intArrayOf(128540))] = R.raw.emoji_u1f61c
        emojiMap[codePointsToString(intArrayOf(128541))] = R.raw.emoji_u1f61d

    }

    private fun initMap6() {
        // initMap6 carries on with the A-to-F slices through the 0x1F6xx and 0x1F9xx rows, then
        // adds a set of 0x1F1xx and 0x1F2xx code points and opens the 0x1F30x row.
        emojiMap[codePointsToString(intArrayOf(128542))] = R.raw.emoji_u1f61e
        emojiMap[codePointsToString(intArrayOf(128543))] = R.raw.emoji_u1f61f
        emojiMap[codePointsToString(intArrayOf(128554))] = R.raw.emoji_u1f62a
        emojiMap[codePointsToString(intArrayOf(128555))] = R.raw.emoji_u1f62b
        emojiMap[codePointsToString(intArrayOf(128556))] = R.raw.emoji_u1f62c
        emojiMap[codePointsToString(intArrayOf(128557))] = R.raw.emoji_u1f62d
        emojiMap[codePointsToString(intArrayOf(128558))] = R.raw.emoji_u1f62e
        emojiMap[codePointsToString(intArrayOf(128559))] = R.raw.emoji_u1f62f
        emojiMap[codePointsToString(intArrayOf(128570))] = R.raw.emoji_u1f63a
        emojiMap[codePointsToString(intArrayOf(128571))] = R.raw.emoji_u1f63b
        emojiMap[codePointsToString(intArrayOf(128572))] = R.raw.emoji_u1f63c
        emojiMap[codePointsToString(intArrayOf(128573))] = R.raw.emoji_u1f63d
        emojiMap[codePointsToString(intArrayOf(128574))] = R.raw.emoji_u1f63e
        emojiMap[codePointsToString(intArrayOf(128575))] = R.raw.emoji_u1f63f
        emojiMap[codePointsToString(intArrayOf(128586))] = R.raw.emoji_u1f64a
        // 128587 (0x1F64B) exists only in its two joined forms, whereas 128588 right after has
        // just a bare key, and 128589 and 128590 again have only joined forms. The input must
        // match one of these shapes exactly once U+FE0F is removed.
        emojiMap[codePointsToString(intArrayOf(128587, 8205, 9792))] = R.raw.emoji_u1f64b_200d_2640
        emojiMap[codePointsToString(intArrayOf(128587, 8205, 9794))] = R.raw.emoji_u1f64b_200d_2642
        emojiMap[codePointsToString(intArrayOf(128588))] = R.raw.emoji_u1f64c
        emojiMap[codePointsToString(intArrayOf(128589, 8205, 9792))] = R.raw.emoji_u1f64d_200d_2640
        emojiMap[codePointsToString(intArrayOf(128589, 8205, 9794))] = R.raw.emoji_u1f64d_200d_2642
        emojiMap[codePointsToString(intArrayOf(128590, 8205, 9792))] = R.raw.emoji_u1f64e_200d_2640
        emojiMap[codePointsToString(intArrayOf(128590, 8205, 9794))] = R.raw.emoji_u1f64e_200d_2642
        emojiMap[codePointsToString(intArrayOf(128591))] = R.raw.emoji_u1f64f
        emojiMap[codePointsToString(intArrayOf(128650))] = R.raw.emoji_u1f68a
        emojiMap[codePointsToString(intArrayOf(128651))] = R.raw.emoji_u1f68b
        emojiMap[codePointsToString(intArrayOf(128652))] = R.raw.emoji_u1f68c
        emojiMap[codePointsToString(intArrayOf(128653))] = R.raw.emoji_u1f68d
        emojiMap[codePointsToString(intArrayOf(128654))] = R.raw.emoji_u1f68e
        emojiMap[codePointsToString(intArrayOf(128655))] = R.raw.emoji_u1f68f
        emojiMap[codePointsToString(intArrayOf(128666))] = R.raw.emoji_u1f69a
        emojiMap[codePointsToString(intArrayOf(128667))] = R.raw.emoji_u1f69b
        emojiMap[codePointsToString(intArrayOf(128668))] = R.raw.emoji_u1f69c
        emojiMap[codePointsToString(intArrayOf(128669))] = R.raw.emoji_u1f69d
        emojiMap[codePointsToString(intArrayOf(128670))] = R.raw.emoji_u1f69e
        emojiMap[codePointsToString(intArrayOf(128671))] = R.raw.emoji_u1f69f
        // 129306 is 0x1F91A; 129296 to 129305 of the same row live in initMap11.
        emojiMap[codePointsToString(intArrayOf(129306))] = R.raw.emoji_u1f91a
        emojiMap[codePointsToString(intArrayOf(129307))] = R.raw.emoji_u1f91b
        emojiMap[codePointsToString(intArrayOf(129308))] = R.raw.emoji_u1f91c
        emojiMap[codePointsToString(intArrayOf(129309))] = R.raw.emoji_u1f91d
        emojiMap[codePointsToString(intArrayOf(129310))] = R.raw.emoji_u1f91e
        emojiMap[codePointsToString(intArrayOf(129311))] = R.raw.emoji_u1f91f
        emojiMap[codePointsToString(intArrayOf(129322))] = R.raw.emoji_u1f92a
        emojiMap[codePointsToString(intArrayOf(129323))] = R.raw.emoji_u1f92b
        emojiMap[codePointsToString(intArrayOf(129324))] = R.raw.emoji_u1f92c
        emojiMap[codePointsToString(intArrayOf(129325))] = R.raw.emoji_u1f92d
        emojiMap[codePointsToString(intArrayOf(129326))] = R.raw.emoji_u1f92e
        emojiMap[codePointsToString(intArrayOf(129327))] = R.raw.emoji_u1f92f
        emojiMap[codePointsToString(intArrayOf(129338))] = R.raw.emoji_u1f93a
        // 129340 to 129342 (0x1F93C to 0x1F93E) are registered only with a joiner and a trailing
        // U+2640 or U+2642.
        emojiMap[codePointsToString(intArrayOf(129340, 8205, 9792))] = R.raw.emoji_u1f93c_200d_2640
        emojiMap[codePointsToString(intArrayOf(129340, 8205, 9794))] = R.raw.emoji_u1f93c_200d_2642
        emojiMap[codePointsToString(intArrayOf(129341, 8205, 9792))] = R.raw.emoji_u1f93d_200d_2640
        emojiMap[codePointsToString(intArrayOf(129341, 8205, 9794))] = R.raw.emoji_u1f93d_200d_2642
        emojiMap[codePointsToString(intArrayOf(129342, 8205, 9792))] = R.raw.emoji_u1f93e_200d_2640
        emojiMap[codePointsToString(intArrayOf(129342, 8205, 9794))] = R.raw.emoji_u1f93e_200d_2642
        emojiMap[codePointsToString(intArrayOf(129354))] = R.raw.emoji_u1f94a
        emojiMap[codePointsToString(intArrayOf(129355))] = R.raw.emoji_u1f94b
        emojiMap[codePointsToString(intArrayOf(129356))] = R.raw.emoji_u1f94c
        emojiMap[codePointsToString(intArrayOf(129370))] = R.raw.emoji_u1f95a
        emojiMap[codePointsToString(intArrayOf(129371))] = R.raw.emoji_u1f95b
        emojiMap[codePointsToString(intArrayOf(129372))] = R.raw.emoji_u1f95c
        emojiMap[codePointsToString(intArrayOf(129373))] = R.raw.emoji_u1f95d
        emojiMap[codePointsToString(intArrayOf(129374))] = R.raw.emoji_u1f95e
        emojiMap[codePointsToString(intArrayOf(129375))] = R.raw.emoji_u1f95f
        emojiMap[codePointsToString(intArrayOf(129386))] = R.raw.emoji_u1f96a
        emojiMap[codePointsToString(intArrayOf(129387))] = R.raw.emoji_u1f96b
        // 129418 to 129423 (0x1F98A to 0x1F98F) end this method's 0x1F9xx part; 129408 to 129417
        // are written in initMap11.
        emojiMap[codePointsToString(intArrayOf(129418))] = R.raw.emoji_u1f98a
        emojiMap[codePointsToString(intArrayOf(129419))] = R.raw.emoji_u1f98b
        emojiMap[codePointsToString(intArrayOf(129420))] = R.raw.emoji_u1f98c
        emojiMap[codePointsToString(intArrayOf(129421))] = R.raw.emoji_u1f98d
        emojiMap[codePointsToString(intArrayOf(129422))] = R.raw.emoji_u1f98e
        emojiMap[codePointsToString(intArrayOf(129423))] = R.raw.emoji_u1f98f
        // 127344 and 127345 are 0x1F170 and 0x1F171. 127346 to 127357 have no entries, so only the
        // listed code points in this 0x1F17x to 0x1F19x stretch resolve.
        emojiMap[codePointsToString(intArrayOf(127344))] = R.raw.emoji_u1f170
        emojiMap[codePointsToString(intArrayOf(127345))] = R.raw.emoji_u1f171
        emojiMap[codePointsToString(intArrayOf(127377))] = R.raw.emoji_u1f191
        emojiMap[codePointsToString(intArrayOf(127378))] = R.raw.emoji_u1f192
        emojiMap[codePointsToString(intArrayOf(127379))] = R.raw.emoji_u1f193
        emojiMap[codePointsToString(intArrayOf(127380))] = R.raw.emoji_u1f194
        emojiMap[codePointsToString(intArrayOf(127381))] = R.raw.emoji_u1f195
        emojiMap[codePointsToString(intArrayOf(127382))] = R.raw.emoji_u1f196
        emojiMap[codePointsToString(intArrayOf(127383))] = R.raw.emoji_u1f197
        emojiMap[codePointsToString(intArrayOf(127384))] = R.raw.emoji_u1f198
        emojiMap[codePointsToString(intArrayOf(127385))] = R.raw.emoji_u1f199
        // 127489 and 127490 (0x1F201, 0x1F202) are followed by 127538 to 127545 (0x1F232 to
        // 0x1F239). Apart from 127514 and 127535 in initMap4, the code points between them are
        // absent and return -1.
        emojiMap[codePointsToString(intArrayOf(127489))] = R.raw.emoji_u1f201
        emojiMap[codePointsToString(intArrayOf(127490))] = R.raw.emoji_u1f202
        emojiMap[codePointsToString(intArrayOf(127538))] = R.raw.emoji_u1f232
        emojiMap[codePointsToString(intArrayOf(127539))] = R.raw.emoji_u1f233
        emojiMap[codePointsToString(intArrayOf(127540))] = R.raw.emoji_u1f234
        emojiMap[codePointsToString(intArrayOf(127541))] = R.raw.emoji_u1f235
        emojiMap[codePointsToString(intArrayOf(127542))] = R.raw.emoji_u1f236
        emojiMap[codePointsToString(intArrayOf(127543))] = R.raw.emoji_u1f237
        emojiMap[codePointsToString(intArrayOf(127544))] = R.raw.emoji_u1f238
        emojiMap[codePointsToString(intArrayOf(127545))] = R.raw.emoji_u1f239
        emojiMap[codePointsToString(intArrayOf(127568))] = R.raw.emoji_u1f250
        emojiMap[codePointsToString(intArrayOf(127569))] = R.raw.emoji_u1f251
        // 127744 is 0x1F300. The row runs on without a break into initMap7 up to 127753 (0x1F309),
        // with 0x1F30A to 0x1F30F already written in initMap4.
        emojiMap[codePointsToString(intArrayOf(127744))] = R.raw.emoji_u1f300
        emojiMap[codePointsToString(intArrayOf(127745))] = R.raw.emoji_u1f301
        emojiMap[codePointsToString(intArrayOf(127746))] = R.raw.emoji_u1f302
        emojiMap[codePointsToString(intArrayOf(127747))] = R.raw.emoji_u1f303

    }

    private fun initMap7() {
        // initMap7 holds the 0-to-9 slices of the 0x1F30x to 0x1F40x rows; together with the
        // A-to-F slices from earlier methods, most of these rows are complete.
        emojiMap[codePointsToString(intArrayOf(127748))] = R.raw.emoji_u1f304
        emojiMap[codePointsToString(intArrayOf(127749))] = R.raw.emoji_u1f305
        emojiMap[codePointsToString(intArrayOf(127750))] = R.raw.emoji_u1f306
        emojiMap[codePointsToString(intArrayOf(127751))] = R.raw.emoji_u1f307
        // 127752 (0x1F308) is stored here as its own one-code-point key. The same code point also
        // ends the joined 127987 key in initMap1; the two entries are independent, and neither
        // lookup can reach the other's resource.
        emojiMap[codePointsToString(intArrayOf(127752))] = R.raw.emoji_u1f308
        emojiMap[codePointsToString(intArrayOf(127753))] = R.raw.emoji_u1f309
        emojiMap[codePointsToString(intArrayOf(127760))] = R.raw.emoji_u1f310
        emojiMap[codePointsToString(intArrayOf(127761))] = R.raw.emoji_u1f311
        emojiMap[codePointsToString(intArrayOf(127762))] = R.raw.emoji_u1f312
        emojiMap[codePointsToString(intArrayOf(127763))] = R.raw.emoji_u1f313
        emojiMap[codePointsToString(intArrayOf(127764))] = R.raw.emoji_u1f314
        emojiMap[codePointsToString(intArrayOf(127765))] = R.raw.emoji_u1f315
        emojiMap[codePointsToString(intArrayOf(127766))] = R.raw.emoji_u1f316
        emojiMap[codePointsToString(intArrayOf(127767))] = R.raw.emoji_u1f317
        emojiMap[codePointsToString(intArrayOf(127768))] = R.raw.emoji_u1f318
        emojiMap[codePointsToString(intArrayOf(127769))] = R.raw.emoji_u1f319
        // 127776 and 127777 are followed by 127780 to 127785: 127778 and 127779 (0x1F322, 0x1F323)
        // are missing and yield -1.
        emojiMap[codePointsToString(intArrayOf(127776))] = R.raw.emoji_u1f320
        emojiMap[codePointsToString(intArrayOf(127777))] = R.raw.emoji_u1f321
        emojiMap[codePointsToString(intArrayOf(127780))] = R.raw.emoji_u1f324
        emojiMap[codePointsToString(intArrayOf(127781))] = R.raw.emoji_u1f325
        emojiMap[codePointsToString(intArrayOf(127782))] = R.raw.emoji_u1f326
        emojiMap[codePointsToString(intArrayOf(127783))] = R.raw.emoji_u1f327
        emojiMap[codePointsToString(intArrayOf(127784))] = R.raw.emoji_u1f328
        emojiMap[codePointsToString(intArrayOf(127785))] = R.raw.emoji_u1f329
        emojiMap[codePointsToString(intArrayOf(127792))] = R.raw.emoji_u1f330
        emojiMap[codePointsToString(intArrayOf(127793))] = R.raw.emoji_u1f331
        emojiMap[codePointsToString(intArrayOf(127794))] = R.raw.emoji_u1f332
        emojiMap[codePointsToString(intArrayOf(127795))] = R.raw.emoji_u1f333
        emojiMap[codePointsToString(intArrayOf(127796))] = R.raw.emoji_u1f334
        emojiMap[codePointsToString(intArrayOf(127797))] = R.raw.emoji_u1f335
        emojiMap[codePointsToString(intArrayOf(127798))] = R.raw.emoji_u1f336
        emojiMap[codePointsToString(intArrayOf(127799))] = R.raw.emoji_u1f337
        emojiMap[codePointsToString(intArrayOf(127800))] = R.raw.emoji_u1f338
        emojiMap[codePointsToString(intArrayOf(127801))] = R.raw.emoji_u1f339
        emojiMap[codePointsToString(intArrayOf(127808))] = R.raw.emoji_u1f340
        emojiMap[codePointsToString(intArrayOf(127809))] = R.raw.emoji_u1f341
        emojiMap[codePointsToString(intArrayOf(127810))] = R.raw.emoji_u1f342
        emojiMap[codePointsToString(intArrayOf(127811))] = R.raw.emoji_u1f343
        emojiMap[codePointsToString(intArrayOf(127812))] = R.raw.emoji_u1f344
        emojiMap[codePointsToString(intArrayOf(127813))] = R.raw.emoji_u1f345
        emojiMap[codePointsToString(intArrayOf(127814))] = R.raw.emoji_u1f346
        emojiMap[codePointsToString(intArrayOf(127815))] = R.raw.emoji_u1f347
        emojiMap[codePointsToString(intArrayOf(127816))] = R.raw.emoji_u1f348
        emojiMap[codePointsToString(intArrayOf(127817))] = R.raw.emoji_u1f349
        emojiMap[codePointsToString(intArrayOf(127824))] = R.raw.emoji_u1f350
        emojiMap[codePointsToString(intArrayOf(127825))] = R.raw.emoji_u1f351
        emojiMap[codePointsToString(intArrayOf(127826))] = R.raw.emoji_u1f352
        emojiMap[codePointsToString(intArrayOf(127827))] = R.raw.emoji_u1f353
        emojiMap[codePointsToString(intArrayOf(127828))] = R.raw.emoji_u1f354
        emojiMap[codePointsToString(intArrayOf(127829))] = R.raw.emoji_u1f355
        emojiMap[codePointsToString(intArrayOf(127830))] = R.raw.emoji_u1f356
        emojiMap[codePointsToString(intArrayOf(127831))] = R.raw.emoji_u1f357
        emojiMap[codePointsToString(intArrayOf(127832))] = R.raw.emoji_u1f358
        emojiMap[codePointsToString(intArrayOf(127833))] = R.raw.emoji_u1f359
        emojiMap[codePointsToString(intArrayOf(127840))] = R.raw.emoji_u1f360
        emojiMap[codePointsToString(intArrayOf(127841))] = R.raw.emoji_u1f361
        emojiMap[codePointsToString(intArrayOf(127842))] = R.raw.emoji_u1f362
        emojiMap[codePointsToString(intArrayOf(127843))] = R.raw.emoji_u1f363
        emojiMap[codePointsToString(intArrayOf(127844))] = R.raw.emoji_u1f364
        emojiMap[codePointsToString(intArrayOf(127845))] = R.raw.emoji_u1f365
        emojiMap[codePointsToString(intArrayOf(127846))] = R.raw.emoji_u1f366
        emojiMap[codePointsToString(intArrayOf(127847))] = R.raw.emoji_u1f367
        emojiMap[codePointsToString(intArrayOf(127848))] = R.raw.emoji_u1f368
        emojiMap[codePointsToString(intArrayOf(127849))] = R.raw.emoji_u1f369
        emojiMap[codePointsToString(intArrayOf(127856))] = R.raw.emoji_u1f370
        emojiMap[codePointsToString(intArrayOf(127857))] = R.raw.emoji_u1f371
        emojiMap[codePointsToString(intArrayOf(127858))] = R.raw.emoji_u1f372
        emojiMap[codePointsToString(intArrayOf(127859))] = R.raw.emoji_u1f373
        emojiMap[codePointsToString(intArrayOf(127860))] = R.raw.emoji_u1f374
        emojiMap[codePointsToString(intArrayOf(127861))] = R.raw.emoji_u1f375
        emojiMap[codePointsToString(intArrayOf(127862))] = R.raw.emoji_u1f376
        emojiMap[codePointsToString(intArrayOf(127863))] = R.raw.emoji_u1f377
        emojiMap[codePointsToString(intArrayOf(127864))] = R.raw.emoji_u1f378
        emojiMap[codePointsToString(intArrayOf(127865))] = R.raw.emoji_u1f379
        emojiMap[codePointsToString(intArrayOf(127872))] = R.raw.emoji_u1f380
        emojiMap[codePointsToString(intArrayOf(127873))] = R.raw.emoji_u1f381
        emojiMap[codePointsToString(intArrayOf(127874))] = R.raw.emoji_u1f382
        emojiMap[codePointsToString(intArrayOf(127875))] = R.raw.emoji_u1f383
        emojiMap[codePointsToString(intArrayOf(127876))] = R.raw.emoji_u1f384
        emojiMap[codePointsToString(intArrayOf(127877))] = R.raw.emoji_u1f385
        emojiMap[codePointsToString(intArrayOf(127878))] = R.raw.emoji_u1f386
        emojiMap[codePointsToString(intArrayOf(127879))] = R.raw.emoji_u1f387
        emojiMap[codePointsToString(intArrayOf(127880))] = R.raw.emoji_u1f388
        emojiMap[codePointsToString(intArrayOf(127881))] = R.raw.emoji_u1f389
        emojiMap[codePointsToString(intArrayOf(127888))] = R.raw.emoji_u1f390
        emojiMap[codePointsToString(intArrayOf(127889))] = R.raw.emoji_u1f391
        emojiMap[codePointsToString(intArrayOf(127890))] = R.raw.emoji_u1f392
        emojiMap[codePointsToString(intArrayOf(127891))] = R.raw.emoji_u1f393
        // 127894 and 127895 are followed by 127897, so 0x1F398 is skipped; 127892 and 127893 are
        // skipped just before them as well.
        emojiMap[codePointsToString(intArrayOf(127894))] = R.raw.emoji_u1f396
        emojiMap[codePointsToString(intArrayOf(127895))] = R.raw.emoji_u1f397
        emojiMap[codePointsToString(intArrayOf(127897))] = R.raw.emoji_u1f399
        // 128000 is 0x1F400; the 0x1F40x row is finished at the start of initMap8 with 128007 to
        // 128009.
        emojiMap[codePointsToString(intArrayOf(128000))] = R.raw.emoji_u1f400
        emojiMap[codePointsToString(intArrayOf(128001))] = R.raw.emoji_u1f401
        emojiMap[codePointsToString(intArrayOf(128002))] = R.raw.emoji_u1f402
        emojiMap[codePointsToString(intArrayOf(128003))] = R.raw.emoji_u1f403
        emojiMap[codePointsToString(intArrayOf(128004))] = R.raw.emoji_u1f404
        emojiMap[codePointsToString(intArrayOf(128005))] = R.raw.emoji_u1f405
        emojiMap[codePointsToString(intArrayOf(128006))] = R.raw.emoji_u1f406
    }

    private fun initMap8() {
        // initMap8 covers the remaining 0-to-9 slices of the 0x1F40x to 0x1F46x rows and the
        // multi-part sequences that start with 128104. The sequences starting with 128105 straddle
        // the end of this method and the start of initMap9.
        emojiMap[codePointsToString(intArrayOf(128007))] = R.raw.emoji_u1f407
        emojiMap[codePointsToString(intArrayOf(128008))] = R.raw.emoji_u1f408
        emojiMap[codePointsToString(intArrayOf(128009))] = R.raw.emoji_u1f409
        emojiMap[codePointsToString(intArrayOf(128016))] = R.raw.emoji_u1f410
        emojiMap[codePointsToString(intArrayOf(128017))] = R.raw.emoji_u1f411
        emojiMap[codePointsToString(intArrayOf(128018))] = R.raw.emoji_u1f412
        emojiMap[codePointsToString(intArrayOf(128019))] = R.raw.emoji_u1f413
        emojiMap[codePointsToString(intArrayOf(128020))] = R.raw.emoji_u1f414
        emojiMap[codePointsToString(intArrayOf(128021))] = R.raw.emoji_u1f415
        emojiMap[codePointsToString(intArrayOf(128022))] = R.raw.emoji_u1f416
        emojiMap[codePointsToString(intArrayOf(128023))] = R.raw.emoji_u1f417
        emojiMap[codePointsToString(intArrayOf(128024))] = R.raw.emoji_u1f418
        emojiMap[codePointsToString(intArrayOf(128025))] = R.raw.emoji_u1f419
        emojiMap[codePointsToString(intArrayOf(128032))] = R.raw.emoji_u1f420
        emojiMap[codePointsToString(intArrayOf(128033))] = R.raw.emoji_u1f421
        emojiMap[codePointsToString(intArrayOf(128034))] = R.raw.emoji_u1f422
        emojiMap[codePointsToString(intArrayOf(128035))] = R.raw.emoji_u1f423
        emojiMap[codePointsToString(intArrayOf(128036))] = R.raw.emoji_u1f424
        emojiMap[codePointsToString(intArrayOf(128037))] = R.raw.emoji_u1f425
        emojiMap[codePointsToString(intArrayOf(128038))] = R.raw.emoji_u1f426
        emojiMap[codePointsToString(intArrayOf(128039))] = R.raw.emoji_u1f427
        emojiMap[codePointsToString(intArrayOf(128040))] = R.raw.emoji_u1f428
        emojiMap[codePointsToString(intArrayOf(128041))] = R.raw.emoji_u1f429
        emojiMap[codePointsToString(intArrayOf(128048))] = R.raw.emoji_u1f430
        emojiMap[codePointsToString(intArrayOf(128049))] = R.raw.emoji_u1f431
        emojiMap[codePointsToString(intArrayOf(128050))] = R.raw.emoji_u1f432
        emojiMap[codePointsToString(intArrayOf(128051))] = R.raw.emoji_u1f433
        emojiMap[codePointsToString(intArrayOf(128052))] = R.raw.emoji_u1f434
        emojiMap[codePointsToString(intArrayOf(128053))] = R.raw.emoji_u1f435
        emojiMap[codePointsToString(intArrayOf(128054))] = R.raw.emoji_u1f436
        emojiMap[codePointsToString(intArrayOf(128055))] = R.raw.emoji_u1f437
        emojiMap[codePointsToString(intArrayOf(128056))] = R.raw.emoji_u1f438
        emojiMap[codePointsToString(intArrayOf(128057))] = R.raw.emoji_u1f439
        emojiMap[codePointsToString(intArrayOf(128064))] = R.raw.emoji_u1f440
        // Joined key 128065, 8205, 128488. The bare 128065 follows, and 128488 alone is written in
        // initMap3. All three are separate keys, so the joined resource is drawn only when the
        // whole string matches this sequence.
        emojiMap[codePointsToString(intArrayOf(128065, 8205, 128488))] = R.raw.emoji_u1f441_200d_1f5e8
        emojiMap[codePointsToString(intArrayOf(128065))] = R.raw.emoji_u1f441
        emojiMap[codePointsToString(intArrayOf(128066))] = R.raw.emoji_u1f442
        emojiMap[codePointsToString(intArrayOf(128067))] = R.raw.emoji_u1f443
        emojiMap[codePointsToString(intArrayOf(128068))] = R.raw.emoji_u1f444
        emojiMap[codePointsToString(intArrayOf(128069))] = R.raw.emoji_u1f445
        emojiMap[codePointsToString(intArrayOf(128070))] = R.raw.emoji_u1f446
        emojiMap[codePointsToString(intArrayOf(128071))] = R.raw.emoji_u1f447
        emojiMap[codePointsToString(intArrayOf(128072))] = R.raw.emoji_u1f448
        emojiMap[codePointsToString(intArrayOf(128073))] = R.raw.emoji_u1f449
        emojiMap[codePointsToString(intArrayOf(128080))] = R.raw.emoji_u1f450
        emojiMap[codePointsToString(intArrayOf(128081))] = R.raw.emoji_u1f451
        emojiMap[codePointsToString(intArrayOf(128082))] = R.raw.emoji_u1f452
        emojiMap[codePointsToString(intArrayOf(128083))] = R.raw.emoji_u1f453
        emojiMap[codePointsToString(intArrayOf(128084))] = R.raw.emoji_u1f454
        emojiMap[codePointsToString(intArrayOf(128085))] = R.raw.emoji_u1f455
        emojiMap[codePointsToString(intArrayOf(128086))] = R.raw.emoji_u1f456
        emojiMap[codePointsToString(intArrayOf(128087))] = R.raw.emoji_u1f457
        emojiMap[codePointsToString(intArrayOf(128088))] = R.raw.emoji_u1f458
        emojiMap[codePointsToString(intArrayOf(128089))] = R.raw.emoji_u1f459
        emojiMap[codePointsToString(intArrayOf(128096))] = R.raw.emoji_u1f460
        emojiMap[codePointsToString(intArrayOf(128097))] = R.raw.emoji_u1f461
        emojiMap[codePointsToString(intArrayOf(128098))] = R.raw.emoji_u1f462
        emojiMap[codePointsToString(intArrayOf(128099))] = R.raw.emoji_u1f463
        emojiMap[codePointsToString(intArrayOf(128100))] = R.raw.emoji_u1f464
        emojiMap[codePointsToString(intArrayOf(128101))] = R.raw.emoji_u1f465
        emojiMap[codePointsToString(intArrayOf(128102))] = R.raw.emoji_u1f466
        emojiMap[codePointsToString(intArrayOf(128103))] = R.raw.emoji_u1f467
        // Ten three-element keys join 128104 with a second code point, such as 127908 (0x1F3A4)
        // here. Their order inside the method is irrelevant; what matters is that each decimal
        // triple agrees with the hex in its resource name, 1f468_200d_1f3a4 for this one.
        emojiMap[codePointsToString(intArrayOf(128104, 8205, 127908))] = R.raw.emoji_u1f468_200d_1f3a4
        emojiMap[codePointsToString(intArrayOf(128104, 8205, 127912))] = R.raw.emoji_u1f468_200d_1f3a8
        emojiMap[codePointsToString(intArrayOf(128104, 8205, 127979))] = R.raw.emoji_u1f468_200d_1f3eb
        emojiMap[codePointsToString(intArrayOf(128104, 8205, 127981))] = R.raw.emoji_u1f468_200d_1f3ed
        emojiMap[codePointsToString(intArrayOf(128104, 8205, 128187))] = R.raw.emoji_u1f468_200d_1f4bb
        emojiMap[codePointsToString(intArrayOf(128104, 8205, 128188))] = R.raw.emoji_u1f468_200d_1f4bc
        emojiMap[codePointsToString(intArrayOf(128104, 8205, 127806))] = R.raw.emoji_u1f468_200d_1f33e
        emojiMap[codePointsToString(intArrayOf(128104, 8205, 128300))] = R.raw.emoji_u1f468_200d_1f52c
        emojiMap[codePointsToString(intArrayOf(128104, 8205, 127859))] = R.raw.emoji_u1f468_200d_1f373
        emojiMap[codePointsToString(intArrayOf(128104, 8205, 127891))] = R.raw.emoji_u1f468_200d_1f393
        // A five-element key with two joiners. Its string is 8 chars long: 128104 and each 128102
        // take two chars as surrogate pairs, and each 8205 takes one, so 2 + 1 + 2 + 1 + 2 = 8.
        // getResource compares the full 8-char string, so an input that adds or drops any part
        // misses.
        emojiMap[codePointsToString(intArrayOf(128104, 8205, 128102, 8205, 128102))] =
            R.raw.emoji_u1f468_200d_1f466_200d_1f466
        // The three-element prefix of the previous key is registered as its own entry. Since the
        // lookup never tries shorter prefixes, an unregistered longer sequence starting with these
        // code points does not fall back to this resource; it simply returns -1.
        emojiMap[codePointsToString(intArrayOf(128104, 8205, 128102))] = R.raw.emoji_u1f468_200d_1f466
        emojiMap[codePointsToString(intArrayOf(128104, 8205, 128103, 8205, 128102))] =
            R.raw.emoji_u1f468_200d_1f467_200d_1f466
        emojiMap[codePointsToString(intArrayOf(128104, 8205, 128103, 8205, 128103))] =
            R.raw.emoji_u1f468_200d_1f467_200d_1f467
        emojiMap[codePointsToString(intArrayOf(128104, 8205, 128103))] = R.raw.emoji_u1f468_200d_1f467
        // A seven-element key with three joiners, 11 chars long: four surrogate pairs and three
        // single joiners. The entries that follow cover each combination of two leading code
        // points with one or two trailing ones, every combination stored explicitly.
        emojiMap[codePointsToString(intArrayOf(128104, 8205, 128104, 8205, 128102, 8205, 128102))] =
            R.raw.emoji_u1f468_200d_1f468_200d_1f466_200d_1f466
        emojiMap[codePointsToString(intArrayOf(128104, 8205, 128104, 8205, 128102))] =
            R.raw.emoji_u1f468_200d_1f468_200d_1f466
        emojiMap[codePointsToString(intArrayOf(128104, 8205, 128104, 8205, 128103, 8205, 128102))] =
            R.raw.emoji_u1f468_200d_1f468_200d_1f467_200d_1f466
        emojiMap[codePointsToString(intArrayOf(128104, 8205, 128104, 8205, 128103, 8205, 128103))] =
            R.raw.emoji_u1f468_200d_1f468_200d_1f467_200d_1f467
        emojiMap[codePointsToString(intArrayOf(128104, 8205, 128104, 8205, 128103))] =
            R.raw.emoji_u1f468_200d_1f468_200d_1f467
        emojiMap[codePointsToString(intArrayOf(128104, 8205, 128105, 8205, 128102, 8205, 128102))] =
            R.raw.emoji_u1f468_200d_1f469_200d_1f466_200d_1f466
        emojiMap[codePointsToString(intArrayOf(128104, 8205, 128105, 8205, 128102))] =
            R.raw.emoji_u1f468_200d_1f469_200d_1f466
        emojiMap[codePointsToString(intArrayOf(128104, 8205, 128105, 8205, 128103, 8205, 128102))] =
            R.raw.emoji_u1f468_200d_1f469_200d_1f467_200d_1f466
        emojiMap[codePointsToString(intArrayOf(128104, 8205, 128105, 8205, 128103, 8205, 128103))] =
            R.raw.emoji_u1f468_200d_1f469_200d_1f467_200d_1f467
        emojiMap[codePointsToString(intArrayOf(128104, 8205, 128105, 8205, 128103))] =
            R.raw.emoji_u1f468_200d_1f469_200d_1f467
        emojiMap[codePointsToString(intArrayOf(128104, 8205, 128295))] = R.raw.emoji_u1f468_200d_1f527
        emojiMap[codePointsToString(intArrayOf(128104, 8205, 128640))] = R.raw.emoji_u1f468_200d_1f680
        emojiMap[codePointsToString(intArrayOf(128104, 8205, 128658))] = R.raw.emoji_u1f468_200d_1f692
        // 128104 is joined here with the BMP code points 9877, 9878 and 9992 (0x2695, 0x2696,
        // 0x2708). When the input carries U+FE0F after the last code point, as in U+1F468 U+200D
        // U+2695 U+FE0F, getResource drops it and the remaining four chars match this key.
        emojiMap[codePointsToString(intArrayOf(128104, 8205, 9877))] = R.raw.emoji_u1f468_200d_2695
        emojiMap[codePointsToString(intArrayOf(128104, 8205, 9878))] = R.raw.emoji_u1f468_200d_2696
        emojiMap[codePointsToString(intArrayOf(128104, 8205, 9992))] = R.raw.emoji_u1f468_200d_2708
        // The middle element 10084 (0x2764) is a BMP code point. An input written as U+1F468
        // U+200D U+2764 U+FE0F U+200D U+1F48B U+200D U+1F468 has its U+FE0F inside the sequence,
        // not at the end. getResource removes every U+FE0F wherever it sits, so the remaining 10
        // chars equal this key.
        emojiMap[codePointsToString(intArrayOf(128104, 8205, 10084, 8205, 128139, 8205, 128104))] =
            R.raw.emoji_u1f468_200d_2764_200d_1f48b_200d_1f468
        emojiMap[codePointsToString(intArrayOf(128104, 8205, 10084, 8205, 128104))] =
            R.raw.emoji_u1f468_200d_2764_200d_1f468
        // The bare 128104 is written after all its longer sequences; being a different string, it
        // neither replaces them nor is replaced by them.
        emojiMap[codePointsToString(intArrayOf(128104))] = R.raw.emoji_u1f468
        // The 128105 sequences begin here with the same second elements as the 128104 group and
        // continue in initMap9.
        emojiMap[codePointsToString(intArrayOf(128105, 8205, 127908))] = R.raw.emoji_u1f469_200d_1f3a4
        emojiMap[codePointsToString(intArrayOf(128105, 8205, 127912))] = R.raw.emoji_u1f469_200d_1f3a8
    }

    private fun initMap9() {
        // initMap9 finishes the 128105 sequences. It then lists the 0-to-9 slices of the 0x1F47x
        // to 0x1F53x rows, with joined-only forms where no bare key is written.
        emojiMap[codePointsToString(intArrayOf(128105, 8205, 127979))] = R.raw.emoji_u1f469_200d_1f3eb
        emojiMap[codePointsToString(intArrayOf(128105, 8205, 127981))] = R.raw.emoji_u1f469_200d_1f3ed
        emojiMap[codePointsToString(intArrayOf(128105, 8205, 128187))] = R.raw.emoji_u1f469_200d_1f4bb
        emojiMap[codePointsToString(intArrayOf(128105, 8205, 128188))] = R.raw.emoji_u1f469_200d_1f4bc
        emojiMap[codePointsToString(intArrayOf(128105, 8205, 127806))] = R.raw.emoji_u1f469_200d_1f33e
        emojiMap[codePointsToString(intArrayOf(128105, 8205, 128300))] = R.raw.emoji_u1f469_200d_1f52c
        emojiMap[codePointsToString(intArrayOf(128105, 8205, 127859))] = R.raw.emoji_u1f469_200d_1f373
        emojiMap[codePointsToString(intArrayOf(128105, 8205, 127891))] = R.raw.emoji_u1f469_200d_1f393
        // These five-element keys mirror the 128104 set; for example 128105, 8205, 128102, 8205,
        // 128102 becomes an 8-char string and maps to emoji_u1f469_200d_1f466_200d_1f466.
        emojiMap[codePointsToString(intArrayOf(128105, 8205, 128102, 8205, 128102))] =
            R.raw.emoji_u1f469_200d_1f466_200d_1f466
        emojiMap[codePointsToString(intArrayOf(128105, 8205, 128102))] = R.raw.emoji_u1f469_200d_1f466
        emojiMap[codePointsToString(intArrayOf(128105, 8205, 128103, 8205, 128102))] =
            R.raw.emoji_u1f469_200d_1f467_200d_1f466
        emojiMap[codePointsToString(intArrayOf(128105, 8205, 128103, 8205, 128103))] =
            R.raw.emoji_u1f469_200d_1f467_200d_1f467
        emojiMap[codePointsToString(intArrayOf(128105, 8205, 128103))] = R.raw.emoji_u1f469_200d_1f467
        emojiMap[codePointsToString(intArrayOf(128105, 8205, 128105, 8205, 128102, 8205, 128102))] =
            R.raw.emoji_u1f469_200d_1f469_200d_1f466_200d_1f466
        emojiMap[codePointsToString(intArrayOf(128105, 8205, 128105, 8205, 128102))] =
            R.raw.emoji_u1f469_200d_1f469_200d_1f466
        emojiMap[codePointsToString(intArrayOf(128105, 8205, 128105, 8205, 128103, 8205, 128102))] =
            R.raw.emoji_u1f469_200d_1f469_200d_1f467_200d_1f466
        emojiMap[codePointsToString(intArrayOf(128105, 8205, 128105, 8205, 128103, 8205, 128103))] =
            R.raw.emoji_u1f469_200d_1f469_200d_1f467_200d_1f467
        emojiMap[codePointsToString(intArrayOf(128105, 8205, 128105, 8205, 128103))] =
            R.raw.emoji_u1f469_200d_1f469_200d_1f467
        emojiMap[codePointsToString(intArrayOf(128105, 8205, 128295))] = R.raw.emoji_u1f469_200d_1f527
        emojiMap[codePointsToString(intArrayOf(128105, 8205, 128640))] = R.raw.emoji_u1f469_200d_1f680
        emojiMap[codePointsToString(intArrayOf(128105, 8205, 128658))] = R.raw.emoji_u1f469_200d_1f692
        emojiMap[codePointsToString(intArrayOf(128105, 8205, 9877))] = R.raw.emoji_u1f469_200d_2695
        emojiMap[codePointsToString(intArrayOf(128105, 8205, 9878))] = R.raw.emoji_u1f469_200d_2696
        emojiMap[codePointsToString(intArrayOf(128105, 8205, 9992))] = R.raw.emoji_u1f469_200d_2708
        // Four keys share the prefix 128105, 8205, 10084, 8205 and differ in the rest. The 128104
        // group registered only the two forms of this shape that end in 128104, so a sequence
        // starting with 128104 and ending in 128105 has no entry and returns -1.
        emojiMap[codePointsToString(intArrayOf(128105, 8205, 10084, 8205, 128139, 8205, 128104))] =
            R.raw.emoji_u1f469_200d_2764_200d_1f48b_200d_1f468
        emojiMap[codePointsToString(intArrayOf(128105, 8205, 10084, 8205, 128139, 8205, 128105))] =
            R.raw.emoji_u1f469_200d_2764_200d_1f48b_200d_1f469
        emojiMap[codePointsToString(intArrayOf(128105, 8205, 10084, 8205, 128104))] =
            R.raw.emoji_u1f469_200d_2764_200d_1f468
        emojiMap[codePointsToString(intArrayOf(128105, 8205, 10084, 8205, 128105))] =
            R.raw.emoji_u1f469_200d_2764_200d_1f469
        // Bare 128105, written after its sequences; as with 128104, the longer keys are separate
        // strings.
        emojiMap[codePointsToString(intArrayOf(128105))] = R.raw.emoji_u1f469
        emojiMap[codePointsToString(intArrayOf(128112))] = R.raw.emoji_u1f470
        // 128113 (0x1F471) has joined forms only, and so do 128115, 128119, 128129, 128130, 128134
        // and 128135 below. By contrast, 128112, 128114 and 128116 to 128118 have bare keys only.
        emojiMap[codePointsToString(intArrayOf(128113, 8205, 9792))] = R.raw.emoji_u1f471_200d_2640
        emojiMap[codePointsToString(intArrayOf(128113, 8205, 9794))] = R.raw.emoji_u1f471_200d_2642
        emojiMap[codePointsToString(intArrayOf(128114))] = R.raw.emoji_u1f472
        emojiMap[codePointsToString(intArrayOf(128115, 8205, 9792))] = R.raw.emoji_u1f473_200d_2640
        emojiMap[codePointsToString(intArrayOf(128115, 8205, 9794))] = R.raw.emoji_u1f473_200d_2642
        emojiMap[codePointsToString(intArrayOf(128116))] = R.raw.emoji_u1f474
        emojiMap[codePointsToString(intArrayOf(128117))] = R.raw.emoji_u1f475
        emojiMap[codePointsToString(intArrayOf(128118))] = R.raw.emoji_u1f476
        emojiMap[codePointsToString(intArrayOf(128119, 8205, 9792))] = R.raw.emoji_u1f477_200d_2640
        emojiMap[codePointsToString(intArrayOf(128119, 8205, 9794))] = R.raw.emoji_u1f477_200d_2642
        emojiMap[codePointsToString(intArrayOf(128120))] = R.raw.emoji_u1f478
        emojiMap[codePointsToString(intArrayOf(128121))] = R.raw.emoji_u1f479
        emojiMap[codePointsToString(intArrayOf(128128))] = R.raw.emoji_u1f480
        emojiMap[codePointsToString(intArrayOf(128129, 8205, 9792))] = R.raw.emoji_u1f481_200d_2640
        emojiMap[codePointsToString(intArrayOf(128129, 8205, 9794))] = R.raw.emoji_u1f481_200d_2642
        emojiMap[codePointsToString(intArrayOf(128130, 8205, 9792))] = R.raw.emoji_u1f482_200d_2640
        emojiMap[codePointsToString(intArrayOf(128130, 8205, 9794))] = R.raw.emoji_u1f482_200d_2642
        emojiMap[codePointsToString(intArrayOf(128131))] = R.raw.emoji_u1f483
        emojiMap[codePointsToString(intArrayOf(128132))] = R.raw.emoji_u1f484
        emojiMap[codePointsToString(intArrayOf(128133))] = R.raw.emoji_u1f485
        emojiMap[codePointsToString(intArrayOf(128134, 8205, 9792))] = R.raw.emoji_u1f486_200d_2640
        emojiMap[codePointsToString(intArrayOf(128134, 8205, 9794))] = R.raw.emoji_u1f486_200d_2642
        emojiMap[codePointsToString(intArrayOf(128135, 8205, 9792))] = R.raw.emoji_u1f487_200d_2640
        emojiMap[codePointsToString(intArrayOf(128135, 8205, 9794))] = R.raw.emoji_u1f487_200d_2642
        emojiMap[codePointsToString(intArrayOf(128136))] = R.raw.emoji_u1f488
        emojiMap[codePointsToString(intArrayOf(128137))] = R.raw.emoji_u1f489
        // 128144 is followed by 128146: 128145 (0x1F491) is not registered and yields -1.
        emojiMap[codePointsToString(intArrayOf(128144))] = R.raw.emoji_u1f490
        emojiMap[codePointsToString(intArrayOf(128146))] = R.raw.emoji_u1f492
        emojiMap[codePointsToString(intArrayOf(128147))] = R.raw.emoji_u1f493
        emojiMap[codePointsToString(intArrayOf(128148))] = R.raw.emoji_u1f494
        emojiMap[codePointsToString(intArrayOf(128149))] = R.raw.emoji_u1f495
        emojiMap[codePointsToString(intArrayOf(128150))] = R.raw.emoji_u1f496
        emojiMap[codePointsToString(intArrayOf(128151))] = R.raw.emoji_u1f497
        emojiMap[codePointsToString(intArrayOf(128152))] = R.raw.emoji_u1f498
        emojiMap[codePointsToString(intArrayOf(128153))] = R.raw.emoji_u1f499
        // 128256 is 0x1F500; the 0x1F50x row is completed by 128266 to 128271 from initMap5.
        emojiMap[codePointsToString(intArrayOf(128256))] = R.raw.emoji_u1f500
        emojiMap[codePointsToString(intArrayOf(128257))] = R.raw.emoji_u1f501
        emojiMap[codePointsToString(intArrayOf(128258))] = R.raw.emoji_u1f502
        emojiMap[codePointsToString(intArrayOf(128259))] = R.raw.emoji_u1f503
        emojiMap[codePointsToString(intArrayOf(128260))] = R.raw.emoji_u1f504
        emojiMap[codePointsToString(intArrayOf(128261))] = R.raw.emoji_u1f505
        emojiMap[codePointsToString(intArrayOf(128262))] = R.raw.emoji_u1f506
        emojiMap[codePointsToString(intArrayOf(128263))] = R.raw.emoji_u1f507
        emojiMap[codePointsToString(intArrayOf(128264))] = R.raw.emoji_u1f508
        emojiMap[codePointsToString(intArrayOf(128265))] = R.raw.emoji_u1f509
        emojiMap[codePointsToString(intArrayOf(128272))] = R.raw.emoji_u1f510
        emojiMap[codePointsToString(intArrayOf(128273))] = R.raw.emoji_u1f511
        emojiMap[codePointsToString(intArrayOf(128274))] = R.raw.emoji_u1f512
        emojiMap[codePointsToString(intArrayOf(128275))] = R.raw.emoji_u1f513
        emojiMap[codePointsToString(intArrayOf(128276))] = R.raw.emoji_u1f514
        emojiMap[codePointsToString(intArrayOf(128277))] = R.raw.emoji_u1f515
        emojiMap[codePointsToString(intArrayOf(128278))] = R.raw.emoji_u1f516
        emojiMap[codePointsToString(intArrayOf(128279))] = R.raw.emoji_u1f517
        emojiMap[codePointsToString(intArrayOf(128280))] = R.raw.emoji_u1f518
        emojiMap[codePointsToString(intArrayOf(128281))] = R.raw.emoji_u1f519
        emojiMap[codePointsToString(intArrayOf(128288))] = R.raw.emoji_u1f520
        emojiMap[codePointsToString(intArrayOf(128289))] = R.raw.emoji_u1f521
        emojiMap[codePointsToString(intArrayOf(128290))] = R.raw.emoji_u1f522
        emojiMap[codePointsToString(intArrayOf(128291))] = R.raw.emoji_u1f523
        emojiMap[codePointsToString(intArrayOf(128292))] = R.raw.emoji_u1f524
        emojiMap[codePointsToString(intArrayOf(128293))] = R.raw.emoji_u1f525
        emojiMap[codePointsToString(intArrayOf(128294))] = R.raw.emoji_u1f526
        // The bare 128295 (0x1F527) is independent of the joined 128104 and 128105 keys that end
        // with it.
        emojiMap[codePointsToString(intArrayOf(128295))] = R.raw.emoji_u1f527
        emojiMap[codePointsToString(intArrayOf(128296))] = R.raw.emoji_u1f528
        emojiMap[codePointsToString(intArrayOf(128297))] = R.raw.emoji_u1f529
        emojiMap[codePointsToString(intArrayOf(128304))] = R.raw.emoji_u1f530
        emojiMap[codePointsToString(intArrayOf(128305))] = R.raw.emoji_u1f531
        emojiMap[codePointsToString(intArrayOf(128306))] = R.raw.emoji_u1f532

    }

    private fun initMap10() {
        // initMap10 continues the 0-to-9 slices of the 0x1F53x to 0x1F68x rows, including the
        // joined-only forms for 128373 and for 128581 to 128583.
        emojiMap[codePointsToString(intArrayOf(128307))] = R.raw.emoji_u1f533
        emojiMap[codePointsToString(intArrayOf(128308))] = R.raw.emoji_u1f534
        emojiMap[codePointsToString(intArrayOf(128309))] = R.raw.emoji_u1f535
        emojiMap[codePointsToString(intArrayOf(128310))] = R.raw.emoji_u1f536
        emojiMap[codePointsToString(intArrayOf(128311))] = R.raw.emoji_u1f537
        emojiMap[codePointsToString(intArrayOf(128312))] = R.raw.emoji_u1f538
        emojiMap[codePointsToString(intArrayOf(128313))] = R.raw.emoji_u1f539
        // 128329 is 0x1F549. This row also has 128330 to 128334 from initMap5, while 0x1F540 to
        // 0x1F548 are absent.
        emojiMap[codePointsToString(intArrayOf(128329))] = R.raw.emoji_u1f549
        emojiMap[codePointsToString(intArrayOf(128336))] = R.raw.emoji_u1f550
        emojiMap[codePointsToString(intArrayOf(128337))] = R.raw.emoji_u1f551
        emojiMap[codePointsToString(intArrayOf(128338))] = R.raw.emoji_u1f552
        emojiMap[codePointsToString(intArrayOf(128339))] = R.raw.emoji_u1f553
        emojiMap[codePointsToString(intArrayOf(128340))] = R.raw.emoji_u1f554
        emojiMap[codePointsToString(intArrayOf(128341))] = R.raw.emoji_u1f555
        emojiMap[codePointsToString(intArrayOf(128342))] = R.raw.emoji_u1f556
        emojiMap[codePointsToString(intArrayOf(128343))] = R.raw.emoji_u1f557
        emojiMap[codePointsToString(intArrayOf(128344))] = R.raw.emoji_u1f558
        emojiMap[codePointsToString(intArrayOf(128345))] = R.raw.emoji_u1f559
        emojiMap[codePointsToString(intArrayOf(128352))] = R.raw.emoji_u1f560
        emojiMap[codePointsToString(intArrayOf(128353))] = R.raw.emoji_u1f561
        emojiMap[codePointsToString(intArrayOf(128354))] = R.raw.emoji_u1f562
        emojiMap[codePointsToString(intArrayOf(128355))] = R.raw.emoji_u1f563
        emojiMap[codePointsToString(intArrayOf(128356))] = R.raw.emoji_u1f564
        emojiMap[codePointsToString(intArrayOf(128357))] = R.raw.emoji_u1f565
        emojiMap[codePointsToString(intArrayOf(128358))] = R.raw.emoji_u1f566
        emojiMap[codePointsToString(intArrayOf(128359))] = R.raw.emoji_u1f567
        emojiMap[codePointsToString(intArrayOf(128368))] = R.raw.emoji_u1f570
        emojiMap[codePointsToString(intArrayOf(128371))] = R.raw.emoji_u1f573
        emojiMap[codePointsToString(intArrayOf(128372))] = R.raw.emoji_u1f574
        // 128373 (0x1F575) has only its two joined forms, so a bare U+1F575 misses.
        emojiMap[codePointsToString(intArrayOf(128373, 8205, 9792))] = R.raw.emoji_u1f575_200d_2640
        emojiMap[codePointsToString(intArrayOf(128373, 8205, 9794))] = R.raw.emoji_u1f575_200d_2642
        emojiMap[codePointsToString(intArrayOf(128374))] = R.raw.emoji_u1f576
        emojiMap[codePointsToString(intArrayOf(128375))] = R.raw.emoji_u1f577
        emojiMap[codePointsToString(intArrayOf(128376))] = R.raw.emoji_u1f578
        emojiMap[codePointsToString(intArrayOf(128377))] = R.raw.emoji_u1f579
        emojiMap[codePointsToString(intArrayOf(128391))] = R.raw.emoji_u1f587
        emojiMap[codePointsToString(intArrayOf(128400))] = R.raw.emoji_u1f590
        emojiMap[codePointsToString(intArrayOf(128405))] = R.raw.emoji_u1f595
        emojiMap[codePointsToString(intArrayOf(128406))] = R.raw.emoji_u1f596
        // 128512 is 0x1F600; 128512 to 128521 here plus 128522 to 128527 from initMap5 give the
        // full 0x1F60x row.
        emojiMap[codePointsToString(intArrayOf(128512))] = R.raw.emoji_u1f600
        emojiMap[codePointsToString(intArrayOf(128513))] = R.raw.emoji_u1f601
        emojiMap[codePointsToString(intArrayOf(128514))] = R.raw.emoji_u1f602
        emojiMap[codePointsToString(intArrayOf(128515))] = R.raw.emoji_u1f603
        emojiMap[codePointsToString(intArrayOf(128516))] = R.raw.emoji_u1f604
        emojiMap[codePointsToString(intArrayOf(128517))] = R.raw.emoji_u1f605
        emojiMap[codePointsToString(intArrayOf(128518))] = R.raw.emoji_u1f606
        emojiMap[codePointsToString(intArrayOf(128519))] = R.raw.emoji_u1f607
        emojiMap[codePointsToString(intArrayOf(128520))] = R.raw.emoji_u1f608
        emojiMap[codePointsToString(intArrayOf(128521))] = R.raw.emoji_u1f609
        emojiMap[codePointsToString(intArrayOf(128528))] = R.raw.emoji_u1f610
        emojiMap[codePointsToString(intArrayOf(128529))] = R.raw.emoji_u1f611
        emojiMap[codePointsToString(intArrayOf(128530))] = R.raw.emoji_u1f612
        emojiMap[codePointsToString(intArrayOf(128531))] = R.raw.emoji_u1f613
        emojiMap[codePointsToString(intArrayOf(128532))] = R.raw.emoji_u1f614
        emojiMap[codePointsToString(intArrayOf(128533))] = R.raw.emoji_u1f615
        emojiMap[codePointsToString(intArrayOf(128534))] = R.raw.emoji_u1f616
        emojiMap[codePointsToString(intArrayOf(128535))] = R.raw.emoji_u1f617
        emojiMap[codePointsToString(intArrayOf(128536))] = R.raw.emoji_u1f618
        emojiMap[codePointsToString(intArrayOf(128537))] = R.raw.emoji_u1f619
        emojiMap[codePointsToString(intArrayOf(128544))] = R.raw.emoji_u1f620
        emojiMap[codePointsToString(intArrayOf(128545))] = R.raw.emoji_u1f621
        emojiMap[codePointsToString(intArrayOf(128546))] = R.raw.emoji_u1f622
        emojiMap[codePointsToString(intArrayOf(128547))] = R.raw.emoji_u1f623
        emojiMap[codePointsToString(intArrayOf(128548))] = R.raw.emoji_u1f624
        emojiMap[codePointsToString(intArrayOf(128549))] = R.raw.emoji_u1f625
        emojiMap[codePointsToString(intArrayOf(128550))] = R.raw.emoji_u1f626
        emojiMap[codePointsToString(intArrayOf(128551))] = R.raw.emoji_u1f627
        emojiMap[codePointsToString(intArrayOf(128552))] = R.raw.emoji_u1f628
        emojiMap[codePointsToString(intArrayOf(128553))] = R.raw.emoji_u1f629
        emojiMap[codePointsToString(intArrayOf(128560))] = R.raw.emoji_u1f630
        emojiMap[codePointsToString(intArrayOf(128561))] = R.raw.emoji_u1f631
        emojiMap[codePointsToString(intArrayOf(128562))] = R.raw.emoji_u1f632
        emojiMap[codePointsToString(intArrayOf(128563))] = R.raw.emoji_u1f633
        emojiMap[codePointsToString(intArrayOf(128564))] = R.raw.emoji_u1f634
        emojiMap[codePointsToString(intArrayOf(128565))] = R.raw.emoji_u1f635
        emojiMap[codePointsToString(intArrayOf(128566))] = R.raw.emoji_u1f636
        emojiMap[codePointsToString(intArrayOf(128567))] = R.raw.emoji_u1f637
        emojiMap[codePointsToString(intArrayOf(128568))] = R.raw.emoji_u1f638
        emojiMap[codePointsToString(intArrayOf(128569))] = R.raw.emoji_u1f639
        emojiMap[codePointsToString(intArrayOf(128576))] = R.raw.emoji_u1f640
        emojiMap[codePointsToString(intArrayOf(128577))] = R.raw.emoji_u1f641
        emojiMap[codePointsToString(intArrayOf(128578))] = R.raw.emoji_u1f642
        emojiMap[codePointsToString(intArrayOf(128579))] = R.raw.emoji_u1f643
        emojiMap[codePointsToString(intArrayOf(128580))] = R.raw.emoji_u1f644
        // 128581 to 128583 (0x1F645 to 0x1F647) exist only as joined forms.
        emojiMap[codePointsToString(intArrayOf(128581, 8205, 9792))] = R.raw.emoji_u1f645_200d_2640
        emojiMap[codePointsToString(intArrayOf(128581, 8205, 9794))] = R.raw.emoji_u1f645_200d_2642
        emojiMap[codePointsToString(intArrayOf(128582, 8205, 9792))] = R.raw.emoji_u1f646_200d_2640
        emojiMap[codePointsToString(intArrayOf(128582, 8205, 9794))] = R.raw.emoji_u1f646_200d_2642
        emojiMap[codePointsToString(intArrayOf(128583, 8205, 9792))] = R.raw.emoji_u1f647_200d_2640
        emojiMap[codePointsToString(intArrayOf(128583, 8205, 9794))] = R.raw.emoji_u1f647_200d_2642
        emojiMap[codePointsToString(intArrayOf(128584))] = R.raw.emoji_u1f648
        emojiMap[codePointsToString(intArrayOf(128585))] = R.raw.emoji_u1f649
        // 128640 to 128645 here and 128646 to 128649 in initMap11 complete the 0-to-9 slice of
        // 0x1F68x; 0x1F68A to 0x1F68F come from initMap6.
        emojiMap[codePointsToString(intArrayOf(128640))] = R.raw.emoji_u1f680
        emojiMap[codePointsToString(intArrayOf(128641))] = R.raw.emoji_u1f681
        emojiMap[codePointsToString(intArrayOf(128642))] = R.raw.emoji_u1f682
        emojiMap[codePointsToString(intArrayOf(128643))] = R.raw.emoji_u1f683
        emojiMap[codePointsToString(intArrayOf(128644))] = R.raw.emoji_u1f684
        emojiMap[codePointsToString(intArrayOf(128645))] = R.raw.emoji_u1f685

    }

    private fun initMap11() {
        // initMap11 ends the 0x1F68x and 0x1F69x slices and lists the 0-to-9 slices of 0x1F91x to
        // 0x1F99x. It then starts on BMP and ASCII keys.
        emojiMap[codePointsToString(intArrayOf(128646))] = R.raw.emoji_u1f686
        emojiMap[codePointsToString(intArrayOf(128647))] = R.raw.emoji_u1f687
        emojiMap[codePointsToString(intArrayOf(128648))] = R.raw.emoji_u1f688
        emojiMap[codePointsToString(intArrayOf(128649))] = R.raw.emoji_u1f689
        emojiMap[codePointsToString(intArrayOf(128656))] = R.raw.emoji_u1f690
        emojiMap[codePointsToString(intArrayOf(128657))] = R.raw.emoji_u1f691
        emojiMap[codePointsToString(intArrayOf(128658))] = R.raw.emoji_u1f692
        emojiMap[codePointsToString(intArrayOf(128659))] = R.raw.emoji_u1f693
        emojiMap[codePointsToString(intArrayOf(128660))] = R.raw.emoji_u1f694
        emojiMap[codePointsToString(intArrayOf(128661))] = R.raw.emoji_u1f695
        emojiMap[codePointsToString(intArrayOf(128662))] = R.raw.emoji_u1f696
        emojiMap[codePointsToString(intArrayOf(128663))] = R.raw.emoji_u1f697
        emojiMap[codePointsToString(intArrayOf(128664))] = R.raw.emoji_u1f698
        emojiMap[codePointsToString(intArrayOf(128665))] = R.raw.emoji_u1f699
        // 129296 is 0x1F910; 129306 to 129311 for the same row were written in initMap6.
        emojiMap[codePointsToString(intArrayOf(129296))] = R.raw.emoji_u1f910
        emojiMap[codePointsToString(intArrayOf(129297))] = R.raw.emoji_u1f911
        emojiMap[codePointsToString(intArrayOf(129298))] = R.raw.emoji_u1f912
        emojiMap[codePointsToString(intArrayOf(129299))] = R.raw.emoji_u1f913
        emojiMap[codePointsToString(intArrayOf(129300))] = R.raw.emoji_u1f914
        emojiMap[codePointsToString(intArrayOf(129301))] = R.raw.emoji_u1f915
        emojiMap[codePointsToString(intArrayOf(129302))] = R.raw.emoji_u1f916
        emojiMap[codePointsToString(intArrayOf(129303))] = R.raw.emoji_u1f917
        emojiMap[codePointsToString(intArrayOf(129304))] = R.raw.emoji_u1f918
        emojiMap[codePointsToString(intArrayOf(129305))] = R.raw.emoji_u1f919
        emojiMap[codePointsToString(intArrayOf(129312))] = R.raw.emoji_u1f920
        emojiMap[codePointsToString(intArrayOf(129313))] = R.raw.emoji_u1f921
        emojiMap[codePointsToString(intArrayOf(129314))] = R.raw.emoji_u1f922
        emojiMap[codePointsToString(intArrayOf(129315))] = R.raw.emoji_u1f923
        emojiMap[codePointsToString(intArrayOf(129316))] = R.raw.emoji_u1f924
        emojiMap[codePointsToString(intArrayOf(129317))] = R.raw.emoji_u1f925
        // 129318 (0x1F926) and, further on, 129335 to 129337 are joined-only.
        emojiMap[codePointsToString(intArrayOf(129318, 8205, 9792))] = R.raw.emoji_u1f926_200d_2640
        emojiMap[codePointsToString(intArrayOf(129318, 8205, 9794))] = R.raw.emoji_u1f926_200d_2642
        emojiMap[codePointsToString(intArrayOf(129319))] = R.raw.emoji_u1f927
        emojiMap[codePointsToString(intArrayOf(129320))] = R.raw.emoji_u1f928
        emojiMap[codePointsToString(intArrayOf(129321))] = R.raw.emoji_u1f929
        emojiMap[codePointsToString(intArrayOf(129328))] = R.raw.emoji_u1f930
        emojiMap[codePointsToString(intArrayOf(129329))] = R.raw.emoji_u1f931
        emojiMap[codePointsToString(intArrayOf(129330))] = R.raw.emoji_u1f932
        emojiMap[codePointsToString(intArrayOf(129331))] = R.raw.emoji_u1f933
        emojiMap[codePointsToString(intArrayOf(129332))] = R.raw.emoji_u1f934
        emojiMap[codePointsToString(intArrayOf(129333))] = R.raw.emoji_u1f935
        emojiMap[codePointsToString(intArrayOf(129334))] = R.raw.emoji_u1f936
        emojiMap[codePointsToString(intArrayOf(129335, 8205, 9792))] = R.raw.emoji_u1f937_200d_2640
        emojiMap[codePointsToString(intArrayOf(129335, 8205, 9794))] = R.raw.emoji_u1f937_200d_2642
        emojiMap[codePointsToString(intArrayOf(129336, 8205, 9792))] = R.raw.emoji_u1f938_200d_2640
        emojiMap[codePointsToString(intArrayOf(129336, 8205, 9794))] = R.raw.emoji_u1f938_200d_2642
        emojiMap[codePointsToString(intArrayOf(129337, 8205, 9792))] = R.raw.emoji_u1f939_200d_2640
        emojiMap[codePointsToString(intArrayOf(129337, 8205, 9794))] = R.raw.emoji_u1f939_200d_2642
        emojiMap[codePointsToString(intArrayOf(129344))] = R.raw.emoji_u1f940
        emojiMap[codePointsToString(intArrayOf(129345))] = R.raw.emoji_u1f941
        emojiMap[codePointsToString(intArrayOf(129346))] = R.raw.emoji_u1f942
        emojiMap[codePointsToString(intArrayOf(129347))] = R.raw.emoji_u1f943
        emojiMap[codePointsToString(intArrayOf(129348))] = R.raw.emoji_u1f944
        emojiMap[codePointsToString(intArrayOf(129349))] = R.raw.emoji_u1f945
        // 129349 is followed by 129351: 129350 (0x1F946) is missing.
        emojiMap[codePointsToString(intArrayOf(129351))] = R.raw.emoji_u1f947
        emojiMap[codePointsToString(intArrayOf(129352))] = R.raw.emoji_u1f948
        emojiMap[codePointsToString(intArrayOf(129353))] = R.raw.emoji_u1f949
        emojiMap[codePointsToString(intArrayOf(129360))] = R.raw.emoji_u1f950
        emojiMap[codePointsToString(intArrayOf(129361))] = R.raw.emoji_u1f951
        emojiMap[codePointsToString(intArrayOf(129362))] = R.raw.emoji_u1f952
        emojiMap[codePointsToString(intArrayOf(129363))] = R.raw.emoji_u1f953
        emojiMap[codePointsToString(intArrayOf(129364))] = R.raw.emoji_u1f954
        emojiMap[codePointsToString(intArrayOf(129365))] = R.raw.emoji_u1f955
        emojiMap[codePointsToString(intArrayOf(129366))] = R.raw.emoji_u1f956
        emojiMap[codePointsToString(intArrayOf(129367))] = R.raw.emoji_u1f957
        emojiMap[codePointsToString(intArrayOf(129368))] = R.raw.emoji_u1f958
        emojiMap[codePointsToString(intArrayOf(129369))] = R.raw.emoji_u1f959
        emojiMap[codePointsToString(intArrayOf(129376))] = R.raw.emoji_u1f960
        emojiMap[codePointsToString(intArrayOf(129377))] = R.raw.emoji_u1f961
        emojiMap[codePointsToString(intArrayOf(129378))] = R.raw.emoji_u1f962
        emojiMap[codePointsToString(intArrayOf(129379))] = R.raw.emoji_u1f963
        emojiMap[codePointsToString(intArrayOf(129380))] = R.raw.emoji_u1f964
        emojiMap[codePointsToString(intArrayOf(129381))] = R.raw.emoji_u1f965
        emojiMap[codePointsToString(intArrayOf(129382))] = R.raw.emoji_u1f966
        emojiMap[codePointsToString(intArrayOf(129383))] = R.raw.emoji_u1f967
        emojiMap[codePointsToString(intArrayOf(129384))] = R.raw.emoji_u1f968
        emojiMap[codePointsToString(intArrayOf(129385))] = R.raw.emoji_u1f969
        // 129408 to 129417 (0x1F980 to 0x1F989) pair with the 0x1F98A to 0x1F98F entries in
        // initMap6.
        emojiMap[codePointsToString(intArrayOf(129408))] = R.raw.emoji_u1f980
        emojiMap[codePointsToString(intArrayOf(129409))] = R.raw.emoji_u1f981
        emojiMap[codePointsToString(intArrayOf(129410))] = R.raw.emoji_u1f982
        emojiMap[codePointsToString(intArrayOf(129411))] = R.raw.emoji_u1f983
        emojiMap[codePointsToString(intArrayOf(129412))] = R.raw.emoji_u1f984
        emojiMap[codePointsToString(intArrayOf(129413))] = R.raw.emoji_u1f985
        emojiMap[codePointsToString(intArrayOf(129414))] = R.raw.emoji_u1f986
        emojiMap[codePointsToString(intArrayOf(129415))] = R.raw.emoji_u1f987
        emojiMap[codePointsToString(intArrayOf(129416))] = R.raw.emoji_u1f988
        emojiMap[codePointsToString(intArrayOf(129417))] = R.raw.emoji_u1f989
        emojiMap[codePointsToString(intArrayOf(129424))] = R.raw.emoji_u1f990
        emojiMap[codePointsToString(intArrayOf(129425))] = R.raw.emoji_u1f991
        emojiMap[codePointsToString(intArrayOf(129426))] = R.raw.emoji_u1f992
        emojiMap[codePointsToString(intArrayOf(129427))] = R.raw.emoji_u1f993
        emojiMap[codePointsToString(intArrayOf(129428))] = R.raw.emoji_u1f994
        emojiMap[codePointsToString(intArrayOf(129429))] = R.raw.emoji_u1f995
        emojiMap[codePointsToString(intArrayOf(129430))] = R.raw.emoji_u1f996
        emojiMap[codePointsToString(intArrayOf(129431))] = R.raw.emoji_u1f997
        // 42 is the ASCII asterisk and 8419 is 0x20E3, the combining enclosing keycap, giving a
        // 2-char key. Traced: the input U+002A U+FE0F U+20E3 has its middle U+FE0F removed by
        // getResource, leaving exactly this key and returning emoji_u002a_20e3.
        emojiMap[codePointsToString(intArrayOf(42, 8419))] = R.raw.emoji_u002a_20e3
        // A key made of the single char 42 means getResource maps the one-char string "*" to a
        // resource. Only an input consisting of that char alone matches, since the lookup compares
        // whole strings.
        emojiMap[codePointsToString(intArrayOf(42))] = R.raw.emoji_u002a
        // 11035 is 0x2B1B, a BMP code point, so its key is one char.
        emojiMap[codePointsToString(intArrayOf(11035))] = R.raw.emoji_u2b1b

    }

    private fun initMap12() {
        // initMap12 holds BMP keys in the U+2xxx and U+3xxx ranges plus the other keycap pair.
        // Every key in this method is one or two chars, except the two joined 9977 forms, which
        // are three.
        emojiMap[codePointsToString(intArrayOf(11036))] = R.raw.emoji_u2b1c
        emojiMap[codePointsToString(intArrayOf(11013))] = R.raw.emoji_u2b05
        emojiMap[codePointsToString(intArrayOf(11014))] = R.raw.emoji_u2b06
        emojiMap[codePointsToString(intArrayOf(11015))] = R.raw.emoji_u2b07
        emojiMap[codePointsToString(intArrayOf(11088))] = R.raw.emoji_u2b50
        emojiMap[codePointsToString(intArrayOf(11093))] = R.raw.emoji_u2b55
        // 8419 (0x20E3) is also registered alone, so a string holding only that combining char
        // resolves to emoji_u20e3.
        emojiMap[codePointsToString(intArrayOf(8419))] = R.raw.emoji_u20e3
        emojiMap[codePointsToString(intArrayOf(8617))] = R.raw.emoji_u21a9
        emojiMap[codePointsToString(intArrayOf(8618))] = R.raw.emoji_u21aa
        // 35 (ASCII #) with 8419 forms the second keycap key. Only 42 and 35 have keycap keys: a
        // digit keycap such as U+0031 U+FE0F U+20E3 reduces to U+0031 U+20E3, which has no entry,
        // so it returns -1.
        emojiMap[codePointsToString(intArrayOf(35, 8419))] = R.raw.emoji_u0023_20e3
        emojiMap[codePointsToString(intArrayOf(35))] = R.raw.emoji_u0023
        // 9167 is 0x23CF; the 0x23Ex and 0x23Fx rows follow, with a gap at 9204 to 9207.
        emojiMap[codePointsToString(intArrayOf(9167))] = R.raw.emoji_u23cf
        emojiMap[codePointsToString(intArrayOf(9193))] = R.raw.emoji_u23e9
        emojiMap[codePointsToString(intArrayOf(9194))] = R.raw.emoji_u23ea
        emojiMap[codePointsToString(intArrayOf(9195))] = R.raw.emoji_u23eb
        emojiMap[codePointsToString(intArrayOf(9196))] = R.raw.emoji_u23ec
        emojiMap[codePointsToString(intArrayOf(9197))] = R.raw.emoji_u23ed
        emojiMap[codePointsToString(intArrayOf(9198))] = R.raw.emoji_u23ee
        emojiMap[codePointsToString(intArrayOf(9199))] = R.raw.emoji_u23ef
        emojiMap[codePointsToString(intArrayOf(9200))] = R.raw.emoji_u23f0
        emojiMap[codePointsToString(intArrayOf(9201))] = R.raw.emoji_u23f1
        emojiMap[codePointsToString(intArrayOf(9202))] = R.raw.emoji_u23f2
        emojiMap[codePointsToString(intArrayOf(9203))] = R.raw.emoji_u23f3
        emojiMap[codePointsToString(intArrayOf(9208))] = R.raw.emoji_u23f8
        emojiMap[codePointsToString(intArrayOf(9209))] = R.raw.emoji_u23f9
        emojiMap[codePointsToString(intArrayOf(9210))] = R.raw.emoji_u23fa
        emojiMap[codePointsToString(intArrayOf(9410))] = R.raw.emoji_u24c2
        emojiMap[codePointsToString(intArrayOf(9642))] = R.raw.emoji_u25aa
        emojiMap[codePointsToString(intArrayOf(9643))] = R.raw.emoji_u25ab
        emojiMap[codePointsToString(intArrayOf(9654))] = R.raw.emoji_u25b6
        emojiMap[codePointsToString(intArrayOf(9664))] = R.raw.emoji_u25c0
        emojiMap[codePointsToString(intArrayOf(9723))] = R.raw.emoji_u25fb
        emojiMap[codePointsToString(intArrayOf(9724))] = R.raw.emoji_u25fc
        emojiMap[codePointsToString(intArrayOf(9725))] = R.raw.emoji_u25fd
        emojiMap[codePointsToString(intArrayOf(9726))] = R.raw.emoji_u25fe
        emojiMap[codePointsToString(intArrayOf(9888))] = R.raw.emoji_u26a0
        emojiMap[codePointsToString(intArrayOf(9889))] = R.raw.emoji_u26a1
        emojiMap[codePointsToString(intArrayOf(9898))] = R.raw.emoji_u26aa
        emojiMap[codePointsToString(intArrayOf(9899))] = R.raw.emoji_u26ab
        emojiMap[codePointsToString(intArrayOf(9904))] = R.raw.emoji_u26b0
        emojiMap[codePointsToString(intArrayOf(9905))] = R.raw.emoji_u26b1
        emojiMap[codePointsToString(intArrayOf(9917))] = R.raw.emoji_u26bd
        emojiMap[codePointsToString(intArrayOf(9918))] = R.raw.emoji_u26be
        emojiMap[codePointsToString(intArrayOf(9924))] = R.raw.emoji_u26c4
        emojiMap[codePointsToString(intArrayOf(9925))] = R.raw.emoji_u26c5
        emojiMap[codePointsToString(intArrayOf(9928))] = R.raw.emoji_u26c8
        emojiMap[codePointsToString(intArrayOf(9934))] = R.raw.emoji_u26ce
        emojiMap[codePointsToString(intArrayOf(9935))] = R.raw.emoji_u26cf
        emojiMap[codePointsToString(intArrayOf(9937))] = R.raw.emoji_u26d1
        emojiMap[codePointsToString(intArrayOf(9939))] = R.raw.emoji_u26d3
        emojiMap[codePointsToString(intArrayOf(9940))] = R.raw.emoji_u26d4
        emojiMap[codePointsToString(intArrayOf(9961))] = R.raw.emoji_u26e9
        emojiMap[codePointsToString(intArrayOf(9962))] = R.raw.emoji_u26ea
        emojiMap[codePointsToString(intArrayOf(9968))] = R.raw.emoji_u26f0
        emojiMap[codePointsToString(intArrayOf(9969))] = R.raw.emoji_u26f1
        emojiMap[codePointsToString(intArrayOf(9970))] = R.raw.emoji_u26f2
        emojiMap[codePointsToString(intArrayOf(9971))] = R.raw.emoji_u26f3
        emojiMap[codePointsToString(intArrayOf(9972))] = R.raw.emoji_u26f4
        emojiMap[codePointsToString(intArrayOf(9973))] = R.raw.emoji_u26f5
        emojiMap[codePointsToString(intArrayOf(9975))] = R.raw.emoji_u26f7
        emojiMap[codePointsToString(intArrayOf(9976))] = R.raw.emoji_u26f8
        // 9977 (0x26F9) is registered only in joined form with 9792 or 9794; no bare 9977 key
        // exists.
        emojiMap[codePointsToString(intArrayOf(9977, 8205, 9792))] = R.raw.emoji_u26f9_200d_2640
        emojiMap[codePointsToString(intArrayOf(9977, 8205, 9794))] = R.raw.emoji_u26f9_200d_2642
        emojiMap[codePointsToString(intArrayOf(9978))] = R.raw.emoji_u26fa
        emojiMap[codePointsToString(intArrayOf(9981))] = R.raw.emoji_u26fd
        emojiMap[codePointsToString(intArrayOf(10145))] = R.raw.emoji_u27a1
        emojiMap[codePointsToString(intArrayOf(10160))] = R.raw.emoji_u27b0
        emojiMap[codePointsToString(intArrayOf(10175))] = R.raw.emoji_u27bf
        // 8252 (0x203C) leads a set of BMP code points listed out of numeric order; as with every
        // entry, the order affects nothing.
        emojiMap[codePointsToString(intArrayOf(8252))] = R.raw.emoji_u203c
        emojiMap[codePointsToString(intArrayOf(8986))] = R.raw.emoji_u231a
        emojiMap[codePointsToString(intArrayOf(8987))] = R.raw.emoji_u231b
        emojiMap[codePointsToString(intArrayOf(9742))] = R.raw.emoji_u260e
        emojiMap[codePointsToString(intArrayOf(9757))] = R.raw.emoji_u261d
        emojiMap[codePointsToString(intArrayOf(9770))] = R.raw.emoji_u262a
        emojiMap[codePointsToString(intArrayOf(9774))] = R.raw.emoji_u262e
        emojiMap[codePointsToString(intArrayOf(9775))] = R.raw.emoji_u262f
        // 9786 is 0x263A. 9770, 9774 and 9775 precede it and 9802 to 9807 follow, a sparse set
        // within the U+26xx range whose gaps all return -1.
        emojiMap[codePointsToString(intArrayOf(9786))] = R.raw.emoji_u263a
        emojiMap[codePointsToString(intArrayOf(9802))] = R.raw.emoji_u264a
        emojiMap[codePointsToString(intArrayOf(9803))] = R.raw.emoji_u264b
        emojiMap[codePointsToString(intArrayOf(9804))] = R.raw.emoji_u264c
        emojiMap[codePointsToString(intArrayOf(9805))] = R.raw.emoji_u264d
        emojiMap[codePointsToString(intArrayOf(9806))] = R.raw.emoji_u264e
        emojiMap[codePointsToString(intArrayOf(9807))] = R.raw.emoji_u264f
        emojiMap[codePointsToString(intArrayOf(9851))] = R.raw.emoji_u267b
        emojiMap[codePointsToString(intArrayOf(9855))] = R.raw.emoji_u267f
        emojiMap[codePointsToString(intArrayOf(9883))] = R.raw.emoji_u269b
        emojiMap[codePointsToString(intArrayOf(9884))] = R.raw.emoji_u269c
        emojiMap[codePointsToString(intArrayOf(9994))] = R.raw.emoji_u270a
        emojiMap[codePointsToString(intArrayOf(9995))] = R.raw.emoji_u270b
        emojiMap[codePointsToString(intArrayOf(9996))] = R.raw.emoji_u270c
        emojiMap[codePointsToString(intArrayOf(9997))] = R.raw.emoji_u270d
        emojiMap[codePointsToString(intArrayOf(9999))] = R.raw.emoji_u270f
        emojiMap[codePointsToString(intArrayOf(10013))] = R.raw.emoji_u271d
        emojiMap[codePointsToString(intArrayOf(10060))] = R.raw.emoji_u274c
        emojiMap[codePointsToString(intArrayOf(10062))] = R.raw.emoji_u274e
        // 12349 is 0x303D, one of four keys in the U+3xxx range, along with 12336, 12951 and 12953
        // in initMap13.
        emojiMap[codePointsToString(intArrayOf(12349))] = R.raw.emoji_u303d
        emojiMap[codePointsToString(intArrayOf(8265))] = R.raw.emoji_u2049
        // 8482 is 0x2122; like every BMP key it is a one-char string, and 8505 continues the same
        // neighbourhood at the start of initMap13.
        emojiMap[codePointsToString(intArrayOf(8482))] = R.raw.emoji_u2122
    }

    private fun initMap13() {
        // initMap13 finishes the BMP table, from 8505 (0x2139) through the U+23xx to U+29xx and
        // U+30xx to U+32xx ranges, and ends with one supplementary code point.
        emojiMap[codePointsToString(intArrayOf(8505))] = R.raw.emoji_u2139
        emojiMap[codePointsToString(intArrayOf(8596))] = R.raw.emoji_u2194
        emojiMap[codePointsToString(intArrayOf(8597))] = R.raw.emoji_u2195
        emojiMap[codePointsToString(intArrayOf(8598))] = R.raw.emoji_u2196
        emojiMap[codePointsToString(intArrayOf(8599))] = R.raw.emoji_u2197
        emojiMap[codePointsToString(intArrayOf(8600))] = R.raw.emoji_u2198
        emojiMap[codePointsToString(intArrayOf(8601))] = R.raw.emoji_u2199
        emojiMap[codePointsToString(intArrayOf(9000))] = R.raw.emoji_u2328
        emojiMap[codePointsToString(intArrayOf(9728))] = R.raw.emoji_u2600
        emojiMap[codePointsToString(intArrayOf(9729))] = R.raw.emoji_u2601
        emojiMap[codePointsToString(intArrayOf(9730))] = R.raw.emoji_u2602
        emojiMap[codePointsToString(intArrayOf(9731))] = R.raw.emoji_u2603
        emojiMap[codePointsToString(intArrayOf(9732))] = R.raw.emoji_u2604
        emojiMap[codePointsToString(intArrayOf(9745))] = R.raw.emoji_u2611
        emojiMap[codePointsToString(intArrayOf(9748))] = R.raw.emoji_u2614
        emojiMap[codePointsToString(intArrayOf(9749))] = R.raw.emoji_u2615
        emojiMap[codePointsToString(intArrayOf(9752))] = R.raw.emoji_u2618
        emojiMap[codePointsToString(intArrayOf(9760))] = R.raw.emoji_u2620
        emojiMap[codePointsToString(intArrayOf(9762))] = R.raw.emoji_u2622
        emojiMap[codePointsToString(intArrayOf(9763))] = R.raw.emoji_u2623
        emojiMap[codePointsToString(intArrayOf(9766))] = R.raw.emoji_u2626
        emojiMap[codePointsToString(intArrayOf(9784))] = R.raw.emoji_u2638
        emojiMap[codePointsToString(intArrayOf(9785))] = R.raw.emoji_u2639
        // 9792 and 9794 (0x2640 and 0x2642) are registered alone too, separate from all the joined
        // keys that end with them.
        emojiMap[codePointsToString(intArrayOf(9792))] = R.raw.emoji_u2640
        emojiMap[codePointsToString(intArrayOf(9794))] = R.raw.emoji_u2642
        emojiMap[codePointsToString(intArrayOf(9800))] = R.raw.emoji_u2648
        emojiMap[codePointsToString(intArrayOf(9801))] = R.raw.emoji_u2649
        emojiMap[codePointsToString(intArrayOf(9808))] = R.raw.emoji_u2650
        emojiMap[codePointsToString(intArrayOf(9809))] = R.raw.emoji_u2651
        emojiMap[codePointsToString(intArrayOf(9810))] = R.raw.emoji_u2652
        emojiMap[codePointsToString(intArrayOf(9811))] = R.raw.emoji_u2653
        emojiMap[codePointsToString(intArrayOf(9824))] = R.raw.emoji_u2660
        emojiMap[codePointsToString(intArrayOf(9827))] = R.raw.emoji_u2663
        emojiMap[codePointsToString(intArrayOf(9829))] = R.raw.emoji_u2665
        emojiMap[codePointsToString(intArrayOf(9830))] = R.raw.emoji_u2666
        emojiMap[codePointsToString(intArrayOf(9832))] = R.raw.emoji_u2668
        emojiMap[codePointsToString(intArrayOf(9874))] = R.raw.emoji_u2692
        emojiMap[codePointsToString(intArrayOf(9875))] = R.raw.emoji_u2693
        emojiMap[codePointsToString(intArrayOf(9876))] = R.raw.emoji_u2694
        // 9877 and 9878 (0x2695, 0x2696) also appear at the end of joined keys in initMap8 and
        // initMap9; as single-code-point keys they are independent of those.
        emojiMap[codePointsToString(intArrayOf(9877))] = R.raw.emoji_u2695
        emojiMap[codePointsToString(intArrayOf(9878))] = R.raw.emoji_u2696
        emojiMap[codePointsToString(intArrayOf(9879))] = R.raw.emoji_u2697
        emojiMap[codePointsToString(intArrayOf(9881))] = R.raw.emoji_u2699
        emojiMap[codePointsToString(intArrayOf(9986))] = R.raw.emoji_u2702
        emojiMap[codePointsToString(intArrayOf(9989))] = R.raw.emoji_u2705
        emojiMap[codePointsToString(intArrayOf(9992))] = R.raw.emoji_u2708
        emojiMap[codePointsToString(intArrayOf(9993))] = R.raw.emoji_u2709
        emojiMap[codePointsToString(intArrayOf(10002))] = R.raw.emoji_u2712
        emojiMap[codePointsToString(intArrayOf(10004))] = R.raw.emoji_u2714
        emojiMap[codePointsToString(intArrayOf(10006))] = R.raw.emoji_u2716
        emojiMap[codePointsToString(intArrayOf(10017))] = R.raw.emoji_u2721
        emojiMap[codePointsToString(intArrayOf(10024))] = R.raw.emoji_u2728
        emojiMap[codePointsToString(intArrayOf(10035))] = R.raw.emoji_u2733
        emojiMap[codePointsToString(intArrayOf(10036))] = R.raw.emoji_u2734
        emojiMap[codePointsToString(intArrayOf(10052))] = R.raw.emoji_u2744
        emojiMap[codePointsToString(intArrayOf(10055))] = R.raw.emoji_u2747
        emojiMap[codePointsToString(intArrayOf(10067))] = R.raw.emoji_u2753
        emojiMap[codePointsToString(intArrayOf(10068))] = R.raw.emoji_u2754
        emojiMap[codePointsToString(intArrayOf(10069))] = R.raw.emoji_u2755
        emojiMap[codePointsToString(intArrayOf(10071))] = R.raw.emoji_u2757
        emojiMap[codePointsToString(intArrayOf(10083))] = R.raw.emoji_u2763
        // Traced: the input U+2764 U+FE0F is two chars. Removing U+FE0F leaves the one char
        // U+2764, which equals the key built from 10084, so the id emoji_u2764 is returned.
        emojiMap[codePointsToString(intArrayOf(10084))] = R.raw.emoji_u2764
        emojiMap[codePointsToString(intArrayOf(10133))] = R.raw.emoji_u2795
        emojiMap[codePointsToString(intArrayOf(10134))] = R.raw.emoji_u2796
        emojiMap[codePointsToString(intArrayOf(10135))] = R.raw.emoji_u2797
        emojiMap[codePointsToString(intArrayOf(10548))] = R.raw.emoji_u2934
        emojiMap[codePointsToString(intArrayOf(10549))] = R.raw.emoji_u2935
        emojiMap[codePointsToString(intArrayOf(12336))] = R.raw.emoji_u3030
        emojiMap[codePointsToString(intArrayOf(12951))] = R.raw.emoji_u3297
        emojiMap[codePointsToString(intArrayOf(12953))] = R.raw.emoji_u3299
        // 1042475 is 0xFE82B, above 0xFFFF, so its key is a surrogate pair of two chars. It lies
        // in the range U+F0000 to U+FFFFD that Unicode reserves for private use.
        emojiMap[codePointsToString(intArrayOf(1042475))] = R.raw.emoji_ufe82b
    }

    // endregion

    init {
        // The thirteen calls run in this order each time an instance is built. All of them write
        // into emojiMap, which is already a live, empty map because its declaration precedes this
        // block. If two initializers ever wrote the same key, the one called later would decide
        // the value. The block runs on whichever thread constructs the object; for the companion's
        // instance, that is the thread that first reads it.
        initMap1()
        initMap2()
        initMap3()
        initMap4()
        initMap5()
        initMap6()
        initMap7()
        initMap8()
        initMap9()
        initMap10()
        initMap11()
        initMap12()
        initMap13()
    }

    /**
     * Builds a key by appending each code point's UTF-16 form in array order. Worked:
     * intArrayOf(42, 8419) gives two one-char pieces, a string of length 2, while
     * intArrayOf(127183) gives one two-char surrogate pair. An empty array gives an empty string.
     * Only the initializers call this; getResource merely compares its input against the strings
     * built here.
     */
    private fun codePointsToString(arr: IntArray): String {
        val returnString = StringBuilder()

        arr.forEach {
            // Character.toChars returns one char for a code point up to 0xFFFF and two for one
            // above it. It throws IllegalArgumentException for a negative value or one above
            // 0x10FFFF; here that would abort the constructor, and with it any attempt to build
            // the map.
            val chars = Character.toChars(it)
            returnString.append(String(chars))
        }

        return returnString.toString()
    }

    /**
     * Returns the R.raw id for the given string, or -1 when the string, after removing U+FE0F, is
     * not exactly one of the keys. No prefix, substring or per-code-point matching is tried, so
     * text holding two emoji, a surrounding space or an added skin tone modifier misses. An empty
     * input stays an empty string, which no entry uses, so it also gives -1.
     */
    private fun getResource(emojiString: String): Int {
        // 0xFE0F is a BMP code point, so toChars returns a single char and index 0 is that char
        // itself.
        val vs16 = Character.toChars(0xfe0f)[0]

        val fe0fStripped = StringBuffer()
        // Filters char by char rather than by code point, which still keeps every surrogate pair
        // intact: surrogate halves lie in 0xD800 to 0xDFFF and can never equal 0xFE0F. Every
        // U+FE0F is removed wherever it sits, not only a trailing one, while U+FE0E is kept, so an
        // input carrying U+FE0E misses.
        emojiString.toCharArray().filter { it != vs16 }.forEach { fe0fStripped.append(it) }

        // The keys were built without U+FE0F, so both sides of the comparison agree on its
        // absence.
        val emojiUnicode = fe0fStripped.toString()

        // containsKey guards the lookup, so the !! on the next line runs only for a present key;
        // every stored value is a non-null Int, so it cannot throw there.
        return if (emojiMap.containsKey(emojiUnicode)) {
            emojiMap[emojiUnicode]!!
        } else -1


    }

    /**
     * Returns a square drawable for a supported emoji string, or null when the string has no entry
     * or the resource cannot be parsed or rendered. Each call parses the SVG again and records a
     * new Picture; nothing is cached between calls, so repeating a call with the same arguments
     * repeats the whole parse.
     */
    fun getDrawable(emojiString: String, emojiSize: Int, context: Context): Drawable? {

        val resource = getResource(emojiString)
        // -1 is the sentinel from getResource; only other values reach the SVG loader, so an
        // unknown string skips the try block and falls through to the null return.
        if (resource != -1) {
            try {
                // AndroidSVG reads and parses the raw resource here; a malformed or unreadable
                // file throws, and the catch below handles it.
                val svg = SVG.getFromResource(context, resource)
                // Setting width and height to 100% makes the root size relative to the viewport it
                // is rendered into, so the size passed to renderToPicture decides the final pixel
                // size.
                svg.setDocumentWidth("100%")
                svg.setDocumentHeight("100%")
                // Forces the drawing's coordinate space to 0 to 128 on both axes, replacing
                // whatever view box the file declares. Artwork laid out in another coordinate
                // range would be drawn at a different scale or partly outside the visible area.
                svg.setDocumentViewBox(
                        0f,
                        0f,
                        128f,
                        128f
                )
                // renderToPicture records the document into a Picture of emojiSize by emojiSize
                // pixels, mapping the 128-unit view box onto it. Worked: emojiSize 64 draws each
                // unit at 0.5 px, and emojiSize 256 at 2 px; because width and height are equal,
                // the scale is the same on both axes.
                return PictureDrawable(svg.renderToPicture(emojiSize, emojiSize))
            } catch (t: Throwable) {
                // Catching Throwable takes in errors such as OutOfMemoryError as well as parse
                // exceptions. In every case the throwable is logged and the method goes on to
                // return null instead of letting it propagate.
                log.error("Caught exception: ", t)
            }
        }
        // Reached both for unknown strings and after a caught failure; callers cannot tell the two
        // cases apart from the result.
        return null
    }

    companion object {
        /**
         * Kotlin's lazy builds one HighResEmojis on the first read, and its default mode
         * synchronizes that first call, so concurrent first readers share a single object. The
         * full table is built at that moment, so the first read pays for all thirteen
         * initializers, and later reads return the stored object.
         */
        val instance : HighResEmojis by lazy { HighResEmojis() }
    }
}
