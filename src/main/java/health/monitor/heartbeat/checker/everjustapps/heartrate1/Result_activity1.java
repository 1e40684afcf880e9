/*
 * Shows one heart-rate reading in beats per minute and places it on a three-band gauge with a
 * dotted pointer. The reading is either a fresh measurement passed in as an int extra or a saved
 * history row passed in as JSON. onCreate sets up AdMob banner and interstitial ads, binds the
 * views, and then either fills and locks them (history mode) or leaves the measurement type,
 * feeling and note editable. The icon clicks and the dropdown both write the type into
 * measureMentType, and the save button writes it with the bpm, feeling and note into the "history"
 * table. Back navigation shows a loaded interstitial first, and closing that ad finishes the
 * activity.
 */
package health.monitor.heartbeat.checker.everjustapps.heartrate1;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import health.monitor.heartbeat.checker.everjustapps.HeartRateActivity;
import health.monitor.heartbeat.checker.everjustapps.R;
import health.monitor.heartbeat.checker.everjustapps.everjust.Everjustapps_const;

import java.text.SimpleDateFormat;

/**
 * Acts as the click listener for the five measurement-type icons and as the item listener for the
 * type dropdown, so both inputs write the same measureMentType field that the save handler reads.
 */
public class Result_activity1 extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    private ImageView imgGeneral, imgResting, imgBeforeSport, imgAfterSport, imgMaxHigh;
    private TextView txtGeneral, txtResting, txtBeforeSport, txtAfterSport, txtMaxHigh, txtHeartRate_Result;
    private EditText edtAdditionalInfo;
    private RadioGroup radioGroup;
    private Spinner dropdown;

    /**
     * Reading that is shown and saved; it comes from the BPM extra (0 if absent) or from the
     * stored history row.
     */
    private int heartRateValue;
    /**
     * Shared formatter for the saved date column: day/month/year, 24-hour time, then an AM/PM
     * marker.
     */
    public static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm a");
    /**
     * Intent extra key carrying a fresh reading's bpm as an int.
     */
    public static final String BPM = "BPM";
    /**
     * Feeling index restored from history, 0 to 4 in the order of the radio buttons.
     */
    private int feelingType = 0;
    /**
     * Intent extra key for the JSON form of a HistoryData row, read only when the FROM_HISTORY
     * flag is true.
     */
    public static final String HISTORY_DATA = "History Data";
    public static final String FROM_HISTORY = "From History";
    public static Runnable finalizer;
    public static Handler handler;
    public static boolean isLoaded;

    private boolean isFromHistory = false;
    private HistoryData historyData;
    private Gson gson;
    /**
     * Measurement type 0 to 4 in the order General, Resting, Before Sport, After Sport, Max high.
     * It is set by icon clicks, the dropdown or the history row, and saved as measure_type.
     */
    private int measureMentType = 0;
    /**
     * Read from the "pref_ads" preferences; 0 means plain ad requests, and any other value adds
     * the non-personalized extras bundle.
     */
    int ads_const;
    int ad_code;
    private ConnectivityManager connMgr;
    private Bundle bundle;
    private FragmentManager fragmentManager;
    TextView result_save;
    InterstitialAd mInterstitialAd;
    RelativeLayout layout;
    SharedPreferences spref;
    private ImageView arrow_back;

    /**
     * Loads the next interstitial so a later back press has one ready. It is called once in
     * onCreate and again after each ad is closed, using the same ads_const split as the banner.
     */
    private void requestNewInterstitial() {

        // Request a new interstitial ad
        if (ads_const == 0) {

            AdRequest adRequest = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                    .build();
            mInterstitialAd.loadAd(adRequest);
        } else {

            AdRequest adRequest = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                    .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle())
                    .build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Builds the extras bundle with "npa" set to "1", which the AdMob adapter reads as a request
     * for non-personalized ads.
     */
    public Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");

        return extras;
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts the width from pixels to dp for the adaptive banner; for example, 1080 px at
        // density 3.0 gives 360 dp.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);


    }

    @SuppressLint({"WrongConstant", "RestrictedApi"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heart_result);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.status_color));
        }

        // Ad preferences are read before any ad request, because ads_const picks the request form
        // for both banner and interstitial.
        spref = getSharedPreferences("pref_ads", MODE_PRIVATE);
        ads_const = spref.getInt("ads_const", 0);

        mInterstitialAd = new InterstitialAd(this);
        layout = findViewById(R.id.adView);
        // Ad setup runs only when the constant flag is on, and any exception inside it is
        // swallowed so the screen still opens. In that case the interstitial has no loaded ad,
        // isLoaded() stays false, and back simply finishes.
        if (Everjustapps_const.isActive_adMob) {
            try {
                mInterstitialAd.setAdUnitId(Everjustapps_const.INTRESTITIAL_AD_PUB_ID);

                // Closing the interstitial queues the next load and then leaves the screen, so the
                // ad sits between the back press and finish().
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {

                        requestNewInterstitial();
                        finish();
                    }

                });
                requestNewInterstitial();

                // The banner gets a plain request when ads_const is 0, otherwise a request with
                // the non-personalized extras.
                if (ads_const == 0) {

                    AdView mAdView = new AdView(this);

                    mAdView.setAdSize(getAdSize());
                    mAdView.setAdUnitId(Everjustapps_const.BANNER_AD_PUB_ID);
                    layout.addView(mAdView);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mAdView.loadAd(adRequest);
                } else {

                    AdView mAdView = new AdView(this);

                    mAdView.setAdSize(getAdSize());
                    mAdView.setAdUnitId(Everjustapps_const.BANNER_AD_PUB_ID);
                    layout.addView(mAdView);

                    AdRequest adRequest = new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle())
                            .build();
                    mAdView.loadAd(adRequest);


                }
            } catch (Exception e) {
            }
        }

        // History mode flag; it decides later whether the values come from the JSON extra or the
        // BPM extra.
        isFromHistory = getIntent().getBooleanExtra(FROM_HISTORY, false);
        ProgressBar mProgress = findViewById(R.id.progressBar);
        txtHeartRate_Result = findViewById(R.id.txtHeartRate_Result);
        edtAdditionalInfo = findViewById(R.id.edtAdditionalInfo);
        imgGeneral = findViewById(R.id.imgGeneral);
        imgResting = findViewById(R.id.imgResting);
        imgBeforeSport = findViewById(R.id.imgBeforeSport);
        imgAfterSport = findViewById(R.id.imgAfterSport);
        imgMaxHigh = findViewById(R.id.imgMaxHigh);
        result_save = findViewById(R.id.result_save);

        result_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Replaces the shared static adapter on HeartRateActivity with a new one tied to
                // this activity, and opens it before the insert.
                HeartRateActivity.dbAdapter = new HeartRate_DBAdapter(Result_activity1.this);
                HeartRateActivity.dbAdapter.open();
                int feeling = 0;

                // getCheckedRadioButtonId returns -1 when nothing is checked, so feeling stays 0.
                // Otherwise the checked button's position in the group (0 to 4) is stored, not its
                // view id.
                if (radioGroup.getCheckedRadioButtonId() != -1) {
                    int id = radioGroup.getCheckedRadioButtonId();
                    View radioButton = radioGroup.findViewById(id);
                    feeling = radioGroup.indexOfChild(radioButton);
                    Log.e("How Feeling", "" + feeling);
                }

                ContentValues contentValues = new ContentValues();
                Log.e("measureMentType...", "" + measureMentType);
                // The saved date is the current time formatted with simpleDateFormat and stored as
                // text.
                contentValues.put("date", "" + simpleDateFormat.format(System.currentTimeMillis()));
                contentValues.put("measure_type", measureMentType);
                contentValues.put("feel_type", feeling);
                contentValues.put("additional_info", "" + edtAdditionalInfo.getText().toString().trim());
                contentValues.put("bpm", heartRateValue);
                // Row columns: date text, measure_type 0 to 4, feel_type 0 to 4, the trimmed note,
                // and the bpm.
                HeartRateActivity.dbAdapter.insertTableData("history", contentValues);


                Toast toast = Toast.makeText(getApplicationContext(), "Data Saved", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

                connMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);


                // Only with an active, connected network does the save also bump the shared
                // counter and open HistoryActivity with CLEAR_TOP. Offline, the row is still saved
                // and the user stays on this screen.
                if (connMgr.getActiveNetworkInfo() != null && connMgr.getActiveNetworkInfo().isAvailable() && connMgr.getActiveNetworkInfo().isConnected()) {

                    Log.e("infocounter", "" + ConstantData.infocounter);

                    // Counter trace: 0 becomes 2, 4 becomes 6, and any other value just gains 1,
                    // so the counter never rests at 1 or 5 after a save.
                    if (ConstantData.infocounter == 0 || ConstantData.infocounter == 4) {

                        ConstantData.infocounter = ConstantData.infocounter + 1;

                    }
                    ConstantData.infocounter = ConstantData.infocounter + 1;
                    startActivity(new Intent(Result_activity1.this, HistoryActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
            }
        });

        arrow_back = findViewById(R.id.arrow_back);
        arrow_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Mirrors onBackPressed: a loaded interstitial is shown and its close handler
                // finishes; otherwise the activity finishes at once.
                if(mInterstitialAd == null)
                {
                    finish();
                }
                else {
                    if (mInterstitialAd.isLoaded()) {

                        mInterstitialAd.show();
                    } else {
                        finish();
                    }
                }
            }
        });
        imgGeneral.setOnClickListener(this);
        imgResting.setOnClickListener(this);
        imgBeforeSport.setOnClickListener(this);
        imgAfterSport.setOnClickListener(this);
        imgMaxHigh.setOnClickListener(this);

        txtGeneral = findViewById(R.id.txtGeneral);
        txtResting = findViewById(R.id.txtResting);
        txtBeforeSport = findViewById(R.id.txtBeforeSport);
        txtAfterSport = findViewById(R.id.txtAfterSport);
        txtMaxHigh = findViewById(R.id.txtMaxHigh);

        radioGroup = findViewById(R.id.radioGroupFeeling);
        final RadioButton radioFeel1 = findViewById(R.id.radioFeel1);
        final RadioButton radioFeel2 = findViewById(R.id.radioFeel2);
        final RadioButton radioFeel3 = findViewById(R.id.radioFeel3);
        final RadioButton radioFeel4 = findViewById(R.id.radioFeel4);
        final RadioButton radioFeel5 = findViewById(R.id.radioFeel5);

        dropdown = findViewById(R.id.spinner1);
        // Dropdown positions 0 to 4 line up with the measureMentType values that the icon clicks
        // set.
        String[] items = new String[]{"Genral selected", "Resting", "Before Sport", "After Sport", "Maxhigh"};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, items);
        dropdown.setAdapter(adapter);
        dropdown.setOnItemSelectedListener(this);

        FloatingActionButton imgSave = findViewById(R.id.fabSave);
        // The floating save button is hidden; saving goes through result_save.
        imgSave.setVisibility(View.GONE);
        // History mode is read-only. The stored JSON restores the values, then text input, radio
        // buttons, the dropdown, the type icons and save are disabled.
        if (isFromHistory) {
            gson = new Gson();
            // The extra must hold a HistoryData in JSON; its bpm, note, feeling and type replace
            // the defaults.
            historyData = gson.fromJson(getIntent().getStringExtra(HISTORY_DATA), HistoryData.class);

            heartRateValue = historyData.getBpm();
            edtAdditionalInfo.setText(historyData.getAdditional_info().trim());
            feelingType = historyData.getFeel_type();
            measureMentType = historyData.getMeasure_type();
            // setSelection makes the spinner show the stored type; onItemSelected then writes the
            // same value back into measureMentType.
            dropdown.setSelection(measureMentType);

            // A stored value outside 0 to 4 leaves every radio button unchecked.
            switch (feelingType) {
                case 0:
                    radioFeel1.setChecked(true);
                    break;
                case 1:
                    radioFeel2.setChecked(true);
                    break;
                case 2:
                    radioFeel3.setChecked(true);
                    break;
                case 3:
                    radioFeel4.setChecked(true);
                    break;
                case 4:
                    radioFeel5.setChecked(true);
                    break;

                default:
                    break;
            }


            // Dropping the key listener blocks typing while the restored note stays visible.
            edtAdditionalInfo.setKeyListener(null);

            for (int i = 0; i < radioGroup.getChildCount(); i++) {
                ((RadioButton) radioGroup.getChildAt(i)).setEnabled(false);
            }
            dropdown.setEnabled(false);
            // Removing the listeners from save and from the type icons keeps the stored row from
            // being saved again or having its type changed.
            result_save.setOnClickListener(null);


            imgGeneral.setOnClickListener(null);
            imgResting.setOnClickListener(null);
            imgBeforeSport.setOnClickListener(null);
            imgAfterSport.setOnClickListener(null);
            imgMaxHigh.setOnClickListener(null);
        } else {
            // For a fresh reading a missing BPM extra gives 0, which lands in the lowest band.
            heartRateValue = getIntent().getIntExtra(BPM, 0);
        }


        // There are three bands, each with an arrow and a dot string: up to 60, 61 to 90, and
        // above 90. Only the matching band's arrow becomes visible, and only its text gets dots.
        ImageView img1 = findViewById(R.id.img_arrow1);
        ImageView img2 = findViewById(R.id.img_arrow2);
        ImageView img3 = findViewById(R.id.img_arrow3);
        TextView txt1 = findViewById(R.id.txt1);
        TextView txt2 = findViewById(R.id.txt2);
        TextView txt3 = findViewById(R.id.txt3);

        img1.setVisibility(View.INVISIBLE);
        img2.setVisibility(View.INVISIBLE);
        img3.setVisibility(View.INVISIBLE);

        Log.e("heartRateValue", "" + heartRateValue);
        Toast toast1 = Toast.makeText(getApplicationContext(), " " + heartRateValue, Toast.LENGTH_SHORT);
        toast1.setGravity(Gravity.CENTER, 0, 0);
        toast1.show();
        int dot, dotPoint;
        // Dots drawn = set_arrow(bpm) / 3, minus one because the loop starts at 1. For 50 bpm:
        // 5000/60 = 83, 83/3 = 27, so 26 dots on txt1. For 75 bpm: 50, then 16, so 15 dots on
        // txt2. For 120 bpm: clamped to 108, giving 90, then 30, so 29 dots on txt3.
        if (heartRateValue <= 60) {
            dotPoint = set_arrow(heartRateValue);
            dotPoint = dotPoint / 3;
            Log.e("dotPoint", "" + dotPoint);
            dot = 1;
            String s = "";
            while (dot < dotPoint) {
                s += ".";
                dot++;
            }
            txt1.setText("" + s);
            img1.setVisibility(View.VISIBLE);
        } else if (heartRateValue > 60 && heartRateValue <= 90) {
            dotPoint = set_arrow(heartRateValue);
            dotPoint = dotPoint / 3;
            Log.e("dotPoint", "" + dotPoint);
            dot = 1;
            String s = "";
            while (dot < dotPoint) {
                s += ".";
                dot++;
            }
            txt2.setText("" + s);
            img2.setVisibility(View.VISIBLE);
        } else if (heartRateValue > 90) {
            dotPoint = set_arrow(heartRateValue);
            dotPoint = dotPoint / 3;
            Log.e("dotPoint", "" + dotPoint);
            dot = 1;
            String s = "";
            while (dot < dotPoint) {
                s += ".";
                dot++;
            }
            txt3.setText("" + s);
            img3.setVisibility(View.VISIBLE);
        }
        // The progress bar and result text get the raw bpm, not the band percentage from
        // set_arrow.
        mProgress.setProgress(heartRateValue);
        txtHeartRate_Result.setText(" " + heartRateValue);
        Toast toast = Toast.makeText(getApplicationContext(), " " + heartRateValue, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

        // Runs after layout, once the group's width is known, and removes itself first so later
        // layout passes do not respace the buttons. The branch before Jelly Bean uses the older
        // remove method.
        radioGroup.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                try {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        @SuppressWarnings("deprecation")
                        ViewTreeObserver obs = radioGroup.getViewTreeObserver();
                        obs.removeGlobalOnLayoutListener(this);
                    } else {
                        ViewTreeObserver obs = radioGroup.getViewTreeObserver();
                        obs.removeOnGlobalLayoutListener(this);
                    }

                    // Spread the five 40dp radio buttons evenly across the group's width
                    final int margin = (((radioGroup.getWidth()
                            - ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics()) * 5))
                            / 5) / 2);

                    // Example: a group 1080 px wide at density 3, with each button 40 dp = 120 px,
                    // leaves 1080 - 600 = 480 px. That is 96 px per button, split into 48 px on
                    // each side. All five buttons receive this one LayoutParams object, so they
                    // share the same margins.
                    RadioGroup.LayoutParams params = (RadioGroup.LayoutParams) radioFeel1.getLayoutParams();
                    params.setMargins(margin, 0, margin, 0);
                    radioFeel1.setLayoutParams(params);
                    radioFeel2.setLayoutParams(params);
                    radioFeel3.setLayoutParams(params);
                    radioFeel4.setLayoutParams(params);
                    radioFeel5.setLayoutParams(params);

                } catch (Exception e) {
                    // On any failure the error is logged and the buttons keep their layout
                    // spacing.
                    Log.e("Radio TreeObserver: ", e.toString());
                }
            }
        });

    }

    /**
     * Maps bpm to a percentage position inside its band. Up to 60 the value is clamped to 55 and
     * scaled by 100/60, so 30 gives 50 and anything from 55 to 60 gives 91. From 61 to 90 it is
     * (value-60)*100/30, with 90 treated as 86, so 75 gives 50 and 90 gives 86. Above 90 it is
     * clamped to 108 and scaled as (value-90)*100/20, so 100 gives 50 and 108 or more gives 90.
     * Integer division truncates, and negative input gives a negative result that draws no dots.
     */
    public int set_arrow(int value) {
        int vol = 0;

        if (value <= 60) {

            if (value >= 55) {
                value = 55;
            }
            vol = vol + value;
            vol = (vol * 100) / 60;

        } else if (value <= 90) {
            if (value == 90) {
                value = 86;
            }
            vol = vol + (value - 60);
            vol = (vol * 100) / 30;


        } else if (value <= 90) {
            vol = 0;
        } else {
            if (value >= 108) {
                value = 108;
            }
            vol = vol + (value - 90);
            vol = (vol * 100) / 20;

        }
        return vol;
    }

    /**
     * Dropdown position i from 0 to 4 becomes measureMentType directly. The selected item's text
     * is restyled to white at 14sp. This also fires for the initial and the restored selection.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // getSelectedView is the row shown in the closed spinner; android.R.id.text1 is the
        // TextView inside simple_spinner_item.
        View myView = dropdown.getSelectedView();
        TextView tv = myView.findViewById(android.R.id.text1);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(14f);
        switch (i) {
            case 0:
                measureMentType = 0;
                break;
            case 1:
                measureMentType = 1;
                break;
            case 2:
                measureMentType = 2;
                break;
            case 3:
                measureMentType = 3;
                break;
            case 4:
                measureMentType = 4;
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * An icon click sets the type and swaps drawables: the tapped icon gets its "1" drawable and
     * the selected text color, and the other four get the plain drawable and back_fragment color.
     * These clicks do not move the dropdown, so whichever of the two inputs fired last decides the
     * saved type.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgGeneral:
                measureMentType = 0;
                imgGeneral.setImageResource(R.drawable.general_icon1);
                imgResting.setImageResource(R.drawable.resting_hr_icon);
                imgBeforeSport.setImageResource(R.drawable.before_sport_icon);
                imgAfterSport.setImageResource(R.drawable.after_sport_icon);
                imgMaxHigh.setImageResource(R.drawable.max_hr_icon);

                txtGeneral.setTextColor(getResources().getColor(R.color.tabTextSelectedColor));
                txtResting.setTextColor(getResources().getColor(R.color.back_fragment));
                txtBeforeSport.setTextColor(getResources().getColor(R.color.back_fragment));
                txtAfterSport.setTextColor(getResources().getColor(R.color.back_fragment));
                txtMaxHigh.setTextColor(getResources().getColor(R.color.back_fragment));

                break;

            case R.id.imgResting:
                measureMentType = 1;
                imgGeneral.setImageResource(R.drawable.general_icon);
                imgResting.setImageResource(R.drawable.resting_hr_icon1);
                imgBeforeSport.setImageResource(R.drawable.before_sport_icon);
                imgAfterSport.setImageResource(R.drawable.after_sport_icon);
                imgMaxHigh.setImageResource(R.drawable.max_hr_icon);

                txtGeneral.setTextColor(getResources().getColor(R.color.back_fragment));
                txtResting.setTextColor(getResources().getColor(R.color.tabTextSelectedColor));
                txtBeforeSport.setTextColor(getResources().getColor(R.color.back_fragment));
                txtAfterSport.setTextColor(getResources().getColor(R.color.back_fragment));
                txtMaxHigh.setTextColor(getResources().getColor(R.color.back_fragment));

                break;

            case R.id.imgBeforeSport:
                measureMentType = 2;

                imgGeneral.setImageResource(R.drawable.general_icon);
                imgResting.setImageResource(R.drawable.resting_hr_icon);
                imgBeforeSport.setImageResource(R.drawable.before_sport_icon1);
                imgAfterSport.setImageResource(R.drawable.after_sport_icon);
                imgMaxHigh.setImageResource(R.drawable.max_hr_icon);

                txtGeneral.setTextColor(getResources().getColor(R.color.back_fragment));
                txtResting.setTextColor(getResources().getColor(R.color.back_fragment));
                txtBeforeSport.setTextColor(getResources().getColor(R.color.tabTextSelectedColor));
                txtAfterSport.setTextColor(getResources().getColor(R.color.back_fragment));
                txtMaxHigh.setTextColor(getResources().getColor(R.color.back_fragment));

                break;


            case R.id.imgAfterSport:
                measureMentType = 3;

                imgGeneral.setImageResource(R.drawable.general_icon);
                imgResting.setImageResource(R.drawable.resting_hr_icon);
                imgBeforeSport.setImageResource(R.drawable.before_sport_icon);
                imgAfterSport.setImageResource(R.drawable.after_sport_icon1);
                imgMaxHigh.setImageResource(R.drawable.max_hr_icon);

                txtGeneral.setTextColor(getResources().getColor(R.color.back_fragment));
                txtResting.setTextColor(getResources().getColor(R.color.back_fragment));
                txtBeforeSport.setTextColor(getResources().getColor(R.color.back_fragment));
                txtAfterSport.setTextColor(getResources().getColor(R.color.tabTextSelectedColor));
                txtMaxHigh.setTextColor(getResources().getColor(R.color.back_fragment));

                break;

            case R.id.imgMaxHigh:
                measureMentType = 4;

                imgGeneral.setImageResource(R.drawable.general_icon);
                imgResting.setImageResource(R.drawable.resting_hr_icon);
                imgBeforeSport.setImageResource(R.drawable.before_sport_icon);
                imgAfterSport.setImageResource(R.drawable.after_sport_icon);
                imgMaxHigh.setImageResource(R.drawable.max_hr_icon1);

                txtGeneral.setTextColor(getResources().getColor(R.color.back_fragment));
                txtResting.setTextColor(getResources().getColor(R.color.back_fragment));
                txtBeforeSport.setTextColor(getResources().getColor(R.color.back_fragment));
                txtAfterSport.setTextColor(getResources().getColor(R.color.back_fragment));
                txtMaxHigh.setTextColor(getResources().getColor(R.color.tabTextSelectedColor));

                break;
        }
    }

    /**
     * Shows the interstitial if one is loaded, and its onAdClosed then finishes; otherwise the
     * activity finishes at once.
     */
    @Override
    public void onBackPressed() {
        if(mInterstitialAd == null)
        {
            finish();
        }
        else {
            if (mInterstitialAd.isLoaded()) {

                mInterstitialAd.show();
            } else {
                finish();
            }
        }
    }
}
