// Stand-in for the grid time picker of the bottom sheet time picker library, which no registry
// here serves. Its dialog is the framework's TimePickerDialog, opened at the given time and mode;
// OK hands the TimePicker and the picked time to the listener.
package com.philliphsu.bottomsheetpickers.time.grid;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.widget.TimePicker;

import com.philliphsu.bottomsheetpickers.time.BottomSheetTimePickerDialog;

public class GridTimePickerDialog extends BottomSheetTimePickerDialog {

    private OnTimeSetListener listener;
    private int hourOfDay;
    private int minute;
    private boolean is24HourMode;

    public static GridTimePickerDialog newInstance(OnTimeSetListener listener, int hourOfDay,
                                                   int minute, boolean is24HourMode) {
        GridTimePickerDialog dialog = new GridTimePickerDialog();
        dialog.listener = listener;
        dialog.hourOfDay = hourOfDay;
        dialog.minute = minute;
        dialog.is24HourMode = is24HourMode;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                listener.onTimeSet(view, hourOfDay, minute);
            }
        }, hourOfDay, minute, is24HourMode);
    }
}
