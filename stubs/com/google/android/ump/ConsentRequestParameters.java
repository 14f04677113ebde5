// Stand-in for Google's User Messaging Platform (com.google.android.ump:user-messaging-platform),
// which no registry here serves: it lets the code run. With no consent server, consent is not
// required here and no form is available.
package com.google.android.ump;

/**
 * The parameters of a consent information update.
 */
public final class ConsentRequestParameters {
    private ConsentRequestParameters() {
    }

    public static final class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
