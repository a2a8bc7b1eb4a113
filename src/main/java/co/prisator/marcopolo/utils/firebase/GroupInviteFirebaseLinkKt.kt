@file:JvmName("GroupInviteFirebaseLinkKt")

package co.prisator.marcopolo.utils.firebase

/**
 * Path segments marking group-invite links, used for both matching and code extraction.
 */
internal val markers = setOf("joingroup", "groups")
