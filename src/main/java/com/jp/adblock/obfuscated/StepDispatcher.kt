/*
 * Walks the steps in order with an index that every step advances, SKIP included; NEW_SITE and
 * APPEND_SITE hand the database and that index to the processor.
 */
package com.jp.adblock.obfuscated

class StepDispatcher(
    private val steps: Array<ImageStep>,
    private val processor: ResumableRunner,
    private val output: Database,
) {
    suspend fun run() {
        var index = 0
        for (step in steps) {
            when(step) {
                ImageStep.SKIP -> index++
                ImageStep.NEW_SITE -> { processor.newSite(output, index); index++ }
                ImageStep.APPEND_SITE -> { processor.appendSite(output, index); index++ }
            }
        }
    }
}
