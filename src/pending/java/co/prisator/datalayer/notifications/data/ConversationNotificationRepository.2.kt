package co.prisator.datalayer.notifications.data

/**
 * Prefix for resource URIs; the three slashes leave the authority empty.
 */
private const val RESOURCE_PREFIX = "res:///"
