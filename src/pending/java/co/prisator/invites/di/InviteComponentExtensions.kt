package co.prisator.invites.di

import android.content.Context

/**
 * Throws ClassCastException unless the application context implements InviteComponentHost.
 */
val Context.inviteComponent: InviteComponent
    get() = (applicationContext as InviteComponentHost).inviteComponent
