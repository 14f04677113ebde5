/*
 * Converts between epoch milliseconds, Date, LocalDate and LocalDateTime using the device's
 * default time zone. It also formats dates for crash-log names and display, returning an empty
 * string when formatting fails.
 */
package com.jp.commons.utils

import android.text.format.DateUtils
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Class containing static utility methods related to Date and Times
 */
object MyDateUtils {
    @JvmStatic
    val dateStringForCrashLog: String
        get() {
            try {
                // The pattern gives day, English month abbreviation, year, 12-hour hour, minute
                // and AM/PM marker, joined by underscores, and Locale.US keeps the text parts in
                // English.
                val sdf = SimpleDateFormat("dd_MMM_yyyy_hh_mm_a", Locale.US)
                return sdf.format(System.currentTimeMillis())
            } catch (ignored: Exception) {
                return ""
            }
        }

    @JvmStatic
    fun getDiffDays(startTimeInMillis: Long, endTimeInMillis: Long): Long {
        // The conversion truncates toward zero, so 47 hours gives 1 day, and an end before the
        // start gives a negative or zero count.
        return TimeUnit.DAYS.convert(
            endTimeInMillis - startTimeInMillis,
            TimeUnit.MILLISECONDS
        )
    }

    fun getRelativeTimeSpanStringInDays(date: Date): String {
        // A one-day minimum resolution means spans shorter than a day are not shown in hours or
        // minutes.
        return DateUtils.getRelativeTimeSpanString(
            date.getTime(),
            System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS
        ).toString()
    }

    fun safeGetDateTimeStringInDeviceFormat(date: Date): String {
        return try {
            DateFormat.getDateTimeInstance().format(date) ?: ""
        } catch (ignored: Exception) {
            ""
        }
    }

    fun toDate(localDate: LocalDate): Date {
        // Uses midnight local time in the default zone, so the resulting instant shifts if that
        // zone changes.
        val startOfDay = localDate.atStartOfDay().atZone(ZoneId.systemDefault())
        val instant = startOfDay.toInstant()
        return Date.from(instant)
    }

    fun toDate(localDateTime: LocalDateTime): Date {
        // In a daylight-saving gap, atZone moves the time forward, and in an overlap it keeps the
        // earlier offset.
        val zdt = localDateTime.atZone(ZoneId.systemDefault())
        val instant = zdt.toInstant()
        return Date.from(instant)
    }

    /**
     * Treats l as epoch milliseconds.
     */
    fun toLocalDate(l: Long): LocalDate {
        val date: Date = Date(l)
        return toLocalDate(date)
    }

    fun toLocalDate(date: Date): LocalDate {
        // The same instant can map to different calendar dates under different default zones.
        return Instant.ofEpochMilli(date.getTime()).atZone(ZoneId.systemDefault()).toLocalDate()
    }

    fun toLocalDateTime(date: Date): LocalDateTime {
        return Instant.ofEpochMilli(date.getTime()).atZone(ZoneId.systemDefault())
            .toLocalDateTime()
    }
}
