package com.jp.adblock.obfuscated;

/**
 * Collects the fields of one LogEvent; the uploader checks that the required times are set
 * before it builds the event.
 */
public final class LogEventBuilder {
    public Long eventTimeMs;
    public Integer eventCode;
    public Long eventUptimeMs;
    public byte[] sourceExtension;
    public String sourceExtensionJson;
    public Long timezoneOffsetSeconds;
    public NetworkConnectionInfo networkConnectionInfo;
}
