// Stand-in for SpinnerDatePicker (com.tsongkha.spinnerdatepicker, not served by any registry): day, month and
// optional year spinners. Months count from 0; a year of NO_YEAR hides the year spinner.
package com.tsongkha.spinnerdatepicker;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class DatePicker extends LinearLayout {
    public static final int NO_YEAR = -1;

    // A leap year, so that 29 February can be picked when no year is.
    private static final int LEAP_YEAR = 2000;

    private final NumberPicker daySpinner;
    private final NumberPicker monthSpinner;
    private final NumberPicker yearSpinner;
    private boolean hasYear = true;

    public DatePicker(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        monthSpinner = new NumberPicker(context);
        daySpinner = new NumberPicker(context);
        yearSpinner = new NumberPicker(context);
        monthSpinner.setMinValue(0);
        monthSpinner.setMaxValue(11);
        monthSpinner.setDisplayedValues(Arrays.copyOf(new DateFormatSymbols().getShortMonths(), 12));
        daySpinner.setMinValue(1);
        yearSpinner.setMinValue(1900);
        yearSpinner.setMaxValue(2100);
        NumberPicker.OnValueChangeListener fitDays = (picker, oldValue, newValue) -> updateDayRange();
        monthSpinner.setOnValueChangedListener(fitDays);
        yearSpinner.setOnValueChangedListener(fitDays);
        addView(monthSpinner);
        addView(daySpinner);
        addView(yearSpinner);
    }

    public void init(int year, int monthOfYear, int dayOfMonth) {
        hasYear = year != NO_YEAR;
        yearSpinner.setVisibility(hasYear ? VISIBLE : GONE);
        if (hasYear) {
            yearSpinner.setValue(year);
        }
        monthSpinner.setValue(monthOfYear);
        updateDayRange();
        daySpinner.setValue(dayOfMonth);
    }

    private void updateDayRange() {
        Calendar calendar = new GregorianCalendar(hasYear ? yearSpinner.getValue() : LEAP_YEAR, monthSpinner.getValue(), 1);
        daySpinner.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public int getYear() {
        return hasYear ? yearSpinner.getValue() : NO_YEAR;
    }

    public int getMonth() {
        return monthSpinner.getValue();
    }

    public int getDayOfMonth() {
        return daySpinner.getValue();
    }
}
