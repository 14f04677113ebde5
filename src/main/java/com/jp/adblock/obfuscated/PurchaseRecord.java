/*
 * Wraps a store purchase's JSON text and signature, parsed once into json. Each getter reads one
 * key and falls back to a default when that key is missing. equals and hashCode go by the text, so
 * the same purchase reported twice compares equal.
 */
package com.jp.adblock.obfuscated;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase the store reports, read from its JSON: the products bought, the token, the state and
 * whether it was acknowledged.
 */
public final class PurchaseRecord {
    public final String originalJson;
    public final String signature;
    public final JSONObject json;

    /**
     * A text that isn't a JSON object makes the constructor throw JSONException.
     */
    public PurchaseRecord(String originalJson, String signature) throws JSONException {
        this.originalJson = originalJson;
        this.signature = signature;
        this.json = new JSONObject(originalJson);
    }

    public String getPurchaseToken() {
        // "token" is read first and "purchaseToken" is the fallback; with neither key the token is
        // the empty string.
        return json.optString("token", json.optString("purchaseToken"));
    }

    public String getOrderId() {
        String orderId = json.optString("orderId");
        // A missing order id reads as empty and is turned into null.
        return orderId.isEmpty() ? null : orderId;
    }

    /** 1 purchased, 2 pending; the store's raw state 4 means pending. */
    public int getPurchaseState() {
        // A missing state counts as purchased, and any raw value but 4, such as 0 or 2, also gives
        // 1.
        return json.optInt("purchaseState", 1) != 4 ? 1 : 2;
    }

    public boolean isAcknowledged() {
        // A purchase without the key counts as acknowledged.
        return json.optBoolean("acknowledged", true);
    }

    public boolean isAutoRenewing() {
        return json.optBoolean("autoRenewing");
    }

    public long getPurchaseTime() {
        return json.optLong("purchaseTime");
    }

    public int getQuantity() {
        // A missing quantity counts as 1.
        return json.optInt("quantity", 1);
    }

    /** The product ids this purchase covers, from "productIds" or a single "productId". */
    public ArrayList<String> getProducts() {
        ArrayList<String> products = new ArrayList<>();
        JSONArray ids = json.optJSONArray("productIds");
        // "productIds" wins when it is present, even if empty. Its items are read with optString,
        // so a non-string id comes back as its text. With neither key the list is empty.
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) {
                products.add(ids.optString(i));
            }
        } else if (json.has("productId")) {
            products.add(json.optString("productId"));
        }
        return products;
    }

    @Override
    public boolean equals(Object other) {
        // String.valueOf lets two null signatures compare equal; hashCode uses only the text,
        // which equal records share.
        return other instanceof PurchaseRecord
                && originalJson.equals(((PurchaseRecord) other).originalJson)
                && String.valueOf(signature).equals(String.valueOf(((PurchaseRecord) other).signature));
    }

    @Override
    public int hashCode() {
        return originalJson.hashCode();
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + originalJson;
    }
}
