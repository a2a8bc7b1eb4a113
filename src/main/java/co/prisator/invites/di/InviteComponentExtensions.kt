/*
 * Resolves the invite component from the application context, which must implement
 * InviteComponentHost.
 */
package co.prisator.invites.di

import android.content.Context

fun Context.getInviteComponent(): InviteComponent =
    (applicationContext as InviteComponentHost).inviteComponent
