/*
 * Builds billing log data: a short text form of an exception and two message objects assembled
 * with builders. Every method catches its own failures, logs them through LogHelper and returns
 * null, so callers must expect null. UNSET_CODE, which is 0, marks a number that is left out of
 * the payload instead of being written.
 */
package com.jp.adblock.obfuscated;

public abstract class BillingLogUtils {

    /**
     * Set to 0 in the static block. A response code or error code equal to it is not written.
     */
    public static final int UNSET_CODE;

    /**
     * Returns "SimpleName:message" cut to 40 characters. An IllegalStateException with message
     * "Billing service unavailable on device" gives "IllegalStateException:Billing service un". A
     * null message gives "SimpleName:", and a null exception gives null.
     */
    public static String describeException(Exception e) {
        if (e == null) return null;

        try {
            String simpleName = e.getClass().getSimpleName();
            String message = e.getMessage();
            String result = simpleName
                    + ":"
                    + (message == null ? "" : message);

            int DEBUG = LogHelper.LEVEL;
            if (result.length() > 40) {
                return result.substring(0, 40);
            }
            return result;
        } catch (Throwable t) {
            LogHelper.error("BillingLogger", "Unable to get truncated exception info", t);
            return null;
        }
    }

    public static LogEvent createLogEvent(int errorCode, int version, BillingResponseCode resultCode, String message, ByteKeyWrapper eventType) {
        try {
            PayloadBuilder payloadBuilder = Payload.newBuilder();

            payloadBuilder.setCategory(resultCode.category);

            // ensureMutable is called before each direct write to the builder's instance, and
            // again before every later direct write.
            payloadBuilder.ensureMutable();
            Payload.setDebugMessage((Payload) payloadBuilder.instance, resultCode.debugMessage);

            int responseCode = resultCode.code;
            // A response code of 0 is omitted from the payload.
            if (responseCode != UNSET_CODE) {
                payloadBuilder.ensureMutable();
                Payload.setResponseCode((Payload) payloadBuilder.instance, responseCode);
            }

            // An error code of 0 is likewise left out.
            if (errorCode != UNSET_CODE) {
                payloadBuilder.setErrorCode(errorCode);
            }

            if (message != null) {
                payloadBuilder.ensureMutable();
                Payload.setMessage((Payload) payloadBuilder.instance, message);
            }

            MetricsBuilder metricsBuilder = LogEvent.newBuilder();

            metricsBuilder.setPayload(payloadBuilder);
            metricsBuilder.setVersion(version);

            // An unspecified event type leaves the field unset instead of storing the placeholder.
            if (!eventType.equals(ByteKeyWrapper.BROADCAST_ACTION_UNSPECIFIED)) {
                metricsBuilder.ensureMutable();
                LogEvent.setEventType((LogEvent) metricsBuilder.instance, eventType);
            }

            return (LogEvent) metricsBuilder.build();
        } catch (Throwable t) {
            LogHelper.error("BillingLogger", "Unable to create logging payload", t);
            return null;
        }
    }

    /**
     * Builds a status message with the given code, which is always written, even when it is 0.
     * This method catches Exception, while createLogEvent catches Throwable.
     */
    public static ResponsePayload createResponsePayload(int statusCode, ByteKeyWrapper eventType) {
        try {
            BaseBillingHandler responseBuilder = ResponsePayload.newBuilder();

            responseBuilder.ensureMutable();
            ResponsePayload.setStatusCode((ResponsePayload) responseBuilder.instance, statusCode);

            if (!eventType.equals(ByteKeyWrapper.BROADCAST_ACTION_UNSPECIFIED)) {
                responseBuilder.ensureMutable();
                ResponsePayload.setEventType((ResponsePayload) responseBuilder.instance, eventType);
            }

            return (ResponsePayload) responseBuilder.build();
        } catch (Exception e) {
            LogHelper.error("BillingLogger", "Unable to create logging payload", e);
            return null;
        }
    }

    static {
        UNSET_CODE = 0;
        int unsetResponseCode = BillingDefaults.DEFAULT_CODE;
    }
}
