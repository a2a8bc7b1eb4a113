/*
 * Defines the design system's shared Compose text styles as one object of ready-made TextStyle
 * values. Each style pairs a size in sp with a font weight and a font family built from this
 * module's font resources. The light, book, medium and bold sets all use gothamRoundedFontFamily
 * and let Compose choose a file by weight. The w350 and w400 sets instead wrap one fixed font file
 * in a family of their own and set an explicit line height. Every member is a read-only val, so
 * callers use these values directly or adapt them with TextStyle's copy or merge.
 */
package co.prisator.designsystem

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Kotlin builds this object once, on first access, so each val below is created a single time and
 * the same TextStyle instances are shared by all callers.
 */
object MPTextStyle {
    /**
     * Compose picks a file from this family by comparing the requested weight with the weight
     * tagged on each Font, not with the file's contents. The book file is tagged Thin, so a style
     * asking for FontWeight.Thin gets the book file. A weight with no exact entry, such as Normal,
     * falls to Compose's nearest-weight matching.
     */
    val gothamRoundedFontFamily = FontFamily(
        Font(co.prisator.designsystem.R.font.gotham_rounded_light, FontWeight.Light),
        Font(co.prisator.designsystem.R.font.gotham_rounded_book, FontWeight.Thin),
        Font(co.prisator.designsystem.R.font.gotham_rounded_med, FontWeight.Medium),
        Font(co.prisator.designsystem.R.font.gotham_rounded_bold, FontWeight.Bold)
    )
    /**
     * Holds one font declared with the default Normal weight and style, so every requested weight
     * resolves to this same file. Neither this family nor normalItalic17 sets a fontStyle, so any
     * slant is whatever the resource itself draws.
     */
    val gothamRoundItalicFamily = FontFamily(
        Font(co.prisator.designsystem.R.font.gotham_rounded_bold_italic)
    )

