// Stand-in for the JNI binding of the native adblock-rust library (libadblock_rust), which no
// registry here serves. Its engine is an Adblock Plus rule matcher written in Java: network rules
// with their options and exceptions, and element-hiding rules turned into CSS. As with the native
// library, an engine is reached through a handle, and a compiled engine is saved to a cache file
// (here: the rule lines the engine kept, one a line) that nativeLoad reads back.
package com.jp.adblock.rust;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.IDN;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;
import kotlin.Lazy;
import kotlin.LazyKt;
import okhttp3.HttpUrl;

/**
 * The calls into the ad-block engine library. Request types are adblock-rust's names: "document",
 * "subdocument", "script", "image", "stylesheet", "xmlhttprequest", "media", "font", "other".
 */
public final class RustNative {
    /** True when the engine library is there; this Java engine always is. */
    public static final Lazy<Boolean> available = LazyKt.lazyOf(Boolean.TRUE);

    private static final Map<Long, FilterSet> engines = new ConcurrentHashMap<>();
    private static final AtomicLong lastHandle = new AtomicLong();

    private RustNative() {
    }

    /** The engine's version; a compiled engine of another version is not loaded. */
    public static String nativeVersion() {
        return "java-abp-1";
    }

    /** Loads an engine compiled earlier to cachePath; returns its handle, or 0 on failure. */
    public static long nativeLoad(String cachePath) {
        FilterSet set = new FilterSet();
        try {
            set.addFile(new File(cachePath), null);
        } catch (IOException | RuntimeException e) {
            return 0L;
        }
        return register(set);
    }

