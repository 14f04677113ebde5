package com.jp.adblock.obfuscated

/**
 * What the app holds as the backup password: none set, the password itself (unsealed from the
 * Android key store), or one that is set but could not be unsealed.
 */
sealed class BackupPasswordState

/** No backup password is set: backups are written without one. */
object NoBackupPassword : BackupPasswordState()

/** The unsealed backup password; the holder clears chars once done with it. */
class BackupPassword(@JvmField val chars: CharArray) : BackupPasswordState()

/** A backup password is set but could not be read back from the key store. */
object BackupPasswordUnavailable : BackupPasswordState()
