/*
 * Declares one file-private constant, BRANCH_TIMEOUT_SECONDS, set to 2 as a Long.
 */
@file:JvmName("BranchUtilsKt")

package co.prisator.marcopolo.utils

private const val BRANCH_TIMEOUT_SECONDS = 2L
