/*
 * Sets up the telemetry upload backend: the connectivity service, the encoder, the two clocks and
 * a fixed HTTPS endpoint. decorate adds device, network, time zone, locale, carrier and app build
 * fields to an event as metadata, each stored as a string. The helpers behind it turn missing or
 * unknown values into fixed codes (-1 or 0) and do not fail.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The telemetry backend that uploads event batches as JSON over HTTPS: it decorates each event
 * with device, network and locale metadata, and holds the encoder, the clocks and the endpoint
 * the uploader uses.
 */
public final class TransportConfig {
    public final Context context;
    public final ConnectivityManager connectivityManager;
    public final TaggedHolder dataEncoder;
    public final URL endPoint;
    public final TimestampProvider wallClock;
    public final TimestampProvider uptimeClock;

    public TransportConfig(Context context, TimestampProvider wallClock, TimestampProvider uptimeClock, TaggedHolder dataEncoder) {
        this.context = context;
        // May be null; decorate checks it and then reports no network.
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        this.dataEncoder = dataEncoder;
        // parseUrl turns a MalformedURLException into an unchecked IllegalArgumentException, so a
        // bad endpoint fails at construction.
        this.endPoint = parseUrl("https://firebaselogging.googleapis.com/v0cc/log/batch?format=json_proto3");
        this.wallClock = wallClock;
        this.uptimeClock = uptimeClock;
    }

    public static URL parseUrl(String url) {
        try {
            return new URL(url);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException("Invalid url: " + url, e);
        }
    }

    /**
     * Returns a copy of the event with the metadata the uploader reads back when it builds the
     * request.
     */
    public final EventData decorate(EventData eventData) {
        // Null when there is no active network.
        NetworkInfo networkInfo = this.connectivityManager == null ? null : this.connectivityManager.getActiveNetworkInfo();
        EventDataBuilder builder = eventData.toBuilder();
        builder.putMetadata("sdk-version", String.valueOf(Build.VERSION.SDK_INT));
        builder.putMetadata("model", Build.MODEL);
        builder.putMetadata("hardware", Build.HARDWARE);
        builder.putMetadata("device", Build.DEVICE);
        builder.putMetadata("product", Build.PRODUCT);
        builder.putMetadata("os-uild", Build.ID);
        builder.putMetadata("manufacturer", Build.MANUFACTURER);
        builder.putMetadata("fingerprint", Build.FINGERPRINT);
        // The zone's current offset in seconds, daylight saving included.
        long tzOffset = TimeZone.getDefault().getOffset(Calendar.getInstance().getTimeInMillis()) / 1000;
        builder.putMetadata("tz-offset", String.valueOf(tzOffset));
        // The network type is -1 when there is no active network.
        builder.putMetadata("net-type", String.valueOf(networkInfo == null ? -1 : networkInfo.getType()));
        builder.putMetadata("mobile-subtype", String.valueOf(subtypeOf(networkInfo)));
        builder.putMetadata("country", Locale.getDefault().getCountry());
        builder.putMetadata("locale", Locale.getDefault().getLanguage());
        TelephonyManager telephonyManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
        // With no telephony service the value is null; otherwise it is the SIM operator's MCC and
        // MNC digits.
        builder.putMetadata("mcc_mnc", telephonyManager == null ? null : telephonyManager.getSimOperator());
        // -1 when the package's own version code cannot be found.
        builder.putMetadata("application_build", Integer.toString(versionCode(this.context)));
        return builder.build();
    }

    /** Subtype -1 stands for a combined network; one MobileSubtype does not know counts as 0. */
    private static int subtypeOf(NetworkInfo networkInfo) {
        if (networkInfo == null) {
            // With no network there is no subtype, so the unknown value is used.
            return MobileSubtype.UNKNOWN_MOBILE_SUBTYPE.value;
        }
        int subtype = networkInfo.getSubtype();
        if (subtype == -1) {
            return MobileSubtype.COMBINED.value;
        }
        return MobileSubtype.VALUES.get(subtype) != null ? subtype : 0;
    }

    private static int versionCode(Context context) {
        try {
            // Flags of 0 ask for the package's basic info only.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("TRuntime.CctTransportBackend", "Unable to find version code for package", e);
            // The failure is logged and -1 stands in for the build number, so decorate still
            // completes.
            return -1;
        }
    }
}
