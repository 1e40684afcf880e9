/*
 * Shows the user's daily step and calorie totals from a local daily database as bar charts, with a
 * week view on open and a month view a tap away, plus a banner ad, an interstitial shown on
 * leaving, and an overflow menu. onCreate reads the ad-consent flag, sets up both ads, loads the
 * database, then builds the week steps chart, which chains into the week calories chart. Each
 * setData method turns a day-of-year range into date strings, asks DailyDatabase for one value per
 * date, and loads the results as bars whose x is the day of year. The week and month tap listeners
 * swap which chart pair is visible and rebuild that pair. Back and the toolbar home button show a
 * loaded interstitial whose close handler finishes the activity; otherwise they finish at once.
 */
package health.monitor.heartbeat.checker.everjustapps;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import health.monitor.heartbeat.checker.everjustapps.everjust.ChangeConsent_Activity;
import health.monitor.heartbeat.checker.everjustapps.everjust.Everjustapps_const;
import health.monitor.heartbeat.checker.everjustapps.everjust.Privacy_Policy_activity;
import health.monitor.heartbeat.checker.everjustapps.pedometer.DailyData;
import health.monitor.heartbeat.checker.everjustapps.pedometer.DailyDatabase;
import health.monitor.heartbeat.checker.everjustapps.pedometer.DayAxisValueFormatter;
import health.monitor.heartbeat.checker.everjustapps.pedometer.MyAxisValueFormatter;
import health.monitor.heartbeat.checker.everjustapps.pedometer.XYMarkerView;
import health.monitor.heartbeat.checker.everjustapps.pedometer.XYMarkerView_Cal;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The four charts, the two header text views and the database handle are fields, because the chart
 * builders, data loaders and tap listeners all work on the same instances after onCreate has
 * looked them up.
 */
@SuppressLint("WrongConstant")
public class BarChart_Activity extends AppCompatActivity {

    /**
     * Created in every onCreate, so the null checks in onBackPressed and the home case always see
     * an object; it only loads when ads are active.
     */
    InterstitialAd mInterstitialAd;
    /**
     * ads_const comes from the "pref_ads" preferences: zero selects ordinary ad requests, any
     * other value adds the non-personalized extras bundle.
     */
    int ads_const, ad_code;
    SharedPreferences spref;

    /**
     * Loads the next interstitial; it is called once during setup and again from onAdClosed, so a
     * fresh ad is ready after one has been shown.
     */
    private void requestNewInterstitial() {
        // Both branches use the same test-device builder; only the non-zero branch attaches the
        // non-personalized extras.
        if (ads_const==0)
        {
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                    .build();
            mInterstitialAd.loadAd(adRequest);
        }
        else
        {
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                    .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle())
                    .build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    /**
     * The "npa" extra set to "1" is the Google Mobile Ads network extra that asks for
     * non-personalized ads; it is attached through AdMobAdapter.
     */
    public Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }

        /**
         * The adaptive banner API takes a width in density-independent pixels, so the screen width
         * in pixels is divided by density: 1080 px at density 3.0 gives a 360 dp banner.
         */
        private AdSize getAdSize() {
            // Determine the screen width to use for the ad width.
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float density = outMetrics.density;

            float adWidthPixels = outMetrics.widthPixels;

            // The cast truncates, so 1079 px at density 3.0 gives 359, never a width wider than
            // the screen.
            int adWidth = (int) (adWidthPixels / density);

            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        }

    Context context;
    ArrayList<DailyData> daily_list;
    DailyDatabase dba;
    Toolbar toolbar;
    RelativeLayout layout;

    TextView week_txt, month_txt;
    TextView txt_steps, txt_calories;
    TextView txt_dateinfo,txt_dateinfo1;

