package co.prisator.marcopolo.ui.screens.fux.reskin.domain

import android.accounts.AccountManager
import android.content.Context
import android.util.Patterns

/**
 * Reads the email addresses of the accounts on the device that this app can see, and gives the
 * first one that is a well-formed address.
 */
class AccountEmailProviderImpl(
    private val context: Context,
) : AccountEmailProvider {
    override val firstValidEmail: String?
        get() = AccountManager.get(context).accounts
            .map { it.name }
            .firstOrNull { Patterns.EMAIL_ADDRESS.matcher(it).matches() }
}
