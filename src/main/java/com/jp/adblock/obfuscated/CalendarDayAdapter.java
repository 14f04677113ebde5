/*
 * Maps positions of a fixed grid of MAX_CELLS cells to the days of one month. Positions from
 * getFirstDayOffset to getLastDayPosition hold days. getItem turns such a position into that day's
 * epoch millis, and isValidPosition also requires the value to be no earlier than
 * constraints.start. The two walk methods use isValidPosition to skip cells. getView reuses or
 * inflates a TextView per cell, hides blank cells and numbers the rest.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oh.bro.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * Adapter for the day cells of one calendar month.
 */
public final class CalendarDayAdapter extends BaseAdapter {

    public static final int MAX_WEEKS = CalendarUtils.newCalendar(null).getMaximum(Calendar.WEEK_OF_MONTH);

    /**
     * Worst case grid size: if the calendar reports 31 days and 7 weekdays this is 37, enough for
     * a 31-day month whose first day falls at offset 6.
     */
    public static final int MAX_CELLS = CalendarUtils.newCalendar(null).getMaximum(Calendar.DAY_OF_MONTH) + CalendarUtils.newCalendar(null).getMaximum(Calendar.DAY_OF_WEEK) - 1;

    public final CalendarMonth month;
    public final CalendarBounds constraints;

    public AnimationHandle cellStyle;

    public CalendarDayAdapter(CalendarMonth mtrlCalendarMonth, CalendarBounds calendarConstraints) {
        month = mtrlCalendarMonth;
        constraints = calendarConstraints;
        throw null;
    }

    /**
     * Returns the next position after the given one that holds a valid day, or -1 if there is none in this month.
     */
    public final int nextValidPosition(int position) {
        // The position is incremented before the first test, so the starting position is never
        // returned; the loop gives -1 once it passes the last day.
        do {
            position++;

            if (position > getLastDayPosition()) {
                return -1;
            }
        } while (!isValidPosition(position));

        return position;
    }

    /**
     * Returns the closest position before the given one that holds a valid day, or -1 if there is none in this month.
     */
    public final int previousValidPosition(int position) {
        // The test reads the old value and the body the decremented one. With offset 3 and
        // position 5 it checks 4, then 3, then 2, which fails because getItem is null below the
        // offset, and returns -1.
        while (position-- >= getFirstDayOffset()) {
            if (isValidPosition(position)) {
                return position;
            }
        }
        return -1;
    }

    public final int getFirstDayOffset() {
        int firstDay = constraints.firstDayOfWeek;

        // A positive firstDayOfWeek in the constraints wins; zero or less falls back to the
        // calendar's own first day of week.
        if (firstDay <= 0) {
            firstDay = month.calendar.getFirstDayOfWeek();
        }
        // Number of leading blank cells: with the calendar on weekday 2 and the week starting on
        // day 7, 2 - 7 = -5, and a daysInWeek of 7 turns that into 2.
        int offset = month.calendar.get(Calendar.DAY_OF_WEEK) - firstDay;

        if (offset < 0) {
            offset += month.daysInWeek;
        }
        return offset;
    }

    @Override
    public final Long getItem(int position) {
        if (position < getFirstDayOffset() || position > getLastDayPosition()) {
            return null;
        }
        // Day of month is one-based: with offset 2, position 2 gives day 1.
        int day = (position - getFirstDayOffset()) + 1;
        Calendar calendar = CalendarUtils.copyOf(month.calendar);

        calendar.set(Calendar.DATE, day);

        return calendar.getTimeInMillis();
    }

    public final boolean isValidPosition(int position) {
        Long timestamp = getItem(position);

        return timestamp != null &&
               timestamp >= constraints.start.timeInMillis;
    }

    public final int getLastDayPosition() {
        return (getFirstDayOffset() + month.daysInMonth) - 1;
    }

    @Override
    public final int getCount() {
        return MAX_CELLS;
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }

    @Override
    public final long getItemId(int position) {
        // Cells in one row share an id: with daysInWeek 7, positions 14 to 20 all give 2.
        return position / month.daysInWeek;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();

        if (cellStyle == null) {
            cellStyle = new AnimationHandle(context, (byte) 9);
        }
        TextView dayView = (TextView) convertView;

        if (convertView == null) {

            dayView = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.mtrl_calendar_day, parent, false);
        }
        int day = position - getFirstDayOffset();

        // A reused view may come from a day cell or a blank cell, so both branches set visibility
        // and enabled state.
        if (day < 0 || day >= month.daysInMonth) {
            dayView.setVisibility(View.GONE);
            dayView.setEnabled(false);
        } else {
            dayView.setTag(month);
            day++;

            Locale locale = dayView.getResources().getConfiguration().locale;

            dayView.setText(String.format(locale, "%d", day));
            dayView.setVisibility(View.VISIBLE);
            dayView.setEnabled(true);
        }
        Long dayValue = getItem(position);

        if (dayValue == null ||
            dayView == null) {
            return dayView;
        }
        dayView.getContext();

        Calendar thisDay = CalendarUtils.today();

        thisDay.getTimeInMillis();

        throw null;
    }
}