    /**
     * Builds an engine from the filter list files at paths and saves it compiled to cachePath;
     * returns its handle, or 0 on failure. flags holds one entry per list; no flag changes how
     * this engine reads a list.
     */
    public static long nativeBuild(String[] paths, boolean[] flags, String cachePath) {
        FilterSet set = new FilterSet();
        try (Writer compiled = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(cachePath), StandardCharsets.UTF_8))) {
            for (String path : paths) {
                set.addFile(new File(path), compiled);
            }
        } catch (IOException | RuntimeException e) {
            // A half-written cache must not be loaded later.
            new File(cachePath).delete();
            return 0L;
        }
        return register(set);
    }

    /** Drops the engine behind handle. */
    public static void nativeFree(long handle) {
        engines.remove(handle);
    }

    /**
     * The text of the blocking rule that the request matches, unless an exception allows it, or
     * null. sourceUrl is the page's URL, "" when unknown.
     */
    public static String nativeCheckRequest(long handle, String url, String sourceUrl, String requestType) {
        FilterSet set = engines.get(handle);
        if (set == null) {
            return null;
        }
        NetworkRule rule = set.match(url, sourceUrl, typeBit(requestType));
        return rule != null ? rule.text : null;
    }

    /**
     * Element-hiding CSS for the page at url, or null when nothing is hidden there. Generic rules
     * (for every site) are included when generic is true.
     */
    public static String nativeCosmeticCss(long handle, String url, boolean generic) {
        FilterSet set = engines.get(handle);
        String host = hostOf(url.toLowerCase(Locale.ROOT));
        if (set == null || host == null) {
            return null;
        }
        return set.pageCss(url, host, generic);
    }

    /** CSS for the generic hiding rules keyed by the class names and ids the page uses, or null. */
    public static String nativeHiddenClassIdCss(long handle, String url, String[] classNames, String[] ids) {
        FilterSet set = engines.get(handle);
        String host = hostOf(url.toLowerCase(Locale.ROOT));
        if (set == null || host == null) {
            return null;
        }
        return set.genericCss(url, host, classNames, ids);
    }

    private static long register(FilterSet set) {
        long handle = lastHandle.incrementAndGet();
        engines.put(handle, set);
        return handle;
    }

    static final int TYPE_SCRIPT = 1;
    static final int TYPE_IMAGE = 2;
    static final int TYPE_STYLESHEET = 4;
    static final int TYPE_XHR = 8;
    static final int TYPE_SUBDOCUMENT = 16;
    static final int TYPE_DOCUMENT = 32;
    static final int TYPE_MEDIA = 64;
    static final int TYPE_FONT = 128;
    static final int TYPE_OTHER = 256;
    static final int TYPE_POPUP = 512;
    // Every type a rule without type options applies to: all but the page itself and popups
    static final int TYPES_DEFAULT = 511 & ~TYPE_DOCUMENT;

    /** One network rule of a filter list, matched through a regular expression built on first use. */
    private static final class NetworkRule {
        final String text;
        final String pattern;
        final boolean isRegex;
        final boolean exception;
        final boolean important;
        final boolean matchCase;
        final Boolean thirdParty;
        final int types;
        final List<String> includeDomains;
        final List<String> excludeDomains;
        final boolean elemHide;
        final boolean genericHide;
        private Pattern compiled;
        private boolean invalid;

        NetworkRule(String text, String pattern, boolean isRegex, boolean exception, boolean important,
                boolean matchCase, Boolean thirdParty, int types, List<String> includeDomains,
                List<String> excludeDomains, boolean elemHide, boolean genericHide) {
            this.text = text;
            this.pattern = pattern;
            this.isRegex = isRegex;
            this.exception = exception;
            this.important = important;
            this.matchCase = matchCase;
            this.thirdParty = thirdParty;
            this.types = types;
            this.includeDomains = includeDomains;
            this.excludeDomains = excludeDomains;
            this.elemHide = elemHide;
            this.genericHide = genericHide;
        }

        boolean matches(String url, String docHost, int type, boolean isThirdParty) {
            // Element-hiding exceptions have no type; they are matched against the page alone.
            if ((types & type) == 0 && !(type == TYPE_DOCUMENT && (elemHide || genericHide))) {
                return false;
            }
            if (thirdParty != null && thirdParty != isThirdParty) {
                return false;
            }
            if (!includeDomains.isEmpty() && (docHost == null || !anyDomainMatches(docHost, includeDomains))) {
                return false;
            }
            if (docHost != null && anyDomainMatches(docHost, excludeDomains)) {
                return false;
            }
            Pattern regex = regex();
            return regex != null && regex.matcher(url).find();
        }

        private synchronized Pattern regex() {
            if (compiled != null) {
                return compiled;
            }
            if (invalid) {
                return null;
            }
            String source = isRegex ? pattern : toRegex(pattern);
            try {
                // Java's Pattern accepts lookaround and backreferences. The regex crate behind
                // adblock-rust rejects them, so some /regex/ rules match here that adblock-rust
                // would drop.
                compiled = Pattern.compile(source, matchCase ? 0 : Pattern.CASE_INSENSITIVE);
                return compiled;
            } catch (PatternSyntaxException e) {
                invalid = true;
                return null;
            }
        }
    }

    /** One element-hiding rule: a selector, and the sites it is for or not for. */
    private static final class HidingRule {
        final String selector;
        final List<String> includeDomains;
        final List<String> excludeDomains;

        HidingRule(String selector, List<String> includeDomains, List<String> excludeDomains) {
            this.selector = selector;
            this.includeDomains = includeDomains;
            this.excludeDomains = excludeDomains;
        }

        boolean appliesTo(String host) {
            if (!includeDomains.isEmpty() && !anyDomainMatches(host, includeDomains)) {
                return false;
            }
            return !anyDomainMatches(host, excludeDomains);
        }
    }

    /** The rules of all loaded lists, indexed for lookup by URL token, site, class name and id. */
    private static final class FilterSet {
        private final Map<String, List<NetworkRule>> blockingByToken = new HashMap<>();
        private final List<NetworkRule> blockingOther = new ArrayList<>();
        private final Map<String, List<NetworkRule>> exceptionsByToken = new HashMap<>();
        private final List<NetworkRule> exceptionsOther = new ArrayList<>();
        private final List<NetworkRule> pageExceptions = new ArrayList<>();
        private final Map<String, List<HidingRule>> siteHiding = new HashMap<>();
        private final Map<String, List<HidingRule>> genericByClass = new HashMap<>();
        private final Map<String, List<HidingRule>> genericById = new HashMap<>();
        private final List<HidingRule> genericOther = new ArrayList<>();
        private final Map<String, Set<String>> hidingExceptions = new HashMap<>();
        private final Set<String> genericHidingExceptions = new HashSet<>();

        /** Adds the file's rules; each line the engine keeps is written to compiled, when given. */
        void addFile(File file, Writer compiled) throws IOException {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
                String line;
                // Per open "!#if" block (uBlock Origin's list directive): whether its lines apply
                ArrayDeque<Boolean> applies = new ArrayDeque<>();
                while ((line = reader.readLine()) != null) {
                    String rule = line.trim();
                    boolean on = applies.isEmpty() || applies.peek();
                    if (rule.startsWith("!#if ")) {
                        applies.push(on && condition(rule.substring(5)));
                    } else if (rule.equals("!#else") && !applies.isEmpty()) {
                        boolean was = applies.pop();
                        applies.push(!was && (applies.isEmpty() || applies.peek()));
                    } else if (rule.equals("!#endif") && !applies.isEmpty()) {
                        applies.pop();
                    } else if (on && addRule(rule) && compiled != null) {
                        compiled.write(rule);
                        compiled.write('\n');
                    }
                }
            }
        }

        /** Adds one line of a list; returns whether it was kept as a rule. */
        boolean addRule(String line) {
            if (line.isEmpty() || line.startsWith("!") || line.startsWith("[")) {
                return false;
            }
            int exceptionAt = line.indexOf("#@#");
            int hidingAt = line.indexOf("##");
            if (exceptionAt >= 0) {
                return addHidingException(line.substring(0, exceptionAt), line.substring(exceptionAt + 3));
            } else if (hidingAt >= 0) {
                return addHiding(line.substring(0, hidingAt), line.substring(hidingAt + 2));
            } else if (line.contains("#?#") || line.contains("#$#") || line.contains("#%#") || line.contains("#@")) {
                // Extended syntaxes (scriptlets, procedural and HTML filters) are not supported
                return false;
            }
            return addNetwork(line);
        }

        private boolean addNetwork(String line) {
            NetworkRule rule = parseNetworkRule(line);
            if (rule == null) {
                return false;
            }
            if (rule.exception && (rule.types & TYPE_DOCUMENT) != 0 || rule.elemHide || rule.genericHide) {
                pageExceptions.add(rule);
                if ((rule.types & TYPES_DEFAULT) == 0) {
                    return true;
                }
            }
            String token = rule.isRegex ? null : bestToken(rule.pattern);
            if (rule.exception) {
                if (token == null) {
                    exceptionsOther.add(rule);
                } else {
                    exceptionsByToken.computeIfAbsent(token, k -> new ArrayList<>(1)).add(rule);
                }
            } else {
                if (token == null) {
                    blockingOther.add(rule);
                } else {
                    blockingByToken.computeIfAbsent(token, k -> new ArrayList<>(1)).add(rule);
                }
            }
            return true;
        }

        private boolean addHiding(String domains, String selector) {
            // adblock-rust keeps ##+js(...) scriptlet rules and injects them from its resources.
            // This matcher drops them, so its CSS calls never carry a scriptlet for a page.
            if (selector.isEmpty() || selector.startsWith("+js(") || selector.startsWith("^") || isProcedural(selector)) {
                return false;
            }
            // A brace would end the generated rule and let a list inject its own styles.
            if (selector.indexOf('{') >= 0 || selector.indexOf('}') >= 0) {
                return false;
            }
            // An unclosed bracket, parenthesis or quote (a mistyped rule) would void its CSS group.
            if (!closed(selector)) {
                return false;
            }
            List<String> include = new ArrayList<>();
            List<String> exclude = new ArrayList<>();
            splitDomains(domains, ',', include, exclude);
            HidingRule rule = new HidingRule(selector, include, exclude);
            if (!include.isEmpty()) {
                for (String domain : include) {
                    // "site.*" rules (the site under any top-level domain) are all kept under "*"
                    siteHiding.computeIfAbsent(domain.endsWith(".*") ? "*" : domain, k -> new ArrayList<>(1)).add(rule);
                }
                return true;
            }
            String key = simpleKey(selector);
            if (key == null) {
                genericOther.add(rule);
            } else if (key.charAt(0) == '.') {
                genericByClass.computeIfAbsent(key.substring(1), k -> new ArrayList<>(1)).add(rule);
            } else {
                genericById.computeIfAbsent(key.substring(1), k -> new ArrayList<>(1)).add(rule);
            }
            return true;
        }

        private boolean addHidingException(String domains, String selector) {
            List<String> include = new ArrayList<>();
            splitDomains(domains, ',', include, new ArrayList<>());
            if (include.isEmpty()) {
                genericHidingExceptions.add(selector);
            } else {
                for (String domain : include) {
                    hidingExceptions.computeIfAbsent(domain, k -> new HashSet<>()).add(selector);
                }
            }
            return true;
        }

        /** The first blocking rule the request matches, unless an exception allows it. */
        NetworkRule match(String url, String documentUrl, int type) {
            String lowerUrl = url.toLowerCase(Locale.ROOT);
            String requestHost = hostOf(lowerUrl);
            if (requestHost == null) {
                return null;
            }
            String docHost = hostOf(documentUrl.toLowerCase(Locale.ROOT));
            boolean thirdParty = docHost != null && !baseDomain(docHost).equals(baseDomain(requestHost));
            // A "$document" exception for the page lets everything on it load.
            if (!documentUrl.isEmpty() && docHost != null) {
                for (NetworkRule rule : pageExceptions) {
                    if ((rule.types & TYPE_DOCUMENT) != 0 && rule.matches(documentUrl, docHost, TYPE_DOCUMENT, false)) {
                        return null;
                    }
                }
            }
            List<String> tokens = tokensOf(lowerUrl);
            NetworkRule blocking = find(blockingByToken, blockingOther, tokens, url, docHost, type, thirdParty);
            if (blocking == null) {
                return null;
            }
            if (blocking.important) {
                return blocking;
            }
            if (find(exceptionsByToken, exceptionsOther, tokens, url, docHost, type, thirdParty) != null) {
                return null;
            }
            return blocking;
        }

        private static NetworkRule find(Map<String, List<NetworkRule>> index, List<NetworkRule> other,
                List<String> tokens, String url, String docHost, int type, boolean thirdParty) {
            // The first match, unless an important rule matches too: that one wins over exceptions.
            NetworkRule found = null;
            for (String token : tokens) {
                List<NetworkRule> rules = index.get(token);
                if (rules != null) {
                    for (NetworkRule rule : rules) {
                        if ((found == null || rule.important) && rule.matches(url, docHost, type, thirdParty)) {
                            found = rule;
                            if (rule.important) {
                                return rule;
                            }
                        }
                    }
                }
            }
            for (NetworkRule rule : other) {
                if ((found == null || rule.important) && rule.matches(url, docHost, type, thirdParty)) {
                    found = rule;
                    if (rule.important) {
                        return rule;
                    }
                }
            }
            return found;
        }

        private boolean pageHidingOff(String pageUrl, String host, boolean generic) {
            // A "$document" exception turns hiding off as well as blocking.
            for (NetworkRule rule : pageExceptions) {
                if ((rule.elemHide || generic && rule.genericHide || (rule.types & TYPE_DOCUMENT) != 0)
                        && rule.matches(pageUrl, host, TYPE_DOCUMENT, false)) {
                    return true;
                }
            }
            return false;
        }

        String pageCss(String pageUrl, String host, boolean includeGeneric) {
            if (pageHidingOff(pageUrl, host, false)) {
                return null;
            }
            Set<String> selectors = new LinkedHashSet<>();
            List<String> keys = parentDomains(host);
            keys.add("*");
            for (String domain : keys) {
                List<HidingRule> rules = siteHiding.get(domain);
                if (rules != null) {
                    addApplying(selectors, rules, host);
                }
            }
            if (includeGeneric && !pageHidingOff(pageUrl, host, true)) {
                addApplying(selectors, genericOther, host);
                for (List<HidingRule> rules : genericByClass.values()) {
                    addApplying(selectors, rules, host);
                }
                for (List<HidingRule> rules : genericById.values()) {
                    addApplying(selectors, rules, host);
                }
            }
            return toCss(selectors, host);
        }

        String genericCss(String pageUrl, String host, String[] classNames, String[] ids) {
            if (pageHidingOff(pageUrl, host, true)) {
                return null;
            }
            Set<String> selectors = new LinkedHashSet<>();
            for (String name : classNames) {
                List<HidingRule> rules = genericByClass.get(name);
                if (rules != null) {
                    addApplying(selectors, rules, host);
                }
            }
            for (String id : ids) {
                List<HidingRule> rules = genericById.get(id);
                if (rules != null) {
                    addApplying(selectors, rules, host);
                }
            }
            return toCss(selectors, host);
        }

        private static void addApplying(Set<String> selectors, List<HidingRule> rules, String host) {
            for (HidingRule rule : rules) {
                if (rule.appliesTo(host)) {
                    selectors.add(rule.selector);
                }
            }
        }

        private String toCss(Set<String> selectors, String host) {
            selectors.removeAll(genericHidingExceptions);
            for (String domain : parentDomains(host)) {
                Set<String> allowed = hidingExceptions.get(domain);
                if (allowed != null) {
                    selectors.removeAll(allowed);
                }
            }
            if (selectors.isEmpty()) {
                return null;
            }
            // One bad selector voids its whole group, so groups stay small.
            StringBuilder css = new StringBuilder();
            int inGroup = 0;
            for (String selector : selectors) {
                if (inGroup == 50) {
                    css.append("{display:none!important}\n");
                    inGroup = 0;
                }
                if (inGroup > 0) {
                    css.append(',');
                }
                css.append(selector);
                inGroup++;
            }
            return css.append("{display:none!important}").toString();
        }
    }

    private static final Pattern OPTIONS = Pattern.compile("[~\\w\\-]+(=[^,]*)?(,[~\\w\\-]+(=[^,]*)?)*");

    private static NetworkRule parseNetworkRule(String line) {
        String text = line;
        boolean exception = text.startsWith("@@");
        if (exception) {
            text = text.substring(2);
        }
        String options = null;
        int dollar = text.lastIndexOf('$');
        if (dollar >= 0 && dollar < text.length() - 1 && OPTIONS.matcher(text.substring(dollar + 1)).matches()) {
            options = text.substring(dollar + 1);
            text = text.substring(0, dollar);
        }
        Boolean thirdParty = null;
        int types = 0;
        int excludedTypes = 0;
        boolean important = false;
        boolean matchCase = false;
        boolean elemHide = false;
        boolean genericHide = false;
        List<String> include = new ArrayList<>();
        List<String> exclude = new ArrayList<>();
        if (options != null) {
            // Any option not handled below drops the whole rule, badfilter included. adblock-rust
            // uses $badfilter to cancel the rule it names, but here that rule still applies.
            for (String raw : options.split(",")) {
                String option = raw.trim().toLowerCase(Locale.ROOT);
                boolean negated = option.startsWith("~");
                String name = negated ? option.substring(1) : option;
                if (name.equals("third-party") || name.equals("3p")) {
                    thirdParty = !negated;
                } else if (name.equals("first-party") || name.equals("1p")) {
                    thirdParty = negated;
                } else if (name.startsWith("domain=") || name.startsWith("from=")) {
                    String value = raw.trim();
                    include.clear();
                    exclude.clear();
                    splitDomains(value.substring(value.indexOf('=') + 1), '|', include, exclude);
                } else if (name.equals("important")) {
                    important = true;
                } else if (name.equals("match-case")) {
                    matchCase = true;
                } else if (name.equals("elemhide") || name.equals("ehide")) {
                    elemHide = true;
                } else if (name.equals("generichide") || name.equals("ghide")) {
                    genericHide = true;
                } else if (name.startsWith("redirect=") && !exception) {
                    // The request is blocked, as by the engine; the empty answer stands for the resource
                } else if (name.equals("all")) {
                    types = types | TYPES_DEFAULT | TYPE_DOCUMENT;
                } else if (typeBit(name) != 0) {
                    if (negated) {
                        excludedTypes |= typeBit(name);
                    } else {
                        types |= typeBit(name);
                    }
                } else {
                    // Rules that rewrite rather than block (redirect-rule, csp, removeparam...) are left out.
                    return null;
                }
            }
        }
        if ((elemHide || genericHide) && !exception) {
            return null;
        }
        if (types == 0) {
            types = elemHide || genericHide ? 0 : TYPES_DEFAULT;
        }
        types = types & ~excludedTypes & ~TYPE_POPUP;
        if (types == 0 && !elemHide && !genericHide) {
            return null;
        }
        boolean isRegex = text.length() > 2 && text.startsWith("/") && text.endsWith("/");
        String pattern = isRegex ? text.substring(1, text.length() - 1) : text;
        if (!isRegex && pattern.startsWith("||") && !pattern.chars().allMatch(c -> c < 128)) {
            // A Unicode host is matched as request URLs write it
            String[] host = pattern.substring(2).split("(?=[/^*|:?])", 2);
            pattern = "||" + punycode(host[0]) + (host.length > 1 ? host[1] : "");
        }
        if (!isRegex && (pattern.isEmpty() || pattern.equals("*")) && include.isEmpty() && thirdParty == null) {
            // A rule matching every URL everywhere would block the whole web.
            if (!exception) {
                return null;
            }
        }
        return new NetworkRule(line, pattern, isRegex, exception, important, matchCase, thirdParty, types,
                include, exclude, elemHide, genericHide);
    }

    private static int typeBit(String name) {
        switch (name) {
            case "script":
                return TYPE_SCRIPT;
            case "image":
                return TYPE_IMAGE;
            case "stylesheet":
            case "css":
                return TYPE_STYLESHEET;
            case "xmlhttprequest":
            case "xhr":
            // adblock-rust gives websocket and ping requests types of their own. Here they share
            // the xmlhttprequest bit, so a $websocket or $ping rule also matches xmlhttprequest
            // requests, and the other way round.
            case "websocket":
            case "ping":
            case "beacon":
                return TYPE_XHR;
            case "subdocument":
            case "frame":
                return TYPE_SUBDOCUMENT;
            case "document":
            case "doc":
                return TYPE_DOCUMENT;
            case "media":
                return TYPE_MEDIA;
            case "font":
                return TYPE_FONT;
            case "other":
            // adblock-rust has a separate object type. Here object rules share the other bit, so
            // they match every request of type other.
            case "object":
            case "object-subrequest":
                return TYPE_OTHER;
            case "popup":
                return TYPE_POPUP;
            default:
                return 0;
        }
    }

    /** Turns an Adblock Plus pattern into a regular expression. */
    private static String toRegex(String pattern) {
        StringBuilder out = new StringBuilder();
        int start = 0;
        int end = pattern.length();
        if (pattern.startsWith("||")) {
            out.append("^[a-z][a-z0-9+.\\-]*://([^/?#]*\\.)?");
            start = 2;
        } else if (pattern.startsWith("|")) {
            out.append('^');
            start = 1;
        }
        boolean anchoredEnd = end > start && pattern.charAt(end - 1) == '|';
        if (anchoredEnd) {
            end--;
        }
        for (int i = start; i < end; i++) {
            char c = pattern.charAt(i);
            if (c == '*') {
                out.append(".*");
            } else if (c == '^') {
                out.append("(?:[^\\w.%\\-]|$)");
            } else if (Character.isLetterOrDigit(c)) {
                out.append(c);
            } else {
                out.append('\\').append(c);
            }
        }
        if (anchoredEnd) {
            out.append('$');
        }
        return out.toString();
    }

    /**
     * The longest run of letters and digits in the pattern that a matching URL must contain as a
     * whole token, or null when there is none.
     */
    private static String bestToken(String pattern) {
        String lower = pattern.toLowerCase(Locale.ROOT);
        String best = null;
        int i = 0;
        while (i < lower.length()) {
            if (!isTokenChar(lower.charAt(i))) {
                i++;
                continue;
            }
            int begin = i;
            while (i < lower.length() && isTokenChar(lower.charAt(i))) {
                i++;
            }
            // A run cut by a wildcard, or at an unanchored edge, may be part of a longer token.
            boolean fixedStart = begin != 0 && lower.charAt(begin - 1) != '*'
                    && (lower.charAt(begin - 1) != '|' || begin == 1 || begin == 2 && lower.startsWith("||"));
            boolean fixedEnd = i != lower.length() && lower.charAt(i) != '*'
                    && (lower.charAt(i) != '|' || i == lower.length() - 1);
            if (fixedStart && fixedEnd && i - begin >= 2) {
                String token = lower.substring(begin, i);
                if (best == null || token.length() > best.length()) {
                    best = token;
                }
            }
        }
        return best;
    }

    private static boolean isTokenChar(char c) {
        return c >= 'a' && c <= 'z' || c >= '0' && c <= '9' || c == '%';
    }

    private static List<String> tokensOf(String url) {
        List<String> tokens = new ArrayList<>();
        int i = 0;
        while (i < url.length()) {
            if (!isTokenChar(url.charAt(i))) {
                i++;
                continue;
            }
            int begin = i;
            while (i < url.length() && isTokenChar(url.charAt(i))) {
                i++;
            }
            if (i - begin >= 2) {
                tokens.add(url.substring(begin, i));
            }
        }
        return tokens;
    }

    private static String hostOf(String url) {
        int scheme = url.indexOf("://");
        if (scheme < 0) {
            return null;
        }
        String rest = url.substring(scheme + 3);
        rest = before(before(before(rest, '/'), '?'), '#');
        rest = rest.substring(rest.lastIndexOf('@') + 1);
        rest = rest.startsWith("[") ? before(rest, ']') + "]" : before(rest, ':');
        return rest.isEmpty() ? null : rest;
    }

    private static String before(String text, char c) {
        int at = text.indexOf(c);
        return at < 0 ? text : text.substring(0, at);
    }

    /** The site a host belongs to: its registrable domain by the public suffix list, else the host. */
    private static String baseDomain(String host) {
        HttpUrl url = HttpUrl.parse("http://" + host + "/");
        String site = url != null ? url.topPrivateDomain() : null;
        return site != null ? site : host;
    }

    private static List<String> parentDomains(String host) {
        List<String> domains = new ArrayList<>();
        String current = host;
        while (true) {
            domains.add(current);
            int dot = current.indexOf('.');
            if (dot < 0) {
                break;
            }
            current = current.substring(dot + 1);
        }
        return domains;
    }

    private static boolean anyDomainMatches(String host, List<String> domains) {
        for (String domain : domains) {
            if (domainMatches(host, domain)) {
                return true;
            }
        }
        return false;
    }

    private static boolean domainMatches(String host, String domain) {
        if (host.equals(domain) || host.endsWith("." + domain)) {
            return true;
        }
        // "example.*" stands for the site under any top-level domain
        if (!domain.endsWith(".*")) {
            return false;
        }
        String site = domain.substring(0, domain.length() - 1);
        return host.startsWith(site) || host.contains("." + site);
    }

    /** The domain as URLs write it: a name with non-ASCII letters in punycode. */
    private static String punycode(String domain) {
        try {
            return domain.chars().allMatch(c -> c < 128) ? domain : IDN.toASCII(domain, IDN.ALLOW_UNASSIGNED);
        } catch (IllegalArgumentException e) {
            return domain;
        }
    }

    private static void splitDomains(String text, char separator, List<String> include, List<String> exclude) {
        int start = 0;
        while (start <= text.length()) {
            int end = text.indexOf(separator, start);
            if (end < 0) {
                end = text.length();
            }
            String domain = text.substring(start, end).trim().toLowerCase(Locale.ROOT);
            start = end + 1;
            if (domain.isEmpty()) {
                continue;
            }
            if (domain.startsWith("~")) {
                exclude.add(punycode(domain.substring(1)));
            } else {
                include.add(punycode(domain));
            }
        }
    }

    /** ".name" or "#name" when the selector starts with one simple class or id, else null. */
    private static String simpleKey(String selector) {
        if (selector.length() < 2 || selector.charAt(0) != '.' && selector.charAt(0) != '#') {
            return null;
        }
        int end = 1;
        while (end < selector.length() && (Character.isLetterOrDigit(selector.charAt(end))
                || selector.charAt(end) == '-' || selector.charAt(end) == '_')) {
            end++;
        }
        if (end == 1) {
            return null;
        }
        return selector.substring(0, end);
    }

    private static boolean closed(String selector) {
        ArrayDeque<Character> open = new ArrayDeque<>();
        char quote = 0;
        for (int i = 0; i < selector.length(); i++) {
            char c = selector.charAt(i);
            if (c == '\\') {
                i++;
            } else if (quote != 0) {
                quote = c == quote ? 0 : quote;
            } else if (c == '"' || c == '\'') {
                quote = c;
            } else if (c == '(' || c == '[') {
                open.push(c == '(' ? ')' : ']');
            } else if ((c == ')' || c == ']') && (open.isEmpty() || open.pop() != c)) {
                return false;
            }
        }
        return quote == 0 && open.isEmpty();
    }

    private static boolean isProcedural(String selector) {
        for (String marker : PROCEDURAL) {
            if (selector.contains(marker)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether a "!#if" condition holds. Its tokens (env_mobile, ext_ubol, cap_html_filtering,
     * false...) name the browser extension running a list, so each is false for this engine; the
     * condition is reduced with "!", "&&", "||" and parentheses.
     */
    private static boolean condition(String expression) {
        String value = expression.replaceAll("\\s", "").replaceAll("[^!()&|]+", "f");
        for (int step = 0; step < CONDITION_STEPS.length; step++) {
            String reduced = value.replaceAll(CONDITION_STEPS[step][0], CONDITION_STEPS[step][1]);
            if (!reduced.equals(value)) {
                value = reduced;
                step = -1;
            }
        }
        return value.equals("t");
    }

    // Reductions in order of precedence; an "||" waits while an "&&" holds on to either side.
    private static final String[][] CONDITION_STEPS = {{"!f", "t"}, {"!t", "f"}, {"\\(([tf])\\)", "$1"},
            {"t&&t", "t"}, {"[tf]&&[tf]", "f"}, {"(?<!&)f\\|\\|f(?!&)", "f"}, {"(?<!&)[tf]\\|\\|[tf](?!&)", "t"}};

    private static final List<String> PROCEDURAL = Collections.unmodifiableList(Arrays.asList(
            ":-abp-", ":has-text(", ":contains(", ":matches-css", ":xpath(", ":upward(", ":remove(", ":style(",
            ":min-text-length(", ":watch-attr(", ":matches-path(", ":matches-attr(", ":others(", ":if(", ":if-not(",
            ":remove-attr(", ":remove-class(", ":nth-ancestor(", ":spath(", ":matches-prop(", ":matches-media("));
}
