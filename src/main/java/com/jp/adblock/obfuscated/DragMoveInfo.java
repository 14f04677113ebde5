/*
 * Holds one finished drag-and-drop as two immutable long ids; nothing here checks that they differ
 * or that they exist.
 */
package com.jp.adblock.obfuscated;

/**
 * A drop recorded at the end of a drag: the dragged link's id and the id of the folder it was
 * dropped on. Ids, not positions, so the move can still be found after the list shifts.
 */
public final class DragMoveInfo {
    public final long sourceId;
    public final long targetId;

    public DragMoveInfo(long sourceId, long targetId) {
        this.sourceId = sourceId;
        this.targetId = targetId;
    }
}
