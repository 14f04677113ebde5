/*
 * Shared idle state; use the IDLE instance, which prints as Idle().
 */
package com.jp.adblock.obfuscated;

public final class IdleState extends Preconditions2 {
    public static final IdleState IDLE = new IdleState();

    @Override
    public final String toString() {
        return "Idle()";
    }
}
