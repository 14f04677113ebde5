/*
 * Turns a list of CSS selectors into one stylesheet string that hides every matched element with
 * display:none !important. A static pattern decides which selectors may share a comma-separated
 * group. It accepts compound selectors built from names, *, #id, .class and attribute tests,
 * joined by >, +, ~ or whitespace, and comma lists of these. Any selector the pattern rejects
 * never shares a rule with others, since in CSS one unparseable selector in a list drops the whole
 * rule.
 */
package com.jp.adblock.obfuscated;

import java.util.Iterator;
import java.util.List;

public final class CssHideRules {
    /**
     * Compiled once in the static initializer and shared by every call; each selector is tested
     * against it in turn.
     */
    public static final RegexPattern selectorPattern;

    static {
        selectorPattern = new RegexPattern("^(?:(?:(?:--|-?[_a-zA-Z\\x{A0}-\\x{10FFFF}])[-_a-zA-Z0-9\\x{A0}-\\x{10FFFF}]*|\\*)(?:[#.](?:--|-?[_a-zA-Z\\x{A0}-\\x{10FFFF}])[-_a-zA-Z0-9\\x{A0}-\\x{10FFFF}]*|\\[\\s*(?:--|-?[_a-zA-Z\\x{A0}-\\x{10FFFF}])[-_a-zA-Z0-9\\x{A0}-\\x{10FFFF}]*\\s*(?:[~|^$*]?=\\s*(?:(?:--|-?[_a-zA-Z\\x{A0}-\\x{10FFFF}])[-_a-zA-Z0-9\\x{A0}-\\x{10FFFF}]*|\"[^\"\\\\\\n]*\"|'[^'\\\\\\n]*')\\s*(?:[iIsS]\\s*)?)?])*|(?:[#.](?:--|-?[_a-zA-Z\\x{A0}-\\x{10FFFF}])[-_a-zA-Z0-9\\x{A0}-\\x{10FFFF}]*|\\[\\s*(?:--|-?[_a-zA-Z\\x{A0}-\\x{10FFFF}])[-_a-zA-Z0-9\\x{A0}-\\x{10FFFF}]*\\s*(?:[~|^$*]?=\\s*(?:(?:--|-?[_a-zA-Z\\x{A0}-\\x{10FFFF}])[-_a-zA-Z0-9\\x{A0}-\\x{10FFFF}]*|\"[^\"\\\\\\n]*\"|'[^'\\\\\\n]*')\\s*(?:[iIsS]\\s*)?)?])+)(?:\\s*[>+~]\\s*(?:(?:(?:--|-?[_a-zA-Z\\x{A0}-\\x{10FFFF}])[-_a-zA-Z0-9\\x{A0}-\\x{10FFFF}]*|\\*)(?:[#.](?:--|-?[_a-zA-Z\\x{A0}-\\x{10FFFF}])[-_a-zA-Z0-9\\x{A0}-\\x{10FFFF}]*|\\[\\s*(?:--|-?[_a-zA-Z\\x{A0}-\\x{10FFFF}])[-_a-zA-Z0-9\\x{A0}-\\x{10FFFF}]*\\s*(?:[~|^$*]?=\\s*(?:(?:--|-?[_a-zA-Z\\x{A0}-\\x{10FFFF}])[-_a-zA-Z0-9\\x{A0}-\\x{10FFFF}]*|\"[^\"\\\\\\n]*\"|'[^'\\\\\\n]*')\\s*(?:[iIsS]\\s*)?)?])*|(?:[#.](?:--|-?[_a-zA-Z\\x{A0}-\\x{10FFFF}])[-_a-zA-Z0-9\\x{A0}-\\x{10FFFF}]*|\\[\\s*(?:--|-?[_a-zA-Z\\x{A0}-\\x{10FFFF}])[-_a-zA-Z0-9\\x{A0}-\\x{10FFFF}]*\\s*(?:[~|^$*]?=\\s*(?:(?:--|-?[_a-zA-Z\\x{A0}-\\x{10FFFF}])[-_a-zA-Z0-9\\x{A0}-\\x{10FFFF}]*|\"[^\"\\\\\\n]*\"|'[^'\\\\\\n]*')\\s*(?:[iIsS]\\s*)?)?])+)|\\s+(?:(?:(?:--|-?[_a-zA-Z\\x{A0}-\\x{10FFFF}])[-_a-zA-Z0-9\\x{A0}-\\x{10FFFF}]*|\\*)(?:[#.](?:--|-?[_a-zA-Z\\x{A0}-\\x{10FFFF}])[-_a-zA-Z0-9\\x{A0}-\\x{10FFFF}]*|\\[\\s*(?:--|-?[_a-zA-Z\\x{A0}-\\x{10FFFF}])[-_a-zA-Z0-9\\x{A0}-\\x{10FFFF}]*\\s*(?:[~|^$*]?=\\s*(?:(?:--|-?[_a-zA-Z\\x{A0}-\\x{10FFFF}])[-_a-zA-Z0-9\\x{A0}-\\x{10FFFF}]*|\"[^\"\\\\\\n]*\"|'[^'\\\\\\n]*')\\s*(?:[iIsS]\\s*)?)?])*|(?:[#.](?:--|-?[_a-zA-Z\\x{A0}-\\x{10FFFF}])[-_a-zA-Z0-9\\x{A0}-\\x{10FFFF}]*|\\[\\s*(?:--|-?[_a-zA-Z\\x{A0}-\\x{10FFFF}])[-_a-zA-Z0-9\\x{A0}-\\x{10FFFF}]*\\s*(?:[~|^$*]?=\\s*(?:(?:--|-?[_a-zA-Z\\x{A0}-\\x{10FFFF}])[-_a-zA-Z0-9\\x{A0}-\\x{10FFFF}]*|\"[^\"\\\\\\n]*\"|'[^'\\\\\\n]*')\\s*(?:[iIsS]\\s*)?)?])+))*(?:\\s*,\\s*(?:(?:(?:--|-?[_a-zA-Z\\x{A0}-\\x{10FFFF}])[-_a-zA-Z0-9\\x{A0}-\\x{10FFFF}]*|\\*)(?:[#.](?:--|-?[_a-zA-Z\\x{A0}-\\x{10FFFF}])[-_a-zA-Z0-9\\x{A0}-\\x{10FFFF}]*|\\[\\s*(?:--|-?[_a-zA-Z\\x{A0}-\\x{10FFFF}])[-_a-zA-Z0-9\\x{A0}-\\x{10FFFF}]*\\s*(?:[~|^$*]?=\\s*(?:(?:--|-?[_a-zA-Z\\x{A0}-\\x{10FFFF}])[-_a-zA-Z0-9\\x{A0}-\\x{10FFFF}]*|\"[^\"\\\\\\n]*\"|'[^'\\\\\\n]*')\\s*(?:[iIsS]\\s*)?)?])*|(?:[#.](?:--|-?[_a-zA-Z\\x{A0}-\\x{10FFFF}])[-_a-zA-Z0-9\\x{A0}-\\x{10FFFF}]*|\\[\\s*(?:--|-?[_a-zA-Z\\x{A0}-\\x{10FFFF}])[-_a-zA-Z0-9\\x{A0}-\\x{10FFFF}]*\\s*(?:[~|^$*]?=\\s*(?:(?:--|-?[_a-zA-Z\\x{A0}-\\x{10FFFF}])[-_a-zA-Z0-9\\x{A0}-\\x{10FFFF}]*|\"[^\"\\\\\\n]*\"|'[^'\\\\\\n]*')\\s*(?:[iIsS]\\s*)?)?])+)(?:\\s*[>+~]\\s*(?:(?:(?:--|-?[_a-zA-Z\\x{A0}-\\x{10FFFF}])[-_a-zA-Z0-9\\x{A0}-\\x{10FFFF}]*|\\*)(?:[#.](?:--|-?[_a-zA-Z\\x{A0}-\\x{10FFFF}])[-_a-zA-Z0-9\\x{A0}-\\x{10FFFF}]*|\\[\\s*(?:--|-?[_a-zA-Z\\x{A0}-\\x{10FFFF}])[-_a-zA-Z0-9\\x{A0}-\\x{10FFFF}]*\\s*(?:[~|^$*]?=\\s*(?:(?:--|-?[_a-zA-Z\\x{A0}-\\x{10FFFF}])[-_a-zA-Z0-9\\x{A0}-\\x{10FFFF}]*|\"[^\"\\\\\\n]*\"|'[^'\\\\\\n]*')\\s*(?:[iIsS]\\s*)?)?])*|(?:[#.](?:--|-?[_a-zA-Z\\x{A0}-\\x{10FFFF}])[-_a-zA-Z0-9\\x{A0}-\\x{10FFFF}]*|\\[\\s*(?:--|-?[_a-zA-Z\\x{A0}-\\x{10FFFF}])[-_a-zA-Z0-9\\x{A0}-\\x{10FFFF}]*\\s*(?:[~|^$*]?=\\s*(?:(?:--|-?[_a-zA-Z\\x{A0}-\\x{10FFFF}])[-_a-zA-Z0-9\\x{A0}-\\x{10FFFF}]*|\"[^\"\\\\\\n]*\"|'[^'\\\\\\n]*')\\s*(?:[iIsS]\\s*)?)?])+)|\\s+(?:(?:(?:--|-?[_a-zA-Z\\x{A0}-\\x{10FFFF}])[-_a-zA-Z0-9\\x{A0}-\\x{10FFFF}]*|\\*)(?:[#.](?:--|-?[_a-zA-Z\\x{A0}-\\x{10FFFF}])[-_a-zA-Z0-9\\x{A0}-\\x{10FFFF}]*|\\[\\s*(?:--|-?[_a-zA-Z\\x{A0}-\\x{10FFFF}])[-_a-zA-Z0-9\\x{A0}-\\x{10FFFF}]*\\s*(?:[~|^$*]?=\\s*(?:(?:--|-?[_a-zA-Z\\x{A0}-\\x{10FFFF}])[-_a-zA-Z0-9\\x{A0}-\\x{10FFFF}]*|\"[^\"\\\\\\n]*\"|'[^'\\\\\\n]*')\\s*(?:[iIsS]\\s*)?)?])*|(?:[#.](?:--|-?[_a-zA-Z\\x{A0}-\\x{10FFFF}])[-_a-zA-Z0-9\\x{A0}-\\x{10FFFF}]*|\\[\\s*(?:--|-?[_a-zA-Z\\x{A0}-\\x{10FFFF}])[-_a-zA-Z0-9\\x{A0}-\\x{10FFFF}]*\\s*(?:[~|^$*]?=\\s*(?:(?:--|-?[_a-zA-Z\\x{A0}-\\x{10FFFF}])[-_a-zA-Z0-9\\x{A0}-\\x{10FFFF}]*|\"[^\"\\\\\\n]*\"|'[^'\\\\\\n]*')\\s*(?:[iIsS]\\s*)?)?])+))*)*$");
    }

