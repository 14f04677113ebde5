package com.jp.adblock.obfuscated;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * The patterns are shared static state, and the parser itself keeps no state between calls.
 */
public abstract class HtmlIconParser {

    /**
     * Comments are stripped first so that commented-out link tags are never collected.
     */
    public static final RegexPattern commentPattern = new RegexPattern("<!--.*?-->", k52.DOT_MATCHES_ALL);

    /**
     * Script and style bodies are blanked so tag-like text inside them is not matched. The \1
     * backreference requires the closing tag to match the opening one.
     */
    public static final RegexPattern scriptStylePattern = new RegexPattern("<(script|style)\\b[^>]*>.*?</\\1\\s*>", gd2.b0(new k52[]{k52.DOT_MATCHES_ALL, k52.IGNORE_CASE}));

    public static final RegexPattern linkPattern = new RegexPattern("<(link|base)\\b([^>]*)>", k52.IGNORE_CASE);

    /**
     * Group 1 is the attribute name. Groups 2, 3 and 4 hold the double-quoted, single-quoted and
     * unquoted value forms.
     */
    public static final RegexPattern attributePattern = new RegexPattern("([a-zA-Z_:][-a-zA-Z0-9_:.]*)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s\"'>]+))");

    public static final RegexPattern sizePattern = new RegexPattern("(\\d{1,5})\\s*[xX]\\s*(\\d{1,5})");

