/*
 * Serializable enum with two flow values; @Keep stops code shrinking from removing or renaming it.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.accountCollision

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
enum class CollisionVerificationFlow {
    EmailLink,
    EmailKnowledge
}
