/*
 * A processing instruction token that prints as "<?", then its buffered name, then a space and its
 * attributes if there are any, then "?>".
 */
package com.jp.adblock.obfuscated;

public final class ProcessingInstructionNode extends TagToken {
    public final StorageHolder buffer = new StorageHolder((byte) 13, false);
    public int cursor = -1;

    @Override
    public final void reset() {
        resetState();
    }

    @Override
    public final String toString() {
        String data = attributes.html();
        return StringBuilderUtils.appendAll(new StringBuilder("<?").append(this.buffer.buildString()),
                data.isEmpty() ? "" : " ".concat(data), "?>");
    }

    /**
     * Resets the base token, empties the buffer and sets cursor back to its starting value of -1.
     */
    public final void resetState() {
        super.reset();
        this.buffer.reset();
        this.cursor = -1;
    }
}
