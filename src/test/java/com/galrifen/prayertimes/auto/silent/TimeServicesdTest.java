/*
 * Runs TimeServicesd against DatabaseHandler and the shadowed AudioManager, changing rows between
 * ticks of the paused main looper. The ringer goes silent only while an enabled row's To to From
 * window holds the current time, returns to normal when none does, and a mode the user picks
 * inside a window is kept.
 */
package com.galrifen.prayertimes.auto.silent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class TimeServicesdTest {

    @Test
    public void silentInsideAnEnabledWindowAndNormalAfterIt() {
        // activeSilent is static, so it is set before anything starts rather than depending on
        // what an earlier test left.
        TimeServicesd.activeSilent = false;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent started = shadowOf(activity).getNextStartedService();
        // The intent the activity started must resolve to a declared service, so the service built
        // next matches what the app launches.
        assertNotNull(activity.getPackageManager().resolveService(started, 0));
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        DatabaseHandler db = new DatabaseHandler(activity);
        // Windows do not wrap past midnight: 00:00 to 23:59 holds every minute of the day.
        db.upDateToTime("0", Constant.ZOHAR);
        db.upDateFromTime(String.valueOf((23 * 60 + 59) * 60000), Constant.ZOHAR);
        db.upDatEnable(Constant.ZOHAR, Constant.TRUE);
        Robolectric.buildService(TimeServicesd.class, started).create().startCommand(0, 1);

        tick();
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());

        // Picks a one hour window on the other half of the day: at 09:30, away is 22, giving 22:00
        // to 23:00, which excludes now.
        int away = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 12 ? 22 : 1;
        db.upDateToTime(String.valueOf(away * 3600000), Constant.ZOHAR);
        db.upDateFromTime(String.valueOf((away + 1) * 3600000), Constant.ZOHAR);
        tick();
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());

        // A window that holds now on a disabled row must leave the ringer alone.
        db.upDateToTime("0", Constant.ASAR);
        db.upDateFromTime(String.valueOf((23 * 60 + 59) * 60000), Constant.ASAR);
        tick();
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());

        // Asar holds now while the earlier zohar window does not: the ringer is not flipped back
        // and forth each tick, so vibrate chosen by the user meanwhile is kept.
        db.upDatEnable(Constant.ASAR, Constant.TRUE);
        tick();
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        tick();
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
    }

    private static void tick() {
        // Ten seconds of looper time is taken as enough for the service to run its next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }
}
