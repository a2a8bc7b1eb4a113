/*
 * Backs up and restores the USER_TOKEN_PREFS shared-preferences file through the platform backup
 * service. onCreate registers a SharedPreferencesBackupHelper under PREFS_BACKUP_KEY.
 * BackupAgentHelper then sends each backup and restore to that helper. Every other callback leaves
 * the work to the superclass first and then writes a log line, so behaviour matches the default
 * agent apart from the logging.
 */
package co.prisator.marcopolo.services

import android.app.backup.BackupAgentHelper
import android.app.backup.BackupDataInput
import android.app.backup.BackupDataOutput
import android.app.backup.FullBackupDataOutput
import android.app.backup.SharedPreferencesBackupHelper
import android.os.ParcelFileDescriptor
import co.prisator.common.utils.log
import java.io.File

public class AutoBackupAgent : BackupAgentHelper() {
    public override fun onCreate() {
        super.onCreate()
        // The helper must be added in onCreate. Otherwise a backup or restore would run with no
        // helper registered for these preferences.
        val sharedPreferencesBackupHelper = SharedPreferencesBackupHelper(this, USER_TOKEN_PREFS)
        addHelper(PREFS_BACKUP_KEY, sharedPreferencesBackupHelper)
    }

    public override fun onBackup(oldState: ParcelFileDescriptor?, data: BackupDataOutput?, newState: ParcelFileDescriptor?) {
        super.onBackup(oldState, data, newState)
        log.info("Backup initiated")
    }

    public override fun onRestore(data: BackupDataInput?, appVersionCode: Int, newState: ParcelFileDescriptor?) {
        super.onRestore(data, appVersionCode, newState)
        log.info("Backup restored")
    }

    public override fun onFullBackup(data: FullBackupDataOutput?) {
        super.onFullBackup(data)
        log.info("Full backup initiated")
    }

    public override fun onQuotaExceeded(backupDataBytes: Long, quotaBytes: Long) {
        super.onQuotaExceeded(backupDataBytes, quotaBytes)
        log.warn("Backup quota exceeded")
    }

    /**
     * destination is nullable, so the log may print "null".
     */
    public override fun onRestoreFile(
        data: ParcelFileDescriptor?,
        size: Long,
        destination: File?,
        type: Int,
        mode: Long,
        mtime: Long,
    ) {
        super.onRestoreFile(data, size, destination, type, mode, mtime)
        log.info("Restored file: $destination")
    }
}
