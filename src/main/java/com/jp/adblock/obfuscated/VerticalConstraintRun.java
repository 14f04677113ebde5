/*
 * Builds and resolves the vertical part of a widget's layout dependency graph, with a start node,
 * an end node, a baseline node and a size wrapper. apply runs first and wires those nodes to the
 * parent's vertical run, to the runs behind the widget's anchors, or to the horizontal run when
 * height comes from a ratio, and it sets values at once where the height is already known. update
 * then fills in values as the nodes it depends on resolve, setting height from the parent or the
 * width, then placing start and end within the available space using the vertical bias. reset and
 * invalidate clear the nodes so the graph can be built or resolved again, and updateBaseline
 * copies the resolved start value back to the widget.
 */
package com.jp.adblock.obfuscated;

import java.util.ArrayList;

public final class VerticalConstraintRun extends WrappedSource {
    /**
     * Node for the widget's baseline, placed relative to the start node by the widget's
     * baselineHeight.
     */
    public DependencyNode baseline;
    /**
     * Created in apply only when the widget has a baseline, and passed to addTarget for the
     * baseline links.
     */
    public WrapperImpl dependencyHelper;

    public VerticalConstraintRun(ConstraintWidget constraintWidget) {
        super(constraintWidget);
    }

    @Override // com.jp.adblock.obfuscated.WrappedSource
    public final void apply() {
        DependencyNode baselineNode = this.baseline;
        ConstraintWidget constraintWidget = this.widget;
        boolean hasDimension = constraintWidget.hasDimension;
        BaseWrapper baseWrapper = this.wrapper;
        // A widget that already reports a dimension seeds the size wrapper with its current height
        // before any branch runs.
        if (hasDimension) {
            baseWrapper.setValue(constraintWidget.getHeight());
        }
        boolean wasResolved = baseWrapper.resolved;
        ArrayList targets = baseWrapper.targets;
        ArrayList dependencies = baseWrapper.dependencies;
        DimensionBehaviour matchParent = DimensionBehaviour.MATCH_PARENT;
        DimensionBehaviour fixed = DimensionBehaviour.FIXED;
        DimensionBehaviour matchConstraint = DimensionBehaviour.MATCH_CONSTRAINT;
        DependencyNode endNode = this.end;
        DependencyNode startNode = this.start;
        // First pass: take the behaviour at index 1 of dimensionBehaviours and settle height for
        // the simple cases.
        if (!wasResolved) {
            ConstraintWidget widget = this.widget;
            this.dimensionBehaviour = widget.dimensionBehaviours[1];
            if (widget.hasBaseline) {
                this.dependencyHelper = new WrapperImpl(this);
            }
            DimensionBehaviour behaviour = this.dimensionBehaviour;
            if (behaviour != matchConstraint) {
                if (behaviour == matchParent) {
                    ConstraintWidget parent = this.widget.parent;
                    if (parent != null && parent.dimensionBehaviours[1] == fixed) {
                        // Example: parent height 600 with margins 16 and 24 gives 600 - 16 - 24 =
                        // 560, with start linked 16 below the parent's start and end 24 above its
                        // end.
                        int height = (parent.getHeight() - this.widget.top.getEffectiveMargin()) - this.widget.bottom.getEffectiveMargin();
                        WrappedSource.linkTo(startNode, parent.verticalRun.start, this.widget.top.getEffectiveMargin());
                        WrappedSource.linkTo(endNode, parent.verticalRun.end, -this.widget.bottom.getEffectiveMargin());
                        baseWrapper.setValue(height);
                        // Returning here skips all anchor wiring below, because the parent's nodes
                        // now fully place this run.
                        return;
                    }
                }
                if (behaviour == fixed) {
                    baseWrapper.setValue(this.widget.getHeight());
                }
            }
        } else if (this.dimensionBehaviour == matchParent) {
            ConstraintWidget widget = this.widget;
            ConstraintWidget parent = widget.parent;
            if (parent != null && parent.dimensionBehaviours[1] == fixed) {
                WrappedSource.linkTo(startNode, parent.verticalRun.start, widget.top.getEffectiveMargin());
                WrappedSource.linkTo(endNode, parent.verticalRun.end, -this.widget.bottom.getEffectiveMargin());
                return;
            }
        }
        // Size already known: positions follow by direct links, with no waiting on the size.
        if (baseWrapper.resolved) {
            ConstraintWidget widget = this.widget;
            if (widget.hasDimension) {
                // Height is known: link the vertical nodes directly.
                ConstraintAnchor[] anchors = widget.anchors;
                ConstraintAnchor topAnchor = anchors[2];
                if (topAnchor.target != null) {
                    if (anchors[3].target != null) {
                        // In a chain only the margins are stored as offsets; the nodes are not
                        // linked to their targets here.
                        if (widget.isInChain()) {
                            startNode.offset = this.widget.anchors[2].getEffectiveMargin();
                            endNode.offset = -this.widget.anchors[3].getEffectiveMargin();
                        } else {
                            DependencyNode startTarget = WrappedSource.runOf(this.widget.anchors[2]);
                            if (startTarget != null) {
                                WrappedSource.linkTo(startNode, startTarget, this.widget.anchors[2].getEffectiveMargin());
                            }
                            DependencyNode endTarget = WrappedSource.runOf(this.widget.anchors[3]);
                            if (endTarget != null) {
                                WrappedSource.linkTo(endNode, endTarget, -this.widget.anchors[3].getEffectiveMargin());
                            }
                            // Marked ready even when a target run was not found.
                            startNode.ready = true;
                            endNode.ready = true;
                        }
                        if (this.widget.hasBaseline) {
                            WrappedSource.linkTo(baselineNode, startNode, this.widget.baselineHeight);
                        }
                        return;
                    }
                    DependencyNode startTarget = WrappedSource.runOf(topAnchor);
                    if (startTarget != null) {
                        WrappedSource.linkTo(startNode, startTarget, this.widget.anchors[2].getEffectiveMargin());
                        // Top only: end sits the known height below start.
                        WrappedSource.linkTo(endNode, startNode, baseWrapper.value);
                        if (this.widget.hasBaseline) {
                            WrappedSource.linkTo(baselineNode, startNode, this.widget.baselineHeight);
                            return;
                        }
                    }
                    return;
                }
                ConstraintAnchor bottomAnchor = anchors[3];
                if (bottomAnchor.target != null) {
                    DependencyNode endTarget = WrappedSource.runOf(bottomAnchor);
                    if (endTarget != null) {
                        WrappedSource.linkTo(endNode, endTarget, -this.widget.anchors[3].getEffectiveMargin());
                        // Bottom only: start sits the known height above end.
                        WrappedSource.linkTo(startNode, endNode, -baseWrapper.value);
                    }
                    if (this.widget.hasBaseline) {
                        WrappedSource.linkTo(baselineNode, startNode, this.widget.baselineHeight);
                        return;
                    }
                    return;
                }
                ConstraintAnchor baselineAnchor = anchors[4];
                if (baselineAnchor.target != null) {
                    DependencyNode baselineTarget = WrappedSource.runOf(baselineAnchor);
                    if (baselineTarget != null) {
                        WrappedSource.linkTo(baselineNode, baselineTarget, 0);
                        // Baseline only: the baseline matches its target, start sits
                        // baselineHeight above it, and end is start plus the height.
                        WrappedSource.linkTo(startNode, baselineNode, -this.widget.baselineHeight);
                        WrappedSource.linkTo(endNode, startNode, baseWrapper.value);
                        return;
                    }
                    return;
                }
                // No vertical anchor: a non-guideline child whose anchor 7 has no target is placed
                // from the parent's start using getBaselineOffset.
                if (!(widget instanceof Guideline) && widget.parent != null && widget.getAnchor(7).target == null) {
                    WrappedSource.linkTo(startNode, this.widget.parent.verticalRun.start, this.widget.getBaselineOffset());
                    WrappedSource.linkTo(endNode, startNode, baseWrapper.value);
                    if (this.widget.hasBaseline) {
                        WrappedSource.linkTo(baselineNode, startNode, this.widget.baselineHeight);
                        return;
                    }
                }
                return;
            }
            // Size not known yet: this run is registered on the wrapper so that it is updated when
            // the size resolves.
            baseWrapper.addDependent(this);
        } else if (this.dimensionBehaviour == matchConstraint) {
            ConstraintWidget widget = this.widget;
            int mode = widget.matchConstraintMode;
            // Mode 2 sizes from the parent's vertical size; mode 3 sizes from the width, but not
            // in a chain or when chainStyle is 3.
            if (mode != 2) {
                if (mode == 3 && !widget.isInChain() && this.widget.chainStyle != 3) {
                    DependencyNode horizontalDimension = this.widget.horizontalRun.wrapper;
                    dependencies.add(horizontalDimension);
                    horizontalDimension.targets.add(baseWrapper);
                    // The wrapper waits on that other size, and start and end are listed as
                    // targets to update when it changes.
                    baseWrapper.ready = true;
                    targets.add(startNode);
                    targets.add(endNode);
                }
            } else {
                ConstraintWidget parent = widget.parent;
                if (parent != null) {
                    DependencyNode parentDimension = parent.verticalRun.wrapper;
                    dependencies.add(parentDimension);
                    parentDimension.targets.add(baseWrapper);
                    baseWrapper.ready = true;
                    targets.add(startNode);
                    targets.add(endNode);
                }
            }
        } else {
            baseWrapper.addDependent(this);
        }
        // Second stage for a size that is not yet known: the same anchor cases as above, but links
        // to the size go through addTarget so they are filled in later.
        ConstraintWidget widget = this.widget;
        ConstraintAnchor[] anchors = widget.anchors;
        ConstraintAnchor topAnchor = anchors[2];
        if (topAnchor.target != null) {
            if (anchors[3].target != null) {
                if (widget.isInChain()) {
                    startNode.offset = this.widget.anchors[2].getEffectiveMargin();
                    endNode.offset = -this.widget.anchors[3].getEffectiveMargin();
                } else {
                    // With both sides anchored outside a chain, this run registers on both target
                    // nodes and sets state to 4, so update places start and end once both targets
                    // resolve.
                    DependencyNode startTarget = WrappedSource.runOf(this.widget.anchors[2]);
                    DependencyNode endTarget = WrappedSource.runOf(this.widget.anchors[3]);
                    if (startTarget != null) {
                        startTarget.addDependent(this);
                    }
                    if (endTarget != null) {
                        endTarget.addDependent(this);
                    }
                    this.state = 4;
                }
                if (this.widget.hasBaseline) {
                    addTarget(baselineNode, startNode, 1, this.dependencyHelper);
                }
            } else {
                DependencyNode startTarget = WrappedSource.runOf(topAnchor);
                if (startTarget != null) {
                    WrappedSource.linkTo(startNode, startTarget, this.widget.anchors[2].getEffectiveMargin());
                    // Deferred form of linking end to start by the height, passing the size
                    // wrapper.
                    addTarget(endNode, startNode, 1, baseWrapper);
                    if (this.widget.hasBaseline) {
                        addTarget(baselineNode, startNode, 1, this.dependencyHelper);
                    }
                    // With a dimension ratio and MATCH_CONSTRAINT on both axes, the height also
                    // waits on the horizontal size wrapper, and the wrapper records this run.
                    if (this.dimensionBehaviour == matchConstraint) {
                        ConstraintWidget ratioWidget = this.widget;
                        if (ratioWidget.dimensionRatio > 0.0f) {
                            WrappedSource horizontalRun = ratioWidget.horizontalRun;
                            if (horizontalRun.dimensionBehaviour == matchConstraint) {
                                horizontalRun.wrapper.targets.add(baseWrapper);
                                dependencies.add(this.widget.horizontalRun.wrapper);
                                baseWrapper.run = this;
                            }
                        }
                    }
                }
            }
        } else {
            ConstraintAnchor bottomAnchor = anchors[3];
            if (bottomAnchor.target != null) {
                DependencyNode endTarget = WrappedSource.runOf(bottomAnchor);
                if (endTarget != null) {
                    WrappedSource.linkTo(endNode, endTarget, -this.widget.anchors[3].getEffectiveMargin());
                    // Sign -1 places start above end by the size, the deferred form of the
                    // bottom-only case.
                    addTarget(startNode, endNode, -1, baseWrapper);
                    if (this.widget.hasBaseline) {
                        addTarget(baselineNode, startNode, 1, this.dependencyHelper);
                    }
                }
            } else {
                ConstraintAnchor baselineAnchor = anchors[4];
                if (baselineAnchor.target != null) {
                    DependencyNode baselineTarget = WrappedSource.runOf(baselineAnchor);
                    if (baselineTarget != null) {
                        WrappedSource.linkTo(baselineNode, baselineTarget, 0);
                        // Start waits on the baseline through the baseline helper, then end waits
                        // on start through the size wrapper.
                        addTarget(startNode, baselineNode, -1, this.dependencyHelper);
                        addTarget(endNode, startNode, 1, baseWrapper);
                    }
                } else if (!(widget instanceof Guideline)) {
                    ConstraintWidget parent = widget.parent;
                    if (parent != null) {
                        // Without vertical anchors a non-guideline child starts at the parent's
                        // start plus getBaselineOffset; guidelines and widgets without a parent
                        // get no links here.
                        WrappedSource.linkTo(startNode, parent.verticalRun.start, widget.getBaselineOffset());
                        addTarget(endNode, startNode, 1, baseWrapper);
                        if (this.widget.hasBaseline) {
                            addTarget(baselineNode, startNode, 1, this.dependencyHelper);
                        }
                        if (this.dimensionBehaviour == matchConstraint) {
                            ConstraintWidget ratioWidget = this.widget;
                            if (ratioWidget.dimensionRatio > 0.0f) {
                                WrappedSource horizontalRun = ratioWidget.horizontalRun;
                                if (horizontalRun.dimensionBehaviour == matchConstraint) {
                                    horizontalRun.wrapper.targets.add(baseWrapper);
                                    dependencies.add(this.widget.horizontalRun.wrapper);
                                    baseWrapper.run = this;
                                }
                            }
                        }
                    }
                }
            }
        }
        // A wrapper with nothing to wait on is marked defined at once.
        if (dependencies.size() == 0) {
            baseWrapper.defined = true;
        }
    }

