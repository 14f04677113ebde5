/*
 * Tagged holder whose type byte records which constructor built it, and whose entries list means
 * something different for each type. It can hold a plain or presized list, the matched cubic pairs
 * of two polygons (type 5), a wrapped list that toString joins (type 7), a copy of a set (type 4)
 * or JsonItem wrappers of a JSON array (type 6). findByClass reads entries as ResolverEntry
 * elements, findAssignable as TypeBinding elements, and removeIgnoreCase as alternating name and
 * value strings. Each method only works when the list holds those element types.
 */
package com.jp.adblock.obfuscated;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TypedEntryList {
    public final byte type;
    /**
     * The byte constructor leaves this null for any type other than 1, 2, 3, 8 or 9.
     */
    public ArrayList entries;

    public TypedEntryList(byte type) {
        this.type = type;
        switch (this.type) {
            case 1:
                this.entries = new ArrayList();
                return;
            case 2:
                // Type 2 differs from the other list types only in its initial capacity of 20.
                this.entries = new ArrayList(20);
                return;
            case 3:
                this.entries = new ArrayList();
                return;
            case 8:
                this.entries = new ArrayList();
                return;
            case 9:
                this.entries = new ArrayList();
                return;
            default:
                return;
        }
    }

    /**
     * Pairs the cubics of two polygons; the second polygon is first cut at the
     * point that corresponds to the start of the first one.
     */
    public TypedEntryList(ShapePolygon polygon, ShapePolygon polygon2) {
        // The two polygons are not stored; only the list of cubic pairs built below is kept in
        // entries.
        this.type = (byte) 5;
        polygon.getClass();
        polygon2.getClass();
        // Each polygon is measured around its own centre. The result supplies features with
        // progress values and cubics with start and end progress.
        MeasuredPolygon nextCurve = MeasuredPolygon.measurePolygon(new PolygonMeasurer(polygon.centerX, polygon.centerY), polygon);
        MeasuredPolygon prevCurve = MeasuredPolygon.measurePolygon(new PolygonMeasurer(polygon2.centerX, polygon2.centerY), polygon2);
        List nextPoints = nextCurve.features;
        List prevPoints = prevCurve.features;
        nextPoints.getClass();
        prevPoints.getClass();
        // Only corner features take part in matching, and all other features are dropped.
        List nextCornerFeatures = kotlin.collections.CollectionsKt.createListBuilder();
        int i = nextPoints.size();
        for (int i2 = 0; i2 < i; i2++) {
            if (((ProgressableFeature) nextPoints.get(i2)).feature instanceof CornerFeature) {
                nextCornerFeatures.add(nextPoints.get(i2));
            }
        }
        List nextCornerFeatures2 = kotlin.collections.CollectionsKt.build(nextCornerFeatures);
        List prevCornerFeatures = kotlin.collections.CollectionsKt.createListBuilder();
        int i3 = prevPoints.size();
        for (int i4 = 0; i4 < i3; i4++) {
            if (((ProgressableFeature) prevPoints.get(i4)).feature instanceof CornerFeature) {
                prevCornerFeatures.add(prevPoints.get(i4));
            }
        }
        List prevCornerFeatures2 = kotlin.collections.CollectionsKt.build(prevCornerFeatures);
        ObjectPair cornerPairs;
        // matchFeatures gets the shorter corner list first, and its result replaces the longer
        // list. The first slot therefore stays with the first polygon's side and the second slot
        // with the second polygon's.
        if (nextCornerFeatures2.size() > prevCornerFeatures2.size()) {
            ArrayList matched = ValueUtils.matchFeatures(prevCornerFeatures2, nextCornerFeatures2);
            cornerPairs = new ObjectPair(matched, prevCornerFeatures2);
        } else {
            ArrayList matched = ValueUtils.matchFeatures(nextCornerFeatures2, prevCornerFeatures2);
            cornerPairs = new ObjectPair(nextCornerFeatures2, matched);
        }
        List firstCorners = (List) cornerPairs.first;
        List secondCorners = (List) cornerPairs.second;
        List allowedPairs = kotlin.collections.CollectionsKt.createListBuilder();
        int i5 = firstCorners.size();
        // Corner progress values are paired index by index, and pairing stops at the shorter of
        // the two lists.
        for (int i6 = 0; i6 < i5 && i6 != secondCorners.size(); i6++) {
            Float firstProgress = ((ProgressableFeature) firstCorners.get(i6)).progress;
            Float secondProgress = ((ProgressableFeature) secondCorners.get(i6)).progress;
            allowedPairs.add(new ObjectPair(firstProgress, secondProgress));
        }
        List allowedPairs2 = kotlin.collections.CollectionsKt.build(allowedPairs);
        ObjectPair[] pairArray;
        ProgressMapper cornerPairing = new ProgressMapper(Arrays.copyOf(pairArray = (ObjectPair[]) allowedPairs2.toArray(new ObjectPair[0]), pairArray.length));
        // Interpolating the mapping from sourceValues to targetValues at progress 0.0 gives the
        // fraction at which the second outline is cut; it must lie in 0..1 or construction fails.
        float cuttingPointFraction = Coroutines.interpolateMapping(cornerPairing.sourceValues, cornerPairing.targetValues, 0.0f);
        List prevCubics = prevCurve.cubics;
        if (!(0.0f <= cuttingPointFraction && cuttingPointFraction <= 1.0f)) {
            Checks.fail("Cutting point is expected to be between 0 and 1");
            throw null;
        }
        // A fraction under 0.0001 counts as no cut, so the second polygon keeps its measured
        // cubics and features as they are.
        if (!(cuttingPointFraction < 0.0001f)) {
            int size = prevCubics.size();
            int i7 = 0;
            // Finds the first cubic whose start to end progress range contains the cut fraction.
            while (true) {
                if (i7 >= size) {
                    i7 = -1;
                    break;
                }
                MeasuredCubic measuredCubic = (MeasuredCubic) prevCubics.get(i7);
                float start = measuredCubic.startProgress;
                float end = measuredCubic.endProgress;
                if (cuttingPointFraction <= end && start <= cuttingPointFraction) {
                    break;
                } else {
                    i7++;
                }
            }
            // Splitting that cubic gives a head ending at the cut and a tail starting there. The
            // tail opens the rotated cubic list and the head closes it.
            ObjectPair objectPairSplitIn2 = ((MeasuredCubic) prevCubics.get(i7)).cutAtProgress(cuttingPointFraction);
            MeasuredCubic newPrevCubic = (MeasuredCubic) objectPairSplitIn2.first;
            PathPoints cuttingAnchor = ((MeasuredCubic) objectPairSplitIn2.second).cubic;
            ArrayList newAnchors = CollectionUtils3.toArrayList(new PathPoints[]{cuttingAnchor});
            int size2 = prevCubics.size();
            // The other cubics follow in order, wrapping by modulo. With 4 cubics and i7 = 2 the
            // order is the tail of 2, then 3, 0 and 1, then the head of 2.
            for (int i8 = 1; i8 < size2; i8++) {
                newAnchors.add(((MeasuredCubic) prevCubics.get((i8 + i7) % prevCubics.size())).cubic);
            }
            newAnchors.add(newPrevCubic.cubic);
            FloatList newCorners = new FloatList(prevCubics.size() + 2);
            int size3 = prevCubics.size() + 2;
            for (int i9 = 0; i9 < size3; i9++) {
                // The boundaries are 0 first and 1 last. In between, each cubic's end progress is
                // shifted back by the cut and wrapped into 0..1; for example, a cut of 0.3 and an
                // end of 0.1 give 0.8. That makes size + 2 boundaries for size + 1 cubics.
                newCorners.add(i9 == 0 ? 0.0f : i9 == prevCubics.size() + 1 ? 1.0f : ShapeMath.positiveMod(((MeasuredCubic) prevCubics.get((i7 + i9 - 1) % prevCubics.size())).endProgress - cuttingPointFraction, 1.0f));
            }
            List tmpShiftedFeatures = kotlin.collections.CollectionsKt.createListBuilder();
            int i10 = prevPoints.size();
            for (int i11 = 0; i11 < i10; i11++) {
                // Feature progress is shifted by the same cut, so features stay aligned with the
                // rotated cubics.
                tmpShiftedFeatures.add(new ProgressableFeature(ShapeMath.positiveMod(((ProgressableFeature) prevPoints.get(i11)).progress - cuttingPointFraction, 1.0f), ((ProgressableFeature) prevPoints.get(i11)).feature));
            }
            prevCurve = new MeasuredPolygon(prevCurve.measurer, kotlin.collections.CollectionsKt.build(tmpShiftedFeatures), newAnchors, newCorners);
        }
        ArrayList cubicPairs = new ArrayList();
        // The walk takes the shorter remaining span of the two current cubics each time and splits
        // the longer cubic at the matching progress. Every pair therefore covers the same stretch
        // of both outlines.
        MeasuredCubic nextCubic = (MeasuredCubic) CollectionUtils2.elementAtOrNull(0, nextCurve);
        MeasuredCubic prevCubic = (MeasuredCubic) CollectionUtils2.elementAtOrNull(0, prevCurve);
        int nextIx = 1;
        int prevIx = 1;
        while (true) {
            // The walk finishes only when both outlines run out together. A leftover cubic on
            // either side breaks out of the loop to the failure below.
            if (nextCubic == null) {
                if (prevCubic != null) {
                    break;
                }
                this.entries = cubicPairs;
                return;
            } else if (prevCubic == null) {
                break;
            } else {
                // The last cubic of each outline is taken to end at 1.0 whatever its stored end.
                // The second polygon's end is shifted back by the cut and mapped through
                // targetValues to sourceValues, so both ends are on the first polygon's progress
                // scale.
                float nextProgressEnd = nextIx == nextCurve.cubics.size() ? 1.0f : nextCubic.endProgress;
                float prevProgressEnd = prevIx == prevCurve.cubics.size() ? 1.0f : Coroutines.interpolateMapping(cornerPairing.targetValues, cornerPairing.sourceValues, ShapeMath.positiveMod(prevCubic.endProgress + cuttingPointFraction, 1.0f));
                float targetProgress = Math.min(nextProgressEnd, prevProgressEnd);
                // The 1e-6 tolerance keeps a cubic unsplit when its end differs from the target
                // only by rounding. For example, with ends 0.5 and 0.7 the target is 0.5, so only
                // the second cubic is split and the first advances to its next cubic.
                float threshold = 1.0E-6f + targetProgress;
                boolean shouldSplitNext = nextProgressEnd > threshold;
                boolean shouldSplitPrev = prevProgressEnd > threshold;
                ObjectPair newNextCubicSplit = shouldSplitNext ? nextCubic.cutAtProgress(targetProgress) : new ObjectPair(nextCubic, CollectionUtils2.elementAtOrNull(nextIx, nextCurve));
                // An index moves on only when its cubic was used whole; after a split, the
                // remaining piece becomes the current cubic.
                nextIx += shouldSplitNext ? 0 : 1;
                MeasuredCubic newNextCubic = (MeasuredCubic) newNextCubicSplit.first;
                nextCubic = (MeasuredCubic) newNextCubicSplit.second;
                // The target is mapped forward into the second polygon's progress and shifted by
                // the cut before splitting, which reverses the conversion used for
                // prevProgressEnd.
                ObjectPair newPrevCubicSplit2 = shouldSplitPrev ? prevCubic.cutAtProgress(ShapeMath.positiveMod(Coroutines.interpolateMapping(cornerPairing.sourceValues, cornerPairing.targetValues, targetProgress) - cuttingPointFraction, 1.0f)) : new ObjectPair(prevCubic, CollectionUtils2.elementAtOrNull(prevIx, prevCurve));
                prevIx += shouldSplitPrev ? 0 : 1;
                MeasuredCubic rangePrevCubic = (MeasuredCubic) newPrevCubicSplit2.first;
                prevCubic = (MeasuredCubic) newPrevCubicSplit2.second;
                // Each pair holds the first polygon's piece first and the second polygon's piece
                // second.
                cubicPairs.add(new ObjectPair(newNextCubic.cubic, rangePrevCubic.cubic));
            }
        }
        Checks.fail("Expected both Polygon's Cubic to be fully matched");
        throw null;
    }

    public TypedEntryList(ArrayList list) {
        // Keeps the given list itself, so later changes to it show in entries and in toString.
        this.type = (byte) 7;
        this.entries = list;
    }

    public TypedEntryList(HashSet hashSet) {
        this.type = (byte) 4;
        // The set's elements are copied into a new modifiable list, in whatever order the HashSet
        // iterates.
        this.entries = new ArrayList(Collections.unmodifiableList(new ArrayList(hashSet)));
    }

    public TypedEntryList(JSONArray array) {
        this.type = (byte) 6;
        ArrayList list = new ArrayList();
        // A null array gives an empty list, and elements that are not JSON objects are skipped.
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject optJSONObject = array.optJSONObject(i);
                if (optJSONObject != null) {
                    list.add(new JsonItem(optJSONObject));
                }
            }
        }
        this.entries = list;
    }

    /**
     * Returns the resolver of the first entry, in list order, whose type is cls or a supertype of
     * cls, or null when none matches. It holds the instance lock, as findAssignable does.
     */
    public final Resolver findByClass(Class cls) {
        synchronized (this) {
            int i = this.entries.size();
            for (int i2 = 0; i2 < i; i2++) {
                ResolverEntry entry = (ResolverEntry) this.entries.get(i2);
                if (entry.type.isAssignableFrom(cls)) {
                    return entry.resolver;
                }
            }
            return null;
        }
    }

    /**
     * If ifaceType already accepts implType, the answer is just ifaceType. Otherwise the method
     * collects, in list order and without duplicates, the implType of each binding whose
     * interfaceType accepts implType and whose implType ifaceType accepts.
     */
    public final synchronized ArrayList findAssignable(Class implType, Class ifaceType) {
        ArrayList matches = new ArrayList();
        if (ifaceType.isAssignableFrom(implType)) {
            matches.add(ifaceType);
            return matches;
        }
        ArrayList entries = this.entries;
        int size = entries.size();
        int i = 0;
        while (i < size) {
            TypeBinding entry = (TypeBinding) entries.get(i);
            i++;
            if ((entry.interfaceType.isAssignableFrom(implType) && ifaceType.isAssignableFrom(entry.implType) ? 1 : 0) != 0 && !matches.contains(entry.implType)) {
                matches.add(entry.implType);
            }
        }
        return matches;
    }

    public final void removeIgnoreCase(String str) {
        str.getClass();
        // Entries alternate name and value at even and odd indices. A matching name is removed
        // together with its value, and stepping back by 2 makes the loop re-check the index that
        // now holds the next pair; for example, removing "a" from A, 1, B, 2 leaves B, 2.
        for (int i = 0; i < this.entries.size(); i += 2) {
            if (str.equalsIgnoreCase((String) this.entries.get(i))) {
                this.entries.remove(i);
                this.entries.remove(i);
                i -= 2;
            }
        }
    }

    @Override
    public final String toString() {
        switch (this.type) {
            case 7:
                // Only type 7 joins entries with ", "; every other type uses the default Object
                // text.
                return android.text.TextUtils.join(", ", this.entries);
            default:
                return super.toString();
        }
    }
}
