/*
 * Extracts icon candidates from an HTML page. The page URL is parsed first, then comments and
 * script/style blocks are blanked out. Each link or base tag is scanned, its attributes are
 * parsed, and the href is decoded and resolved. Only non-SVG icon or apple-touch-icon links are
 * kept, and a size is picked from sizes or a default. Entries are deduplicated by final URL and
 * then sorted with SortComparator over an IconComparatorHolder selector.
 */
package com.jp.adblock.obfuscated;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.text.RegexOption;
import kotlin.text.StringsKt;

public abstract class HtmlIconParser {

    /**
     * Non-greedy and dot-matches-all, so a comment that spans several lines is removed without
     * swallowing text up to a later comment.
     */
    public static final RegexPattern commentPattern = new RegexPattern("<!--.*?-->", RegexOption.DOT_MATCHES_ALL);

    /**
     * The backreference \1 makes the closing tag match the opening name, so "<script>…</script >"
     * is removed as one block, case-insensitively.
     */
    public static final RegexPattern scriptStylePattern = new RegexPattern("<(script|style)\\b[^>]*>.*?</\\1\\s*>", SetsKt.setOf(new RegexOption[]{RegexOption.DOT_MATCHES_ALL, RegexOption.IGNORE_CASE}));

    /**
     * Group 1 is the tag name (link or base) and group 2 is the raw attribute text; both are read
     * by index further down.
     */
    public static final RegexPattern linkPattern = new RegexPattern("<(link|base)\\b([^>]*)>", RegexOption.IGNORE_CASE);

    /**
     * Group 1 is the attribute name, and groups 2, 3 and 4 hold a double-quoted, single-quoted or
     * unquoted value; attributes written without "=" are not matched.
     */
    public static final RegexPattern attributePattern = new RegexPattern("([a-zA-Z_:][-a-zA-Z0-9_:.]*)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s\"'>]+))");

    /**
     * Matches one dimension pair such as "32x32" or "180X180", allowing 1 to 5 digits on each
     * side.
     */
    public static final RegexPattern sizePattern = new RegexPattern("(\\d{1,5})\\s*[xX]\\s*(\\d{1,5})");

