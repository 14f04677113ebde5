/*
 * A value that pairs a list of line pieces with a truncation flag, with equality, hash and text
 * all built from both fields.
 */
package com.jp.adblock.obfuscated;

import java.util.List;

/**
 * A text file read as pieces of lines, each at most about 8000 characters, and whether the reading
 * stopped before the end of the file.
 */
public final class ContentLines {
    public final List lines;
    public final boolean truncated;

    public ContentLines(List lines, boolean truncated) {
        this.lines = lines;
        this.truncated = truncated;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ContentLines)) {
            return false;
        }
        ContentLines content = (ContentLines) other;
        return truncated == content.truncated && lines.equals(content.lines);
    }

    @Override
    public int hashCode() {
        // The list's hash times 31 plus the flag's hash, so objects that are equal get equal
        // hashes. The flag part is 1231 for true and 1237 for false.
        return lines.hashCode() * 31 + Boolean.hashCode(truncated);
    }

    @Override
    public String toString() {
        return "ContentLines(lines=" + lines + ", truncated=" + truncated + ")";
    }
}
