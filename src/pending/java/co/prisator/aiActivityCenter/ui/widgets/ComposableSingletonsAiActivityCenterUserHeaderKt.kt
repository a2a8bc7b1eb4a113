/*
 * Holds one instance of each composable lambda in a singleton object, so the same function values
 * are reused rather than rebuilt on each composition. Each field is built by
 * composableLambdaInstance with its own integer key and stored as a Function2 of Composer and Int,
 * the runtime form of a composable body with no parameters. Five of the lambdas have empty bodies
 * and render nothing. One draws a share icon, and one lays out a sample user header on a light,
 * padded background.
 */
package co.prisator.aiActivityCenter.ui.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import co.prisator.aiActivityCenter.R
import co.prisator.contracts.datalayer.user.AvatarUser
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.getBackgroundLight
import java.time.Instant

// Cached composable lambdas used by the AiActivityCenterUserHeader composables and previews.
@Suppress("FunctionName")
object `ComposableSingletons$AiActivityCenterUserHeaderKt` {
    /**
     * An empty body, so whatever invokes this lambda emits no UI. The first argument is the key
     * that identifies this lambda's group in the composition, and false creates the instance
     * untracked.
     */
    internal var `lambda$1949882299`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1949882299,
        false
    ) @Composable {
    } as Function2<Composer, Int, Unit>
        /**
         * The private setter keeps reassignment inside this object, so other code in the module
         * can only read the value.
         */
        private set

    internal var `lambda$2105672385`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        2105672385,
        false
    ) @Composable {
        // The Box fills its area with the theme's light background, insets the header by 16 dp on
        // every side and pins it to the top-start corner.
        Box(
            modifier = Modifier
                .background(color = DesignKitTheme.colorScheme.getBackgroundLight())
                .padding(16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Sample data: a fake user with id 1, a 28 dp avatar and the horizontal layout. The
            // timestamp is 0x0E10 = 3600 seconds, one hour before the current instant. Because it
            // is computed from Instant.now, the header shows a time about an hour old whenever it
            // renders.
            AiActivityCenterUserHeader(
                user = AvatarUser.fake(1, "Mike"),
                timestamp = Instant.now().minusSeconds(0x0E10),
                avatarSize = 28.dp,
                layout = UserHeaderLayout.HORIZONTAL
            )
        }
    } as Function2<Composer, Int, Unit>
        private set

    internal var `lambda$205178565`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        205178565,
        false
    ) @Composable {
        // Draws the share drawable through Material3 Icon, so it takes Icon's default size and the
        // current content color as its tint.
        Icon(painter = painterResource(R.drawable.ic_share_ios), contentDescription = "")
    } as Function2<Composer, Int, Unit>
        private set

    /**
     * Like the other empty lambdas here, this one emits nothing when it is invoked.
     */
    internal var `lambda$_801373625`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -801373625,
        false
    ) @Composable {
    } as Function2<Composer, Int, Unit>
        private set

    internal var `lambda$_1910780339`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -1910780339,
        false
    ) @Composable {
    } as Function2<Composer, Int, Unit>
        private set

    internal var `lambda$_2104852277`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -2104852277,
        false
    ) @Composable {
    } as Function2<Composer, Int, Unit>
        private set

    internal var `lambda$_1052646366`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -1052646366,
        false
    ) @Composable {
    } as Function2<Composer, Int, Unit>
        private set
}
