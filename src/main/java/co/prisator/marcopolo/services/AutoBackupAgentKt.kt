/*
 * Preference file name and helper key for AutoBackupAgent's backup.
 */
@file:JvmName("AutoBackupAgentKt")

package co.prisator.marcopolo.services

public const val USER_TOKEN_PREFS: String = "co.prisator.hbmx.platformUserToken"

public const val PREFS_BACKUP_KEY: String = "prefs"
