/*
 * Stores one double and, when applied, passes the inherited property and that value to the query
 * builder's g method.
 */
package com.jp.adblock.obfuscated;

import io.objectbox.query.QueryBuilder;

public final class DoubleCondition extends PropertyCondition {
    public final double value;


    public DoubleCondition(QueryProperty queryProperty, double d) {
        super(queryProperty);
        this.value = d;
    }

    @Override
    public final void apply(QueryBuilder queryBuilder) {
        queryBuilder.g(this.property, this.value);
    }
}
