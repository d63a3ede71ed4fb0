/*
 * Drives MainActivity under Robolectric against the app's own DatabaseHandler: each test builds
 * the activity through setup, taps fields and toggles, then checks the shown text, toasts and the
 * rows readAllDate returns. The pick helper opens a field's TimePickerDialog, sets hour and minute
 * and presses OK. Building a second activity shows what was saved, since it reads the same
 * database.
 */
package com.galrifen.prayertimes.auto.silent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import com.galrifen.prayertimes.auto.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Each of the six toggles has a To and a From field here, listed in the same order as TOGGLES.
     */
    private static final int[] FIELDS = {R.id.fTo, R.id.fFrom, R.id.zTo, R.id.zFrom, R.id.aTo,
            R.id.aFrom, R.id.mTo, R.id.mFrom, R.id.iTo, R.id.iFrom, R.id.jTo, R.id.jFrom};
    private static final int[] TOGGLES = {R.id.fToggle, R.id.zToggle, R.id.aToggle, R.id.mToggle,
            R.id.iToggle, R.id.jToggle};

    @Test
    public void opensOnNewDatabaseAndStartsTheService() {
        // A fresh database holds only defaults, so every field shows 00:00 and no toggle is
        // checked.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        for (int id : FIELDS) {
            assertEquals("00:00", ((EditText) activity.findViewById(id)).getText().toString());
        }
        for (int id : TOGGLES) {
            assertFalse(((ToggleButton) activity.findViewById(id)).isChecked());
        }
        // Opening the activity also starts TimeServicesd; the intent is taken from the shadow's
        // queue of started services.
        assertEquals(TimeServicesd.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void pickedTimesShowAndAreSavedAndASecondTapWithinASecondIsIgnored() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        Dialog first = pick(activity, R.id.fTo, 5, 10);
        // Tapped straight after the first pick, with no looper time passed, so no new dialog may
        // open.
        activity.findViewById(R.id.zFrom).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(first, ShadowDialog.getLatestDialog());
        // Once one second has passed, a tap opens a new dialog again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotSame(first, pick(activity, R.id.zFrom, 13, 45));

        assertEquals("05:10", text(activity, R.id.fTo));
        assertEquals("13:45", text(activity, R.id.zFrom));
        // A new activity reads the saved rows back; untouched fields keep 00:00.
        MainActivity reopened = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("05:10", text(reopened, R.id.fTo));
        assertEquals("00:00", text(reopened, R.id.fFrom));
        assertEquals("00:00", text(reopened, R.id.zTo));
        assertEquals("13:45", text(reopened, R.id.zFrom));
    }

    @Test
    public void aTimeAnotherFieldHoldsIsRefused() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        pick(activity, R.id.fTo, 5, 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // 05:10 is already held by the first field, so this pick must be refused.
        pick(activity, R.id.iFrom, 5, 10);

        assertEquals("Time different to other prayers.", ShadowToast.getTextOfLatestToast());
        assertEquals("00:00", text(activity, R.id.iFrom));
        List<prayerData> rows = new DatabaseHandler(activity).readAllDate();
        // Times are stored as milliseconds after midnight: 05:10 is (5 * 60 + 10) * 60000 =
        // 18600000. Row 0 backs the first field, row 4 the refused one.
        assertEquals(String.valueOf((5 * 60 + 10) * 60000), rows.get(0).getTo());
        assertEquals(Constant.DEFAULT_VALUE, rows.get(4).getFrom());
    }

    @Test
    public void aToggleIsSavedAndShownAgain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        activity.findViewById(R.id.mToggle).performClick();

        // Row 3 is the one the mToggle button writes.
        assertEquals(Constant.TRUE, new DatabaseHandler(activity).readAllDate().get(3).getEnable());
        MainActivity reopened = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(((ToggleButton) reopened.findViewById(R.id.mToggle)).isChecked());
        assertFalse(((ToggleButton) reopened.findViewById(R.id.fToggle)).isChecked());
    }

    /** Taps the field, sets the time on the dialog's TimePicker and presses OK. */
    private static Dialog pick(MainActivity activity, int field, int hour, int minute) {
        activity.findViewById(field).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The picker inside the framework dialog carries the platform id timePicker, looked up by
        // name.
        TimePicker picker = dialog.findViewById(
                Resources.getSystem().getIdentifier("timePicker", "id", "android"));
        picker.setHour(hour);
        picker.setMinute(minute);
        // OK makes the dialog call its time set listener; idling afterwards runs any work posted
        // from it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static String text(MainActivity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }
}
