/*
 * Function object that takes any Throwable and discards it without acting on it.
 */
package com.oh.bro.backup

private object BackupItemsSelectionIgnoreError : (Throwable) -> Unit {
        override fun invoke(e: Throwable) {
            // Intentionally empty
        }
    }
