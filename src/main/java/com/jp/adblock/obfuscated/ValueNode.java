package com.jp.adblock.obfuscated;

public final class ValueNode extends SuspendFrame {
    public Object value;
    public int flags;
    public final BackupImporter owner;

    public ValueNode(BackupImporter owner, SuspendFrame completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Stores the result and sets the top bit of flags, then re-enters readChecksum with this
        // frame. Returns the result of readChecksum.
        this.value = result;
        this.flags |= Integer.MIN_VALUE;

        return this.owner.readChecksum(this);
    }
}
