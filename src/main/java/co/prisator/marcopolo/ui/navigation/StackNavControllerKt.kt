/*
 * Extension functions that begin a transaction on a FragmentManager, run the block with the
 * transaction as receiver, then commit it in one of four modes: asynchronous, asynchronous
 * allowing state loss, synchronous, or synchronous allowing state loss.
 */
@file:JvmName("StackNavControllerKt")

package co.prisator.marcopolo.ui.navigation

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

fun FragmentManager.commit(block: FragmentTransaction.() -> Unit) {
    beginTransaction()
        .apply { block() }
        .commit()
}

fun FragmentManager.commitAllowingStateLoss(
    block: FragmentTransaction.() -> Unit
) {
    beginTransaction()
        .apply { block() }
        .commitAllowingStateLoss()
}

fun FragmentManager.commitNow(block: FragmentTransaction.() -> Unit) {
    beginTransaction()
        .apply { block() }
        .commitNow()
}

fun FragmentManager.commitNowAllowingStateLoss(
    block: FragmentTransaction.() -> Unit
) {
    beginTransaction()
        .apply { block() }
        .commitNowAllowingStateLoss()
}