    @Override // com.jp.adblock.obfuscated.WrappedSource
    public final void reset() {
        // Clears the cached run and every node but leaves dimensionBehaviour and the baseline
        // helper as set by apply.
        this.cachedRun = null;
        this.start.clear();
        this.end.clear();
        this.baseline.clear();
        this.wrapper.clear();
        this.resolved = false;
    }

    @Override // com.jp.adblock.obfuscated.WrappedSource
    public final boolean isDimensionResolvable() {
        // Only MATCH_CONSTRAINT with matchConstraintMode 0 counts as not resolvable; every other
        // behaviour is.
        if (this.dimensionBehaviour == DimensionBehaviour.MATCH_CONSTRAINT) {
            return this.widget.matchConstraintMode == 0;
        }
        return true;
    }

    public final void invalidate() {
        // Unlike reset, also marks each node and the size wrapper unresolved and keeps cachedRun.
        this.resolved = false;
        DependencyNode startNode = this.start;
        startNode.clear();
        startNode.resolved = false;
        DependencyNode endNode = this.end;
        endNode.clear();
        endNode.resolved = false;
        DependencyNode baselineNode = this.baseline;
        baselineNode.clear();
        baselineNode.resolved = false;
        this.wrapper.resolved = false;
    }

    @Override // com.jp.adblock.obfuscated.WrappedSource
    public final String toString() {
        return "VerticalRun " + this.widget.debugName;
    }

