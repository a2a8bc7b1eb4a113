/*
 * Declares one read-only, nullable email string for implementers to supply.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.domain

interface AccountEmailProvider {

    val firstValidEmail: String?
}
