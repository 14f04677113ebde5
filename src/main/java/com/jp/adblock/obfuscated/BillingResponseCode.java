/*
 * Carries one billing call's outcome as a public, mutable pair of code and message. The constants
 * name the codes that callers compare getResponseCode against, and toString formats both fields
 * for logs.
 */
package com.jp.adblock.obfuscated;

/**
 * Result of a billing call: a response code (0 OK, 1 user cancelled, 7 already owned, negative
 * codes for service failures) and a debug message.
 */
public final class BillingResponseCode {
    public static final int SERVICE_TIMEOUT = -3;
    public static final int FEATURE_NOT_SUPPORTED = -2;
    public static final int SERVICE_DISCONNECTED = -1;
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
    public static final int SERVICE_UNAVAILABLE = 2;
    public static final int BILLING_UNAVAILABLE = 3;
    public static final int ITEM_UNAVAILABLE = 4;
    public static final int DEVELOPER_ERROR = 5;
    public static final int ERROR = 6;
    public static final int ITEM_ALREADY_OWNED = 7;
    public static final int ITEM_NOT_OWNED = 8;

    public int responseCode;
    public String debugMessage = "";

    /**
     * Leaves responseCode at 0, which is OK, and debugMessage at its initial value.
     */
    public BillingResponseCode() {
    }

    public BillingResponseCode(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }

    @Override
    public String toString() {
        // Code 7 with the message "owned" prints "Response Code: 7, Debug Message: owned".
        return "Response Code: " + responseCode + ", Debug Message: " + debugMessage;
    }
}
