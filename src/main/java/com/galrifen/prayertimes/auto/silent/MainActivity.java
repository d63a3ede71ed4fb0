/*
 * Screen for choosing a start and end time and an on/off toggle for each of six prayers, saved
 * through DatabaseHandler. onCreate starts TimeServicesd and loads the ads. It then runs getView,
 * which binds the twelve time fields and six toggles, createDilog, which builds one time picker,
 * and setDataToBord, which fills the views from the database; this order matters because the later
 * steps use the views and lists set up by getView. A click on a field records which prayer and
 * which end it is, then shows the picker. onTimeSet turns the chosen time into milliseconds since
 * midnight, refuses a value already stored anywhere, and otherwise shows and saves it. Each toggle
 * writes its flag as soon as it changes.
 */
package com.galrifen.prayertimes.auto.silent;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.galrifen.prayertimes.auto.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.philliphsu.bottomsheetpickers.time.BottomSheetTimePickerDialog;
import com.philliphsu.bottomsheetpickers.time.grid.GridTimePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, BottomSheetTimePickerDialog.OnTimeSetListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Parallel lists: index i of editTextIds and editTextList is the same field, even i is a To
     * field, odd i a From field, and i/2 is the prayer's index in prayerName.
     */
    private List<EditText> editTextList = new ArrayList<>();
    private List<Integer> editTextIds = new ArrayList<>();
    private List<String> prayerName = new ArrayList<>();
    private DatabaseHandler db;
    /**
     * Built once in createDilog; onClick shows this same instance for every field.
     */
    GridTimePickerDialog grid;
    /**
     * selectedPrayer, currentId, textTo and textFrom are set by onClick and read by onTimeSet when
     * the picker returns.
     */
    String selectedPrayer;
    private int currentId;
    boolean textTo;
    boolean textFrom;

    //toggle button
    ToggleButton fToggleButton;
    ToggleButton zToggleButton;
    ToggleButton aToggleButton;
    ToggleButton mToggleButton;
    ToggleButton iToggleButton;
    ToggleButton jToggleButton;

    //gmdAd
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature has to run before setContentView, or Android throws an
        // AndroidRuntimeException.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.content_main);
        db = new DatabaseHandler(this);

        //start service when is app opened
        startService(new Intent(this, TimeServicesd.class));

        //show banner ad
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        //add interstitial ad
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

        // Request for Ads
        mInterstitialAd.loadAd(adRequest);

        // Prepare an Interstitial Ad Listener
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Show the interstitial as soon as it is loaded
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }

        });

        // getView must run first because createDilog's listener callbacks and setDataToBord use
        // the lists and toggles it fills.
        getView();
        createDilog();
        setDataToBord();
    }

    /**
     * Expects at least six rows. The row index advances after each odd (From) field, so fields 2k
     * and 2k+1 show row k. With fewer rows, get throws IndexOutOfBoundsException.
     */
    private void setDataToBord() {

        List<prayerData> pData=db.readAllDate();
        int row=0;

        for(int i=0;i<editTextList.size();i++){
            if(i%2==0){
                editTextList.get(i).setText(check(pData.get(row).getTo()));
            }
            else {
                editTextList.get(i).setText(check(pData.get(row).getFrom()));
                row++;
            }
        }
        // The toggle listeners are already attached, so a state change here fires onCheckedChanged
        // and writes the same flag back to the database. Only the exact text "true" turns a toggle
        // on.
        if(pData.get(0).getEnable().equals(Constant.TRUE)){
            fToggleButton.setChecked(true);
        }else {
            fToggleButton.setChecked(false);
        }
        if(pData.get(1).getEnable().equals(Constant.TRUE)){
            zToggleButton.setChecked(true);
        }
        else {
            zToggleButton.setChecked(false);
        }
        if(pData.get(2).getEnable().equals(Constant.TRUE)){
            aToggleButton.setChecked(true);
        }
        else {
            aToggleButton.setChecked(false);
        }
        if(pData.get(3).getEnable().equals(Constant.TRUE)){
            mToggleButton.setChecked(true);
        }
        else {
            mToggleButton.setChecked(false);
        }
        if(pData.get(4).getEnable().equals(Constant.TRUE)){
            iToggleButton.setChecked(true);
        }
        else {
            iToggleButton.setChecked(false);
        }
        if(pData.get(5).getEnable().equals(Constant.TRUE)){
            jToggleButton.setChecked(true);
        }
        else {
            jToggleButton.setChecked(false);
        }
    }

    /**
     * An empty time shows as 00:00; anything else is parsed as milliseconds, so the default "1000"
     * also shows as 00:00 because the seconds are dropped.
     */
    private String check(String time) {
        if(time.equals("")){
            return "00:00";
        }
        else {
            return  convertMilliIntoTime(time);
        }
    }

    private void getView() {

        // Order is To then From for each prayer in seeding order, which is what the even/odd and
        // i/2 rules in setDataToBord, onClick and onTimeSet depend on.
        editTextIds.add(0, R.id.fTo);
        editTextIds.add(1, R.id.fFrom);
        editTextIds.add(2, R.id.zTo);
        editTextIds.add(3, R.id.zFrom);
        editTextIds.add(4, R.id.aTo);
        editTextIds.add(5, R.id.aFrom);
        editTextIds.add(6, R.id.mTo);
        editTextIds.add(7, R.id.mFrom);
        editTextIds.add(8, R.id.iTo);
        editTextIds.add(9, R.id.iFrom);
        editTextIds.add(10, R.id.jTo);
        editTextIds.add(11, R.id.jFrom);

        for (int i = 0; i < editTextIds.size(); i++) {
            editTextList.add(i, findViewById(editTextIds.get(i)));
        }

        for (int i = 0; i < editTextList.size(); i++) {
            editTextList.get(i).setOnClickListener(this);
        }

        //prayer name
        prayerName.add(0, Constant.FAJAR);
        prayerName.add(1, Constant.ZOHAR);
        prayerName.add(2, Constant.ASAR);
        prayerName.add(3, Constant.MAGRIB);
        prayerName.add(4, Constant.ISHA);
        prayerName.add(5, Constant.JUMA);

        //for toggle button
        fToggleButton = findViewById(R.id.fToggle);
        fToggleButton.setOnCheckedChangeListener(this);
        zToggleButton = findViewById(R.id.zToggle);
        zToggleButton.setOnCheckedChangeListener(this);
        aToggleButton = findViewById(R.id.aToggle);
        aToggleButton.setOnCheckedChangeListener(this);
        mToggleButton = findViewById(R.id.mToggle);
        mToggleButton.setOnCheckedChangeListener(this);
        iToggleButton = findViewById(R.id.iToggle);
        iToggleButton.setOnCheckedChangeListener(this);
        jToggleButton = findViewById(R.id.jToggle);
        jToggleButton.setOnCheckedChangeListener(this);
    }

    /**
     * Hours are whole hours, and minutes are total minutes less whole hours. For example,
     * 45,000,000 ms is 12 h, and 750 − 720 = 30 min, giving "12:30". Seconds are dropped, and
     * non-numeric text throws NumberFormatException.
     */
    public String convertMilliIntoTime(String value) {


        long millisecend = Long.valueOf(value);
        String hms = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisecend),
                TimeUnit.MILLISECONDS.toMinutes(millisecend) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisecend))
        );

        return hms;
    }

    /**
     * The picker first shows the hour and minute current when this runs, which is when onCreate
     * runs.
     */
    public void createDilog() {
        Calendar calendar = Calendar.getInstance();
        grid = GridTimePickerDialog.newInstance(this, calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                false);
    }

    /**
     * Debounce flag: true for one second after an accepted click.
     */
    boolean click=false;
    @Override
    public void onClick(View v) {

        //simple debouncer : So users can't click the views multiple times
        if(! click) {
            click =true;

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    click=false;
                }
            },1000);

        // Finds the clicked view's position. For example, R.id.aFrom is index 5, which is odd, so
        // textFrom is set and 5 falls in the 4–5 branch, giving ASAR.
        for (int i = 0; i < editTextIds.size(); i++) {
            if (v.getId() == editTextIds.get(i)) {
                grid.show(getSupportFragmentManager(), "");
                if (i % 2 == 0) {
                    textTo = true;
                    textFrom = false;
                }
                else {
                    textTo = false;
                    textFrom = true;
                }
                if (i == 0 || i == 1) {
                    selectedPrayer = Constant.FAJAR;
                }
                else if (i == 2 || i == 3) {
                    selectedPrayer = Constant.ZOHAR;
                }
                else if (i == 4 || i == 5) {
                    selectedPrayer = Constant.ASAR;
                }
                else if (i == 6 || i == 7) {
                    selectedPrayer = Constant.MAGRIB;
                }
                else if (i == 8 || i == 9) {
                    selectedPrayer = Constant.ISHA;
                }
                else if (i == 10 || i == 11) {
                    selectedPrayer = Constant.JUMA;
                }
                // Stored so that onTimeSet knows which field to refresh.
                currentId = i;
                return;
            }
        }
        }
    }

    //check time is already set or not//set alert
    public boolean checkTime(long mili) {
        // Compares the digit text of mili with every stored to and from time in all rows,
        // including the field being edited, so choosing the value a field already holds is refused
        // too. Picker values are whole minutes, multiples of 60,000 ms, so they never equal the
        // default "1000".
        boolean isSame = false;

        List<prayerData> pData=db.readAllDate();


        for(int i=0;i<pData.size();i++){
            if(pData.get(i).getTo().equals(mili+"")){
                isSame=true;
                break;
            }
            else if(pData.get(i).getFrom().equals(mili+"")){
                isSame=true;
                break;
            }

        }
        return isSame;
    }

    //wen time is choose from time dilog
    @Override
    public void onTimeSet(ViewGroup viewGroup, int hourOfDay, int minute) {
        // For example, 13:05 gives 13·3600 + 5·60 = 47,100 s, which is 47,100,000 ms. The largest
        // input, 23:59, is 86,340 s and fits in int arithmetic.
        long tim = (hourOfDay * 60 * 60) + (minute * 60);
        long milli = tim * 1000;


        if (checkTime(milli) == false) {
            //set time to view
            editTextList.get(currentId).setText(check(milli + ""));

            //update database
            for (int i = 0; i < prayerName.size(); i++) {

                // Writes to the From or To column of the matched prayer according to the flag
                // onClick set, then stops at the first match.
                if (prayerName.get(i).equals(selectedPrayer)) {
                    if (textFrom == true) {
                        db.upDateFromTime(milli + "", prayerName.get(i));
                        return;
                    }
                    else {
                        db.upDateToTime(milli + "", prayerName.get(i));
                        return;
                    }
                }
            }
        }
        else {
            //show toast message
            Toast.makeText(getApplicationContext(), "Time different to other prayers.", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Each toggle id maps to one prayer name, and the flag is saved on every change, including
        // the ones setDataToBord causes.
        switch (buttonView.getId()) {
            case R.id.fToggle:
                if (isChecked) {
                    db.upDatEnable(Constant.FAJAR, Constant.TRUE);
                } else
                    db.upDatEnable(Constant.FAJAR, Constant.FALSE);
                break;
            case R.id.zToggle:
                if (isChecked) {
                    db.upDatEnable(Constant.ZOHAR, Constant.TRUE);
                } else
                    db.upDatEnable(Constant.ZOHAR, Constant.FALSE);
                break;
            case R.id.aToggle:
                if (isChecked) {
                    db.upDatEnable(Constant.ASAR, Constant.TRUE);
                } else
                    db.upDatEnable(Constant.ASAR, Constant.FALSE);
                break;
            case R.id.mToggle:
                if (isChecked) {
                    db.upDatEnable(Constant.MAGRIB, Constant.TRUE);
                } else
                    db.upDatEnable(Constant.MAGRIB, Constant.FALSE);
                break;

            case R.id.iToggle:
                if (isChecked) {
                    db.upDatEnable(Constant.ISHA, Constant.TRUE);
                } else
                    db.upDatEnable(Constant.ISHA, Constant.FALSE);
                break;

            case R.id.jToggle:
                if (isChecked) {
                    db.upDatEnable(Constant.JUMA, Constant.TRUE);
                } else
                    db.upDatEnable(Constant.JUMA, Constant.FALSE);
                break;
        }
    }

    @Override
    public void onPause() {
        // Ads are paused before super.onPause, resumed after super.onResume and destroyed before
        // super.onDestroy, following the activity lifecycle order.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    /** Called before the activity is destroyed. */
    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

}