    /**
     * Light set: weight Light matches the light file's tag exactly. These styles set no
     * lineHeight, so line spacing comes from the font's own metrics unless a caller merges one in.
     * Sizes are in sp and grow with the user's font scale; for example, 20.sp at scale 1.3 renders
     * like 26 dp.
     */
    val light32 = TextStyle(fontSize = 32.sp, fontWeight = FontWeight.Light, fontFamily = gothamRoundedFontFamily)
    val light28 = TextStyle(fontSize = 28.sp, fontWeight = FontWeight.Light, fontFamily = gothamRoundedFontFamily)
    val light24 = TextStyle(fontSize = 24.sp, fontWeight = FontWeight.Light, fontFamily = gothamRoundedFontFamily)
    val light20 = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Light, fontFamily = gothamRoundedFontFamily)
    val light17 = TextStyle(fontSize = 17.sp, fontWeight = FontWeight.Light, fontFamily = gothamRoundedFontFamily)
    val light15 = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Light, fontFamily = gothamRoundedFontFamily)
    val light13 = TextStyle(fontSize = 13.sp, fontWeight = FontWeight.Light, fontFamily = gothamRoundedFontFamily)
    val light11 = TextStyle(fontSize = 11.sp, fontWeight = FontWeight.Light, fontFamily = gothamRoundedFontFamily)

    /**
     * Book set: it requests FontWeight.Thin because that is the tag given to the book file in
     * gothamRoundedFontFamily. Changing only the tag or only this weight would send these styles
     * to a different file.
     */
    val book32 = TextStyle(fontSize = 32.sp, fontWeight = FontWeight.Thin, fontFamily = gothamRoundedFontFamily)
    val book28 = TextStyle(fontSize = 28.sp, fontWeight = FontWeight.Thin, fontFamily = gothamRoundedFontFamily)
    val book24 = TextStyle(fontSize = 24.sp, fontWeight = FontWeight.Thin, fontFamily = gothamRoundedFontFamily)
    val book20 = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Thin, fontFamily = gothamRoundedFontFamily)
    val book17 = TextStyle(fontSize = 17.sp, fontWeight = FontWeight.Thin, fontFamily = gothamRoundedFontFamily)
    val book15 = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Thin, fontFamily = gothamRoundedFontFamily)
    val book13 = TextStyle(fontSize = 13.sp, fontWeight = FontWeight.Thin, fontFamily = gothamRoundedFontFamily)
    val book12 = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Thin, fontFamily = gothamRoundedFontFamily)
    val book11 = TextStyle(fontSize = 11.sp, fontWeight = FontWeight.Thin, fontFamily = gothamRoundedFontFamily)

    /**
     * Medium set: it resolves to the med file through its Medium tag. It spans 32 down to 10 sp
     * and is the only set with 16 sp or 10 sp sizes.
     */
    val medium32 = TextStyle(fontSize = 32.sp, fontWeight = FontWeight.Medium, fontFamily = gothamRoundedFontFamily)
    val medium28 = TextStyle(fontSize = 28.sp, fontWeight = FontWeight.Medium, fontFamily = gothamRoundedFontFamily)
    val medium24 = TextStyle(fontSize = 24.sp, fontWeight = FontWeight.Medium, fontFamily = gothamRoundedFontFamily)
    val medium20 = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Medium, fontFamily = gothamRoundedFontFamily)
    val medium18 = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Medium, fontFamily = gothamRoundedFontFamily)
    val medium17 = TextStyle(fontSize = 17.sp, fontWeight = FontWeight.Medium, fontFamily = gothamRoundedFontFamily)
    val medium16 = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium, fontFamily = gothamRoundedFontFamily)
    val medium15 = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Medium, fontFamily = gothamRoundedFontFamily)
    val medium14 = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium, fontFamily = gothamRoundedFontFamily)
    val medium13 = TextStyle(fontSize = 13.sp, fontWeight = FontWeight.Medium, fontFamily = gothamRoundedFontFamily)
    val medium12 = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Medium, fontFamily = gothamRoundedFontFamily)
    val medium11 = TextStyle(fontSize = 11.sp, fontWeight = FontWeight.Medium, fontFamily = gothamRoundedFontFamily)
    val medium10 = TextStyle(fontSize = 10.sp, fontWeight = FontWeight.Medium, fontFamily = gothamRoundedFontFamily)

    /**
     * Bold set: it resolves to the bold file through its Bold tag. bold36 is the only 36 sp entry
     * among the four weight sets.
     */
    val bold36 = TextStyle(fontSize = 36.sp, fontWeight = FontWeight.Bold, fontFamily = gothamRoundedFontFamily)
    val bold32 = TextStyle(fontSize = 32.sp, fontWeight = FontWeight.Bold, fontFamily = gothamRoundedFontFamily)
    val bold28 = TextStyle(fontSize = 28.sp, fontWeight = FontWeight.Bold, fontFamily = gothamRoundedFontFamily)
    val bold24 = TextStyle(fontSize = 24.sp, fontWeight = FontWeight.Bold, fontFamily = gothamRoundedFontFamily)
    val bold20 = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Bold, fontFamily = gothamRoundedFontFamily)
    val bold18 = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Bold, fontFamily = gothamRoundedFontFamily)
    val bold17 = TextStyle(fontSize = 17.sp, fontWeight = FontWeight.Bold, fontFamily = gothamRoundedFontFamily)
    val bold15 = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Bold, fontFamily = gothamRoundedFontFamily)
    val bold14 = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Bold, fontFamily = gothamRoundedFontFamily)
    val bold13 = TextStyle(fontSize = 13.sp, fontWeight = FontWeight.Bold, fontFamily = gothamRoundedFontFamily)
    val bold12 = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Bold, fontFamily = gothamRoundedFontFamily)
    val bold11 = TextStyle(fontSize = 11.sp, fontWeight = FontWeight.Bold, fontFamily = gothamRoundedFontFamily)

    /**
     * FontWeight.Normal equals the italic font's default weight, so the match is exact and Compose
     * has no weight gap to synthesize across.
     */
    val normalItalic17 = TextStyle(fontSize = 17.sp, fontWeight = FontWeight.Normal, fontFamily = gothamRoundItalicFamily)

    /**
     * shortLight15 and tallLight15 differ only in lineHeight, so three lines of text take 60 sp
     * and 72 sp. Both wrap the med file alone in a new family, so weight 350 cannot select another
     * file. That value is below the range where Compose synthesizes bold, so glyphs come out as
     * the file draws them.
     */
    val shortLight15 = TextStyle(
        fontSize = 15.sp,
        fontWeight = FontWeight(350),
        fontFamily = FontFamily(Font(co.prisator.designsystem.R.font.gotham_rounded_med)),
        lineHeight = 20.sp
    )
    /**
     * Matches w350_S15_H24 field for field, just as shortLight15 matches w350_S15_H20, so each
     * pair renders identically.
     */
    val tallLight15 = TextStyle(
        fontSize = 15.sp,
        fontWeight = FontWeight(350),
        fontFamily = FontFamily(Font(co.prisator.designsystem.R.font.gotham_rounded_med)),
        lineHeight = 24.sp
    )
    /**
     * The w-named styles spell out their fields: weight first, then S for fontSize and H for
     * lineHeight in sp. For example, w350_S11_H12 is weight 350 with 11 sp text on 12 sp lines.
     * Each builds its own FontFamily around the med file instead of reusing
     * gothamRoundedFontFamily.
     */
    val w350_S11_H12 = TextStyle(
        fontSize = 11.sp,
        fontWeight = FontWeight(350),
        fontFamily = FontFamily(Font(co.prisator.designsystem.R.font.gotham_rounded_med)),
        lineHeight = 12.sp
    )
    val w350_S11_H16 = TextStyle(
        fontSize = 11.sp,
        fontWeight = FontWeight(350),
        fontFamily = FontFamily(Font(co.prisator.designsystem.R.font.gotham_rounded_med)),
        lineHeight = 16.sp
    )
    val w350_S12_H14 = TextStyle(
        fontSize = 12.sp,
        fontWeight = FontWeight(350),
        fontFamily = FontFamily(Font(co.prisator.designsystem.R.font.gotham_rounded_med)),
        lineHeight = 14.sp
    )
    val w350_S13_H16 = TextStyle(
        fontSize = 13.sp,
        fontWeight = FontWeight(350),
        fontFamily = FontFamily(Font(co.prisator.designsystem.R.font.gotham_rounded_med)),
        lineHeight = 16.sp
    )
    val w350_S13_H20 = TextStyle(
        fontSize = 13.sp,
        fontWeight = FontWeight(350),
        fontFamily = FontFamily(Font(co.prisator.designsystem.R.font.gotham_rounded_med)),
        lineHeight = 20.sp
    )
    val w350_S14_H20 = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight(350),
        fontFamily = FontFamily(Font(co.prisator.designsystem.R.font.gotham_rounded_med)),
        lineHeight = 20.sp
    )
    val w350_S15_H18 = TextStyle(
        fontSize = 15.sp,
        fontWeight = FontWeight(350),
        fontFamily = FontFamily(Font(co.prisator.designsystem.R.font.gotham_rounded_med)),
        lineHeight = 18.sp
    )
    val w350_S15_H20 = TextStyle(
        fontSize = 15.sp,
        fontWeight = FontWeight(350),
        fontFamily = FontFamily(Font(co.prisator.designsystem.R.font.gotham_rounded_med)),
        lineHeight = 20.sp
    )
    val w350_S16_H20 = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight(350),
        fontFamily = FontFamily(Font(co.prisator.designsystem.R.font.gotham_rounded_med)),
        lineHeight = 20.sp
    )
    val w350_S15_H24 = TextStyle(
        fontSize = 15.sp,
        fontWeight = FontWeight(350),
        fontFamily = FontFamily(Font(co.prisator.designsystem.R.font.gotham_rounded_med)),
        lineHeight = 24.sp
    )
    val w350_S17_H20 = TextStyle(
        fontSize = 17.sp,
        fontWeight = FontWeight(350),
        fontFamily = FontFamily(Font(co.prisator.designsystem.R.font.gotham_rounded_med)),
        lineHeight = 20.sp
    )
    /**
     * Lines of 28 sp for 24 sp text give a ratio of about 1.17, tighter than w400_S24_H34 at about
     * 1.42.
     */
    val w350_S24_H28 = TextStyle(
        fontSize = 24.sp,
        fontWeight = FontWeight(350),
        fontFamily = FontFamily(Font(co.prisator.designsystem.R.font.gotham_rounded_med)),
        lineHeight = 28.sp
    )

    /**
     * The w400 group requests weight 400, which equals the default Normal weight the single Font
     * is declared with, so matching is exact. The number alone does not make the text lighter or
     * heavier than the file.
     */
    val w400_S11_H16 = TextStyle(
        fontSize = 11.sp,
        fontWeight = FontWeight(400),
        fontFamily = FontFamily(Font(co.prisator.designsystem.R.font.gotham_rounded_med)),
        lineHeight = 16.sp
    )
    val w400_S13_H16 = TextStyle(
        fontSize = 13.sp,
        fontWeight = FontWeight(400),
        fontFamily = FontFamily(Font(co.prisator.designsystem.R.font.gotham_rounded_med)),
        lineHeight = 16.sp
    )
    /**
     * Line height equals font size here, a ratio of 1.0, so wrapped lines get no extra leading
     * beyond the text size.
     */
    val w400_S14_H14 = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight(400),
        fontFamily = FontFamily(Font(co.prisator.designsystem.R.font.gotham_rounded_med)),
        lineHeight = 14.sp
    )
    val w400_S13_H20 = TextStyle(
        fontSize = 13.sp,
        fontWeight = FontWeight(400),
        fontFamily = FontFamily(Font(co.prisator.designsystem.R.font.gotham_rounded_med)),
        lineHeight = 20.sp
    )
    val w400_S15_H20 = TextStyle(
        fontSize = 15.sp,
        fontWeight = FontWeight(400),
        fontFamily = FontFamily(Font(co.prisator.designsystem.R.font.gotham_rounded_med)),
        lineHeight = 20.sp
    )
    val w400_S24_H28 = TextStyle(
        fontSize = 24.sp,
        fontWeight = FontWeight(400),
        fontFamily = FontFamily(Font(co.prisator.designsystem.R.font.gotham_rounded_med)),
        lineHeight = 28.sp
    )
    val w400_S24_H34 = TextStyle(
        fontSize = 24.sp,
        fontWeight = FontWeight(400),
        fontFamily = FontFamily(Font(co.prisator.designsystem.R.font.gotham_rounded_med)),
        lineHeight = 34.sp
    )
    val w400_S30_H36 = TextStyle(
        fontSize = 30.sp,
        fontWeight = FontWeight(400),
        fontFamily = FontFamily(Font(co.prisator.designsystem.R.font.gotham_rounded_med)),
        lineHeight = 36.sp
    )
    /**
     * This style and the two after it wrap the bold file instead of the med file. Their heaviness
     * therefore comes from that resource while the weight number stays 400. Only this one carries
     * BOLD in its name.
     */
    val w400_S17_H18_BOLD = TextStyle(
        fontSize = 17.sp,
        fontWeight = FontWeight(400),
        fontFamily = FontFamily(Font(co.prisator.designsystem.R.font.gotham_rounded_bold)),
        lineHeight = 18.sp
    )
    val w400_S21_H25 = TextStyle(
        fontSize = 21.sp,
        fontWeight = FontWeight(400),
        fontFamily = FontFamily(Font(co.prisator.designsystem.R.font.gotham_rounded_bold)),
        lineHeight = 25.sp
    )
    /**
     * Has the largest line height in the object, 38 sp for 36 sp text, a ratio of about 1.06.
     */
    val w400_S36_H38 = TextStyle(
        fontSize = 36.sp,
        fontWeight = FontWeight(400),
        fontFamily = FontFamily(Font(co.prisator.designsystem.R.font.gotham_rounded_bold)),
        lineHeight = 38.sp
    )
}
