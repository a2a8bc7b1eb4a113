package co.prisator.marcopolo.ui.screens.secondsv4.root

import co.prisator.datalayer.seconds.data.Color
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.analytics.AnalyticSchema

fun Color?.getAsAnalyticProperty(): AnalyticSchema.Properties.TextBackgroundColor =
    when (this) {
        Color.Purple -> AnalyticSchema.Properties.TextBackgroundColor.PURPLE
        Color.Orange -> AnalyticSchema.Properties.TextBackgroundColor.ORANGE
        // Analytics has no values for Rainbow, Red, White or a missing color, so these are
        // reported as BLUE. Only Blue itself skips the assertion.
        Color.Blue, null, Color.Rainbow, Color.Red, Color.White -> AnalyticSchema.Properties.TextBackgroundColor.BLUE.also {
            if (this != Color.Blue) PlatformUtils.AssertionFailure("Received a Second card color not supported by analytics")
        }
        Color.Black -> AnalyticSchema.Properties.TextBackgroundColor.BLACK
        Color.Green -> AnalyticSchema.Properties.TextBackgroundColor.GREEN
    }
