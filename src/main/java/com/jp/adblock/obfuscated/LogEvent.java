/*
 * Immutable value record for one logged event: wall and uptime timestamps, an optional code, the
 * source extension as raw bytes or as proto3 JSON, a timezone offset and network info. equals and
 * hashCode cover all seven fields, comparing and hashing the byte array by content, so two events
 * built from equal data match.
 */
package com.jp.adblock.obfuscated;

import java.util.Arrays;

public final class LogEvent extends BaseLogEvent {
	public final long eventTimeMs;
	public final Integer eventCode;
	public final long eventUptimeMs;
	public final byte[] sourceExtension;
	public final String sourceExtensionJsonProto3;
	public final long timezoneOffsetSeconds;
	public final NetworkConnectionInfo networkConnectionInfo;

	public LogEvent(long eventTimeMs, Integer eventCode, long eventUptimeMs, byte[] sourceExtension, String sourceExtensionJsonProto3, long timezoneOffsetSeconds, NetworkConnectionInfo networkConnectionInfo) {
		this.eventTimeMs = eventTimeMs;
		this.eventCode = eventCode;
		this.eventUptimeMs = eventUptimeMs;
		this.sourceExtension = sourceExtension;
		this.sourceExtensionJsonProto3 = sourceExtensionJsonProto3;
		this.timezoneOffsetSeconds = timezoneOffsetSeconds;
		this.networkConnectionInfo = networkConnectionInfo;
	}

	@Override
	public final boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof BaseLogEvent)) {
			return false;
		}
		BaseLogEvent other = (BaseLogEvent) obj;
		LogEvent that = (LogEvent) other;
		// Fields are checked in order, and the first mismatch falls through to false. A null
		// eventCode or JSON string matches only another null.
		if (this.eventTimeMs == that.eventTimeMs && (this.eventCode != null ? this.eventCode.equals(that.eventCode) : that.eventCode == null) && this.eventUptimeMs == that.eventUptimeMs) {
			LogEvent source;
			if (other instanceof LogEvent) {
				source = (LogEvent) other;
			} else {
				source = that;
			}
			// Arrays.equals compares sourceExtension by content, and two null arrays count as
			// equal.
			if (Arrays.equals(this.sourceExtension, source.sourceExtension) && (this.sourceExtensionJsonProto3 != null ? this.sourceExtensionJsonProto3.equals(that.sourceExtensionJsonProto3) : that.sourceExtensionJsonProto3 == null) && this.timezoneOffsetSeconds == that.timezoneOffsetSeconds) {
				NetworkConnectionInfo info = this.networkConnectionInfo;
				NetworkConnectionInfo otherInfo = that.networkConnectionInfo;
				// Network info matches when both sides are null or when this side's equals accepts
				// the other.
				if (info == null) {
					if (otherInfo == null) {
						return true;
					}
				} else if (info.equals(otherInfo)) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public final int hashCode() {
		long timeMs = this.eventTimeMs;
		long uptimeMs = this.eventUptimeMs;
		long offsetSeconds = this.timezoneOffsetSeconds;
		Integer code = this.eventCode;
		// Each step XORs one field's hash into the running value and multiplies by 1000003,
		// wrapping in int arithmetic. Longs fold to int by XORing their high and low halves.
		// Example: eventTimeMs = 5 gives 5 ^ 1000003 = 1000006, which is then multiplied by
		// 1000003.
		int hashCode = (((((((((int) (timeMs ^ (timeMs >>> 32))) ^ 1000003) * 1000003) ^ (code == null ? 0 : code.hashCode())) * 1000003) ^ ((int) (uptimeMs ^ (uptimeMs >>> 32)))) * 1000003) ^ Arrays.hashCode(this.sourceExtension)) * 1000003;
		String json = this.sourceExtensionJsonProto3;
		NetworkConnectionInfo info = this.networkConnectionInfo;
		// A null JSON string or null network info contributes 0.
		return ((((hashCode ^ (json == null ? 0 : json.hashCode())) * 1000003) ^ ((int) (offsetSeconds ^ (offsetSeconds >>> 32)))) * 1000003) ^ (info != null ? info.hashCode() : 0);
	}

	@Override
	public final String toString() {
		// Prints sourceExtension element by element through Arrays.toString.
		return "LogEvent{eventTimeMs=" + this.eventTimeMs + ", eventCode=" + this.eventCode + ", eventUptimeMs=" + this.eventUptimeMs + ", sourceExtension=" + Arrays.toString(this.sourceExtension) + ", sourceExtensionJsonProto3=" + this.sourceExtensionJsonProto3 + ", timezoneOffsetSeconds=" + this.timezoneOffsetSeconds + ", networkConnectionInfo=" + this.networkConnectionInfo + "}";
	}
}
