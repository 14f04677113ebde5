/*
 * Measures elapsed time from a ticker whose readings count as nanoseconds. start records the
 * current reading and marks the stopwatch running. toString adds the time since that reading to
 * elapsedNanos and prints the total to four significant digits in the largest unit that fits.
 */
package com.jp.adblock.obfuscated;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class Stopwatch {
	public final IconLoader ticker;
	public boolean isRunning;
	public long elapsedNanos;
	public long startTicks;

	public Stopwatch(IconLoader ticker) {
		if (ticker == null) {
			Assertions2.parameterIsNull("ticker");
			throw null;
		}
		this.ticker = ticker;
	}

	/**
	 * Starts the stopwatch.
	 */
	public final void start() {
		// A second start while running goes to illegalState instead of resetting startTicks.
		if (!isRunning) {
			isRunning = true;
			startTicks = ticker.getSizeBytes();
		} else {
			Assertions.illegalState("This stopwatch is already running.");
		}
	}

	@Override
	public final String toString() {
		long ns = isRunning ? ticker.getSizeBytes() - startTicks + elapsedNanos : elapsedNanos;
		TimeUnit unit = TimeUnit.NANOSECONDS;
		// Picks the largest unit holding at least one whole unit; e.g. 1,500,000 ns selects
		// MILLISECONDS and prints "1.500 ms", while 0 ns prints "0.000 ns".
		TimeUnit bestUnit = ns / TimeUnit.DAYS.toNanos(1) > 0 ? TimeUnit.DAYS :
				ns / TimeUnit.HOURS.toNanos(1) > 0 ? TimeUnit.HOURS :
				ns / TimeUnit.MINUTES.toNanos(1) > 0 ? TimeUnit.MINUTES :
				ns / TimeUnit.SECONDS.toNanos(1) > 0 ? TimeUnit.SECONDS :
				ns / TimeUnit.MILLISECONDS.toNanos(1) > 0 ? TimeUnit.MILLISECONDS :
				ns / TimeUnit.MICROSECONDS.toNanos(1) > 0 ? TimeUnit.MICROSECONDS : unit;

		double duration = (double) ns / TimeUnit.NANOSECONDS.convert(1, bestUnit);
		// Locale.ROOT keeps a dot as the decimal separator whatever the device locale.
		String formattedDuration = String.format(Locale.ROOT, "%.4g", duration);

		String unitAbbr;
		switch (bestUnit) {
			case NANOSECONDS: unitAbbr = "ns"; break;
			case MICROSECONDS: unitAbbr = "\u03bcs"; break;
			case MILLISECONDS: unitAbbr = "ms"; break;
			case SECONDS: unitAbbr = "s"; break;
			case MINUTES: unitAbbr = "min"; break;
			case HOURS: unitAbbr = "h"; break;
			case DAYS: unitAbbr = "d"; break;
			default: throw new AssertionError();
		}
		return StringFormat.concat(formattedDuration, " ", unitAbbr);
	}
}