  // Collects icon links from <link> tags, resolved against the page URL or the first <base> tag.
  public static List parseIcons(String html, String baseUrl) {
      ParsedUrl origin = null;
      try {
          UrlBuilder urlBuilder = new UrlBuilder((byte) 0);
          urlBuilder.parse(null, baseUrl);
          origin = urlBuilder.build();
      } catch (IllegalArgumentException e) {
      }
      // When the page URL cannot be parsed, w90.d is returned without scanning the HTML.
      if (origin == null) return w90.d;

      String cleaned = commentPattern.replaceAllText(html, " ");
      cleaned = scriptStylePattern.replaceAllText(cleaned, " ");

      ArrayList entries = new ArrayList<>();
      HashSet seen = new HashSet<>();
      ei0 links = RegexPattern.findAll(linkPattern, cleaned);
      SequenceIterator linkIterator = new SequenceIterator(links);
      boolean baseApplied = false;
      while (linkIterator.hasNext()) {
        k91 link = (k91) linkIterator.next();
        String attrBlock = (String) ((GroupValueList) link.a()).get(2);
        HashMap attrs = new HashMap<>();
        ei0 attrMatches = RegexPattern.findAll(attributePattern, attrBlock);
        SequenceIterator attrIterator = new SequenceIterator(attrMatches);
        while (attrIterator.hasNext()) {
          k91 attr = (k91) attrIterator.next();
          List groupValues = attr.a();
          GroupList groups = attr.c;
          String name0 = ((String) ((GroupValueList) groupValues).get(1)).toLowerCase(Locale.ROOT);
          // Only the first occurrence of each attribute name is kept, and names are compared in
          // lower case.
          if (!attrs.containsKey(name0)) {
            String value = "";
            // The value comes from the double-quoted, single-quoted or unquoted group.
            h91 group = groups.group(2);
            if (group == null && (group = groups.group(3)) == null) {
              h91 unquoted = groups.group(4);
              String unquotedValue = unquoted != null ? unquoted.a : null;
              if (unquotedValue != null) {
                value = unquotedValue;
              }
            } else {
              value = group.a;
            }
            attrs.put(name0, value);
          }
        }
        String hrefRaw = (String) attrs.get("href");
        String rawHref;
        if (hrefRaw != null) {
          // Entities are decoded only when '&' is present. For example, "a?x=1&amp;y=2" becomes
          // "a?x=1&y=2" before resolving.
          if (fm2.p0(hrefRaw, '&')) {
            String decoded = hrefRaw;
            decoded = nm2.k0(decoded, "&amp;", "&", true);
            decoded = nm2.k0(decoded, "&#38;", "&", false);
            decoded = nm2.k0(decoded, "&#x26;", "&", true);
            decoded = nm2.k0(decoded, "&quot;", "\"", true);
            decoded = nm2.k0(decoded, "&#39;", "'", false);
            decoded = nm2.k0(decoded, "&apos;", "'", true);
            decoded = nm2.k0(decoded, "&lt;", "<", true);
            decoded = nm2.k0(decoded, "&gt;", ">", true);
            hrefRaw = decoded;
          }
          rawHref = fm2.S0(hrefRaw).toString();
        } else {
          rawHref = null;
        }
        // Link and base tags with a missing or empty href are skipped.
        if (rawHref != null && rawHref.length() != 0) {
          if (nm2.i0((String) ((GroupValueList) link.a()).get(1), "base")) {
            // Only the first base tag with an href is applied, and it counts as applied even if it
            // fails to resolve. A relative base is resolved against the page URL.
            if (!baseApplied) {
              ParsedUrl candidate = origin.resolve(rawHref);
              if (candidate != null) origin = candidate;
              baseApplied = true;
            }
            continue;
          }
          String rawRel0 = (String) attrs.get("rel");
          if (rawRel0 == null) continue;
          String rel = rawRel0.toLowerCase(Locale.ROOT);
          // rel is split on HTML whitespace, and empty tokens are dropped, so repeated spaces
          // don't matter.
          Iterable tokens = fm2.J0(rel, new char[] {' ', '\t', '\n', '\r', '\f'}, 6);
          ArrayList relTokens = new ArrayList<>();
          for (Object token : tokens) {
            if (((String) token).length() > 0) {
              relTokens.add(token);
            }
          }
          // Apple touch icons qualify even without an "icon" token. They default to size 180
          // instead of 32.
          boolean useApple = relTokens.contains("apple-touch-icon") || relTokens.contains("apple-touch-icon-precomposed");
          if (!useApple && !relTokens.contains("icon")) continue;
          String rawType0 = (String) attrs.get("type");
          if (rawType0 != null) {
            rawType0 = rawType0.toLowerCase(Locale.ROOT);
          }
          if (rawType0 == null) rawType0 = "";
          // Any type containing "svg" is skipped.
          if (!fm2.o0(rawType0, "svg", false)) {
            String url;
            if (nm2.m0(rawHref, "data:", true)) {
              // The header is the text before the first comma. Without a comma it stays empty,
              // fails the image check and is skipped.
              int idx = fm2.v0(rawHref, ',', 0, 6);
              String header = "";
              if (idx != -1) {
                header = rawHref.substring(0, idx);
              }
              String lower = header.toLowerCase(Locale.ROOT);
              // Only base64-encoded raster images are accepted as data URLs.
              if (!nm2.m0(lower, "data:image/", false)
                      || fm2.o0(lower, "svg", false)
                      || !nm2.h0(lower, ";base64", false)) continue;
              url = rawHref;
            } else {
              ParsedUrl candidate = origin.resolve(rawHref);
              // Paths ending in .svg are skipped, in any letter case. The fragment is dropped so
              // URLs that differ only after '#' deduplicate.
              if (candidate == null || nm2.h0(candidate.path(), ".svg", true)) continue;
              UrlBuilder candidateBuilder = candidate.newBuilder();
              candidateBuilder.fragment = null;
              url = candidateBuilder.build().url;
            }
            // For a duplicate final URL, the first entry wins.
            if (seen.add(url)) {
              String rawSizes = (String) attrs.get("sizes");
              Integer sizes;
              // The largest transformed value among all size matches is used. A blank sizes
              // attribute, or one with no match, falls back to the default size.
              if (rawSizes != null && !fm2.y0(rawSizes)) {
                wi0 transform = yc2.O(RegexPattern.findAll(sizePattern, rawSizes), new ValueTransformer((byte) 6));
                TransformingIterator iterator = new TransformingIterator(transform);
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
              entries.add(new IconEntry(url, sizes != null ? sizes.intValue() : (useApple ? 180 : 32)));
            }
          }
        }
      }
      SortSelector selector = new SortSelector((byte) 12);
      return qr.M0(entries, new SelectorComparator(selector, (byte) 5));
    }
}
