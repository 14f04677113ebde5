/*
 * Measures the outline of a ShapePolygon. measurePolygon flattens the features' cubics, adds up
 * their measured sizes and turns the running sums into progress from 0 to 1. It places each corner
 * at the midpoint of its middle curve. The constructor then wraps the curves in MeasuredCubic,
 * dropping near-zero ones, and lets each kept curve start where the previous kept one ended, so
 * the kept ranges run from 0 to 1 without gaps.
 */
package com.jp.adblock.obfuscated;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * A shape's outline measured with a PolygonMeasurer: its curves as MeasuredCubic with the outline
 * progress each covers, and its corners as ProgressableFeature at the progress of their middle.
 * As a list it holds the measured curves.
 */
public final class MeasuredPolygon extends AbstractList {
    public final PolygonMeasurer measurer;
    public final List features;
    public final List cubics;

    /** outlineProgress holds one value more than cubics: 0, the end of each curve, then 1. */
    public MeasuredPolygon(PolygonMeasurer measurer, List features, List cubics, FloatList outlineProgress) {
        this.measurer = measurer;
        this.features = features;
        ArrayList measured = new ArrayList();
        float start = 0f;
        for (int i = 0; i < cubics.size(); i++) {
            // Curves too short to measure are left out.
            if (outlineProgress.get(i + 1) - outlineProgress.get(i) > 1.0E-4f) {
                measured.add(new MeasuredCubic(measurer, (PathPoints) cubics.get(i), start, outlineProgress.get(i + 1)));
                // start moves only with kept curves, so a dropped curve's share joins the next
                // kept one. Progress 0, 0.3, 0.30005, 1 keeps the ranges 0 to 0.3 and 0.3 to 1.
                start = outlineProgress.get(i + 1);
            }
        }
        // The last curve ends the outline exactly at 1.
        ((MeasuredCubic) measured.get(measured.size() - 1)).endProgress = 1f;
        this.cubics = measured;
    }

    public static MeasuredPolygon measurePolygon(PolygonMeasurer measurer, ShapePolygon polygon) {
        ArrayList cubics = new ArrayList();
        ArrayList corners = new ArrayList();
        ArrayList cornerIndexes = new ArrayList();
        for (Object item : polygon.features) {
            Feature feature = (Feature) item;
            for (int i = 0; i < feature.cubics.size(); i++) {
                // A corner is placed at its middle curve.
                if (feature instanceof CornerFeature && i == feature.cubics.size() / 2) {
                    corners.add(feature);
                    // The curve count before this curve is added is the middle curve's index. With
                    // three curves in a corner the second is chosen, and with two curves also the
                    // second.
                    cornerIndexes.add(cubics.size());
                }
                cubics.add(feature.cubics.get(i));
            }
        }
        // measures[i] is the total size of the first i curves, with measures[0] = 0. Curves of
        // size 2, 1 and 1 give 0, 2, 3, 4 and so progress 0, 0.5, 0.75, 1.
        float[] measures = new float[cubics.size() + 1];
        for (int i = 0; i < cubics.size(); i++) {
            measures[i + 1] = measures[i] + measurer.measureCubic((PathPoints) cubics.get(i));
        }
        float total = measures[cubics.size()];
        FloatList outlineProgress = new FloatList(measures.length);
        for (float measure : measures) {
            outlineProgress.add(measure / total);
        }
        ArrayList features = new ArrayList();
        for (int i = 0; i < corners.size(); i++) {
            int index = (Integer) cornerIndexes.get(i);
            // The corner's progress is the midpoint of its curve's range, passed through
            // ShapeMath.positiveMod with modulus 1: a curve from 0.5 to 0.75 puts the corner at
            // 0.625.
            float progress = ShapeMath.positiveMod((outlineProgress.get(index) + outlineProgress.get(index + 1)) / 2f, 1f);
            features.add(new ProgressableFeature(progress, (Feature) corners.get(i)));
        }
        return new MeasuredPolygon(measurer, features, cubics, outlineProgress);
    }

    @Override
    public final Object get(int index) {
        return cubics.get(index);
    }

    @Override
    public final int size() {
        return cubics.size();
    }
}
