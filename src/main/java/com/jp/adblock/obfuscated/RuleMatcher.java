/*
 * Loads a compiled filter JSON object made of a version "v", a string table "s", rule arrays "r"
 * and an "index" of rule ranges, and compiles each rule's URL regex once in the constructor.
 * filterCss walks one rule range, using ruleMatches and the precompiled rulePatterns to test each
 * rule against a URL. buildIndex then packs the chosen rules with a string table trimmed to the
 * entries they reference. collectOptionValues recursively gathers those string references from
 * nested option objects.
 */
package com.jp.adblock.obfuscated;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;
import kotlin.ranges.IntRange;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class RuleMatcher {
    /**
     * Keys whose integer values collectOptionValues records as string-table indices.
     */
    public static final String[] ruleOptionKeys = {"e", "v", "c", "k", "w", "wv", "h", "cc"};
    /**
     * Positions within a rule array that hold nested option-object arrays, scanned by buildIndex.
     */
    public static final int[] subRuleKeys = {6, 7, 8, 9};
    /**
     * Keys whose values are nested rule arrays, searched recursively by collectOptionValues.
     */
    public static final String[] conditionalKeys = {"then", "else", "any"};
    /**
     * Placeholder written into string-table slots that no selected rule references, so later
     * indices keep their positions.
     */
    public static final JsonPrimitive emptyString = new JsonPrimitive("");
    /**
     * Rule types that frame mode (specific == false) skips in ruleMatches.
     */
    public static final Set<Integer> excludedRuleTypes = SetOps.setOfOrEmpty(new Integer[]{20, 22, 10, 12});
    // Never matches; stands in for rule regexes that fail to compile.
    public static final Pattern neverMatch;
    public final JsonElement versionNode;
    public final JsonArrayElement stringsNode;
    public final JsonArrayElement rulesNode;
    /**
     * Bounds into rulesNode, walked from getFirst() to getLast() inclusive by filterCss.
     */
    public final IntRange genericRange;
    public final int genericEnd;
    public final IntRange frameRange;
    /**
     * Caps the string table passed to buildIndex in frame mode.
     */
    public final int frameEnd;
    public final IntRange specificRange;
    /**
     * One slot per rule at the same index as rulesNode: null when the rule has no regex,
     * neverMatch when its regex fails to compile.
     */
    public final Pattern[] rulePatterns;
    /**
     * Built by BookmarkObserver on first read and returned by filterCss when no specific rule
     * matches.
     */
    public final Lazy defaultCss;

    public RuleMatcher(JsonObject jsonObject) {
        this.versionNode = jsonObject.get("v");
        this.stringsNode = jsonObject.getArray("s");
        this.rulesNode = jsonObject.getArray("r");
        JsonObject index = (JsonObject) jsonObject.members.get("index");
        this.genericRange = rangeOf(index, "genericRuleRange");
        this.frameRange = rangeOf(index, "frameRuleRange");
        this.specificRange = rangeOf(index, "specificRuleRange");
        this.genericEnd = index.get("genericStringEnd").getAsInt();
        this.frameEnd = index.get("frameStringEnd").getAsInt();
        ArrayList<String> invalidPatterns = new ArrayList<>();
        int size = this.rulesNode.elements.size();
        Pattern[] patterns = new Pattern[size];
        for (int i = 0; i < size; i++) {
            // Element 3 of each rule array is its URL regex; an EmptyValue there counts as absent.
            JsonElement element = this.rulesNode.get(i).getAsJsonArray().get(3);
            JsonElement regexElement = element instanceof EmptyValue ? null : element;
            String regex = regexElement == null ? null : regexElement.getAsString();
            if (regex == null) {
                // A missing regex becomes empty, so it takes the null-slot path below.
                regex = "";
            }
            // An empty regex leaves the slot null
            Pattern pattern = null;
            if (regex.length() != 0) {
                try {
                    pattern = Pattern.compile(regex);
                } catch (PatternSyntaxException e) {
                    invalidPatterns.add(regex);
                    // The rule keeps its slot, but ruleMatches always rejects it.
                    pattern = neverMatch;
                }
            }
            patterns[i] = pattern;
        }
        this.rulePatterns = patterns;
        this.defaultCss = LazyKt.lazy(new BookmarkObserver(this, (byte) 3));
    }

    /**
     * For each JSON object in rules, adds the int values found under ruleOptionKeys. It then
     * recurses into the "if" object, wrapped in a one-element array to reuse this loop, and into
     * the then/else/any arrays. Non-object elements are skipped, and duplicates collapse in the
     * set.
     */
    public static void collectOptionValues(JsonArrayElement rules, HashSet<Integer> values) {
        Iterator it = rules.elements.iterator();
        while (it.hasNext()) {
            JsonElement next = (JsonElement) it.next();
            JsonObject jsonObject = next instanceof JsonObject ? (JsonObject) next : null;
            if (jsonObject != null) {
                for (String key : ruleOptionKeys) {
                    JsonElement option = jsonObject.get(key);
                    JsonElement jsonElement = option instanceof JsonPrimitive ? (JsonPrimitive) option : null;
                    if (jsonElement != null) {
                        values.add(Integer.valueOf(jsonElement.getAsInt()));
                    }
                }
                JsonElement condition = jsonObject.get("if");
                JsonObject conditionObject = condition instanceof JsonObject ? (JsonObject) condition : null;
                if (conditionObject != null) {
                    JsonArrayElement wrapped = new JsonArrayElement();
                    wrapped.add(conditionObject);
                    collectOptionValues(wrapped, values);
                }
                for (String key : conditionalKeys) {
                    JsonElement branch = jsonObject.get(key);
                    JsonArrayElement branchRules = branch instanceof JsonArrayElement ? (JsonArrayElement) branch : null;
                    if (branchRules != null) {
                        collectOptionValues(branchRules, values);
                    }
                }
            }
        }
    }

    /**
     * Reads a two-element array [first, last] stored under key in the index object.
     */
    public static IntRange rangeOf(JsonObject jsonObject, String key) {
        JsonArrayElement bounds = jsonObject.getArray(key);
        return ClampUtils.range(bounds.get(0).getAsInt(), bounds.get(1).getAsInt());
    }

    /**
     * With specific == false, keeps the matching frame rules and pairs them with the string table
     * up to frameEnd. With specific == true, keeps the matching specific rules. If none match, it
     * returns the cached defaultCss. Otherwise it puts the whole generic range first, then the
     * matches in index order, with the full string table. In both modes buildIndex trims the
     * strings before serializing.
     */
    public final String filterCss(String url, boolean specific) {
        JsonArrayElement strings = this.stringsNode;
        JsonArrayElement rules = this.rulesNode;
        if (!specific) {
            JsonArrayElement matched = new JsonArrayElement();
            IntRange range = this.frameRange;
            int i = range.getFirst();
            int last = range.getLast();
            // The loop tests i == last before incrementing, so a last of Integer.MAX_VALUE cannot
            // overflow i; a range with first > last skips the loop entirely.
            if (i <= last) {
                while (true) {
                    if (ruleMatches(i, url, false)) {
                        matched.add(rules.get(i));
                    }
                    if (i == last) {
                        break;
                    } else {
                        i++;
                    }
                }
            }
            return buildIndex(matched, AdFilterStore.slice(strings, ClampUtils.range(0, this.frameEnd))).toString();
        }
        ArrayList<JsonElement> matched = new ArrayList<>();
        IntRange range = this.specificRange;
        int i = range.getFirst();
        int last = range.getLast();
        if (i <= last) {
            while (true) {
                if (ruleMatches(i, url, true)) {
                    JsonElement element = rules.get(i);
                    // Null rule entries are stored as EmptyValue.INSTANCE.
                    matched.add(element != null ? element : EmptyValue.INSTANCE);
                }
                if (i == last) {
                    break;
                } else {
                    i++;
                }
            }
        }
        if (matched.isEmpty()) {
            return (String) this.defaultCss.getValue();
        }
        // Generic rules always lead, so they are sent whenever any specific rule matches.
        JsonArrayElement combined = AdFilterStore.slice(rules, this.genericRange);
        combined.elements.addAll(matched);
        return buildIndex(combined, strings).toString();
    }

    /**
     * Element 4 is the rule type. Specific (top frame) mode accepts every type but 1, the
     * frame-only rules, and frame mode accepts every type outside excludedRuleTypes. find()
     * matches anywhere in the URL.
     */
    public final boolean ruleMatches(int index, String url, boolean specific) {
        int type = this.rulesNode.get(index).getAsJsonArray().get(4).getAsInt();
        // For example, type 1 fails in specific mode, type 20 fails in frame mode, and type 1
        // passes on to the regex check in frame mode.
        if (specific ? type != 1 : !excludedRuleTypes.contains(Integer.valueOf(type))) {
            Pattern pattern = this.rulePatterns[index];
            // A rule without a regex matches every URL
            if (ObjectUtils.areEqual(pattern, null)) {
                return true;
            }
            // A rule whose regex failed to compile falls through to false without running a
            // matcher.
            if (!ObjectUtils.areEqual(pattern, neverMatch)) {
                return pattern.matcher(url).find();
            }
        }
        return false;
    }

    /**
     * Gathers every string index the rules reference: option values in the nested arrays at
     * positions 6 to 9, and the plain index list at position 5. It then copies the strings from 0
     * up to the largest index, blanking the rest. For example, with used indices {0, 3} and 10
     * strings: the max is 3, min(4, 10) is 4, and the output is [s0, "", "", s3].
     */
    public final JsonObject buildIndex(JsonArrayElement rules, JsonArrayElement strings) {
        HashSet<Integer> usedIndices = new HashSet<>();
        Iterator it = rules.elements.iterator();
        while (it.hasNext()) {
            JsonArrayElement rule = ((JsonElement) it.next()).getAsJsonArray();
            for (int key : subRuleKeys) {
                collectOptionValues(rule.get(key).getAsJsonArray(), usedIndices);
            }
            Iterator stringRefs = rule.get(5).getAsJsonArray().elements.iterator();
            while (stringRefs.hasNext()) {
                usedIndices.add(Integer.valueOf(((JsonElement) stringRefs.next()).getAsInt()));
            }
        }
        Iterator<Integer> indexIterator = usedIndices.iterator();
        Integer max = null;
        if (indexIterator.hasNext()) {
            max = indexIterator.next();
            while (indexIterator.hasNext()) {
                Integer candidate = indexIterator.next();
                if (max.compareTo(candidate) < 0) {
                    max = candidate;
                }
            }
        }
        // With no referenced indices, max stays null, so -1 yields an empty string table.
        int intValue = max != null ? max.intValue() : -1;
        // Capping at the table size means an index beyond the table adds no slot.
        int min = Math.min(intValue + 1, strings.elements.size());
        // Keep only the strings referenced by the rules; blank out the rest
        JsonArrayElement usedStrings = new JsonArrayElement(min);
        for (int i = 0; i < min; i++) {
            usedStrings.add(usedIndices.contains(Integer.valueOf(i)) ? strings.get(i) : emptyString);
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("v", this.versionNode);
        jsonObject.add("s", usedStrings);
        // The given rules array is stored as is under "r", next to the unchanged version node.
        jsonObject.add("r", rules);
        return jsonObject;
    }

    static {
        // Runs during class initialization, so neverMatch is set before any constructor places it
        // in rulePatterns; the empty negative lookahead fails at every position.
        neverMatch = Pattern.compile("(?!)");
    }
}