  // Collects icon links from <link> tags, resolved against the page URL or the first <base> tag.
  public static List parseIcons(String html, String baseUrl) {
      ParsedUrl origin = null;
      // The page URL is parsed with no base; an IllegalArgumentException is swallowed and leaves
      // origin null.
      try {
          UrlBuilder urlBuilder = new UrlBuilder((byte) 0);
          urlBuilder.parse(null, baseUrl);
          origin = urlBuilder.build();
      } catch (IllegalArgumentException e) {
      }
      // When the page URL cannot be parsed, an empty list is returned without scanning the HTML.
      if (origin == null) return CollectionsKt.emptyList();

      // Comments are removed before script/style blocks, so a "<script" inside a comment cannot
      // start a block match. A space replaces each removal so that neighbouring text does not
      // join.
      String cleaned = commentPattern.replaceAllText(html, " ");
      cleaned = scriptStylePattern.replaceAllText(cleaned, " ");

      ArrayList entries = new ArrayList<>();
      // Holds final URLs so that an icon linked twice is kept only once, as the first occurrence.
      HashSet seen = new HashSet<>();
      Sequence links = RegexPattern.findAll(linkPattern, cleaned);
      Iterator linkIterator = links.iterator();
      // Only the first base tag with a non-empty href is used. Tags are processed in document
      // order, so a link before the base resolves against the page URL.
      boolean baseApplied = false;
      while (linkIterator.hasNext()) {
        RegexMatchResult link = (RegexMatchResult) linkIterator.next();
        String attrBlock = (String) link.groupValues().get(2);
        HashMap attrs = new HashMap<>();
        Sequence attrMatches = RegexPattern.findAll(attributePattern, attrBlock);
        Iterator attrIterator = attrMatches.iterator();
        while (attrIterator.hasNext()) {
          RegexMatchResult attr = (RegexMatchResult) attrIterator.next();
          List groupValues = attr.groupValues();
          RegexMatchList groups = attr.groups;
          String name0 = ((String) groupValues.get(1)).toLowerCase(Locale.ROOT);
          // Names are lowercased and the first occurrence wins; for example, href="a" HREF="b"
          // keeps "a".
          if (!attrs.containsKey(name0)) {
            String value = "";
            // The value comes from the double-quoted, single-quoted or unquoted group.
            MatchGroup group = groups.get(2);
            if (group == null && (group = groups.get(3)) == null) {
              MatchGroup unquoted = groups.get(4);
              String unquotedValue = unquoted != null ? unquoted.value : null;
              if (unquotedValue != null) {
                value = unquotedValue;
              }
            } else {
              value = group.value;
            }
            attrs.put(name0, value);
          }
        }
        String hrefRaw = (String) attrs.get("href");
        String rawHref;
        if (hrefRaw != null) {
          // Entities are decoded only when '&' is present. For example, "a?x=1&amp;y=2" becomes
          // "a?x=1&y=2" before resolving.
          if (StringsKt.contains(hrefRaw, '&', false)) {
            // Named entities are matched ignoring case and the decimal forms are matched exactly,
            // so "&AMP;" is decoded as well.
            String decoded = hrefRaw;
            decoded = StringsKt.replace(decoded, "&amp;", "&", true);
            decoded = StringsKt.replace(decoded, "&#38;", "&", false);
            decoded = StringsKt.replace(decoded, "&#x26;", "&", true);
            decoded = StringsKt.replace(decoded, "&quot;", "\"", true);
            decoded = StringsKt.replace(decoded, "&#39;", "'", false);
            decoded = StringsKt.replace(decoded, "&apos;", "'", true);
            decoded = StringsKt.replace(decoded, "&lt;", "<", true);
            decoded = StringsKt.replace(decoded, "&gt;", ">", true);
            hrefRaw = decoded;
          }
          // An href that is only whitespace trims to empty and is skipped by the length check
          // below.
          rawHref = StringsKt.trim(hrefRaw).toString();
        } else {
          rawHref = null;
        }
        if (rawHref != null && rawHref.length() != 0) {
          // A base href resolves against the current origin; if it cannot be resolved, origin
          // stays as it was but the base still counts as applied.
          if (StringsKt.equals((String) link.groupValues().get(1), "base", true)) {
            if (!baseApplied) {
              ParsedUrl candidate = origin.resolve(rawHref);
              if (candidate != null) origin = candidate;
              baseApplied = true;
            }
            continue;
          }
          String rawRel0 = (String) attrs.get("rel");
          // Links without a rel attribute are never icons here.
          if (rawRel0 == null) continue;
          String rel = rawRel0.toLowerCase(Locale.ROOT);
          // Splits on HTML whitespace and drops the empty tokens that runs of spaces leave; for
          // example, "shortcut  icon" gives "shortcut" and "icon", which passes the "icon" check.
          Iterable tokens = StringsKt.split(rel, new char[] {' ', '\t', '\n', '\r', '\f'}, false, 0);
          ArrayList relTokens = new ArrayList<>();
          for (Object token : tokens) {
            if (((String) token).length() > 0) {
              relTokens.add(token);
            }
          }
          boolean useApple = relTokens.contains("apple-touch-icon") || relTokens.contains("apple-touch-icon-precomposed");
          if (!useApple && !relTokens.contains("icon")) continue;
          String rawType0 = (String) attrs.get("type");
          if (rawType0 != null) {
            rawType0 = rawType0.toLowerCase(Locale.ROOT);
          }
          if (rawType0 == null) rawType0 = "";
          // Any type mentioning svg, for example "image/svg+xml", is skipped.
          if (!StringsKt.contains(rawType0, "svg", false)) {
            String url;
            if (StringsKt.startsWith(rawHref, "data:", true)) {
              // The header is the text before the first comma. With no comma it stays empty, fails
              // the "data:image/" check and the link is skipped. For example,
              // "data:image/png;base64,…" has the header "data:image/png;base64", which passes.
              int idx = rawHref.indexOf(',');
              String header = "";
              if (idx != -1) {
                header = rawHref.substring(0, idx);
              }
              String lower = header.toLowerCase(Locale.ROOT);
              // Only base64-encoded raster images are accepted as data URLs.
              if (!StringsKt.startsWith(lower, "data:image/", false)
                      || StringsKt.contains(lower, "svg", false)
                      || !StringsKt.endsWith(lower, ";base64", false)) continue;
              url = rawHref;
            } else {
              // Resolution uses origin, which a base tag may have changed. Unresolvable hrefs and
              // paths ending ".svg" are skipped.
              ParsedUrl candidate = origin.resolve(rawHref);
              if (candidate == null || StringsKt.endsWith(candidate.path(), ".svg", true)) continue;
              UrlBuilder candidateBuilder = candidate.newBuilder();
              // Dropping the fragment lets "a.png#x" and "a.png" deduplicate to the same URL.
              candidateBuilder.fragment = null;
              url = candidateBuilder.build().url;
            }
            if (seen.add(url)) {
              String rawSizes = (String) attrs.get("sizes");
              Integer sizes;
              // Each WxH match is mapped by ValueTransformer and the largest value is kept. A
              // non-blank value with no match, such as "any", leaves sizes null, so the default is
              // used.
              if (rawSizes != null && !StringsKt.isBlank(rawSizes)) {
                Sequence transform = SequencesKt.map(RegexPattern.findAll(sizePattern, rawSizes), new ValueTransformer((byte) 6));
                Iterator iterator = transform.iterator();
                Comparable max;
                if (!iterator.hasNext()) {
                  max = null;
                } else {
                  max = (Comparable) iterator.next();
                  while (iterator.hasNext()) {
                    Comparable element = (Comparable) iterator.next();
                    if (max.compareTo(element) < 0) {
                      max = element;
                    }
                  }
                }
                sizes = (Integer) max;
              } else {
                sizes = null;
              }
              // With no usable sizes, apple-touch icons get 180 and plain icons get 32; for
              // example, rel="icon" without sizes gives 32.
              entries.add(new IconEntry(url, sizes != null ? sizes.intValue() : (useApple ? 180 : 32)));
            }
          }
        }
      }
      IconComparatorHolder selector = new IconComparatorHolder((byte) 12);
      return CollectionsKt.sortedWith(entries, new SortComparator(selector, (byte) 12));
    }
}
