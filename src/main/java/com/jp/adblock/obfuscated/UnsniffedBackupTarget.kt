package com.jp.adblock.obfuscated

import java.io.File

/**
 * A stored media body whose declared image type could not be confirmed from its bytes; it is
 * used only when nothing better can be had.
 */
class UnsniffedBackupTarget(file: File, mimeType: String?, url: String?, length: Long) :
    BackupTarget(file, mimeType, url, length)
