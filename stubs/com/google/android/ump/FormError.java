// Stand-in for Google's User Messaging Platform (com.google.android.ump:user-messaging-platform),
// which no registry here serves: it lets the code run. With no consent server, consent is not
// required here and no form is available.
package com.google.android.ump;

/**
 * Why a consent request or form failed.
 */
public final class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
