/*
 * Represents one attachment point of a LayoutWidget, its link to another anchor and the margins
 * used along that link. Linking works on both sides: connectWithMargin checks the pair with
 * isValidConnection, stores the target and adds this anchor to the target's dependents set. reset
 * removes this anchor from that set again and clears the margins. getEffectiveMargin picks the
 * plain margin or the gone margin from the visibility of both owners. A resolved margin is kept
 * apart and counts only after setResolvedMargin has marked it valid.
 */
package com.jp.adblock.obfuscated;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class ConstraintAnchor {
    /**
     * Anchors whose target is this one. It is null rather than empty when there are none:
     * connectWithMargin creates it, and reset sets it back to null once its last member leaves.
     */
    public HashSet dependents;
    public boolean hasResolvedMargin;
    public int margin;
    public final LayoutWidget owner;
    /**
     * Read through getResolvedMargin, which gives 0 until setResolvedMargin has set
     * hasResolvedMargin.
     */
    public int resolvedMargin;
    public SolverVariable solverVariable;
    public ConstraintAnchor target;
    public final int type;

    public ConstraintAnchor(LayoutWidget owner, int type) {
        this.dependents = null;
        this.margin = 0;
        this.resolvedMargin = 0;
        this.hasResolvedMargin = false;
        this.solverVariable = null;
        this.owner = owner;
        this.type = type;
    }

    /**
     * Connects with the type check and no gone margin, because Integer.MIN_VALUE is the unset
     * marker that getEffectiveMargin skips; the boolean result is dropped.
     */
    public final void connect(ConstraintAnchor constraintAnchor, int margin) {
        connectWithMargin(constraintAnchor, margin, Integer.MIN_VALUE, false);
    }

    public final boolean connectWithMargin(ConstraintAnchor constraintAnchor, int margin, int goneMargin, boolean isProcessSuggestedMargin) {
        if (constraintAnchor == null) {
            reset();
            return true;
        }
        // A suggested-margin call skips the type check and links whatever pair it is given.
        if (!isProcessSuggestedMargin && !isValidConnection(constraintAnchor)) {
            return false;
        }
        this.target = constraintAnchor;
        if (constraintAnchor.dependents == null) {
            constraintAnchor.dependents = new HashSet();
        }
        HashSet hashSet = this.target.dependents;
        if (hashSet != null) {
            hashSet.add(this);
        }
        this.margin = margin;
        this.goneMargin = goneMargin;
        return true;
    }

    /**
     * Passes the owner widget of every dependent to AdFilterStore.assignGroupId with the same
     * group id, list and group; dependents are visited in HashSet order, which is unspecified.
     */
    public final void collectDependents(int groupId, DependencyGroup group, ArrayList arrayList) {
        HashSet hashSet = this.dependents;
        if (hashSet != null) {
            Iterator it = hashSet.iterator();
            while (it.hasNext()) {
                ConstraintAnchor dependent = (ConstraintAnchor) it.next();
                AdFilterStore.assignGroupId(dependent.owner, groupId, arrayList, group);
            }
        }
    }

    public final int getResolvedMargin() {
        if (!this.hasResolvedMargin) {
            return 0;
        }
        return this.resolvedMargin;
    }

    /**
     * Example with margin 16 and goneMargin 4: if the target's owner has visibility 8 the result
     * is 4, if it is visible the result is 16, and if this anchor's own owner has visibility 8 the
     * result is 0 whatever the margins.
     */
    public final int getEffectiveMargin() {
        if (this.owner.visibility == 8) {
            return 0;
        }
        int i = this.goneMargin;
        if (i != Integer.MIN_VALUE) {
            ConstraintAnchor constraintAnchor = this.target;
            if (constraintAnchor != null && constraintAnchor.owner.visibility == 8) {
                return i;
            }
        }
        return this.margin;
    }

    /**
     * Maps this anchor's type index to the opposite anchor on the same owner: 1 (left) gives
     * right, 2 (top) bottom, 3 (right) left, 4 (bottom) top. Indices 0 and 5 to 8 give null.
     */
    public final ConstraintAnchor getTarget() {
        switch (StringBuilderUtils.typeIndex(this.type)) {
            case 0:
            case 5:
            case 6:
            case 7:
            case 8:
                return null;
            case 1:
                return this.owner.right;
            case 2:
                return this.owner.bottom;
            case 3:
                return this.owner.left;
            case 4:
                return this.owner.top;
            default:
                Preconditions.check(StringBuilderUtils.typeName(this.type));
                return null;
        }
    }

    /**
     * Returns true as soon as one dependent's opposite anchor, as returned by getTarget, has a
     * target of its own.
     */
    public final boolean hasDependentConnection() {
        HashSet hashSet = this.dependents;
        if (hashSet == null) {
            return false;
        }
        Iterator it = hashSet.iterator();
        while (it.hasNext()) {
            if (((ConstraintAnchor) it.next()).getTarget().isConnected()) {
                return true;
            }
        }
        return false;
    }

    public final boolean isConnected() {
        return this.target != null;
    }

    public final boolean isValidConnection(ConstraintAnchor constraintAnchor) {
        if (constraintAnchor == null) {
            return false;
        }
        int i = constraintAnchor.type;
        int i2 = this.type;
        // Same-type pairs are valid, except type 6, which needs both owners to be
        // matchConstrained.
        if (i == i2) {
            if (i2 == 6) {
                return constraintAnchor.owner.matchConstrained && this.owner.matchConstrained;
            }
            return true;
        }
        switch (StringBuilderUtils.typeIndex(i2)) {
            case 0:
            case 7:
            case 8:
                return false;
            // Accepts a target of type 2 or 4, or a type 8 anchor on a GuideWidget; every other
            // target type is refused.
            case 1:
            case 3:
                boolean z = i == 2 || i == 4;
                boolean z2 = constraintAnchor.owner instanceof GuideWidget;
                if (z2 && !z && i != 8) {
                    return false;
                }
                return z2 || z;
            // Same shape as above: targets of type 3 or 5 pass, and type 9 passes only on a
            // GuideWidget.
            case 2:
            case 4:
                boolean z3 = i == 3 || i == 5;
                boolean z4 = constraintAnchor.owner instanceof GuideWidget;
                if (z4 && !z3 && i != 9) {
                    return false;
                }
                return z4 || z3;
            case 5:
                return (i == 2 || i == 4) ? false : true;
            case 6:
                return (i == 6 || i == 8 || i == 9) ? false : true;
        }
        Preconditions.check(StringBuilderUtils.typeName(i2));
        return false;
    }

    /**
     * Undoes only this anchor's own link; clearing dependents drops the reference without changing
     * the anchors in it.
     */
    public final void reset() {
        ConstraintAnchor constraintAnchor = this.target;
        if (constraintAnchor != null) {
            HashSet hashSet = constraintAnchor.dependents;
            if (hashSet != null) {
                hashSet.remove(this);
                if (this.target.dependents.size() == 0) {
                    this.target.dependents = null;
                }
            }
        }
        this.dependents = null;
        this.target = null;
        this.margin = 0;
        // Restores the unset gone-margin marker so that getEffectiveMargin falls back to margin.
        this.goneMargin = Integer.MIN_VALUE;
        this.hasResolvedMargin = false;
        this.resolvedMargin = 0;
    }

    /**
     * Keeps an existing SolverVariable and resets it, and constructs one only on first use.
     */
    public final void resetSolverVariable() {
        SolverVariable solverVariable = this.solverVariable;
        if (solverVariable == null) {
            this.solverVariable = new SolverVariable(1);
        } else {
            solverVariable.reset();
        }
    }

    public final void setResolvedMargin(int i) {
        this.resolvedMargin = i;
        this.hasResolvedMargin = true;
    }

    @Override
    public final String toString() {
        return this.owner.debugName + ":" + StringBuilderUtils.typeName(this.type);
    }

    public int goneMargin = Integer.MIN_VALUE;
}
