/*
 * Declares the per-thread slot through which a database shows which coroutine context belongs to
 * the transaction running on a thread.
 */
package com.jp.adblock.obfuscated

import kotlin.coroutines.CoroutineContext

/**
 * A database whose suspending transactions run on their own context: while a transaction block
 * runs, [transactionThreadLocal] holds that context on the running thread, so nested calls see
 * they are inside the transaction.
 */
interface TransactionDatabase {
    val transactionThreadLocal: ThreadLocal<CoroutineContext>
}
