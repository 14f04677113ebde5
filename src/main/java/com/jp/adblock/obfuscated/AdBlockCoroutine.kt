package com.jp.adblock.obfuscated

class AdBlockCoroutine(
    @JvmField val scope: pw,
    @JvmField val context: InitialImport,
    @JvmField val containerUuid: Boolean,
    @JvmField val enabled: Boolean,
    @JvmField val onLoaded: ValueFilter,
    completion: tv?,
) : xp2(2, completion), vo0 {
    // Set once the block has been handed to the dispatcher; a later resume returns its result.
    @JvmField
    var started: Boolean = false

    override fun h(o: Any?, o1: Any?): Any? {
        val coroutineScope = o as yw
        return (l(o1 as tv, coroutineScope) as AdBlockCoroutine).m(i33.a)
    }

    /**
     * Each call builds a fresh instance for the new completion, with started back at false.
     */
    override fun l(tv1: tv?, o: Any?): tv =
        AdBlockCoroutine(scope, context, containerUuid, enabled, onLoaded, tv1)

    /**
     * started is set before the block is handed over, so a resume after suspension takes the first
     * branch and returns the result instead of launching the block again.
     */
    override fun m(o: Any?): Any? {
        if (started) {
            ih3.R(o)
            return o
        }
        ih3.R(o)
        val block = ConditionalInvokeContinuation(
            null,
            onLoaded,
            context,
            containerUuid,
            enabled,
        )
        started = true
        return o02.a0(scope, block, this)
    }
}
