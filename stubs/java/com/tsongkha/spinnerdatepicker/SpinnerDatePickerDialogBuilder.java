// Stand-in for SpinnerDatePicker (com.tsongkha.spinnerdatepicker, not served by any registry): builds the spinner
// date dialog; the date defaults to today, and a year of NO_YEAR is kept only when the year is optional.
package com.tsongkha.spinnerdatepicker;

import android.content.Context;

import java.util.Calendar;

public class SpinnerDatePickerDialogBuilder {
    private Context context;
    private DatePickerDialog.OnDateSetListener callback;
    private final Calendar today = Calendar.getInstance();
    private int year = today.get(Calendar.YEAR);
    private int monthOfYear = today.get(Calendar.MONTH);
    private int dayOfMonth = today.get(Calendar.DAY_OF_MONTH);
    private boolean yearOptional = false;

    public SpinnerDatePickerDialogBuilder context(Context context) {
        this.context = context;
        return this;
    }

    public SpinnerDatePickerDialogBuilder callback(DatePickerDialog.OnDateSetListener callback) {
        this.callback = callback;
        return this;
    }

    public SpinnerDatePickerDialogBuilder year(int year) {
        this.year = year;
        return this;
    }

    public SpinnerDatePickerDialogBuilder monthOfYear(int monthOfYear) {
        this.monthOfYear = monthOfYear;
        return this;
    }

    public SpinnerDatePickerDialogBuilder dayOfMonth(int dayOfMonth) {
        this.dayOfMonth = dayOfMonth;
        return this;
    }

    public SpinnerDatePickerDialogBuilder yearOptional(boolean yearOptional) {
        this.yearOptional = yearOptional;
        return this;
    }

    public DatePickerDialog build() {
        int pickedYear = year == DatePicker.NO_YEAR && !yearOptional ? today.get(Calendar.YEAR) : year;
        return new DatePickerDialog(context, callback, pickedYear, monthOfYear, dayOfMonth);
    }
}
