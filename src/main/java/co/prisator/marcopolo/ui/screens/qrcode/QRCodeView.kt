/*
 * Renders a URL as a styled QR code image in Compose. The URL is wrapped as QR URL data and drawn
 * by the vector QrCodeDrawable with a circular logo, rounded modules and custom colours. A
 * drawable painter then shows it in a plain Image, and the caller's modifier sizes and places that
 * image.
 */
package co.prisator.marcopolo.ui.screens.qrcode

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import co.prisator.marcopolo.R
import com.github.bririria.customqrgenerator.QrData
import com.github.bririria.customqrgenerator.style.Color
import com.github.bririria.customqrgenerator.vector.QrCodeDrawable
import com.github.bririria.customqrgenerator.vector.createQrVectorOptions
import com.github.bririria.customqrgenerator.vector.style.QrVectorBallShape
import com.github.bririria.customqrgenerator.vector.style.QrVectorColor
import com.github.bririria.customqrgenerator.vector.style.QrVectorFrameShape
import com.github.bririria.customqrgenerator.vector.style.QrVectorLogoPadding
import com.github.bririria.customqrgenerator.vector.style.QrVectorLogoShape
import com.github.bririria.customqrgenerator.vector.style.QrVectorPixelShape
import com.skydoves.landscapist.rememberDrawablePainter

@Composable
internal fun QRCodeView(
    modifier: Modifier = Modifier,
    url: String,
) {
    // The context is read from the composition only to resolve the logo drawable and the ball
    // colour resources inside the options builder.
    val context = LocalContext.current
    // contentDescription is null, so accessibility services treat the code as decorative. The
    // QrCodeDrawable and its options are not remembered, so they are rebuilt each time this
    // function recomposes.
    Image(
        painter = rememberDrawablePainter(
            QrCodeDrawable(
                data = QrData.Url(url),
                options = createQrVectorOptions {
                    padding = .125f

                    logo {
                        // ContextCompat.getDrawable returns a nullable Drawable, and the result is
                        // passed as-is to the logo block.
                        drawable = ContextCompat.getDrawable(context, R.drawable.ic_beach_ball)
                        size = 0.2f
                        shape = QrVectorLogoShape.Circle
                        padding = QrVectorLogoPadding.Natural(.25f)
                    }

                    colors {
                        // The dark module colour is a fixed literal, while the ball colour comes
                        // from a resource, so only the ball colour follows resource-level changes.
                        dark = QrVectorColor.Solid(Color(0xFF484C4D))
                        ball = QrVectorColor.Solid(
                            ContextCompat.getColor(context, R.color.slate)
                        )
                    }
                    shapes {
                        darkPixel = QrVectorPixelShape.RoundCorners(.5f)
                        ball = QrVectorBallShape.Circle(1f)
                        frame = QrVectorFrameShape.RoundCorners(.25f)
                    }
                }
            )
        ),
        contentDescription = null,
        modifier = modifier
    )
}