    protected BarChart mChart_week_steps, mChart_week_calories, mChart_month_steps, mChart_month_calories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barchart1);

        // A status bar colour is only available from API 21. The system only paints it when it
        // draws the bar background itself, which needs FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
        // the translucent flag cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.status_color));
        }

        spref = getSharedPreferences("pref_ads", Context.MODE_PRIVATE);
        // A missing key reads as zero, so before any consent choice has been saved, requests go
        // out without the non-personalized extras.
        ads_const = spref.getInt("ads_const", 0);

        mInterstitialAd = new InterstitialAd(BarChart_Activity.this);
        layout = findViewById(R.id.adView);
        // With ads inactive, the interstitial is never given a unit id or loaded, so isLoaded
        // stays false and back simply finishes.
        if (Everjustapps_const.isActive_adMob) {
            try {
                mInterstitialAd.setAdUnitId(Everjustapps_const.INTRESTITIAL_AD_PUB_ID);
                // Closing the interstitial also ends the activity, so a back press that shows the
                // ad still leaves the screen once the ad is dismissed.
                mInterstitialAd.setAdListener(new AdListener() {
                    public void onAdClosed() {
                        requestNewInterstitial();
                        finish();
                    }
                });
                requestNewInterstitial();
                // The banner follows the same consent split as the interstitial: a plain request
                // for zero, the non-personalized bundle otherwise.
                if (ads_const==0)
                {
                    AdView adView = new AdView(this);
                    AdSize adSize = getAdSize();
                    adView.setAdSize(adSize);
                    adView.setAdUnitId(Everjustapps_const.BANNER_AD_PUB_ID);
                    // Add the AdView to the view hierarchy.
                    layout.addView(adView);

                    // Create an ad request.
                    AdRequest adRequest = new AdRequest.Builder()
                            .build();

                    // Start loading the ad in the background.
                    adView.loadAd(adRequest);
                }
                else {
                    // The banner is added to the adView container before loading, so it takes the
                    // adaptive size computed by getAdSize.
                    AdView adView = new AdView(this);
                    AdSize adSize = getAdSize();
                    adView.setAdSize(adSize);
                    adView.setAdUnitId(Everjustapps_const.BANNER_AD_PUB_ID);

                    // Add the AdView to the view hierarchy.
                    layout.addView(adView);

                    // Create a non-personalized ad request.
                    AdRequest adRequest = new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle())
                            .build();

                    // Start loading the ad in the background.
                    adView.loadAd(adRequest);
                }

            } catch (Exception e) {
            }
        }

        toolbar=findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar has just installed the
        // toolbar; the up arrow it enables arrives as android.R.id.home in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        context = this;
        txt_steps = findViewById(R.id.txt_steps);
        txt_calories = findViewById(R.id.txt_calories);
        txt_dateinfo = findViewById(R.id.txt_dateinfo);
        txt_dateinfo1 = findViewById(R.id.txt_dateinfo1);

        week_txt=findViewById(R.id.week_txt);
        month_txt=findViewById(R.id.month_txt);
        // This replaces the activity set four lines earlier; the menu handlers only read the
        // package name from it, which is the same for either context.
        context = getApplicationContext();
        daily_list = new ArrayList<DailyData>();
        // add_new runs before any read, and the list is swapped in only when the database returns
        // at least one row, so daily_list is never null.
        dba = new DailyDatabase(BarChart_Activity.this);
        dba.add_new();
        if(dba.getAllTagList().size() != 0) {
            daily_list = dba.getAllTagList();
        }
        week_txt.setTextColor(getResources().getColor(R.color.black));
        month_txt.setTextColor(getResources().getColor(R.color.black));

        // The week pair starts visible and the month pair gone. Only the week charts are built
        // here; the month charts get their data on the first Month tap.
        mChart_week_steps = findViewById(R.id.mChart_week_steps);
        mChart_week_calories = findViewById(R.id.mChart_week_calories);
        mChart_month_steps = findViewById(R.id.mChart_month_steps);
        mChart_month_calories = findViewById(R.id.mChart_month_calories);
        mChart_week_steps.setVisibility(View.VISIBLE);
        mChart_week_calories.setVisibility(View.VISIBLE);
        mChart_month_steps.setVisibility(View.GONE);
        mChart_month_calories.setVisibility(View.GONE);
        // Builds the week steps chart and then, from inside it, the week calories chart, so both
        // visible charts are filled.
        BarChart_Week_Steps();
        week_txt.setOnClickListener(new WeekClickListener());
        month_txt.setOnClickListener(new MonthClickListener());
    }

    /**
     * Configures the steps chart, loads ten days of data, turns off the value labels, and then
     * builds the calories chart. WeekClickListener reruns it, and it then reloads the existing
     * data set rather than creating a new one.
     */
    private void BarChart_Week_Steps() {
        mChart_week_steps.setDrawBarShadow(false);
        mChart_week_steps.setDrawValueAboveBar(true);
        mChart_week_steps.getDescription().setEnabled(false);
        // MPAndroidChart draws value labels only while fewer than this many entries are visible;
        // the labels are switched off per data set below in any case.
        mChart_week_steps.setMaxVisibleValueCount(60);
        mChart_week_steps.setPinchZoom(false);
        mChart_week_steps.setDrawGridBackground(false);

        // One formatter serves both the x axis and the marker, so the label in the marker matches
        // the label under the bar for the same x value.
        IAxisValueFormatter xAxisFormatter = new DayAxisValueFormatter(mChart_week_steps);

        XAxis xAxis = mChart_week_steps.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // Granularity 1 keeps axis labels on whole x values, each one a single day, even when
        // zoomed in.
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(7);
        xAxis.setTextSize(7f);
        xAxis.setTextColor(Color.WHITE);
        xAxis.setValueFormatter(xAxisFormatter);

        IAxisValueFormatter custom = new MyAxisValueFormatter();
        YAxis leftAxis = mChart_week_steps.getAxisLeft();
        // The false flag makes eight an approximate label count, letting the chart pick round step
        // values.
        leftAxis.setLabelCount(8, false);
        leftAxis.setValueFormatter(custom);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // Leaves 15 percent headroom above the tallest bar, and the zero minimum keeps every bar
        // growing from zero even when all values are large.
        leftAxis.setSpaceTop(15f);
        leftAxis.setTextColor(Color.GREEN);
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = mChart_week_steps.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setLabelCount(8, false);
        rightAxis.setValueFormatter(custom);
        rightAxis.setSpaceTop(15f);
        rightAxis.setTextColor(Color.GREEN);
        rightAxis.setAxisMinimum(0f);

        Legend l = mChart_week_steps.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setDrawInside(false);
        // A NONE form with zero size and spacing shows the data-set label as plain text with no
        // colour swatch.
        l.setForm(Legend.LegendForm.NONE);
        l.setFormSize(0f);
        l.setTextSize(11f);
        l.setTextColor(Color.GREEN);
        l.setXEntrySpace(0f);

        // The marker is handed txt_steps along with the formatter; setChartView lets it keep
        // itself inside the chart bounds when drawn.
        XYMarkerView mv = new XYMarkerView(BarChart_Activity.this, xAxisFormatter, txt_steps);
        mv.setChartView(mChart_week_steps); // For bounds check
        mv.animate().alpha(10.0f);
        mChart_week_steps.setMarker(mv);
        mChart_week_steps.animateY(3000);
        mChart_week_steps.isAutoScaleMinMaxEnabled();
        // This later call overrides the setPinchZoom(false) above, so pinch zoom ends up enabled.
        mChart_week_steps.setPinchZoom(true);
        // A count of 9 gives ten bars, since the loop runs to start + count inclusive.
        setData_Week_Steps(9);

        mChart_week_steps.invalidate();
        // getData is non-null here because setData_Week_Steps has always set or updated it; values
        // can only be hidden once the data sets exist, so this must stay after the data load.
        for (IDataSet<?> set : mChart_week_steps.getData().getDataSets())
            set.setDrawValues(false);
        mChart_week_steps.invalidate();
        BarChart_Week_Calories();
    }

    /**
     * Same setup as the steps chart, except that it uses the calorie marker bound to txt_calories
     * and fetches calorie values; it builds no further chart.
     */
    private void BarChart_Week_Calories() {
        mChart_week_calories.setDrawBarShadow(false);
        mChart_week_calories.setDrawValueAboveBar(true);
        mChart_week_calories.getDescription().setEnabled(false);
        mChart_week_calories.setMaxVisibleValueCount(60);
        mChart_week_calories.setPinchZoom(false);
        mChart_week_calories.setDrawGridBackground(false);

        IAxisValueFormatter xAxisFormatter = new DayAxisValueFormatter(mChart_week_calories);

        XAxis xAxis = mChart_week_calories.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(7);
        xAxis.setTextSize(7f);
        xAxis.setTextColor(Color.WHITE);
        xAxis.setValueFormatter(xAxisFormatter);

        IAxisValueFormatter custom = new MyAxisValueFormatter();
        YAxis leftAxis = mChart_week_calories.getAxisLeft();
        leftAxis.setLabelCount(8, false);
        leftAxis.setValueFormatter(custom);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);
        leftAxis.setTextColor(Color.GREEN);
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = mChart_week_calories.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setLabelCount(8, false);
        rightAxis.setValueFormatter(custom);
        rightAxis.setSpaceTop(15f);
        rightAxis.setTextColor(Color.GREEN);
        rightAxis.setAxisMinimum(0f);

        Legend l = mChart_week_calories.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setDrawInside(false);
        l.setForm(Legend.LegendForm.NONE);
        l.setFormSize(0f);
        l.setTextSize(11f);
        l.setTextColor(Color.GREEN);
        l.setXEntrySpace(0f);

        XYMarkerView_Cal mv = new XYMarkerView_Cal(BarChart_Activity.this, xAxisFormatter, txt_calories);
        mv.setChartView(mChart_week_calories); // For bounds check
        mv.animate().alpha(10.0f);
        mChart_week_calories.setMarker(mv);
        mChart_week_calories.animateY(3000);
        mChart_week_calories.isAutoScaleMinMaxEnabled();

        mChart_week_calories.setPinchZoom(true);
        // Reads the same ten-day window as the steps chart so the two week charts line up bar for
        // bar.
        setData_Week_Calories(9);

        mChart_week_calories.invalidate();
        for (IDataSet<?> set : mChart_week_calories.getData().getDataSets())
            set.setDrawValues(false);
        mChart_week_calories.invalidate();
    }

    /**
     * Builds bars for the last ten days ending today and writes that range into both header text
     * views; it either creates the chart's data set or replaces the entries of the existing one.
     */
    private void setData_Week_Steps(int count) {
        float start;
        final Calendar calendar;

        calendar = Calendar.getInstance();
        // DAY_OF_YEAR is one-based, so the first of January gives 1.
        int all_days = calendar.get(Calendar.DAY_OF_YEAR);
        // Near the start of the year this is zero or below. On day 3, for example, x runs from -6
        // to 3. The dates still come out right because get_date_data uses only the offset from
        // today, and Calendar.add rolls back into the previous year.
        int week_start_day = all_days -8;
        start = week_start_day;

        // Loop index i gives the bar of day i - 1, so the range starts one day earlier
        String week_start_date = get_date_data1(week_start_day - 1, all_days);
        String week_end_date = get_date_data1(all_days, all_days);

        // The header uses the short month format of get_date_data1, while database lookups use the
        // full month name from get_date_data; both follow the device's default locale.
        txt_dateinfo.setText(week_start_date + " - " + week_end_date);
        txt_dateinfo1.setText(week_start_date + " - " + week_end_date);

        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        // With count 9 the loop runs from week_start_day to all_days + 1, ten bars in all. On day
        // 100 of the year i runs from 92 to 101 and the bars sit at x 91 to 100, the days they
        // show, that is, nine days ago through today.
        for (int i = (int) start; i < start + count+1 ; i++) {
            try {
                // i - 1 is an int, so rounding leaves it unchanged; this value is both the bar's x
                // position and the day passed to the date lookup.
                int roundedValue = Math.round(i - 1);
                float val;
                // Turns the day into a date string offset from today, which is the key sent to the
                // database.
                String date = get_date_data(roundedValue, all_days);
                String steps = dba.Get_Steps_From_Date(date);

                // A day with no stored value still gets a zero bar, so the week always shows ten
                // bars.
                if (steps == null) {
                    val = 0.00f;
                    yVals1.add(new BarEntry(roundedValue, val));
                }
                else{
                    // A stored value that does not parse as a float throws here; the empty catch
                    // then skips that day, leaving a gap at its x position.
                    val = Float.parseFloat(steps);
                    yVals1.add(new BarEntry(roundedValue, val));
                }
                Log.e("Date "+date,"Steps "+steps);
            } catch (Exception e) {
            }
        }

        BarDataSet set1;

        // On a rebuild the chart already holds one data set, so its entries are replaced and both
        // the data and the chart are told to recompute bounds; on first build a new set is
        // created.
        if (mChart_week_steps.getData() != null &&
                mChart_week_steps.getData().getDataSetCount() > 0) {
            set1 = (BarDataSet) mChart_week_steps.getData().getDataSetByIndex(0);
            set1.setValues(yVals1);
            mChart_week_steps.getData().notifyDataChanged();
            mChart_week_steps.notifyDataSetChanged();
        } else {
            set1 = new BarDataSet(yVals1, "Steps");
            set1.setDrawIcons(true);
            // MATERIAL_COLORS holds several colours, and a data set cycles through its colour list
            // bar by bar, so adjacent days differ in colour.
            set1.setColors(ColorTemplate.MATERIAL_COLORS);

            List<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            // Bar width is a fraction of one x unit, so 0.90 leaves a tenth of a day as the gap
            // between neighbouring bars.
            data.setBarWidth(0.90f);

            mChart_week_steps.setData(data);
        }
    }

    /**
     * Mirrors setData_Week_Steps with calorie values and the "Calories" label, but leaves the
     * header text alone because the steps loader has already set it.
     */
    private void setData_Week_Calories(int count) {
        float start;
        final Calendar calendar;

        calendar = Calendar.getInstance();
        int all_days = calendar.get(Calendar.DAY_OF_YEAR);
        // Same window as the steps chart: on day 100, bars sit at x 91 through 100.
        int week_start_day = all_days -8;
        start = week_start_day;

        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        for (int i = (int) start; i < start + count+1 ; i++) {
            try {
                int roundedValue = Math.round(i - 1);
                float val;
                String date = get_date_data(roundedValue, all_days);
                String calories = dba.Get_Calories_From_Date(date);

                if (calories == null) {
                    val = 0.00f;
                    yVals1.add(new BarEntry(roundedValue, val));
                }
                else{
                    val = Float.parseFloat(calories);
                    yVals1.add(new BarEntry(roundedValue, val));
                }
                Log.e("Date "+date,"Calories "+calories);
            } catch (Exception e) {
            }
        }

        BarDataSet set1;

        if (mChart_week_calories.getData() != null &&
                mChart_week_calories.getData().getDataSetCount() > 0) {
            set1 = (BarDataSet) mChart_week_calories.getData().getDataSetByIndex(0);
            set1.setValues(yVals1);
            mChart_week_calories.getData().notifyDataChanged();
            mChart_week_calories.notifyDataSetChanged();
        } else {
            set1 = new BarDataSet(yVals1, "Calories");
            set1.setDrawIcons(true);
            set1.setColors(ColorTemplate.MATERIAL_COLORS);

            List<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            data.setBarWidth(0.90f);

            mChart_week_calories.setData(data);
        }
    }

    /**
     * Adds the difference between a day-of-year value and today's to the current date, so
     * present_day 91 with all_days 100 gives nine days ago; Calendar.add carries the shift across
     * month and year boundaries.
     */
    private String get_date_data(int present_day,int all_days){

        Calendar calendar=Calendar.getInstance();
        int offest=present_day-all_days;
        calendar.add(Calendar.DAY_OF_YEAR, offest);
        Date date  = calendar.getTime();
        // The full-month pattern produces the date key sent to the database; the strings depend on
        // the device's default locale.
        SimpleDateFormat formatter =    new SimpleDateFormat("MMMM dd, yyyy");
        return formatter.format(date);
    }

    /**
     * Same offset arithmetic as get_date_data, but with an abbreviated month, used only for the
     * week header range.
     */
    private String get_date_data1(int present_day,int all_days){

        Calendar calendar=Calendar.getInstance();
        int offest=present_day-all_days;
        calendar.add(Calendar.DAY_OF_YEAR, offest);
        Date date  = calendar.getTime();
        SimpleDateFormat formatter =    new SimpleDateFormat("MMM dd, yyyy");
        return formatter.format(date);
    }

    /**
     * Same chart setup as the week steps chart, run on the month steps chart; it loads 31 days
     * from the first of the month and then chains into the month calories chart.
     */
    private void BarChart_Month_Steps() {
        mChart_month_steps.setDrawBarShadow(false);
        mChart_month_steps.setDrawValueAboveBar(true);
        mChart_month_steps.getDescription().setEnabled(false);
        mChart_month_steps.setMaxVisibleValueCount(60);
        mChart_month_steps.setPinchZoom(false);
        mChart_month_steps.setDrawGridBackground(false);

        IAxisValueFormatter xAxisFormatter = new DayAxisValueFormatter(mChart_month_steps);

        XAxis xAxis = mChart_month_steps.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(7);
        xAxis.setTextSize(7f);
        xAxis.setTextColor(Color.WHITE);
        xAxis.setValueFormatter(xAxisFormatter);

        IAxisValueFormatter custom = new MyAxisValueFormatter();
        YAxis leftAxis = mChart_month_steps.getAxisLeft();
        leftAxis.setLabelCount(8, false);
        leftAxis.setValueFormatter(custom);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);
        leftAxis.setTextColor(Color.GREEN);
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = mChart_month_steps.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setLabelCount(8, false);
        rightAxis.setValueFormatter(custom);
        rightAxis.setSpaceTop(15f);
        rightAxis.setTextColor(Color.GREEN);
        rightAxis.setAxisMinimum(0f);

        Legend l = mChart_month_steps.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setDrawInside(false);
        l.setForm(Legend.LegendForm.NONE);
        l.setFormSize(0f);
        l.setTextSize(11f);
        l.setTextColor(Color.GREEN);
        l.setXEntrySpace(0f);

        XYMarkerView mv = new XYMarkerView(BarChart_Activity.this, xAxisFormatter, txt_steps);
        mv.setChartView(mChart_month_steps); // For bounds check
        mv.animate().alpha(10.0f);
        mChart_month_steps.setMarker(mv);
        mChart_month_steps.animateY(3000);
        mChart_month_steps.isAutoScaleMinMaxEnabled();

        mChart_month_steps.setPinchZoom(true);
        // Count 30 yields 31 bars, from the first of the month through 30 days later.
        setData_Month_Steps(30);

        mChart_month_steps.invalidate();
        for (IDataSet<?> set : mChart_month_steps.getData().getDataSets())
            set.setDrawValues(false);
        mChart_month_steps.invalidate();
        BarChart_Month_Calories();
    }

    /**
     * Month counterpart of the week calories chart, using the calorie marker and calorie values.
     */
    private void BarChart_Month_Calories() {
        mChart_month_calories.setDrawBarShadow(false);
        mChart_month_calories.setDrawValueAboveBar(true);
        mChart_month_calories.getDescription().setEnabled(false);
        mChart_month_calories.setMaxVisibleValueCount(60);
        mChart_month_calories.setPinchZoom(false);
        mChart_month_calories.setDrawGridBackground(false);

        IAxisValueFormatter xAxisFormatter = new DayAxisValueFormatter(mChart_month_calories);

        XAxis xAxis = mChart_month_calories.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(7);
        xAxis.setTextSize(7f);
        xAxis.setTextColor(Color.WHITE);
        xAxis.setValueFormatter(xAxisFormatter);

        IAxisValueFormatter custom = new MyAxisValueFormatter();
        YAxis leftAxis = mChart_month_calories.getAxisLeft();
        leftAxis.setLabelCount(8, false);
        leftAxis.setValueFormatter(custom);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);
        leftAxis.setTextColor(Color.GREEN);
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = mChart_month_calories.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setLabelCount(8, false);
        rightAxis.setValueFormatter(custom);
        rightAxis.setSpaceTop(15f);
        rightAxis.setTextColor(Color.GREEN);
        rightAxis.setAxisMinimum(0f);

        Legend l = mChart_month_calories.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setDrawInside(false);
        l.setForm(Legend.LegendForm.NONE);
        l.setFormSize(0f);
        l.setTextSize(11f);
        l.setTextColor(Color.GREEN);
        l.setXEntrySpace(0f);

        XYMarkerView_Cal mv = new XYMarkerView_Cal(BarChart_Activity.this, xAxisFormatter, txt_calories);
        mv.setChartView(mChart_month_calories); // For bounds check
        mv.animate().alpha(10.0f);
        mChart_month_calories.setMarker(mv);
        mChart_month_calories.animateY(3000);
        mChart_month_calories.isAutoScaleMinMaxEnabled();

        mChart_month_calories.setPinchZoom(true);
        setData_Month_Calories(30);

        mChart_month_calories.invalidate();
        for (IDataSet<?> set : mChart_month_calories.getData().getDataSets())
            set.setDrawValues(false);
        mChart_month_calories.invalidate();

    }

    /**
     * Anchors on the first of the current month rather than today: bars start at that day's
     * day-of-year and the header shows the first to the last day of the month.
     */
    private void setData_Month_Steps(int count) {
        float start;
        BarDataSet set1;
        ArrayList<BarEntry> yVals1;
        final Calendar calendar;

        calendar = Calendar.getInstance();
        // Setting DATE to 1 keeps the month and year, so DAY_OF_YEAR now gives the first of this
        // month, for example 60 for March 1 in a non-leap year.
        calendar.set(Calendar.DATE, 1);
        int first_year_day = calendar.get(Calendar.DAY_OF_YEAR);
        // Last day of the month as a day of year: March gives 60 + 31 - 1 = 90.
        int end_year_day = first_year_day + getDaysInMonth()-1;

        start = first_year_day;

        // With both arguments equal the offset is zero, giving the first of the month; the end
        // value 90 against 60 gives an offset of 30, the 31st.
        String first_date = get_first_dayofMonth(first_year_day, first_year_day);
        String last_date = get_first_dayofMonth(end_year_day, first_year_day);

        txt_dateinfo.setText(first_date + " - " + last_date);
        txt_dateinfo1.setText(first_date + " - " + last_date);

        yVals1 = new ArrayList<BarEntry>();
        for (int i = (int) start; i < start + count+1 ; i++) {
            try {
                // i is already an int, so the entry x and the day used for the date are the same
                // value.
                int roundedValue = Math.round(i);
                float val;
                // The offset i - first_year_day is added to the first of the month, so x 60 maps
                // to March 1 and x 61 to March 2.
                String date = get_first_dayofFullMonth(roundedValue, first_year_day);
                String steps = dba.Get_Steps_From_Date(date);

                if (steps == null) {
                    val = 0.00f;
                    yVals1.add(new BarEntry(i, val));
                }
                else{
                    val = Float.parseFloat(steps);
                    yVals1.add(new BarEntry(i, val));
                }
                Log.e("Date "+date,"Steps "+steps);
            } catch (Exception e) {
            }
        }

        // As in the week loader, a second Month tap updates the existing data set instead of
        // adding another.
        if (mChart_month_steps.getData() != null &&
                mChart_month_steps.getData().getDataSetCount() > 0) {
            set1 = (BarDataSet) mChart_month_steps.getData().getDataSetByIndex(0);
            set1.setValues(yVals1);
            mChart_month_steps.getData().notifyDataChanged();
            mChart_month_steps.notifyDataSetChanged();
        } else {
            set1 = new BarDataSet(yVals1, "Steps");
            set1.setDrawIcons(true);
            set1.setColors(ColorTemplate.MATERIAL_COLORS);

            List<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            data.setBarWidth(0.90f);

            mChart_month_steps.setData(data);
        }
    }

    /**
     * Mirrors setData_Month_Steps for calories over the same x range, without touching the header.
     */
    private void setData_Month_Calories(int count) {
        float start;
        BarDataSet set1;
        ArrayList<BarEntry> yVals1;
        final Calendar calendar;

        calendar = Calendar.getInstance();
        calendar.set(Calendar.DATE, 1);
        int first_year_day = calendar.get(Calendar.DAY_OF_YEAR);
        start = first_year_day;

        yVals1 = new ArrayList<BarEntry>();
        for (int i = (int) start; i < start + count+1 ; i++) {
            try {
                int roundedValue = Math.round(i);
                float val;
                String date = get_first_dayofFullMonth(roundedValue, first_year_day);
                String calories = dba.Get_Calories_From_Date(date);

                if (calories == null) {
                    val = 0.00f;
                    yVals1.add(new BarEntry(i, val));
                }
                else{
                    val = Float.parseFloat(calories);
                    yVals1.add(new BarEntry(i, val));
                }
                Log.e("Date "+date,"Calories "+calories);
            } catch (Exception e) {
            }
        }

        if (mChart_month_calories.getData() != null &&
                mChart_month_calories.getData().getDataSetCount() > 0) {
            set1 = (BarDataSet) mChart_month_calories.getData().getDataSetByIndex(0);
            set1.setValues(yVals1);
            mChart_month_calories.getData().notifyDataChanged();
            mChart_month_calories.notifyDataSetChanged();
        } else {
            set1 = new BarDataSet(yVals1, "Calories");
            set1.setDrawIcons(true);
            set1.setColors(ColorTemplate.MATERIAL_COLORS);

            List<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            data.setBarWidth(0.90f);

            mChart_month_calories.setData(data);
        }
    }

    /**
     * Computes the length of the current month by measuring from the first of this month to the
     * first of the next month at the same time of day.
     */
    private int getDaysInMonth()
    {
        Calendar calendar    = Calendar.getInstance();
        int      currentYear = calendar.get(Calendar.YEAR);
        int      currentMonth = calendar.get(Calendar.MONTH);

        calendar.set(Calendar.MONTH, currentMonth);
        calendar.set(Calendar.DAY_OF_MONTH, 1);

        calendar.set(Calendar.YEAR,        currentYear);

        // HOUR and MINUTE are cleared on the shared calendar before both instants are taken, so
        // the start and end differ only by date.
        calendar.set(Calendar.HOUR,         0);
        calendar.set(Calendar.MINUTE,       0);

        //------------------------
        //  Date of month START
        //------------------------
        Date startTime = calendar.getTime();

        // December wraps to January, and the year is raised below so the end point lands in the
        // following year, not back at the start of this one.
        int nextMonth = (currentMonth != Calendar.DECEMBER) ?
                currentMonth + 1 : Calendar.JANUARY;

        if ( currentMonth == Calendar.DECEMBER )
        {
            calendar.set(Calendar.YEAR, currentYear+1);
        }

        calendar.set(Calendar.MONTH, nextMonth);


        //------------------------
        //  Date of month END
        //------------------------
        Date endTime = calendar.getTime();


        //------------------------------------------------
        // Calulate the difference in a single unit
        //------------------------------------------------
        long milPerDay    = 1000 * 60 * 60 * 24;  // Milliseconds in a day
        // For April the two instants are 30 days apart, so the result is 30.
        long diffInMillis = endTime.getTime() - startTime.getTime();
        // Rounded, as a daylight saving shift makes the month an hour shorter or longer
        long numOfDays    = Math.round((double) diffInMillis/milPerDay);

        return (int)(numOfDays);
    }

    /**
     * Like get_date_data1 but counted from the first of the current month: present_day 90 with
     * all_days 60 adds 30 days, the 31st. Abbreviated month, for the header only.
     */
    private String get_first_dayofMonth(int present_day,int all_days){

        Calendar calendar=Calendar.getInstance();

        calendar.set(Calendar.DATE, 1);
        int offest=present_day-all_days;
        calendar.add(Calendar.DAY_OF_YEAR, offest);
        Date date  = calendar.getTime();
        SimpleDateFormat formatter =    new SimpleDateFormat("MMM dd, yyyy");
        return formatter.format(date);
    }

    /**
     * Full-month variant anchored on the first of the month, giving the database key for each
     * month bar.
     */
    private String get_first_dayofFullMonth(int present_day,int all_days){

        Calendar calendar=Calendar.getInstance();
        calendar.set(Calendar.DATE, 1);
        int offest=present_day-all_days;
        calendar.add(Calendar.DAY_OF_YEAR, offest);
        Date date  = calendar.getTime();
        SimpleDateFormat formatter =    new SimpleDateFormat("MMMM dd, yyyy");
        return formatter.format(date);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the overflow menu whose item ids onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Instead of the default back handling, a loaded interstitial is shown and its onAdClosed
     * finishes the activity; with no loaded ad the activity finishes immediately.
     */
    @Override
    public void onBackPressed() {
        if (mInterstitialAd != null) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
            else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            // Opens the Google Play listing for this package through a VIEW intent on an http URL;
            // NEW_TASK is added, and offline a centred toast is shown instead.
            case R.id.rate:
                if (isOnline()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                return true;
            // Shares a plain-text invitation holding the store URL through the system chooser,
            // only when a network is reported.
            case R.id.share:
                if (isOnline()) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, "Hi! I'm using a Heart rate & Heart monitor Application. Check it out:http://play.google.com/store/apps/details?id=" + context.getPackageName());
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(Intent.createChooser(intent, "Share with Friends"));
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                return true;
            // message/rfc822 narrows the chooser to email apps; the recipient is fixed and the
            // subject and body are empty, and a missing handler is ignored.
            case R.id.contact:
                Intent intent2 = new Intent(Intent.ACTION_SEND);
                intent2.setType("message/rfc822");
                intent2.putExtra(Intent.EXTRA_EMAIL,  new String[] { "support@apps.example" });
                intent2.putExtra(Intent.EXTRA_SUBJECT, "");
                intent2.putExtra(Intent.EXTRA_TEXT, "");
                try {
                    startActivity(Intent.createChooser(intent2, "Send mail..."));
                } catch (ActivityNotFoundException ex) {
                }
                return true;
            // CLEAR_TOP brings an existing instance of the target activity forward, closing those
            // above it, instead of stacking a duplicate.
            case R.id.privacy:
                Intent intent3 = new Intent(BarChart_Activity.this, Privacy_Policy_activity.class);
                intent3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent3);
                return true;
            case R.id.change_consent:
                Intent intent4 =  new Intent(BarChart_Activity.this, ChangeConsent_Activity.class);
                intent4.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent4);
                return true;
            // The toolbar up arrow follows the same path as onBackPressed.
            case android.R.id.home:
                if (mInterstitialAd != null) {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                    else {
                        finish();
                    }
                } else {
                    finish();
                }
                return true;
        }
        // Ids not matched above fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * getActiveNetworkInfo returns null when there is no default network; a connection still being
     * set up already counts as online.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * Shows the week pair, hides the month pair, and rebuilds both week charts; the rebuild also
     * writes the week range back into the header, replacing any month range.
     */
    class WeekClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {

            week_txt.setTextColor(getResources().getColor(R.color.black));
            month_txt.setTextColor(getResources().getColor(R.color.black));
            mChart_week_steps.setVisibility(View.VISIBLE);
            mChart_week_calories.setVisibility(View.VISIBLE);
            mChart_month_steps.setVisibility(View.GONE);
            mChart_month_calories.setVisibility(View.GONE);
            BarChart_Week_Steps();
        }
    }

    /**
     * Shows the month pair, hides the week pair, and builds both month charts; the first tap
     * creates their data and later taps reload it in place, and the header switches to the month
     * range.
     */
    class MonthClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            week_txt.setTextColor(getResources().getColor(R.color.black));
            month_txt.setTextColor(getResources().getColor(R.color.black));
            mChart_week_steps.setVisibility(View.GONE);
            mChart_week_calories.setVisibility(View.GONE);
            mChart_month_steps.setVisibility(View.VISIBLE);
            mChart_month_calories.setVisibility(View.VISIBLE);
            BarChart_Month_Steps();
        }
    }
}
