package com.jp.adblock.obfuscated

import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Session cleanup coroutine that runs every 15 seconds
 * Fails sessions whose timestamp is more than 45 seconds old
 */
class SessionCleanupTask {
    
    suspend fun cleanupSessions() {
        while (true) {
            kotlinx.coroutines.delay(15_000)
            
            val currentTime = System.currentTimeMillis()
            // Expired entries are collected first and failed only after the scan, so fail() never
            // runs while the sessions map is being iterated.
            val expiredSessions = mutableListOf<Map.Entry<String, SessionEntry>>()
            
            // Find expired sessions
            for (entry in BlobDownloadBridge.sessions) {
                // The check is strictly greater, and sweeps run every 15 s, so a session may last
                // up to about 60 s.
                if (currentTime - entry.value.timestamp > 45_000) {
                    expiredSessions.add(entry)
                }
            }
            
            // Clean up expired sessions
            expiredSessions.forEach { entry ->
                BlobDownloadBridge.fail(entry.key, "timeout")
            }
        }
    }

    suspend fun awaitFetch() {
        suspendCancellableCoroutine<Unit> { continuation ->
            ScreenState.getFetchInstance().register(CallbackAdapter(continuation))
        }
    }
}
