package com.jp.adblock.obfuscated;

import java.util.List;

/**
 * One request of an upload: the events of one log source (a number, or a name when the
 * transport name is not numeric) with the client info and the times the request was made.
 */
public final class LogRequest {
    public final long requestTimeMs;
    public final long requestUptimeMs;
    public final FirebaseClientInfo clientInfo;
    public final Integer logSource;
    public final String logSourceName;
    public final List logEvents;

    public LogRequest(long requestTimeMs, long requestUptimeMs, FirebaseClientInfo clientInfo, Integer logSource, String logSourceName, List logEvents) {
        this.requestTimeMs = requestTimeMs;
        this.requestUptimeMs = requestUptimeMs;
        this.clientInfo = clientInfo;
        this.logSource = logSource;
        this.logSourceName = logSourceName;
        this.logEvents = logEvents;
    }

    @Override
    public final String toString() {
        return "LogRequest{requestTimeMs=" + this.requestTimeMs + ", requestUptimeMs=" + this.requestUptimeMs + ", clientInfo=" + this.clientInfo + ", logSource=" + this.logSource + ", logSourceName=" + this.logSourceName + ", logEvents=" + this.logEvents + "}";
    }
}
