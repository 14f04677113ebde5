package com.jp.adblock.obfuscated

/**
 * Runs [ResourceFetcher.fetch] with the given request and callback and returns its result.
 */
internal suspend fun fetch(
    fetcher: ResourceFetcher,
    request: FetchRequest,
    progress: Function2<Long, Long, Unit>,
) = fetcher.fetch(request, progress)
