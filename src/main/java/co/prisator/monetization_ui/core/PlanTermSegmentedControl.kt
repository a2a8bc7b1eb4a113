/*
 * Draws a fixed-size rounded row with one button per Segment entry and highlights the entry whose
 * term matches selectedTerm by swapping background and text colors. Clicks only report the tapped
 * term; the caller holds the selection and must pass the new term back to move the highlight.
 */
package co.prisator.monetization_ui.core

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.MPColor
import co.prisator.designsystem.MPTextStyle
import co.prisator.monetization.domain.SubscriptionPlanTerm

@Composable
fun PlanTermSegmentControl(
    selectedTerm: SubscriptionPlanTerm,
    modifier: Modifier = Modifier,
    onTermSelected: (SubscriptionPlanTerm) -> Unit,
) {
    // first throws NoSuchElementException if no Segment entry carries selectedTerm, so every term
    // passed in must match a segment.
    val selectedSegment = Segment.entries.first { it.term == selectedTerm }
    Row(
        modifier = modifier
            .size(193.dp, 25.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(MPColor.deepOcean)
            .padding(horizontal = 3.dp, vertical = 3.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Segment.entries.forEach { segment ->
            val isSelected = selectedSegment == segment
            Button(
                onClick = { onTermSelected(segment.term) },
                modifier = Modifier.weight(1f),
                shape = RoundedCornerShape(6.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = if (isSelected) MPColor.walter else MPColor.deepOcean,
                ),
                contentPadding = PaddingValues(0.dp),
            ) {
                Text(
                    text = segment.nameText,
                    color = if (isSelected) MPColor.deepOcean else MPColor.walter,
                    style = MPTextStyle.medium12,
                )
            }
        }
    }
}

@Preview(name = "Default")
@Composable
private fun DefaultPreview() {
    // The no-op callback means taps in the preview never move the highlight.
    PlanTermSegmentControl(selectedTerm = SubscriptionPlanTerm.ANNUAL, onTermSelected = {})
}
