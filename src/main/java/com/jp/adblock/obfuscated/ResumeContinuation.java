package com.jp.adblock.obfuscated;

public final class ResumeContinuation extends ContinuationBase {
    public int resultFlags;
    public IntRef firstArg;
    public IntRef secondArg;
    public Object result;

    public final BackupManager owner;

    public ResumeContinuation(BackupManager backupManager, ContinuationBase contI) {
        super(contI);
        this.owner = backupManager;
    }

    /**
     * Stores the result and sets the sign bit of resultFlags. It then re-enters restoreTabs with
     * this continuation in place of the first two arguments.
     */
    @Override
    public final Object resume(Object result) {
        this.result = result;
        this.resultFlags |= Integer.MIN_VALUE;
        return this.owner.restoreTabs(null, null, this);
    }
}
