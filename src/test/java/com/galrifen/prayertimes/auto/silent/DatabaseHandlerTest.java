/*
 * Checks that DatabaseHandler.reSetAll undoes earlier edits: a To time, a From time and an enable
 * flag are changed in three different rows, then every row must hold Constant.DEFAULT_VALUE for
 * both times and Constant.FALSE for enable.
 */
package com.galrifen.prayertimes.auto.silent;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

    @Test
    public void reSetAllPutsEveryRowBackToItsDefaults() {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        db.upDateToTime("60000", Constant.FAJAR);
        db.upDateFromTime("120000", Constant.JUMA);
        db.upDatEnable(Constant.ISHA, Constant.TRUE);

        db.reSetAll();

        List<prayerData> rows = db.readAllDate();
        // The count checks that the reset neither drops nor adds rows.
        assertEquals(6, rows.size());
        for (prayerData row : rows) {
            assertEquals(Constant.DEFAULT_VALUE, row.getTo());
            assertEquals(Constant.DEFAULT_VALUE, row.getFrom());
            assertEquals(Constant.FALSE, row.getEnable());
        }
    }
}
