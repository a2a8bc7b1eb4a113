/*
 * Tests the phone parser and the as-you-type visual transformation against real libphonenumber
 * metadata. The PhoneNumberUtil is built with a MetadataLoader that reads each requested metadata
 * file out of the library's AAR. Both tests use it: the parser with region US, and the
 * transformation with a US as-you-type formatter. The parser cases cover a national number, a
 * number that only parses as international, and three inputs that must give null. The
 * transformation case checks the formatted text and the offset mapping in both directions.
 */
package co.prisator.phone

import androidx.compose.ui.text.AnnotatedString
import io.michaelrocks.libphonenumber.android.MetadataLoader
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import java.io.ByteArrayInputStream
import java.io.File
import java.util.zip.ZipFile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NormalizedPhoneTest {
    // The library's metadata ships as assets of its AAR, which the test resources do not hold, so
    // it is read from the AAR that the build unpacks into target/aar.
    private val phoneNumberUtil: PhoneNumberUtil = PhoneNumberUtil.createInstance(
        MetadataLoader { name ->
            val aar = File("target/aar/main").listFiles()!!
                .single { it.name.startsWith("io.michaelrocks.libphonenumber-android-") }
            // The entry is copied fully into memory before the zip is closed by use, because the
            // returned stream is read after this block ends; a missing entry gives null.
            ZipFile(aar).use { zip ->
                zip.getEntry("assets/" + name.removePrefix("/"))?.let { ByteArrayInputStream(zip.getInputStream(it).readBytes()) }
            }
        }
    )

    @Test
    fun parserNormalizesToE164AndRetriesWithAPlus() {
        val parser = NormalizedPhone.Parser(phoneNumberUtil, "US")

        // A formatted national number read with region US comes back in E.164 form: "(212)
        // 555-1234" becomes "+12125551234".
        assertEquals("+12125551234", parser.parse("(212) 555-1234")?.raw)
        // Not a valid US number, but valid once read as international.
        assertEquals("+442071838750", parser.parse("442071838750")?.raw)
        // Empty input, letters, and a number too short to be valid ("+1 212") each give null
        // instead of a phone.
        assertNull(parser.parse(""))
        assertNull(parser.parse("abc"))
        assertNull(parser.parse("+1 212"))
    }

    @Test
    fun visualTransformationFormatsAsYouTypeAndMapsOffsets() {
        val transformation = PhoneNumberVisualTransformation(phoneNumberUtil.getAsYouTypeFormatter("US"))

        val transformed = transformation.filter(AnnotatedString("2125551234"))

        assertEquals("(212) 555-1234", transformed.text.text)
        // Original offset 3, just after "212", lands at 6 in "(212) 555-1234", past the closing
        // parenthesis and the space.
        assertEquals(6, transformed.offsetMapping.originalToTransformed(3))
        // The end of the ten digits maps to 14, the full length of the formatted text.
        assertEquals(14, transformed.offsetMapping.originalToTransformed(10))
        // The reverse mapping takes transformed offset 6 back to original 3, undoing the mapping
        // checked above.
        assertEquals(3, transformed.offsetMapping.transformedToOriginal(6))
        assertEquals(0, transformed.offsetMapping.transformedToOriginal(0))
    }
}