    @Override // com.jp.adblock.obfuscated.WrappedSource
    public final void update(Solver solver) {
        // For any state other than 3 values are computed here; state 3 goes to resolveSpan on the
        // top and bottom anchors instead.
        if (StringBuilderUtils.resolveState(this.state) != 3) {
            BaseWrapper baseWrapper = this.wrapper;
            DimensionBehaviour matchConstraint = DimensionBehaviour.MATCH_CONSTRAINT;
            // Height still open: try to derive it from the parent's height or from the width.
            if (baseWrapper.defined && !baseWrapper.resolved && this.dimensionBehaviour == matchConstraint) {
                ConstraintWidget constraintWidget = this.widget;
                int mode = constraintWidget.matchConstraintMode;
                if (mode != 2) {
                    if (mode == 3) {
                        DependencyNode horizontalDimension = constraintWidget.horizontalRun.wrapper;
                        if (horizontalDimension.resolved) {
                            // Adding 0.5 before the int cast rounds to nearest. Example: width 200
                            // with ratio 0.5 gives 100 when ratioSide is 0 (200*0.5+0.5 = 100.5)
                            // and 400 when ratioSide is -1 or 1 (200/0.5+0.5 = 400.5); any other
                            // side gives 0.
                            int ratioSide = constraintWidget.dimensionRatioSide;
                            int height;
                            if (ratioSide == 0) {
                                height = (int) ((horizontalDimension.value * constraintWidget.dimensionRatio) + 0.5f);
                            } else if (ratioSide == -1 || ratioSide == 1) {
                                height = (int) ((horizontalDimension.value / constraintWidget.dimensionRatio) + 0.5f);
                            } else {
                                height = 0;
                            }
                            baseWrapper.setValue(height);
                        }
                    }
                } else {
                    ConstraintWidget parent = constraintWidget.parent;
                    if (parent != null) {
                        DependencyNode parentDimension = parent.verticalRun.wrapper;
                        if (parentDimension.resolved) {
                            // Example: parent height 800 with factor 0.25 gives (int)(200.5) =
                            // 200.
                            baseWrapper.setValue((int) ((parentDimension.value * constraintWidget.factor) + 0.5f));
                        }
                    }
                }
            }
            DependencyNode startNode = this.start;
            ArrayList startDependencies = startNode.dependencies;
            // Positions are set only when both start and end are defined and at least one of
            // start, end or size is still open.
            if (startNode.defined) {
                DependencyNode endNode = this.end;
                ArrayList endDependencies = endNode.dependencies;
                if (endNode.defined && (!startNode.resolved || !endNode.resolved || !baseWrapper.resolved)) {
                    if (!baseWrapper.resolved && this.dimensionBehaviour == matchConstraint) {
                        ConstraintWidget constraintWidget = this.widget;
                        // Outside chains with chainStyle 0, the height fills the gap between both
                        // targets. Example: targets 0 and 400 with offsets 8 and -8 give start 8,
                        // end 392, height 384.
                        if (constraintWidget.chainStyle == 0 && !constraintWidget.isInChain()) {
                            // Reads the first dependency of each node, so both lists must be
                            // non-empty on this path.
                            DependencyNode startTarget = (DependencyNode) startDependencies.get(0);
                            DependencyNode endTarget = (DependencyNode) endDependencies.get(0);
                            int startPos = startTarget.value + startNode.offset;
                            int endPos = endTarget.value + endNode.offset;
                            startNode.setValue(startPos);
                            endNode.setValue(endPos);
                            baseWrapper.setValue(endPos - startPos);
                            return;
                        }
                    }
                    // With matchMode 1 the height takes the available space, capped by maxValue:
                    // 300 available with a max of 250 gives 250.
                    if (!baseWrapper.resolved && this.dimensionBehaviour == matchConstraint && this.matchMode == 1 && startDependencies.size() > 0 && endDependencies.size() > 0) {
                        DependencyNode startTarget = (DependencyNode) startDependencies.get(0);
                        DependencyNode endTarget = (DependencyNode) endDependencies.get(0);
                        int startPos = startTarget.value + startNode.offset;
                        int available = (endTarget.value + endNode.offset) - startPos;
                        int maxValue = baseWrapper.maxValue;
                        if (available < maxValue) {
                            baseWrapper.setValue(available);
                        } else {
                            baseWrapper.setValue(maxValue);
                        }
                    }
                    // With a known size, start is placed by bias within the free space and end
                    // follows start by the size.
                    if (baseWrapper.resolved && startDependencies.size() > 0 && endDependencies.size() > 0) {
                        DependencyNode startTarget = (DependencyNode) startDependencies.get(0);
                        DependencyNode endTarget = (DependencyNode) endDependencies.get(0);
                        int startPos = startTarget.value;
                        int startWithOffset = startNode.offset + startPos;
                        int endPos = endTarget.value;
                        int endWithOffset = endNode.offset + endPos;
                        float bias = this.widget.verticalBias;
                        // When both sides depend on the same node, offsets are dropped and bias is
                        // forced to 0.5, so the run centers on that node: value 100 and size 40
                        // give (0-40)*0.5+100.5 = 80.5, start 80, end 120.
                        if (startTarget == endTarget) {
                            // Both sides point at the same node: center without margins.
                            bias = 0.5f;
                        } else {
                            startPos = startWithOffset;
                            endPos = endWithOffset;
                        }
                        // Example: targets 0 and 500, offsets 10 and -10, size 100, bias 0.5 give
                        // (480-100)*0.5 + 10.5 = 200.5, so start 200 and end 300.
                        startNode.setValue((int) (((endPos - startPos) - baseWrapper.value) * bias + (startPos + 0.5f)));
                        endNode.setValue(startNode.value + baseWrapper.value);
                    }
                }
            }
            return;
        }
        ConstraintWidget constraintWidget = this.widget;
        resolveSpan(constraintWidget.top, constraintWidget.bottom, 1);
    }

    @Override // com.jp.adblock.obfuscated.WrappedSource
    public final void updateBaseline() {
        DependencyNode startNode = this.start;
        // Runs only after start has resolved; an unresolved start leaves baselineDistance as it
        // was.
        if (startNode.resolved) {
            this.widget.baselineDistance = startNode.value;
        }
    }
}
