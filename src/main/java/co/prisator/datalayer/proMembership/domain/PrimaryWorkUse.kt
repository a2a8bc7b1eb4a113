/*
 * Lists primary work uses, each paired with a fixed lowercase string value.
 */
package co.prisator.datalayer.proMembership.domain

enum class PrimaryWorkUse(val rawValue: String) {
    COMMUNITY("community"),
    COWORKERS("co-workers"),
    CLIENTS("clients"),
    COWORKERS_AND_CLIENTS("co-workers and clients"),
    FRIENDS_AND_FAMILY("friends and family"),
}
