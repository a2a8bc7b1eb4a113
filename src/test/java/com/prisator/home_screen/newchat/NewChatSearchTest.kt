/*
 * Covers two helpers of the new chat screen without a view model: bolding a query inside a name,
 * and choosing the action rows that a set of intent-based search results shows. The first test
 * checks trimming, case-insensitive matching, a lowercase change in length, and the no-match
 * cases. The second checks that a phone result replaces the phone-number row with share.
 */
package com.prisator.home_screen.newchat

import androidx.compose.ui.text.font.FontWeight
import com.prisator.home_screen.newchat.domain.IntentBasedSearchResults
import com.prisator.home_screen.newchat.domain.PhoneSearchResult
import com.prisator.home_screen.newchat.mocks.NewChatMocks
import com.prisator.home_screen.newchat.ui.utils.SearchHighlightUtils
import com.prisator.home_screen.newchat.ui.widgets.ActionItemType
import io.mockk.mockk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NewChatSearchTest {

    @Test
    fun firstMatchIsBoldedInTheTextsOwnCase() {
        // The query " LI " is trimmed and matched regardless of case. "Alice Malik" contains "li"
        // at index 1 and again at index 8, and single() shows that only the first match is bolded,
        // keeping the text's own case.
        val highlighted = SearchHighlightUtils.highlightText("Alice Malik", " LI ")

        assertEquals("Alice Malik", highlighted.text)
        val bold = highlighted.spanStyles.single()
        assertEquals(FontWeight.Bold, bold.item.fontWeight)
        assertEquals("li", highlighted.text.substring(bold.start, bold.end))
        assertEquals(1, bold.start)
        // a capital dotted I lowercases to two characters; the bold span still covers the match
        val turkish = SearchHighlightUtils.highlightText("İpek Malik", "malik")
        // Lowercasing makes the text one character longer before "Malik", yet the span still lands
        // on the original five letters.
        assertEquals("Malik", turkish.text.substring(turkish.spanStyles.single().start, turkish.spanStyles.single().end))
        // A query with no match, or one of only spaces, gives no span at all.
        assertTrue(SearchHighlightUtils.highlightText("Alice", "zz").spanStyles.isEmpty())
        assertTrue(SearchHighlightUtils.highlightText("Alice", "  ").spanStyles.isEmpty())
    }

    @Test
    fun aPhoneResultSwapsThePhoneActionForShare() {
        assertTrue(IntentBasedSearchResults.Empty.isEmpty())
        // With only an inviteable the rows are phone number, new group and sharecast, in that
        // order.
        assertEquals(
            listOf(ActionItemType.PHONE_NUMBER, ActionItemType.NEW_GROUP, ActionItemType.SHARECAST),
            IntentBasedSearchResults(inviteables = listOf(NewChatMocks.mockUser(1))).getVisibleActionItems(),
        )
        // A phone result makes the results non-empty and puts SHARE first in place of
        // PHONE_NUMBER, while the other rows keep their order.
        val withPhone = IntentBasedSearchResults(phoneSearchResult = mockk<PhoneSearchResult>())
        assertFalse(withPhone.isEmpty())
        assertEquals(
            listOf(ActionItemType.SHARE, ActionItemType.NEW_GROUP, ActionItemType.SHARECAST),
            withPhone.getVisibleActionItems(),
        )
    }
}
