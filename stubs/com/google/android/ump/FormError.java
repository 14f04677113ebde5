// Stand-in for Google's User Messaging Platform (com.google.android.ump:user-messaging-platform),
// which no registry here serves: it lets the code run. With no consent server, consent is not
// required here and no form is available.
package com.google.android.ump;

/**
 * Why a consent request or form failed.
 */
public final class FormError {
    private final String message;

    public FormError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
