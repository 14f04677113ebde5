/*
 * Walks the text once with a single index that always sits at the start of the next line, so
 * hasNext only has to ask whether any text remains.
 */
package com.jp.adblock.obfuscated;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates over the lines of a text, as BufferedReader.readLine would: "\n", "\r\n" and "\r" end
 * a line, and a final line break adds no empty line, so "" and "a\n" give no line and one line.
 */
public final class LineIterator implements Iterator<String> {
    private final String text;
    private int position;

    public LineIterator(String text) {
        this.text = text;
    }

    @Override
    public boolean hasNext() {
        return position < text.length();
    }

    @Override
    public String next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        int start = position;
        int end = start;
        while (end < text.length() && text.charAt(end) != '\n' && text.charAt(end) != '\r') {
            end++;
        }
        // position moves past the line's text; the line break is stepped over next, so it is left
        // out of the result.
        position = end;
        if (position < text.length()) {
            // Skip the line break, treating "\r\n" as one
            if (text.charAt(position) == '\r' && position + 1 < text.length() && text.charAt(position + 1) == '\n') {
                position++;
            }
            // A lone \r or \n is one step, and "\r\n" took one extra step above, so "a\r\nb"
            // yields "a" then "b" with no empty line between.
            position++;
        }
        return text.substring(start, end);
    }
}
