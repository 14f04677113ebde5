/*
 * Builder that fills a DataBuilder message with a payload, a trace and a version. Every setter
 * calls ensureMutable first, and the payload and trace arguments go through build() before they
 * are stored.
 */
package com.jp.adblock.obfuscated;

public final class MetricsBuilder extends BaseObserver {
    public final void setPayload(PayloadBuilder payloadBuilder) {
        ensureMutable();
        DataBuilder.setPayload((DataBuilder) this.message, (Payload) payloadBuilder.build());
    }

    public final void setTrace(TraceBuilder traceBuilder) {
        ensureMutable();
        DataBuilder.setTrace((DataBuilder) this.message, (Trace) traceBuilder.build());
    }

    public final void setVersion(int i) {
        ensureMutable();
        DataBuilder.setVersion((DataBuilder) this.message, i);
    }

    public MetricsBuilder(BillingContext billingContext) {
        super(billingContext);
    }
}
