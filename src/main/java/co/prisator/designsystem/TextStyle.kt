/*
 * Defines the app's shared Compose text styles as read-only values on one object. A private font
 * family maps four weights to four font resources, and each grid style picks a face from it by
 * asking for one of those weights at a given size. The later styles each build their own one-font
 * family from the med resource and set an explicit line height. Callers read these values
 * directly.
 */
package co.prisator.designsystem

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

object TextStyle {
  /**
   * Each weight registered here decides which resource a grid style gets when it requests that
   * weight, so changing a mapping changes every style that uses that weight.
   */
  private val fonts = FontFamily(
    androidx.compose.ui.text.font.Font(R.font.gotham_rounded_light, FontWeight.Light),
    androidx.compose.ui.text.font.Font(R.font.gotham_rounded_book, FontWeight.Thin),
    androidx.compose.ui.text.font.Font(R.font.gotham_rounded_med, FontWeight.Medium),
    androidx.compose.ui.text.font.Font(R.font.gotham_rounded_bold, FontWeight.Bold)
  )

  // *****
  // Setup the different flavors and types of text
  // *****
  val Light32 = androidx.compose.ui.text.TextStyle(fontSize = 32.sp, fontWeight = FontWeight.Light, fontFamily = fonts)
  /**
   * Light32 and this group request FontWeight.Light (300), which resolves to the light resource
   * above. Only the size varies, from 32sp down to 11sp, and no line height is set, so the default
   * applies.
   */
  val Light28 = androidx.compose.ui.text.TextStyle(fontSize = 28.sp, fontWeight = FontWeight.Light, fontFamily = fonts)
  val Light24 = androidx.compose.ui.text.TextStyle(fontSize = 24.sp, fontWeight = FontWeight.Light, fontFamily = fonts)
  val Light20 = androidx.compose.ui.text.TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Light, fontFamily = fonts)
  val Light17 = androidx.compose.ui.text.TextStyle(fontSize = 17.sp, fontWeight = FontWeight.Light, fontFamily = fonts)
  val Light15 = androidx.compose.ui.text.TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Light, fontFamily = fonts)
  val Light13 = androidx.compose.ui.text.TextStyle(fontSize = 13.sp, fontWeight = FontWeight.Light, fontFamily = fonts)
  val Light11 = androidx.compose.ui.text.TextStyle(fontSize = 11.sp, fontWeight = FontWeight.Light, fontFamily = fonts)

  /**
   * The Book group requests FontWeight.Thin (100), and fonts registers the book resource under
   * Thin, so these styles render with that face only while that mapping stays in place.
   */
  val Book32 = androidx.compose.ui.text.TextStyle(fontSize = 32.sp, fontWeight = FontWeight.Thin, fontFamily = fonts)
  val Book28 = androidx.compose.ui.text.TextStyle(fontSize = 28.sp, fontWeight = FontWeight.Thin, fontFamily = fonts)
  val Book24 = androidx.compose.ui.text.TextStyle(fontSize = 24.sp, fontWeight = FontWeight.Thin, fontFamily = fonts)
  val Book20 = androidx.compose.ui.text.TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Thin, fontFamily = fonts)
  val Book17 = androidx.compose.ui.text.TextStyle(fontSize = 17.sp, fontWeight = FontWeight.Thin, fontFamily = fonts)
  val Book15 = androidx.compose.ui.text.TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Thin, fontFamily = fonts)
  val Book13 = androidx.compose.ui.text.TextStyle(fontSize = 13.sp, fontWeight = FontWeight.Thin, fontFamily = fonts)
  val Book11 = androidx.compose.ui.text.TextStyle(fontSize = 11.sp, fontWeight = FontWeight.Thin, fontFamily = fonts)

  /**
   * The Medium group uses FontWeight.Medium (500) and the med resource, and adds 16, 14 and 12sp
   * sizes that the Light and Book groups lack.
   */
  val Medium32 = androidx.compose.ui.text.TextStyle(fontSize = 32.sp, fontWeight = FontWeight.Medium, fontFamily = fonts)
  val Medium28 = androidx.compose.ui.text.TextStyle(fontSize = 28.sp, fontWeight = FontWeight.Medium, fontFamily = fonts)
  val Medium24 = androidx.compose.ui.text.TextStyle(fontSize = 24.sp, fontWeight = FontWeight.Medium, fontFamily = fonts)
  val Medium20 = androidx.compose.ui.text.TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Medium, fontFamily = fonts)
  val Medium17 = androidx.compose.ui.text.TextStyle(fontSize = 17.sp, fontWeight = FontWeight.Medium, fontFamily = fonts)
  val Medium16 = androidx.compose.ui.text.TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium, fontFamily = fonts)
  val Medium15 = androidx.compose.ui.text.TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Medium, fontFamily = fonts)
  val Medium14 = androidx.compose.ui.text.TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium, fontFamily = fonts)
  val Medium13 = androidx.compose.ui.text.TextStyle(fontSize = 13.sp, fontWeight = FontWeight.Medium, fontFamily = fonts)
  val Medium12 = androidx.compose.ui.text.TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Medium, fontFamily = fonts)
  val Medium11 = androidx.compose.ui.text.TextStyle(fontSize = 11.sp, fontWeight = FontWeight.Medium, fontFamily = fonts)

  /**
   * The Bold group uses FontWeight.Bold (700) and the bold resource, and adds 18, 14 and 12sp
   * sizes.
   */
  val Bold32 = androidx.compose.ui.text.TextStyle(fontSize = 32.sp, fontWeight = FontWeight.Bold, fontFamily = fonts)
  val Bold28 = androidx.compose.ui.text.TextStyle(fontSize = 28.sp, fontWeight = FontWeight.Bold, fontFamily = fonts)
  val Bold24 = androidx.compose.ui.text.TextStyle(fontSize = 24.sp, fontWeight = FontWeight.Bold, fontFamily = fonts)
  val Bold20 = androidx.compose.ui.text.TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Bold, fontFamily = fonts)
  val Bold18 = androidx.compose.ui.text.TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Bold, fontFamily = fonts)
  val Bold17 = androidx.compose.ui.text.TextStyle(fontSize = 17.sp, fontWeight = FontWeight.Bold, fontFamily = fonts)
  val Bold15 = androidx.compose.ui.text.TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Bold, fontFamily = fonts)
  val Bold14 = androidx.compose.ui.text.TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Bold, fontFamily = fonts)
  val Bold13 = androidx.compose.ui.text.TextStyle(fontSize = 13.sp, fontWeight = FontWeight.Bold, fontFamily = fonts)
  val Bold12 = androidx.compose.ui.text.TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Bold, fontFamily = fonts)
  val Bold11 = androidx.compose.ui.text.TextStyle(fontSize = 11.sp, fontWeight = FontWeight.Bold, fontFamily = fonts)

  // Setup our pre-defined text definitions that we need within the app.
  val ShortLight15 =
    androidx.compose.ui.text.TextStyle(fontSize = 15.sp, fontWeight = FontWeight(350), fontFamily = FontFamily(Font(R.font.gotham_rounded_med)), lineHeight = 20.sp)

  /**
   * Same size, weight and font as ShortLight15, but with a 24sp line height instead of 20sp, so
   * each 15sp line gets 9sp of extra height rather than 5sp.
   */
  val TallLight15 =
    androidx.compose.ui.text.TextStyle(fontSize = 15.sp, fontWeight = FontWeight(350), fontFamily = FontFamily(Font(R.font.gotham_rounded_med)), lineHeight = 24.sp)

  /**
   * Like the two styles above, this one uses a family holding only the med resource at its default
   * weight. With one font the family has no other face to choose, so FontWeight(350) or (400)
   * changes the requested weight but not the file. A 12sp line height on 11sp text leaves 1sp of
   * spacing.
   */
  val W350_S11_H12 =
    androidx.compose.ui.text.TextStyle(fontSize = 11.sp, fontWeight = FontWeight(350), fontFamily = FontFamily(Font(R.font.gotham_rounded_med)), lineHeight = 12.sp)

  val W350_S13_H16 =
    androidx.compose.ui.text.TextStyle(fontSize = 13.sp, fontWeight = FontWeight(350), fontFamily = FontFamily(Font(R.font.gotham_rounded_med)), lineHeight = 16.sp)

  /**
   * Same size, weight, font and line height as ShortLight15.
   */
  val W350_S15_H20 =
    androidx.compose.ui.text.TextStyle(fontSize = 15.sp, fontWeight = FontWeight(350), fontFamily = FontFamily(Font(R.font.gotham_rounded_med)), lineHeight = 20.sp)

  /**
   * Keeps the 20sp line height but raises the size to 17sp, so the extra height per line drops
   * from 5sp to 3sp.
   */
  val W350_S17_H20 =
    androidx.compose.ui.text.TextStyle(fontSize = 17.sp, fontWeight = FontWeight(350), fontFamily = FontFamily(Font(R.font.gotham_rounded_med)), lineHeight = 20.sp)

  /**
   * An 11sp size with a 16sp line height gives 5sp more height per line than W350_S11_H12.
   */
  val W400_S11_H16 =
    androidx.compose.ui.text.TextStyle(fontSize = 11.sp, fontWeight = FontWeight(400), fontFamily = FontFamily(Font(R.font.gotham_rounded_med)), lineHeight = 16.sp)

  /**
   * Differs from W350_S13_H16 only in weight, 400 instead of 350.
   */
  val W400_S13_H16 =
    androidx.compose.ui.text.TextStyle(fontSize = 13.sp, fontWeight = FontWeight(400), fontFamily = FontFamily(Font(R.font.gotham_rounded_med)), lineHeight = 16.sp)
}
