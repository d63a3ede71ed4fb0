package com.galrifen.prayertimes.auto.silent;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.IBinder;

import java.util.Calendar;
import java.util.List;

/**
 * Every DELAY_TIME ms, switches the ringer to silent inside an enabled prayer window and back to
 * normal outside it.
 */
public class TimeServicesd extends Service {

    private Handler handler;
    /**
     * Ten seconds between checks. activeSilent is held only in memory and starts as false again in
     * a new process.
     */
    private static final int DELAY_TIME = 10000;
    // whether this service has put the phone into silent mode
    static boolean activeSilent =false ;

    // periodically checks whether the current time falls inside an enabled prayer window
    private Runnable checkPrayerTimeRunnable = new Runnable() {
        @Override
        public void run() {
            // Rescheduled first, so the early return below does not stop the cycle.
            handler.postDelayed(checkPrayerTimeRunnable, DELAY_TIME);
            // Get Current Hour
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            int minits = Calendar.getInstance().get(Calendar.MINUTE);
            int day=Calendar.getInstance().get(Calendar.DAY_OF_WEEK);


            // Uses the same scale as the stored times. Seconds are dropped, so the value changes
            // once a minute.
            long tim = (hour * 60 * 60) + (minits * 60);
            long milli = tim * 1000;

            //call database
            DatabaseHandler db=new DatabaseHandler(getApplicationContext());
            // Rows come in seed order. The loop below skips the last row (juma), which is checked
            // only on Friday.
            List<prayerData> pdata=db.readAllDate();

            // set when an enabled window does not hold now; the ringer goes back to normal only
            // after every window has been checked
            boolean outside=false;
            //check diffrent
            for (int i=0;i<pdata.size()-1;i++){
                if(pdata.get(i).getEnable().equals(Constant.TRUE)){

                    // The window is inclusive at both ends and does not wrap past midnight: if
                    // start > end, it never matches.
                    if(milli>=Long.parseLong(pdata.get(i).getTo()) &&milli<=Long.parseLong(pdata.get(i).getFrom())){
                        if(!activeSilent) {

                            activeSilent=true;
                            setSilent();
                        }
                        // A matching daily window ends this tick, so the Friday block is skipped.
                        return;
                    }
                    else {
                        outside=true;
                    }
                }
            }
            if(day==Calendar.FRIDAY) {
                if (pdata.get(5).getEnable().equals(Constant.TRUE)) {

                    if (milli >= Long.parseLong(pdata.get(5).getTo()) && milli <= Long.parseLong(pdata.get(5).getFrom())) {

                        if (!activeSilent) {
                            activeSilent = true;
                            setSilent();
                        }
                        return;
                    } else {
                        if (activeSilent) {
                            activeSilent = false;
                            removeSilent();
                        }
                    }
                }
            }
            if(outside && activeSilent){
                activeSilent=false;
                removeSilent();
            }
        }
    }; // checkPrayerTimeRunnable

    @Override
    public void onCreate() {
        // create a handler to schedule the checks
        handler = new Handler();
        // check the prayer times every once in a while
        handler.postDelayed(checkPrayerTimeRunnable, DELAY_TIME);

    }
    @Override
    public void onDestroy() {
        // dont' check anymore
        handler.removeCallbacks(checkPrayerTimeRunnable);
        // Asks for this service to be started again as it is destroyed.
        startService(new Intent(this, TimeServicesd.class));

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * START_STICKY asks the system to recreate the service after killing it, passing a null
     * intent.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //run after app is swip
        return Service.START_STICKY;
    }

    public void setSilent()
    {
        AudioManager audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);

    }

    private void removeSilent(){
        AudioManager myAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Only leaves silent mode, so a vibrate setting chosen by the user meanwhile is kept.
        if(myAudioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT)
        {
            myAudioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        }
    }
}