    // Selectors accepted by the pattern are grouped, up to 64 per rule; the rest get a rule each.
    public static String buildStylesheet(List<String> list) {
        // The capacity is a sizing estimate: 4096 spare characters plus each selector and one
        // separator. The builder still grows if the appended rule text exceeds it.
        int size = 4096;
        for (String str : list) {
            size += str.length() + 1;
        }
        StringBuilder sb = new StringBuilder(size);
        // Counts the selectors in the open group; 0 means no group is open, so neither a comma nor
        // a closing block is owed.
        int batchSize = 0;
        int i = 0;
        for (String selector : list) {
            int index = i + 1;
            // Guards the running index against wrapping negative past Integer.MAX_VALUE elements.
            if (i < 0) {
                CollectionUtils3.throwIndexOverflow();
                throw null;
            } else if (selectorPattern.matches2(list.get(i))) {
                // A full group of 64 is closed with the hide block, and the new selector opens the
                // next group without a comma; otherwise a comma joins it to the open group.
                if (batchSize != 0)
                    if (batchSize >= 64) {
                        sb.append("{display:none !important}");
                        batchSize = 0;
                    } else
                        sb.append(',');

                sb.append(selector);
                batchSize++;
            } else {
                // An open group must be closed first; otherwise this selector's text would run
                // straight into the open group's last selector.
                if (batchSize > 0) {
                    sb.append("{display:none !important}");
                    batchSize = 0;
                }
                sb.append(selector);
                sb.append("{display:none !important}");
            }
            i = index;
        }
        // Closes the last group. With .a and .b accepted and x:hover rejected, the output is
        // .a,.b{display:none !important}x:hover{display:none !important}. An empty list yields an
        // empty string.
        if (batchSize > 0) {
            sb.append("{display:none !important}");
        }
        return sb.toString();
    }
}
