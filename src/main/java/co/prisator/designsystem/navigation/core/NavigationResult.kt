/*
 * Pairs an Android result code with optional Intent data for finishing.
 */
package co.prisator.designsystem.navigation.core

import android.content.Intent

public data class NavigationResult(
    val resultCode: Int,
    val data: Intent? = null,
)
