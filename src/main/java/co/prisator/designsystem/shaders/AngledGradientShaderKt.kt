/*
 * Renders a design-system preview that compares ways of filling text, boxes and an icon with
 * gradients: a drawable bitmap used as a clamped or tiled image shader, and AngledGradientShader
 * at a fixed or animated angle. One infinite transition produces the angle that both the animated
 * box and the tinted icon read, so they rotate in step. Everything lives inside a single Column
 * under DesignKitTheme, which supplies the typography the text samples copy.
 */
@file:JvmName("AngledGradientShaderKt")

package co.prisator.designsystem.shaders

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.ImageShader
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.DarkTheme
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.R
import co.prisator.designsystem.themes.AiActivityCenterTheme

@Preview
@Composable
fun GradientTest_Preview() {
    DesignKitTheme {
        Column(
            modifier = Modifier
                .background(DarkTheme.backgroundLight)
                .padding(32.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            val footnoteBoldStyle = DesignKitTheme.typography.footnoteBold

            // The bitmap is loaded once and used as the text's brush; Clamp repeats the bitmap's
            // edge pixels wherever the text extends past the image.
            val gradientBitmap = ImageBitmap.imageResource(R.drawable.ai_activity_center_text_gradient)
            Text(
                text = "This is just a test",
                style = footnoteBoldStyle.copy(
                    brush = ShaderBrush(
                        ImageShader(
                            image = gradientBitmap,
                            tileModeX = TileMode.Clamp,
                            tileModeY = TileMode.Clamp
                        )
                    )
                )
            )

            // Repeated tiling fills the whole 33×10 dp box with copies of the bitmap in both
            // directions, instead of stretching edge pixels as Clamp does.
            Box(
                modifier = Modifier
                    .size(width = 33.dp, height = 10.dp)
                    .background(
                        brush = ShaderBrush(
                            ImageShader(
                                image = ImageBitmap.imageResource(R.drawable.ai_activity_center_text_gradient),
                                tileModeX = TileMode.Repeated,
                                tileModeY = TileMode.Repeated
                            )
                        )
                    )
            )

            val infiniteTransition = rememberInfiniteTransition(label = "infinite")
            // The angle runs linearly from 0 to 360 every 800 ms and then jumps back to 0;
            // AngledGradientShader takes degrees modulo 360, so 360 and 0 give the same gradient
            // and the restart shows no jump.
            val angle by infiniteTransition.animateFloat(
                initialValue = 0f,
                targetValue = 360f,
                animationSpec = infiniteRepeatable(
                    animation = tween(durationMillis = 800, easing = LinearEasing),
                    repeatMode = RepeatMode.Restart
                )
            )
            // The angle is read while building this modifier, so every animation frame recomposes
            // the box with a new brush.
            Box(
                modifier = Modifier
                    .size(width = 33.dp, height = 10.dp)
                    .background(AngledGradientShader(
                        colors = AiActivityCenterTheme.GRADIENT_COLORS,
                        degrees = angle
                    ))
                    .padding(16.dp)
            )

            Image(
                painter = painterResource(id = R.drawable.ic_preview_mode),
                contentDescription = "",
                modifier = Modifier
                    .graphicsLayer {
                    // Offscreen compositing draws the icon into its own buffer, so the SrcAtop
                    // rect below blends only with the icon's pixels rather than with the
                    // background behind it.
                    compositingStrategy = CompositingStrategy.Offscreen
                }
                    .drawWithCache {
                        onDrawWithContent {
                            drawContent()
                            // SrcAtop paints the gradient only where the icon already has coverage
                            // and keeps the icon's alpha, so the result is a gradient-tinted icon.
                            drawRect(
                                brush =
                                AngledGradientShader(
                                    colors = AiActivityCenterTheme.GRADIENT_COLORS,
                                    degrees = angle
                                ),
                                blendMode = BlendMode.SrcAtop
                            )
                        }
                    }
            )

            // For a 100×20 text box, createShader finds a diagonal of atan2(20, 100) ≈ 0.197 rad;
            // 45° is about 0.785 rad, which lies between that diagonal and π minus it, so the axis
            // length is 20 / sin 45° ≈ 28.3. The half-axis is then (10, 10), and the gradient runs
            // from center−(10,10) to center+(10,10).
            Text(
                text = "Another test",
                style = DesignKitTheme.typography.footnoteBold.copy(
                    brush = AngledGradientShader(
                        colors = listOf(
                            AiActivityCenterTheme.GRADIENT_PINK,
                            AiActivityCenterTheme.GRADIENT_PURPLE
                        ),
                        degrees = 45f
                    )
                )
            )

        }
    }
}
