/*
 * Shows the stored heart-rate history: every row of the history table is read through the shared
 * database adapter, sorted newest first, and split into days, each day led by a header row
 * carrying that day's average bpm. The combined list feeds a RecyclerView and a bar chart of the
 * ten newest readings, whose average is drawn as a marker once the chart has been laid out.
 * historyDatas is the state shared by the loader, the adapter and the chart, and avgBpm passes the
 * chart average to the layout listener. Banner and interstitial ads are requested with or without
 * non-personalized extras, depending on a stored consent flag. Back and home navigation show the
 * interstitial when one is loaded and leave the screen when it closes.
 */
package health.monitor.heartbeat.checker.everjustapps.heartrate1;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import health.monitor.heartbeat.checker.everjustapps.HeartRateActivity;
import health.monitor.heartbeat.checker.everjustapps.R;
import health.monitor.heartbeat.checker.everjustapps.everjust.ChangeConsent_Activity;
import health.monitor.heartbeat.checker.everjustapps.everjust.Everjustapps_const;
import health.monitor.heartbeat.checker.everjustapps.everjust.Privacy_Policy_activity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.chart.XYChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class HistoryActivity extends AppCompatActivity {

    private static final ScheduledExecutorService worker =
            Executors.newSingleThreadScheduledExecutor();
    public RecyclerView rvHistory;
    public HistoryAdapter historyAdapter;
    /**
     * Shared by the comparator and both grouping passes to parse the stored date strings:
     * day/month/year, then the hour, minutes and an am/pm marker. A string in any other shape
     * throws a ParseException, which every caller catches.
     */
    public static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm a");
    Context context;
    InterstitialAd mInterstitialAd;
    Toolbar toolbar;
    RelativeLayout layout;
    /**
     * ads_const comes from the "ads_const" preference: 0 builds plain ad requests, and any other
     * value adds the non-personalized extras bundle.
     */
    int ads_const, ad_code;
    private HeartRateActivity mainActivity;
    private FragmentManager fragmentManager;
    /**
     * Backing list of the adapter and the chart, with header rows and measurement rows
     * interleaved. getHistoryVaules replaces it with a new list on each load.
     */
    private ArrayList<HistoryData> historyDatas;
    private HistoryData historyData;
    private LinearLayout linearAvg;
    private TextView txtAvgValue;
    /**
     * Average of the bars drawn by openChart. It is kept when a load charts nothing, and
     * ChartLayoutListener reads it to place the marker.
     */
    private int avgBpm = 0;
    private LinearLayout ll_chart;
    private GraphicalView mChartView;
    private LinearLayout llNoData;
    private XYChart xyChart;
    private XYSeries bpmSeries;
    /**
     * Both are replaced by openChart on every call, so these first instances are only used until
     * the first chart is built.
     */
    XYMultipleSeriesDataset dataSet = new XYMultipleSeriesDataset();
    XYMultipleSeriesRenderer multiRenderer = new XYMultipleSeriesRenderer();
    private FrameLayout frameChartContainer;
    SharedPreferences spref;

    /**
     * Picks the request from ads_const, the same way as the banner in onCreate. It is called at
     * creation and again after every close, so a fresh ad can be ready for the next back or home
     * press.
     */
    private void requestNewInterstitial() {
        if (ads_const == 0) {
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                    .build();
            mInterstitialAd.loadAd(adRequest);
        } else {
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                    .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle())
                    .build();
            mInterstitialAd.loadAd(adRequest);

        }
    }

    /**
     * AdMob's adapter reads the "npa" extra set to "1" as a request for non-personalized ads.
     */
    public Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }

    /**
     * Converts the display width from pixels to density-independent units by dividing by the
     * density: for example, 1080 px at a density of 3.0 gives a 360 dp adaptive banner.
     */
    private AdSize getAdSize() {
        // Determine the screen width to use for the ad width.

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Order matters here: the adapter and the chart views are created or found before
     * getHistoryVaules runs, because the loader calls notifyDataSetChanged on the adapter and
     * draws the chart only when ll_chart is found.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heart_history);
        // setStatusBarColor only exists from API 21. The color takes effect only with system bar
        // backgrounds enabled and the translucent status flag cleared, hence the two flag calls.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.status_color));
        }
        spref = getSharedPreferences("pref_ads", MODE_PRIVATE);
        ads_const = spref.getInt("ads_const", 0);
        mInterstitialAd = new InterstitialAd(this);
        layout = findViewById(R.id.adView);
        // Ads are set up only when the global switch is on. Any exception during setup is
        // swallowed, so the rest of the screen still builds without ads.
        if (Everjustapps_const.isActive_adMob) {
            try {
                mInterstitialAd.setAdUnitId(Everjustapps_const.INTRESTITIAL_AD_PUB_ID);
                // Closing the interstitial requests the next ad and then finishes the activity.
                // This is how back and home leave the screen after an ad has been shown.
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        requestNewInterstitial();
                        finish();
                    }
                });
                requestNewInterstitial();
                // The banner uses the same consent rule as the interstitial: a plain request for
                // 0, and the non-personalized bundle otherwise.
                if (ads_const == 0) {
                    AdView adView = new AdView(this);
                    AdSize adSize = getAdSize();
                    adView.setAdSize(adSize);
                    adView.setAdUnitId(Everjustapps_const.BANNER_AD_PUB_ID);
                    layout.addView(adView);
                    adView.loadAd(new AdRequest.Builder().build());
                } else {
                    AdView adView = new AdView(this);
                    AdSize adSize = getAdSize();
                    adView.setAdSize(adSize);
                    adView.setAdUnitId(Everjustapps_const.BANNER_AD_PUB_ID);
                    layout.addView(adView);
                    adView.loadAd(new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle())
                            .build());
                }

            } catch (Exception e) {
            }
        }
        toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        // The action bar is present here because the toolbar was just installed. The up arrow
        // routes to android.R.id.home in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        context = this;
        try {
            String str_name = getClass().getSimpleName();
            Log.e("str_name", str_name);
        } catch (Exception e) {
            Log.e("AnalyticsView", e.toString());
        }

        rvHistory = findViewById(R.id.rvHistory);
        rvHistory.setNestedScrollingEnabled(true);
        rvHistory.setHasFixedSize(false);
        rvHistory.addItemDecoration(new DividerItemDecoration(this, LinearLayout.VERTICAL));
        rvHistory.setLayoutManager(new LinearLayoutManager(this));
        historyAdapter = new HistoryAdapter();
        rvHistory.setAdapter(historyAdapter);
        ll_chart = findViewById(R.id.ll_chart);
        frameChartContainer = findViewById(R.id.frameChartContainer);
        linearAvg = findViewById(R.id.linearAvg);
        txtAvgValue = findViewById(R.id.txtAvgValue);
        llNoData = findViewById(R.id.llNoData);
        getHistoryVaules();
        // Any finalizer posted by an earlier screen is cancelled before a new Handler schedules it
        // to run once after 100 ms, so only one pending copy exists.
        if (ConstantData.handler != null) {
            ConstantData.handler.removeCallbacks(ConstantData.finalizer);
        }
        ConstantData.handler = new Handler();
        ConstantData.handler.postDelayed(ConstantData.finalizer, 100);
        getHistoryVaules();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Newest first, by parsing each date with the shared format, so same-day rows become adjacent
     * for the grouping passes.
     */
    private void sortByDateDESC() {
        Collections.sort(historyDatas, new DateDescComparator());
    }

    /**
     * Rebuilds the adapter list from the database and redraws the chart. The shared database
     * adapter is opened lazily if no earlier screen created it. A null cursor or an empty table
     * leaves the list empty: grouping is skipped, and openChart shows the no-data view.
     */
    public void getHistoryVaules() {
        historyDatas = new ArrayList<HistoryData>();
        if (HeartRateActivity.dbAdapter == null) {
            HeartRateActivity.dbAdapter = new HeartRate_DBAdapter(this);

            HeartRateActivity.dbAdapter.open();
        }
        // Each row becomes one HistoryData, filled by column name, so the query depends on these
        // six columns existing in the history table.
        Cursor cursor = HeartRateActivity.dbAdapter.execQuery("SELECT * from history", null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    historyData = new HistoryData();
                    historyData.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    historyData.setDate(cursor.getString(cursor.getColumnIndex("date")));
                    historyData.setMeasure_type(cursor.getInt(cursor.getColumnIndex("measure_type")));
                    historyData.setFeel_type(cursor.getInt(cursor.getColumnIndex("feel_type")));
                    historyData.setAdditional_info(cursor.getString(cursor.getColumnIndex("additional_info")));
                    historyData.setBpm(cursor.getInt(cursor.getColumnIndex("bpm")));
                    historyDatas.add(historyData);
                }

            }
            // The cursor is closed after reading, on both the empty and the filled paths.
            cursor.close();
        }

        // Sorting must come before grouping: both passes open a new day only when the day key
        // changes, so the rows of one day must be consecutive.
        sortByDateDESC();
        ArrayList<HistoryData> temp = new ArrayList<>();
        HashMap<String, Long> hashmapHeader = new HashMap<>();
        if (historyDatas.size() > 0) {
            String headerDate = "";
            // The sums are long and divided with integer division, so averages truncate. For
            // example, 72, 75 and 80 give 227 / 3 = 75.
            long total = 0;
            int i = 0;
            // First pass: average BPM per day header
            for (HistoryData data :
                    historyDatas) {
                String sTempHeaderDate = "";
                try {
                    Date current = simpleDateFormat.parse(data.getDate());
                    long chosenDay = ConstantData.getChosenDay(current);
                    sTempHeaderDate = ConstantData.headerDateFormat.format(chosenDay);
                } catch (Exception e) {
                }
                // A change of day key closes the previous group. The empty-key check skips storing
                // before the first row, and i is at least 1 whenever a group is stored, because
                // each row increments it.
                if (!headerDate.equalsIgnoreCase(sTempHeaderDate)) {

                    if (!TextUtils.isEmpty(headerDate)) {
                        hashmapHeader.put(headerDate, total / i);
                    }
                    headerDate = sTempHeaderDate;
                    i = 0;
                    total = 0;
                }
                i++;
                total += data.getBpm();
                temp.add(data);
            }
            // The last day never triggers a change inside the loop, so its average is stored here.
            // i is at least 1 because the list is not empty.
            hashmapHeader.put(headerDate, total / i);
            // temp keeps the sorted measurements while historyDatas is refilled with headers
            // inserted.
            historyDatas.clear();
            String sHeaderDate = "";
            // Second pass: insert a header row before each new day
            for (i = 0; i < temp.size(); i++) {
                String sTempHeaderDate = "";
                try {
                    Date current = simpleDateFormat.parse(temp.get(i).getDate());
                    long chosenDay = ConstantData.getChosenDay(current);
                    sTempHeaderDate = ConstantData.headerDateFormat.format(chosenDay);
                } catch (Exception e) {
                    Log.e("Adding Header : ", e.toString());
                }
                // Because the rows are sorted, each day key opens exactly one header, placed
                // before that day's first measurement. The header's date text is the formatted day
                // key.
                if (!sHeaderDate.equalsIgnoreCase(sTempHeaderDate)) {
                    HistoryData headerData = new HistoryData();
                    headerData.setIsHeader(true);
                    headerData.setDate(sTempHeaderDate);
                    // The map holds a Long for every key produced by the first pass. The double
                    // cast unboxes it and then narrows it to the int bpm field.
                    headerData.setBpm((int) (long) hashmapHeader.get(sTempHeaderDate));
                    historyDatas.add(headerData);
                    sHeaderDate = sTempHeaderDate;
                }
                historyDatas.add(temp.get(i));
            }
        }
        // Runs after the list has been fully rebuilt, so the adapter never reads a half-built
        // list.
        historyAdapter.notifyDataSetChanged();

        if (ll_chart != null) {
            openChart();
        }
    }

    /**
     * Comparing right against left reverses the natural order, giving the newest first. A date
     * that fails to parse compares as equal, so that pair keeps no defined order.
     */
    class DateDescComparator implements Comparator<HistoryData> {
        @Override
        public int compare(HistoryData left, HistoryData right) {
            try {
                return simpleDateFormat.parse(right.getDate()).compareTo(simpleDateFormat.parse(left.getDate()));
            } catch (Exception e) {
                Log.e("Comparator Exception ", e.toString());
                return 0;
            }
        }
    }

    @SuppressLint({"WrongConstant", "Range"})
    private void openChart() {

        try {
            // A new dataset, renderer and series on every call keep bars from an earlier load from
            // piling up.
            dataSet = new XYMultipleSeriesDataset();

            multiRenderer = new XYMultipleSeriesRenderer();
            bpmSeries = new XYSeries("");

            int j = 0;
            int totalBPM = 0;
            int maxBPM = 100;
            // Chart at most the ten latest measurements
            for (int i = 0; (i < historyDatas.size()) && (j <= 9); i++) {

                if (!historyDatas.get(i).isHeader()) {

                    bpmSeries.add(j, historyDatas.get(i).getBpm());
                    totalBPM = totalBPM + historyDatas.get(i).getBpm();
                    maxBPM = Math.max(maxBPM, historyDatas.get(i).getBpm());
                    j++;

                }
            }
            Log.e("totalBPM ", "" + totalBPM);
            Log.e("count ", "" + j);
            // avgBpm changes only when bars were added. With no data it keeps its previous
            // value, and a total of 0 counts as no data.
            if (totalBPM != 0 && j != 0) {
                avgBpm = totalBPM / j;
                llNoData.setVisibility(View.GONE);
            } else {
                llNoData.setVisibility(View.VISIBLE);
            }

            Log.e("avgCount ", "" + avgBpm);
            dataSet.addSeries(bpmSeries);


            // The 20 dp bar width is converted to pixels using the system density: at a density of
            // 2.0 it becomes 40 px.
            int iBarWidthInPixels = (int) (20 * Resources.getSystem().getDisplayMetrics().density);
            Log.e("barWidth20", "" + iBarWidthInPixels);
            XYSeriesRenderer xySeries1Renderer = new XYSeriesRenderer();
            xySeries1Renderer.setColor(Color.rgb(R.color.appirator_button_end_color, 66, 53));
            xySeries1Renderer.setFillPoints(true);
            xySeries1Renderer.setLineWidth(10);
            xySeries1Renderer.setColor(Color.parseColor("#ea4235"));
            multiRenderer.setBarWidth(iBarWidthInPixels);
            multiRenderer.setBarSpacing(1);
            // Starting the x axis at -0.5 keeps the bar at x = 0 clear of the left edge, and the
            // range leaves room for bars 0 to 9.
            multiRenderer.setXAxisMin(-0.5);
            multiRenderer.setXAxisMax(10);
            // The y axis runs from 0 to 100, or to the highest charted bpm above that. The
            // average marker in ChartLayoutListener uses this same scale.
            multiRenderer.setYAxisMin(0);
            multiRenderer.setYAxisMax(maxBPM);

            multiRenderer.setPanEnabled(false, false);
            multiRenderer.setZoomEnabled(false, false);
            multiRenderer.setZoomButtonsVisible(false);
            multiRenderer.setApplyBackgroundColor(true);
            multiRenderer.setBackgroundColor(getResources().getColor(R.color.graph));
            multiRenderer.setMarginsColor(getResources().getColor(R.color.graph));

            multiRenderer.setShowLegend(false);
            multiRenderer.setLegendHeight(300);

            multiRenderer.setMargins(new int[]{20, 20, 0, 0});

            // Zero x labels hides the bar indices, while the y axis keeps a single label.
            multiRenderer.setXLabels(0);


            multiRenderer.setYLabels(1);
            multiRenderer.setYLabelsAlign(Paint.Align.LEFT);
            multiRenderer.setYLabelsPadding(20);
            multiRenderer.setShowAxes(true);
            multiRenderer.setShowGrid(true);
            multiRenderer.setLabelsTextSize(20);
            multiRenderer.setYAxisColor(getResources().getColor(R.color.appirator_button_end_color));
            multiRenderer.setXAxisColor(getResources().getColor(R.color.appirator_button_end_color));
            multiRenderer.setYLabelsColor(0, Color.WHITE);


            // Marks the chart as sitting inside a scrolling parent.
            multiRenderer.setInScroll(true);

            multiRenderer.addSeriesRenderer(xySeries1Renderer);


            // The old chart view is removed first, so repeated loads replace the chart instead of
            // stacking a second one.
            ll_chart.removeAllViews();
            // With a single series, the stacked type draws plain bars.
            xyChart = new BarChart(dataSet, multiRenderer, BarChart.Type.STACKED);
            mChartView = new GraphicalView(this, xyChart);
            mChartView.setBackgroundColor(getResources().getColor(R.color.graph));
            ll_chart.addView(mChartView, new LinearLayout.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));


            // A failure while placing the average marker is logged without discarding the chart
            // that was just added.
            try {
                getAvgOnGraph();
            } catch (Exception e) {
                Log.e("getAvgOnGraph() ", e.toString());
            }
        } catch (Exception e) {
            Log.e("EXCEPTION IN HISTORY", "" + e.toString());
        }
    }

    /**
     * The marker is set up only for a positive average. The work is deferred to a global layout
     * listener because the chart view has no size until it has been laid out.
     */
    private void getAvgOnGraph() {

        if (avgBpm > 0) {

            mChartView.getViewTreeObserver().addOnGlobalLayoutListener(new ChartLayoutListener());

        }
    }


    /**
     * Runs once after the chart's first layout: it shows the average text and moves the marker to
     * the matching height on the y axis.
     */
    class ChartLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        @SuppressLint({"LongLogTag", "WrongConstant"})
        public void onGlobalLayout() {
            try {
                // The listener removes itself first so it fires only once. Before API 16, the
                // removal method had the older name.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    mChartView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    mChartView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                bpmSeries.getX(0);

                bpmSeries.getY(0);

                double[] screenPoints = new double[]{0, 0};

                screenPoints = xyChart.toScreenPoint(screenPoints, 0);

                double[] realPoints = xyChart.toRealPoint(100, 100);
                Log.e("ScreenPoints: ", "0,0 = " + screenPoints[0] + "," + screenPoints[1]);

                Log.e("realPoints: ", "0,0 = " + realPoints[0] + "," + realPoints[1]);
                int totalHeight = mChartView.getHeight();
                // The marker's vertical scale is a fixed 200 dp converted to pixels, not the
                // chart's measured height.
                int iBarHeightInPixels = (int) (200 * Resources.getSystem().getDisplayMetrics().density);

                Log.e("totalHeight", "" + totalHeight);
                linearAvg.setVisibility(View.VISIBLE);
                linearAvg.getMeasuredHeight();
                Log.e("avgCount", "" + avgBpm);

                txtAvgValue.setText(avgBpm + "");
                // Place the average marker at the matching height of the y axis
                int marginTop = (int) (iBarHeightInPixels * avgBpm / multiRenderer.getYAxisMax());
                Log.e("marginTop Before", "" + marginTop);
                marginTop = iBarHeightInPixels - marginTop;

                Log.e("marginTop final", "" + marginTop);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) linearAvg.getLayoutParams();
                // The existing FrameLayout parameters of the marker are changed in place, so
                // linearAvg must be a direct child of a FrameLayout, or the cast above throws and
                // the catch skips the marker.
                lp.setMargins(0, marginTop, 0, 0);

            } catch (Exception e) {
                Log.e("Radio Group ViewTreeObserver: ", e.toString());
            }
        }
    }

    /**
     * Reads historyDatas directly for the count, the row types and the binding, so the list must
     * be filled before notifyDataSetChanged is called.
     */
    public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        @SuppressLint("WrongConstant")
        public HistoryAdapter() {

        }

        /**
         * 0 marks a day header and 1 a measurement. onCreateViewHolder uses the same values to
         * choose the row layout.
         */
        @Override
        public int getItemViewType(int position) {
            if (historyDatas.get(position).isHeader()) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                return new ViewHolderHeader(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_header, parent, false));
            } else {
                return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_history, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The branch uses the same isHeader test as getItemViewType, so each cast matches the
            // holder created for that position's type.
            if (historyDatas.get(position).isHeader()) {
                ViewHolderHeader viewHolderHeader = (ViewHolderHeader) holder;
                viewHolderHeader.txtHeaderDate.setText(historyDatas.get(position).getDate());
                viewHolderHeader.txtHeaderAvg.setText(String.format(getString(R.string.Avg_value), historyDatas.get(position).getBpm()));
            } else {
                ViewHolder viewHolder = (ViewHolder) holder;

                // Measure types 0 to 4 each set a title and an icon. Any other value leaves
                // whatever a recycled row showed before.
                switch (historyDatas.get(position).getMeasure_type()) {

                    case 0:
                        viewHolder.txtTitle_History.setText(getResources().getString(R.string.General));
                        viewHolder.imgMeasureType_History.setImageResource(R.drawable.general_icon);

                        break;
                    case 1:
                        viewHolder.txtTitle_History.setText(getResources().getString(R.string.Resting));
                        viewHolder.imgMeasureType_History.setImageResource(R.drawable.resting_hr_icon);

                        break;
                    case 2:
                        viewHolder.txtTitle_History.setText(getResources().getString(R.string.Before_Sport));
                        viewHolder.imgMeasureType_History.setImageResource(R.drawable.before_sport_icon);

                        break;

                    case 3:
                        viewHolder.txtTitle_History.setText(getResources().getString(R.string.After_Sport));
                        viewHolder.imgMeasureType_History.setImageResource(R.drawable.after_sport_icon);

                        break;

                    case 4:
                        viewHolder.txtTitle_History.setText(getResources().getString(R.string.Max_High));
                        viewHolder.imgMeasureType_History.setImageResource(R.drawable.max_hr_icon);

                        break;

                    default:
                        break;
                }

                viewHolder.txtHeartRate_History.setText("" + historyDatas.get(position).getBpm());
                viewHolder.txtDateTime_History.setText(historyDatas.get(position).getDate());
            }
        }

        @Override
        public int getItemCount() {
            return historyDatas.size();
        }

        public class ViewHolderHeader extends RecyclerView.ViewHolder {
            public TextView txtHeaderAvg, txtHeaderDate;

            public ViewHolderHeader(View itemView) {
                super(itemView);
                txtHeaderDate = itemView.findViewById(R.id.txtHeaderDate);
                txtHeaderAvg = itemView.findViewById(R.id.txtHeaderAvg);


            }
        }

        /**
         * Only measurement rows get a click listener, so tapping a header does nothing.
         */
        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public TextView txtTitle_History, txtDateTime_History, txtHeartRate_History;
            public ImageView imgMeasureType_History;

            public ViewHolder(View itemView) {
                super(itemView);

                txtTitle_History = itemView.findViewById(R.id.txtTitle_History);
                txtDateTime_History = itemView.findViewById(R.id.txtDateTime_History);
                txtHeartRate_History = itemView.findViewById(R.id.txtHeartRate_History);
                imgMeasureType_History = itemView.findViewById(R.id.imgMeasureType_History);
                itemView.setOnClickListener(this);
            }

            /**
             * The tapped record is serialized to JSON with Gson and sent with a "From History"
             * flag, so the result screen can rebuild the record from its extras.
             */
            @Override
            public void onClick(View v) {

                final Gson gson = new Gson();
                final String jsonData = gson.toJson(historyDatas.get(getPosition()));
                Bundle bundle = new Bundle();
                bundle.putBoolean("From History", true);
                bundle.putString("History Data", jsonData);
                Intent i = new Intent(HistoryActivity.this, Result_activity1.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtras(bundle);
                startActivity(i);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Does not call super: the screen closes either at once, or through the interstitial's
     * onAdClosed once a loaded ad has been shown.
     */
    @Override
    public void onBackPressed() {
        if (mInterstitialAd != null) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow follows the same interstitial-or-finish path as the back button.
            case android.R.id.home:
                if (mInterstitialAd != null) {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }

                return true;
            case R.id.change_consent:
                Intent consent = new Intent(HistoryActivity.this, ChangeConsent_Activity.class);
                consent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(consent);
                return true;
            case R.id.share:
                // Sharing is offered only when a network is active. Otherwise a centered toast is
                // shown and the item still counts as handled.
                if (isOnline()) {
                    Intent share = new Intent(
                            android.content.Intent.ACTION_SEND);
                    share.setType("text/plain");

                    share.putExtra(android.content.Intent.EXTRA_TEXT,
                            "Hi! I'm using a Heart rate & Heart monitor Application. Check it out:"
                                    + ("http://play.google.com/store/apps/details?id=" + context.getPackageName()));
                    share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(Intent.createChooser(share, "Share with Friends"));
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                return true;
            case R.id.contact:
                // With no app able to send mail, the ActivityNotFoundException is swallowed and
                // nothing happens.
                final Intent emailintent = new Intent(android.content.Intent.ACTION_SEND);
                emailintent.setType("message/rfc822");
                emailintent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});

                emailintent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                        "");
                emailintent.putExtra(android.content.Intent.EXTRA_TEXT,
                        "");
                try {
                    startActivity(Intent
                            .createChooser(emailintent, "Send mail..."));
                } catch (ActivityNotFoundException ex) {
                }
                return true;
            case R.id.rate:
                if (isOnline()) {
                    Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName()));
                    rateIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The store page is opened through ACTION_VIEW, and it is checked for
                    // connectivity first, just like sharing.
                    rateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(rateIntent);
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }

                return true;

            case R.id.privacy:
                Intent privacyIntent = new Intent(HistoryActivity.this, Privacy_Policy_activity.class);
                privacyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(privacyIntent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }
    /**
     * Returns false when there is no active network, and true while the active one is connected or
     * still connecting.
     */
    public boolean isOnline() {

        ConnectivityManager cm = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return (netInfo != null && netInfo.isConnectedOrConnecting());
    }
}
