/*
 * Stores five composable lambdas as private fields, each a reference to the invoke function of an
 * object in this package. Each field has a getter that returns it as is. The references are built
 * once when the object initializes, so repeated getter calls hand out the same instance.
 */
package co.prisator.aiActivityCenter.ui.widgets

import androidx.compose.runtime.Composable

@Suppress("unused")
object `ComposableSingletons$AiActivityCenterMessageItemKt` {
    private val lambda228704711: @Composable () -> Unit =
        AiActivityCenterMessageItemLambda3::invoke
    private val lambda1341729005: @Composable () -> Unit =
        AiActivityCenterMessageItemLambda1341729005::invoke
    /**
     * Among these five fields, only this one refers to the note preview object.
     */
    private val lambda1740491751: @Composable () -> Unit =
        AiActivityCenterMessageItemNotePreview::invoke
    private val lambda179589897: @Composable () -> Unit =
        AiActivityCenterMessageItemLambda2::invoke
    private val lambda1417100188: @Composable () -> Unit =
        AiActivityCenterMessageItemLambda1::invoke

    /**
     * Each getter returns the field whose name carries the same number. A leading underscore in
     * the getter name matches no prefix in the field name.
     */
    fun `getLambda$_1417100188$feature_ai_activity_center_release`(): @Composable () -> Unit =
        lambda1417100188

    fun `getLambda$_179589897$feature_ai_activity_center_release`(): @Composable () -> Unit =
        lambda179589897

    fun `getLambda$_228704711$feature_ai_activity_center_release`(): @Composable () -> Unit =
        lambda228704711

    fun `getLambda$1341729005$feature_ai_activity_center_release`(): @Composable () -> Unit =
        lambda1341729005

    fun `getLambda$1740491751$feature_ai_activity_center_release`(): @Composable () -> Unit =
        lambda1740491751
}
