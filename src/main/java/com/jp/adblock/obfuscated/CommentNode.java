/*
 * A text leaf node that writes its content between HTML comment delimiters and ignores the print
 * settings.
 */
package com.jp.adblock.obfuscated;

/**
 A comment node.
 */
public final class CommentNode extends TextLeafNode {
    public CommentNode(String data) {
        super(data);
    }

    @Override
    public final void appendHtml(final TextAppender accum, final PrintSettings out) {
        accum.append("<!--").append(getContent()).append("-->");
    }

    @Override
    public final CommentNode clone() {
        // The parent's clone does the copying; the result is only narrowed to this type.
        return (CommentNode) super.clone();
    }
}
