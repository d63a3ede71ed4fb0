package com.galrifen.prayertimes.auto.silent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ToggleButton;

import com.galrifen.prayertimes.auto.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final int[] FIELDS = {R.id.fTo, R.id.fFrom, R.id.zTo, R.id.zFrom, R.id.aTo,
            R.id.aFrom, R.id.mTo, R.id.mFrom, R.id.iTo, R.id.iFrom, R.id.jTo, R.id.jFrom};
    private static final int[] TOGGLES = {R.id.fToggle, R.id.zToggle, R.id.aToggle, R.id.mToggle,
            R.id.iToggle, R.id.jToggle};

    @Test
    public void opensOnNewDatabaseAndStartsTheService() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        for (int id : FIELDS) {
            assertEquals("00:00", ((EditText) activity.findViewById(id)).getText().toString());
        }
        for (int id : TOGGLES) {
            assertFalse(((ToggleButton) activity.findViewById(id)).isChecked());
        }
        assertEquals(TimeServicesd.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
    }
}
