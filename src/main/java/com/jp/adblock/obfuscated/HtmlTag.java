/*
 * Describes an HTML, MathML or SVG tag by local name, normalized name and namespace, and keeps two
 * bit sets. tokenFlags is set once at construction from the namespace and fixed name lists. flags
 * collects bits that callers add later, and dataState maps two of those bits to a lexer state for
 * the tag's content. Equality compares names, namespace and flags, while the hash uses only the
 * local name and namespace.
 */
package com.jp.adblock.obfuscated;

import java.util.Objects;

public final class HtmlTag implements Cloneable {
    /**
     * This is the only name that can change, and hashCode reads it, so it should not change while
     * the tag is in a hash-based collection.
     */
    public String localName;
    public final String normalizedName;
    public final String namespaceUri;
    /**
     * Holds bits added through addFlags.
     */
    public int flags = 0;
    /**
     * Holds bits from the fixed tag lists, set by computeTagFlags.
     */
    public int tokenFlags = 0;

    public HtmlTag(String localName, String normalizedName, String namespaceUri) {
        this.localName = localName;
        this.normalizedName = normalizedName;
        this.namespaceUri = namespaceUri;
        computeTagFlags();
    }

    @Override
    public final HtmlTag clone() {
        try {
            // Makes a shallow copy: the name strings are shared, and both flag ints are copied by
            // value.
            return (HtmlTag) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Tests the bits from the fixed lists, not the bits that callers added.
     */
    public final boolean hasTokenFlag(int flag) {
        return (this.tokenFlags & flag) != 0;
    }

    public final boolean hasFlag(int flag) {
        return (this.flags & flag) != 0;
    }

    public final boolean hasFlag2() {
        return (this.flags & 2) != 0;
    }

    public final boolean hasFlag16Or2() {
        int flags = this.flags;
        // True if bit 16 or bit 2 has been added, or both.
        return (flags & 16) != 0 || (flags & 2) != 0;
    }

    public final void addFlags(int newFlags) {
        // Bits 128 and 256 mark RcData and Data tags, whose names are checked first
        if ((newFlags & 0x180) != 0) {
            String name = this.localName;
            // An empty name fails at once. Otherwise the first char must be an ASCII letter, and
            // the loop stops at the first forbidden char. For example, "title" passes and "x y"
            // fails at the space.
            boolean valid = !name.isEmpty() && Strings.isAsciiLetter(name.charAt(0));
            for (int i = 0; valid && i < name.length(); i++) {
                char c = name.charAt(i);
                valid = c != '<' && c != '>' && c != '/' && c != '\0' && c != '\ufffd'
                        && !Strings.isWhitespace(c);
            }
            Checks.require("Data and RcData tag names must start with an ASCII letter and contain no whitespace, '<', '>', '/', null, or replacement characters",
                    valid);
        }
        // Bit 1 is always ORed in, so hasFlag(1) is true after any call, even addFlags(0).
        this.flags |= newFlags | 1;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof HtmlTag)) {
            return false;
        } else {
            HtmlTag other = (HtmlTag) o;
            return Objects.equals(this.localName, other.localName) && Objects.equals(this.namespaceUri, other.namespaceUri) && Objects.equals(this.normalizedName, other.normalizedName) && this.flags == other.flags;
        }
    }

    @Override
    public final int hashCode() {
        // Flags and the normalized name are left out of the hash, which stays consistent because
        // equal tags share the fields it uses.
        return Objects.hash(this.localName, this.namespaceUri);
    }

    public final void computeTagFlags() {
        int tagFlags = 0;
        String namespace = namespaceUri;
        // A switch on a String throws NullPointerException when namespaceUri is null.
        switch (namespace) {
            case "http://www.w3.org/1999/xhtml": {
                if (Strings.isOneOf(normalizedName, ObjectUtils.htmlFlag16Tags)) {
                    // The first list assigns and later lists OR their bits in, so a name on
                    // several lists gets all of their bits.
                    tagFlags = 16;
                }

                if (Strings.isOneOf(normalizedName, ObjectUtils.htmlFlag32Tags)) {
                    tagFlags |= 32;
                }

                if (Strings.isOneOf(normalizedName, ObjectUtils.htmlFlag1Tags)) {
                    tagFlags |= 1;
                }

                if (Strings.isOneOf(normalizedName, ObjectUtils.htmlFlag2Tags)) {
                    tagFlags |= 2;
                }

                if (Strings.isOneOf(normalizedName, ObjectUtils.htmlFlag4Tags)) {
                    tagFlags |= 4;
                }

                if (Strings.isOneOf(normalizedName, ObjectUtils.htmlFlag8Tags)) {
                    tagFlags |= 8;
                }

                if (Strings.isOneOf(normalizedName, ObjectUtils.htmlFlag64Tags)) {
                    tagFlags |= 64;
                }
                break;
            }
            case "http://www.w3.org/1998/Math/MathML": {
                if (Strings.isOneOf(normalizedName, ObjectUtils.mathMlSpecialTags)) {
                    // MathML and SVG each use one list and set bits 1 and 64 together, so a listed
                    // name gets tokenFlags 65.
                    tagFlags = 1 | 64;
                }
                break;
            }
            case "http://www.w3.org/2000/svg": {
                if (Strings.isOneOf(normalizedName, ObjectUtils.svgSpecialTags)) {
                    tagFlags = 1 | 64;
                }
                break;
            }
            default: {
                // Any other namespace gets no token flags.
                break;
            }
        }
        tokenFlags = tagFlags;
    }

    public final LexerState dataState() {
        // If both bits are set, 128 wins and the result is Rcdata. With neither bit set, the
        // result is null.
        if (hasFlag(128)) {
            return LexerState.Rcdata;
        }
        if (hasFlag(256)) {
            return LexerState.Rawtext;
        }
        return null;
    }

    @Override
    public final String toString() {
        return localName;
    }
}
