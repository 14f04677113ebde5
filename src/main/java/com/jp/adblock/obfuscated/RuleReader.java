/*
 * Makes one readLine pass, trimming each line and then dropping it, copying it through, reading it
 * as a header, or writing it as a counted rule; only the current line is held. read never closes
 * reader or out.
 */
package com.jp.adblock.obfuscated;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Writer;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a downloaded filter list line by line and writes the rules the ad blocker uses to the
 * list's rule file, one per line. Comment lines are dropped except "!#" directives; header
 * comments ("! Title:", "! Expires:", "! Homepage:", "! License:", "! Version:") fill the
 * returned metadata. Lists the caller could not sniff as Adblock Plus lists (user lists, custom
 * rules) may also be hosts files, whose entries become "||host^" rules.
 */
public final class RuleReader {
    /**
     * Group 1 is the key, letters and spaces matched lazily so spaces before the colon are left
     * out; group 2 is the value.
     */
    private static final Pattern HEADER = Pattern.compile("^!\\s*([A-Za-z ]+?)\\s*:\\s*(.*)$");
    private static final Pattern EXPIRES = Pattern.compile("(\\d+)\\s*(days?|hours?|d|h)?", Pattern.CASE_INSENSITIVE);
    /**
     * Group 1 is the first host after one of the listed addresses, stopping at whitespace or an
     * inline '#'.
     */
    private static final Pattern HOSTS_LINE = Pattern.compile("^(?:0\\.0\\.0\\.0|127\\.0\\.0\\.1|::1?|::)\\s+([^\\s#]+)");

    private RuleReader() {
    }

    public static RuleParseResult read(BufferedReader reader, String url, boolean acceptHosts, Writer out) throws IOException {
        RuleParseResult result = new RuleParseResult();
        String line;
        while ((line = reader.readLine()) != null) {
            // A byte-order mark left before the first line (the caller skips it only when sniffing)
            line = StringUtils.removePrefix(line, "\uFEFF").trim();
            if (line.isEmpty() || line.startsWith("[")) {
                continue;
            }
            if (line.startsWith("!")) {
                // '!#' directives are written out but do not add to ruleCount.
                if (line.startsWith("!#")) {
                    out.write(line);
                    out.write('\n');
                } else {
                    readHeader(line, result);
                }
                continue;
            }
            // '##', '#@#', '#?#' and '#$#' begin cosmetic rules, so they must fall through and be
            // written.
            if (line.startsWith("#") && !line.startsWith("##") && !line.startsWith("#@#")
                    && !line.startsWith("#?#") && !line.startsWith("#$#")) {
                // A hosts-file comment
                continue;
            }
            if (acceptHosts) {
                Matcher hosts = HOSTS_LINE.matcher(line);
                if (hosts.find()) {
                    String host = hosts.group(1).toLowerCase(Locale.ROOT);
                    // Entries mapping the local names themselves are skipped and not counted.
                    if (host.equals("localhost") || host.equals("0.0.0.0") || host.equals("local")) {
                        continue;
                    }
                    line = "||" + host + "^";
                }
            }
            out.write(line);
            out.write('\n');
            result.ruleCount++;
        }
        // With a null url and no Title header, title stays null.
        if (result.title == null && url != null) {
            result.title = url;
        }
        return result;
    }

    private static void readHeader(String line, RuleParseResult result) {
        Matcher matcher = HEADER.matcher(line);
        if (!matcher.matches()) {
            return;
        }
        // The key is lowercased, so 'Title' and 'TITLE' match alike; a repeated key overwrites the
        // earlier value.
        String value = matcher.group(2).trim();
        switch (matcher.group(1).toLowerCase(Locale.ROOT)) {
            case "title":
                result.title = value;
                break;
            case "homepage":
                result.homepage = value;
                break;
            case "license":
            case "licence":
                result.license = value;
                break;
            case "version":
                result.version = value;
                break;
            case "expires":
                Matcher expires = EXPIRES.matcher(value);
                // A value with no digits leaves expires null, as if the header were absent.
                if (expires.find()) {
                    long amount = Long.parseLong(expires.group(1));
                    String unit = expires.group(2);
                    // Days unless the header says hours, e.g. "4 days (update frequency)" is 96
                    boolean hours = unit != null && unit.toLowerCase(Locale.ROOT).startsWith("h");
                    // E.g. '12 hours' gives 12, and a bare '2' gives 48.
                    result.expires = hours ? amount : amount * 24;
                }
                break;
            default:
                break;
        }
    }
}
