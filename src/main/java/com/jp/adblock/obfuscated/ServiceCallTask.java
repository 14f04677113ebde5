/*
 * Takes a snapshot of the client's service reference under client.lock, then makes the request
 * outside the lock, passing the client package name along with the stored version, ids and extras.
 * Every Exception becomes an error bundle, so call returns a bundle instead of throwing one. A
 * dead service is reported as DISCONNECTED and other failures as CALL_FAILED.
 */
package com.jp.adblock.obfuscated;

import android.os.Bundle;
import android.os.DeadObjectException;

import java.util.concurrent.Callable;

/**
 * Sends one request to the bound billing service and returns its result bundle,
 * or an error bundle when the service is missing or the call fails.
 */
public final class ServiceCallTask implements Callable {

    public final BillingConnection client;
    public final byte apiVersion;
    public final String productId;
    public final String itemType;
    public final Bundle extras;

    public ServiceCallTask(BillingConnection client, int input, String query, String item, BillingRequest request, Bundle bundle) {
        this.client = client;
        // The value is narrowed to a byte, so values outside -128 to 127 wrap around.
        this.apiVersion = (byte) input;
        this.productId = query;
        this.itemType = item;
        this.extras = bundle;
    }

    @Override
    public final Object call() {
        Bundle skuDetails;
        BillingConnection client = this.client;
        byte apiVersion = this.apiVersion;
        String productId = this.productId;
        String itemType = this.itemType;
        Bundle extras = this.extras;

        try {
            BillingService service;
            synchronized (client.lock) {
                service = client.service;
            }
            // A null service yields a DISCONNECTED error bundle without making a call.
            if (service == null) {
                skuDetails = BundleFactory.createErrorBundle(BillingResults.DISCONNECTED, 107);
            } else {
                String packageName = client.context.getPackageName();
                skuDetails = ((BillingServiceProxy) service).sendRequest(apiVersion, packageName, productId, itemType, extras);
            }
        } catch (DeadObjectException e) {
            // DeadObjectException is caught before the general Exception handler because it is a
            // subclass; in the other order this handler would be unreachable.
            BillingStatus responseCode = BillingResults.DISCONNECTED;
            String additionalDetails = BillingLogUtils.describeException(e);

            skuDetails = BundleFactory.createErrorBundle(responseCode, 5);
            // Detail text is added only when describeException returns non-null.
            if (additionalDetails != null) {
                skuDetails.putString("ADDITIONAL_LOG_DETAILS", additionalDetails);
            }
        } catch (Exception e) {
            BillingStatus callFailed = BillingResults.CALL_FAILED;
            String additionalDetails = BillingLogUtils.describeException(e);

            skuDetails = BundleFactory.createErrorBundle(callFailed, 5);
            if (additionalDetails != null) {
                skuDetails.putString("ADDITIONAL_LOG_DETAILS", additionalDetails);
            }
        }
        return skuDetails;
    }
}
