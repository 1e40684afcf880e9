/*
 * Estimates pulse from the camera preview and shows progress while a fixed-length measurement
 * runs. Each preview frame is reduced by ImageProcessing to an average red value. An accepted
 * value goes, with its timestamp, into two 256-entry ring buffers, and once they are full an FFT
 * picks the strongest bin in a band and turns it into bpm. The Start click sets up the camera and
 * schedules CountTask and PlayerTask every 1.5 s. CountTask advances the fill bar through
 * UiRefresher and finally opens the result screen or restarts the activity. The accelerometer
 * feeds a filtered motion value that rejects frames while the phone moves in torch mode.
 */
package health.monitor.heartbeat.checker.everjustapps;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import health.monitor.heartbeat.checker.everjustapps.everjust.Everjustapps_const;
import health.monitor.heartbeat.checker.everjustapps.heartrate1.ConstantData;
import health.monitor.heartbeat.checker.everjustapps.heartrate1.FFT;
import health.monitor.heartbeat.checker.everjustapps.heartrate1.HeartRate_DBAdapter;
import health.monitor.heartbeat.checker.everjustapps.heartrate1.HistoryActivity;
import health.monitor.heartbeat.checker.everjustapps.heartrate1.ImageProcessing;
import health.monitor.heartbeat.checker.everjustapps.heartrate1.Result_activity1;
import health.monitor.heartbeat.checker.everjustapps.heartrate1.SquareFillView;

import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.collections4.queue.CircularFifoQueue;
import org.apache.commons.lang3.ArrayUtils;

/**
 * The camera, preview views, heartRate, counter and the sample, time and bpm queues are static.
 * They outlive a single instance, which is why onResume resets them and onPause releases the
 * camera and sets it to null.
 */
public class HeartRateActivity extends  AppCompatActivity implements SensorEventListener{

	/**
	 * TAG to show while debugging
	 */
	private static final String TAG = "HeartRateActivity";

	/**
	 * Flag set when the measuring is stopped
	 */
	private Boolean isStop=false;

	/**
	 * Camera used for the preview
	 */
	private static Camera camera = null;

	/**
	 * Flag to start camera
	 */
	private boolean iscamera=false;

	/**
	 * Flag to tell process is running or not
	 */
	private static final AtomicBoolean processing = new AtomicBoolean(false);

	/**
	 * Surface view object to show camera preview
	 */
	private static SurfaceView preview = null;
	/**
	 * Surface Holder to show camera preview
	 */
	private static SurfaceHolder previewHolder = null;
	/**
	 * Text view to show Heart rate reading
	 */
	private static TextView txtHeartRate = null;
	/**
	 * Text View to start reading
	 */
	private TextView txtStart ;
	/**
	 * Text view to stop reading that is taking
	 */
	private TextView txtStop;
	/**
	 * Heart rate reading before 256 counts
	 */
	private static int heartRate = 0;
	/**
	 * Counter to count 256 readings and after that count calculated
	 */
	static int counter = 0;
	/**
	 * Heart beats per minute calculated
	 */
	public int bpm;
	/**
	 * Shared preference object to store prefrences
	 */
	SharedPreferences spref;
	/**
	 * sample size to fixed count and this number repeated for ever
	 */
	private final static int sampleSize = 256;
	/**
	 * Arrays of samples and times
	 */
	private static final CircularFifoQueue<Double> sampleQueue = new CircularFifoQueue<Double>(
			sampleSize);
	/**
	 * Both queues are static. They are cleared when the finger leaves the lens and on each resume,
	 * so a window never spans a gap in the frames. Each kept frame adds one entry to each queue,
	 * which keeps their indices aligned.
	 */
	private static final CircularFifoQueue<Long> timeQueue = new CircularFifoQueue<Long>(
			sampleSize);
	/**
	 * FFT Algorithm
	 */
	private static final FFT fft = new FFT(sampleSize);
	/**
	 * Counts to show fill
	 */
	private int count;
	/**
	 * Array of average data
	 */
	private final int[] averageArray = new int[4];
	private final int averageArraySize = 4;
	private int averageIndex = 0;
	/**
	 * Value of fill
	 */
	private int fillValue;
	/**
	 * Flag to show finger on lens or not
	 */
	private boolean isFingerOnLens = true;
	/**
	 * Heart beat view animation
	 */
	private Animation animationFadeIn;
	/**
	 * Back arrow image
	 */
	ImageView arrow_back;
	/**
	 * History text
	 */
	TextView heart_history;
	RelativeLayout layout;
	/**
	 * Instant of data base adapter
	 */
	public static HeartRate_DBAdapter dbAdapter;
	private double beats;
	/**
	 * Sensor types object to use sensor
	 */
	private TYPE currentType = TYPE.GREEN;
	/**
	 * Small beep array size
	 */
	private final int[] beatsArray = new int[3];
	private final int beatsArraySize = 3;
	int ads_const;
	/**
	 * Flag to play small beep
	 */
	private boolean beep_tune_flag = false;
	private int beatsIndex = 0;
	/**
	 * Media player object to play small beep
	 */
	private MediaPlayer mediaPlayer = null;
	/**
	 * Timer object
	 */
	private Timer countTimer;
	/**
	 * Timer task to set interval
	 */
	private TimerTask countTimerTask;
	/**
	 * Max time for taking reading
	 */
	private int measureTimeMax = 30;
	/**
	 * Flag to start reading is started or not
	 */
	private boolean isStarted = false;
	private boolean isFromAd = false;
	/**
	 * Timer object for beep
	 */
	private Timer timer_Player;
	/**
	 * Timer task for beep
	 */
	private TimerTask timerTask_Player;
	/**
	 * Handler object to remove initially stop run timer
	 */
	private Handler handler;
	/**
	 * Runnable to stop timer with some time delay
	 */
	public Runnable finalizer;
	/**
	 * Filled in by surfaceChanged, and only while a camera is open. They stay 0 until then, which
	 * makes getSmallestPreviewSize return null and leaves the camera's default preview size in
	 * place.
	 */
	private int heightSurface;
	private int widthSurface;
	/**
	 * FULL_WAKE_LOCK keeps the screen on during a measurement. It is acquired in onResume and
	 * released in onPause only if it is held, so a failed onResume does not make onPause throw.
	 */
	private PowerManager.WakeLock wakeLock = null;
	private long startTime;
	/**
	 * Set by the Start click when the camera lists FLASH_MODE_TORCH. It decides which acceptance
	 * branch in onPreviewFrame a frame goes through: the 191..255 band with a motion check, or the
	 * 1..20 band.
	 */
	public boolean torchmode;
	private Timer timer_new;
	private int seconds;
	private LinearLayout ll_count;
	/**
	 * Average red value of the latest frame, written on each callback before any thresholds are
	 * applied.
	 */
	private int imgAvg;
	private ImageView imgHeartRate1;
	private ImageView imgHeartRate2;
	private ImageView imgHeartRate3;
	private ImageView imgHeartRate4;
	private ImageView imgHeartRate5;
	private ImageView nav_History;
	/**
	 * Progress bar driven by fillValue, a percentage of measureTimeMax ticks.
	 */
	private SquareFillView squareFillView;

	private FragmentManager fragmentManager;
	private View imgHeartRate = null;
	private View imgHeartRate_copy = null;
	private FrameLayout frameTapToStart;
	public enum TYPE {
		GREEN, RED
	};
	/**
	 * Connectivity manager to know device is connected to wifi or mobile network
	 */
	private ConnectivityManager connMgr;

	/**
	 * The "npa" = "1" extra is the AdMob network-extras key that asks for non-personalized ads.
	 * onCreate attaches it only when ads_const is non-zero.
	 */
	public Bundle getNonPersonalizedAdsBundle() {
		Bundle extras = new Bundle();
		extras.putString("npa", "1");

		return extras;
	}

	/**
	 * Page slide listener when new page is visible we called this method.
	 * @param pos
	 */
	public void onPageLoaded(int pos){
		// Removes any pending finalizer first, so only the latest call's 100 ms delayed check can
		// run.
		if(handler!=null){
			handler.removeCallbacks(finalizer);
		}
		handler=new Handler();
		finalizer=new Runnable(){
			@Override
			public void run() {
				// Only positions 1 to 3 stop the measurement. PageLoader passes 0, so its delayed
				// call does nothing beyond replacing the old runnable.
				if(pos == 1 || pos == 2 || pos ==3 ){

					cancelTask();
				}
			}
		};
		handler.postDelayed(finalizer,100);
	}

	/*
	  Keeping track of the current sensor type.
	 */public TYPE getCurrent()
	{
		return currentType;
	}

	/**
	 * mAccel is a high-passed change in acceleration magnitude. In torch mode the frame callback
	 * rejects frames while it lies outside -1.0..1.0.
	 */
	private float mAccel; // acceleration apart from gravity
	private float mAccelCurrent; // current acceleration including gravity
	private float mAccelLast; // last acceleration including gravity

	private float[] mGravity;

	private SensorManager sensorMan;
	private Sensor accelerometer;
	@SuppressLint({"WrongConstant", "InvalidWakeLockTag"})
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_heart_rate);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(getResources().getColor(R.color.status_color));

		}


		// ads_const chooses the ad request type: 0 builds a plain request, and any other value
		// adds the non-personalized extras bundle.
		spref= getSharedPreferences("pref_ads", MODE_PRIVATE);
		ads_const = spref.getInt("ads_const",0);

		layout = findViewById(R.id.adView);
		if(Everjustapps_const.isActive_adMob) {
			if (ads_const == 0) {
				AdView ad = new AdView(this);
				ad.setAdSize(AdSize.MEDIUM_RECTANGLE);
				ad.setAdUnitId(Everjustapps_const.BANNER_AD_PUB_ID);
				layout.addView(ad);
				ad.loadAd(new AdRequest.Builder().build());

			} else {
				AdView ad = new AdView(this);
				ad.setAdSize(AdSize.MEDIUM_RECTANGLE);
				ad.setAdUnitId(Everjustapps_const.BANNER_AD_PUB_ID);
				layout.addView(ad);
				ad.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle()).build());

			}
		}

		sensorMan = (SensorManager) getSystemService(SENSOR_SERVICE);
		accelerometer = sensorMan.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

		mAccel = 0.00f;

		// Starting both magnitudes at standard gravity keeps the first delta near zero for a phone
		// at rest, instead of a jump from 0 to about 9.8.
		mAccelCurrent = SensorManager.GRAVITY_EARTH;
		mAccelLast = SensorManager.GRAVITY_EARTH;

		squareFillView=findViewById(R.id.squareFillView );
		squareFillView.setFillColor(getResources().getColor(R.color.back_fragment));
		squareFillView.setValue(0);

		// The preview surface is fixed to the full display size. surfaceChanged then reports these
		// sizes, and they bound the preview-size search.
		int width = getWindowManager().getDefaultDisplay().getWidth();
		int height = getWindowManager().getDefaultDisplay().getHeight();


        preview = findViewById(R.id.preview);
        preview.getHolder().setFixedSize(width, height);
        previewHolder = preview.getHolder();
        previewHolder.addCallback(surfaceCallback);
        previewHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		imgHeartRate= findViewById(R.id.imgHeartRate);
		imgHeartRate_copy= findViewById(R.id.imgHeartRate);

		txtHeartRate = findViewById(R.id.txtHeartRate);
		heart_history = findViewById(R.id.heart_history);


		arrow_back = findViewById(R.id.arrow_back);

		arrow_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

		heart_history.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HeartRateActivity.this,
						HistoryActivity.class);
				// Clear all activities above the history screen

				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
		
		txtStart = findViewById(R.id.start);
		txtStop = findViewById(R.id.stop);
		ll_count=findViewById(R.id.ll_count);
		
		frameTapToStart= findViewById(R.id.frameTapToStart);

		animationFadeIn = AnimationUtils.loadAnimation(this, R.anim.fadein);


		imgHeartRate1 = findViewById(R.id.imgHeartRate1);
		imgHeartRate2 = findViewById(R.id.imgHeartRate2);
		imgHeartRate3 = findViewById(R.id.imgHeartRate3);
		imgHeartRate4 = findViewById(R.id.imgHeartRate4);
		imgHeartRate5 = findViewById(R.id.imgHeartRate5);

		// Stops the beep and its timer but leaves countTimer running. The isStop flag makes each
		// later UiRefresher tick zero the display and reset count.
		txtStop.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				beep_tune_flag = false;
				if (mediaPlayer != null) {
					mediaPlayer.stop();
					mediaPlayer.release();
					mediaPlayer = null;
				}

				// timer_Player is created only by the Start click, so this assumes Start was
				// pressed first.
				timer_Player.cancel();

				isStarted = false;
				txtStop.setVisibility(View.GONE);
				txtStart.setVisibility(View.VISIBLE);
				// With isStop set, CountTask still increments count, but the refresher it posts
				// sets count back to 0. The count then never reaches measureTimeMax, and no result
				// screen opens.
				isStop = true;
				if (camera != null) {
					// Creating a parameter object to change the camera settings
					Camera.Parameters params = camera.getParameters();

						// This is the code for turning on the Flash
						if (torchmode)
							params.setFlashMode(Camera.Parameters.FLASH_MODE_ON);

						// Setting the parameters back on the camera
						camera.setParameters(params);

					camera.startPreview();

				}
			}
		});
		txtStart.setOnClickListener(new StartClickListener());

		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "DoNotDimScreen");
		
		Log.e("toarch mode", "" + torchmode);
		
		
		if (torchmode) {
			// Creating a parameter object to change the camera settings
			Camera.Parameters params = camera.getParameters();
			
			if(torchmode)
				params.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
			// Setting the parameters back on the camera
			camera.setParameters(params);

			txtStop.setVisibility(View.GONE);
			txtStart.setVisibility(View.VISIBLE);
			isStarted = false;
			fillValue = 0;
			count = 0;
			bpm = 0;
			heartRate = 0;
			squareFillView.setValue(fillValue);
		}

		// A 100 ms delayed PageLoader calls onPageLoaded(0), which clears any runnable left over
		// from an earlier page load.
		if (handler != null) {
			handler.removeCallbacks(finalizer);
		}
		if (ConstantData.handler != null) {
			ConstantData.handler.removeCallbacks(ConstantData.finalizer);
		}
		ConstantData.handler = new Handler();
		ConstantData.finalizer = new PageLoader();
		ConstantData.handler.postDelayed(ConstantData.finalizer, 100);
		
	}

	@SuppressLint("WrongConstant")
	@Override
	public void onStart(){

		// Request code 111 is matched in onRequestPermissionsResult. Until access is granted,
		// Camera.open in onResume throws, and the exception is only logged.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			try {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
						requestPermissions(new String[]{Manifest.permission.CAMERA}, 111);
					}
				}
			} catch (Exception exe) {
				Log.e("Contact Permission: ", exe.toString());
			}
		}

		super.onStart();
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			// After a grant the activity is finished and restarted from its own intent, so
			// onResume runs again and can open the camera.
			case 111: {
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {

					// Restart the activity now that the camera may be used
					Intent intent = getIntent();
					finish();
					startActivity(intent);

				}
				return;
			}
		}
	}

	@Override
	public void onResume() {
		// resetValues must run before the camera opens. It builds the fresh Timer and CountTask
		// that the Start click schedules, because a TimerTask can be scheduled only once.
		try{
		resetValues();

		isStarted = false;
		wakeLock.acquire();
			// The camera opens here, but preview and torch start only in the Start click. Until
			// then, frames arrive only after startPreview.
			camera = Camera.open();
			// The surface may have outlived the pause, so surfaceCreated does not come again.
			surfaceCallback.surfaceCreated(previewHolder);

		startTime = System.currentTimeMillis();

			// SENSOR_DELAY_UI gives a moderate event rate. It is enough for the low-cut filter to
			// follow hand movement.
			sensorMan.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);

		} catch (Exception e) {
				Log.e("onResume() Exe.", e.toString());
			}

		super.onResume();

	}
	
	@Override
	public void onSensorChanged(SensorEvent event) {

		// Computes the acceleration magnitude, takes its change from the previous event, and feeds
		// it into an exponential filter. Example: at rest the delta is 0, so mAccel decays 2.0,
		// 1.8, 1.62. A jump from 9.8 to 12.3 adds 2.5, which pushes mAccel past 1.0.
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			mGravity = event.values.clone();
			float ax = mGravity[0];
			float ay = mGravity[1];
			float az = mGravity[2];

			mAccelLast = mAccelCurrent;
			// Converts the double square root to float by way of its text form.
			mAccelCurrent = Float.parseFloat(String.valueOf(Math
					.sqrt((ax * ax) + (ay * ay) + (az * az))));
			float delta = mAccelCurrent - mAccelLast;
			mAccel = mAccel * 0.9f + delta; // perform low-cut filter
		}

	}
	

	@Override
	public void onPause() {
		super.onPause();
		// The preview callback is cleared before stopPreview and release, so no frame reaches a
		// released camera. The static camera is set to null so the next onResume opens a new one.
		sensorMan.unregisterListener(this);

		try {
			// Stoping wakelock when not using the application
			if (wakeLock != null && wakeLock.isHeld()) {
				wakeLock.release();
			}
			if (camera != null) {
				camera.setPreviewCallback(null);
				camera.stopPreview();
				camera.release();
				camera = null;
			}
			// Cancelling and nulling countTimer also stops the end-of-measurement branch in
			// CountTask, which checks countTimer for null.
			if (countTimer != null) {
				countTimer.cancel();
				countTimer = null;
			}
			if (timer_Player != null) {
				timer_Player.cancel();
			}
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
			bpm = 0;
		} catch (Exception ex) {
			Log.e("on Pause Error: ", ex.toString());
		}
	}

	/**
	 * Callback to handle preview frame
	 */
	class FramePreviewCallback implements Camera.PreviewCallback{
		@SuppressLint("LongLogTag")
		public void onPreviewFrame(byte[] data, Camera cam) {
			// A null frame or a null preview size throws before the processing flag is taken.
			if (data == null) throw new NullPointerException();
			Camera.Size size = cam.getParameters().getPreviewSize();
			if (size == null) throw new NullPointerException();

			// Admits one frame at a time. Each exit below sets processing back to false; if one
			// did not, all later frames would be dropped.
			if (!processing.compareAndSet(false, true)) return;
			int width = size.width;
			int height = size.height;

			// The frame is decoded as YUV420SP with height given before width, and reduced to one
			// average red value.
			imgAvg = ImageProcessing.decodeYUV420SPtoRedAvg(data.clone(), height, width);
			// Five icons show the signal level in bands. For example, an average of 185 falls in
			// 180..189, which selects icons 4 and 5. Values of 200 and above select none.
			if (imgAvg >= 200) {
				imgHeartRate1.setImageResource(R.drawable.heart_icon_nor_select);
				imgHeartRate2.setImageResource(R.drawable.heart_icon_nor_select);
				imgHeartRate3.setImageResource(R.drawable.heart_icon_nor_select);
				imgHeartRate4.setImageResource(R.drawable.heart_icon_nor_select);
				imgHeartRate5.setImageResource(R.drawable.heart_icon_nor_select);
			}

			if (imgAvg >= 190 && imgAvg < 200) {
				imgHeartRate1.setImageResource(R.drawable.heart_icon_nor_select);
				imgHeartRate2.setImageResource(R.drawable.heart_icon_nor_select);
				imgHeartRate3.setImageResource(R.drawable.heart_icon_nor_select);
				imgHeartRate4.setImageResource(R.drawable.heart_icon_nor_select);
				imgHeartRate5.setImageResource(R.drawable.heart_icon_select);
			}

			if (imgAvg >= 180 && imgAvg < 190) {
				imgHeartRate1.setImageResource(R.drawable.heart_icon_nor_select);
				imgHeartRate2.setImageResource(R.drawable.heart_icon_nor_select);
				imgHeartRate3.setImageResource(R.drawable.heart_icon_nor_select);
				imgHeartRate4.setImageResource(R.drawable.heart_icon_select);
				imgHeartRate5.setImageResource(R.drawable.heart_icon_select);
			}

			if (imgAvg >= 160 && imgAvg < 180) {
				imgHeartRate1.setImageResource(R.drawable.heart_icon_nor_select);
				imgHeartRate2.setImageResource(R.drawable.heart_icon_nor_select);
				imgHeartRate3.setImageResource(R.drawable.heart_icon_select);
				imgHeartRate4.setImageResource(R.drawable.heart_icon_select);
				imgHeartRate5.setImageResource(R.drawable.heart_icon_select);
			}

			if (imgAvg >= 140 && imgAvg < 160) {
				imgHeartRate1.setImageResource(R.drawable.heart_icon_nor_select);
				imgHeartRate2.setImageResource(R.drawable.heart_icon_select);
				imgHeartRate3.setImageResource(R.drawable.heart_icon_select);
				imgHeartRate4.setImageResource(R.drawable.heart_icon_select);
				imgHeartRate5.setImageResource(R.drawable.heart_icon_select);
			}

			if (imgAvg < 140) {
				imgHeartRate1.setImageResource(R.drawable.heart_icon_select);
				imgHeartRate2.setImageResource(R.drawable.heart_icon_select);
				imgHeartRate3.setImageResource(R.drawable.heart_icon_select);
				imgHeartRate4.setImageResource(R.drawable.heart_icon_select);
				imgHeartRate5.setImageResource(R.drawable.heart_icon_select);
			}

			// Without a torch only averages from 1 to 20 are accepted. Anything above 20 is forced
			// to 0, and 0 or 255 resets the readout, clears both queues and ends this frame.
			if (!torchmode) {

				if (imgAvg > 20)
					imgAvg = 0;
				if (imgAvg == 0 || imgAvg == 255) {
					txtHeartRate.setText(String.valueOf(0));
					processing.set(false);
					fillValue = 0;
					count = 0;
					heartRate = 0;
					squareFillView.setValue(fillValue);
					isFingerOnLens = false;
					sampleQueue.clear();
					timeQueue.clear();
					return;
				}

				// These bands can overlap in order. For an average of 1, the <=5 block first
				// clears every icon, and the later <2 block selects all five.
				if (imgAvg <= 5) {
					imgHeartRate1.setImageResource(R.drawable.heart_icon_nor_select);
					imgHeartRate2.setImageResource(R.drawable.heart_icon_nor_select);
					imgHeartRate3.setImageResource(R.drawable.heart_icon_nor_select);
					imgHeartRate4.setImageResource(R.drawable.heart_icon_nor_select);
					imgHeartRate5.setImageResource(R.drawable.heart_icon_nor_select);
				}

				if (imgAvg >= 12 && imgAvg < 15) {
					imgHeartRate1.setImageResource(R.drawable.heart_icon_nor_select);
					imgHeartRate2.setImageResource(R.drawable.heart_icon_nor_select);
					imgHeartRate3.setImageResource(R.drawable.heart_icon_nor_select);
					imgHeartRate4.setImageResource(R.drawable.heart_icon_nor_select);
					imgHeartRate5.setImageResource(R.drawable.heart_icon_select);
				}

				if (imgAvg >= 10 && imgAvg < 12) {
					imgHeartRate1.setImageResource(R.drawable.heart_icon_nor_select);
					imgHeartRate2.setImageResource(R.drawable.heart_icon_nor_select);
					imgHeartRate3.setImageResource(R.drawable.heart_icon_nor_select);
					imgHeartRate4.setImageResource(R.drawable.heart_icon_select);
					imgHeartRate5.setImageResource(R.drawable.heart_icon_select);
				}

				if (imgAvg >= 5 && imgAvg < 10) {
					imgHeartRate1.setImageResource(R.drawable.heart_icon_nor_select);
					imgHeartRate2.setImageResource(R.drawable.heart_icon_nor_select);
					imgHeartRate3.setImageResource(R.drawable.heart_icon_select);
					imgHeartRate4.setImageResource(R.drawable.heart_icon_select);
					imgHeartRate5.setImageResource(R.drawable.heart_icon_select);
				}

				if (imgAvg >= 15 && imgAvg <= 20) {
					imgHeartRate1.setImageResource(R.drawable.heart_icon_nor_select);
					imgHeartRate2.setImageResource(R.drawable.heart_icon_select);
					imgHeartRate3.setImageResource(R.drawable.heart_icon_select);
					imgHeartRate4.setImageResource(R.drawable.heart_icon_select);
					imgHeartRate5.setImageResource(R.drawable.heart_icon_select);
				}

				if (imgAvg < 2) {
					imgHeartRate1.setImageResource(R.drawable.heart_icon_select);
					imgHeartRate2.setImageResource(R.drawable.heart_icon_select);
					imgHeartRate3.setImageResource(R.drawable.heart_icon_select);
					imgHeartRate4.setImageResource(R.drawable.heart_icon_select);
					imgHeartRate5.setImageResource(R.drawable.heart_icon_select);
				}

			} else {

				// With the torch on, averages of 191..255 count as a finger on the lens. The
				// motion check then decides whether the beep plays.
				if (imgAvg > 190 && imgAvg <= 255) {

					Log.e("imgAvg first", "" + mAccel);

					// When mAccel is outside ±1.0 the display and flags are zeroed and the beep
					// stops. The queues are not cleared, and the frame continues into them below.
					if (mAccel > 1.0 || mAccel < -1.0) {
						txtHeartRate.setText(String.valueOf(0));
						processing.set(false);
						fillValue = 0;
						count = 0;
						heartRate = 0;
						squareFillView.setValue(fillValue);
						isFingerOnLens = false;
						beep_tune_flag = false;
						bpm = 0;

					} else {

						Log.e("heartRate first", "" + heartRate);
						beep_tune_flag = true;
						isFingerOnLens = true;

					}

				} else {
					// Any other average, for example 150, counts as no finger. Both queues are
					// emptied so a later window never spans the gap.
					txtHeartRate.setText(String.valueOf(0));
					processing.set(false);
					fillValue = 0;
					count = 0;
					heartRate = 0;
					squareFillView.setValue(fillValue);
					isFingerOnLens = false;
					beep_tune_flag = false;
					bpm = 0;
					sampleQueue.clear();
					timeQueue.clear();
					Log.e("log for heart", "");

					return;
				}

			}

			// Each kept frame adds one value to each queue, so the indices stay aligned. Once a
			// queue has 256 entries, the oldest one is dropped.
			sampleQueue.add((double) imgAvg);
			Log.e("currentTimeMillis()", ""+System.currentTimeMillis());

			Calendar cal = Calendar.getInstance() ;
			int seconds = cal.get(Calendar.SECOND) ;
			
			timeQueue.add(System.currentTimeMillis());
			Log.e("seconds",""+seconds);
		double[] im = new double[sampleSize];

		double[] re = ArrayUtils.toPrimitive(sampleQueue
					.toArray(new Double[0]));

		long[] time = ArrayUtils.toPrimitive(timeQueue
					.toArray(new Long[0]));
			// No estimate is made until 256 frames have been collected. At about 30 frames per
			// second that takes roughly 8.5 s of steady contact.
			if (timeQueue.size() < sampleSize) {
				processing.set(false);
				return;
			}

			// Frames per second over the window. For example, 256 frames spanning 8533 ms gives
			// 256 / 8533 * 1000 ≈ 30.
			double samplingFreq = (double) timeQueue.size()	/ (time[timeQueue.size() - 1] - time[0]) * 1000;
			fft.fft(re, im);
			int maxIndex = 0;
			double maxValue = 0.0;
			int minFreqHeartBeat = 170;
			int maxFreqHeartBeat = 682;
			// The search band in bins is derived from the sampling rate. At 30 Hz, 170/30 = 5.67
			// rounds to 6 and 682/30 = 22.73 rounds to 23, so bins 6 to 22 are checked.
			int minIndex = Math.round((float) (minFreqHeartBeat / samplingFreq));
			int maxIndexTmp = Math.round((float) (maxFreqHeartBeat / samplingFreq));
			// The loop reads magnitudes from re and im after the FFT call. An index beyond the
			// arrays is logged and skipped, not fatal.
			for (int f = minIndex; f < maxIndexTmp; f++) {
				try {
					double magnitude = Math.sqrt((re[f] * re[f]) + (im[f] * im[f]));
					if (magnitude > maxValue) {
						maxValue = magnitude;
						maxIndex = f;
					}
				}catch (Exception exe){
					Log.e("Array Index Out of bound", ""+exe.toString());
				}
			}

			// Bin k maps to k·fs/N per second, times 60 for per minute. For example, bin 10 at 30
			// Hz gives 10·30·60/256 = 70.3, which rounds to 70. If no bin beats 0.0, maxIndex
			// stays 0 and bpm is 0.
			bpm = Math.round((float) ((maxIndex * samplingFreq * 60) / sampleSize));

			bpmQueue.add(bpm);
			heartRate = bpm;
			counter++;
			processing.set(false);
		}
	}

	/**
	 * Keeps the 40 most recent bpm estimates, and the oldest one is dropped on overflow.
	 */
	public static final CircularFifoQueue<Integer> bpmQueue = new CircularFifoQueue<Integer>(
			40);
	
	
	class StartClickListener implements View.OnClickListener {
		@SuppressLint({"LongLogTag", "WrongConstant"})
		public void onClick(View v) {

			try {

				isStop=false;

				txtStop.setVisibility(View.VISIBLE);
				txtStart.setVisibility(View.GONE);

				// Camera setup runs only once per start, while isStarted is false. The beep player
				// below is rebuilt on every click.
				if (!isStarted) {
                    if (camera != null) {
                        try {
                            startTime = System.currentTimeMillis();
                            count = 0;

                            // The torch is used only if the camera lists FLASH_MODE_TORCH. A null
                            // or empty list leaves torchmode false, and frames then go through the
                            // 1..20 band.
                            torchmode = false;
                            Camera.Parameters params = camera.getParameters();
                            List<String> supportedFlashModes = params.getSupportedFlashModes();

                            if (supportedFlashModes!=null && supportedFlashModes.size() != 0) {
                                for (int i = 0; i < supportedFlashModes.size(); i++) {
                                    Log.e("torchmode list" + i, supportedFlashModes.get(i));
                                    if (supportedFlashModes.get(i).equalsIgnoreCase(Camera.Parameters.FLASH_MODE_TORCH)) {
                                        torchmode = true;
                                        Log.e("torchmode" + i, torchmode + "");
                                        break;
                                    }
                                }
                            }


                            if (torchmode)
                                params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);

                            // Picks the smallest supported size that fits the surface, which keeps
                            // the per-frame decoding small. A null result keeps the current
                            // preview size.
                            Camera.Size size = getSmallestPreviewSize(widthSurface,
                                    heightSurface, params);


                            // Set the camera parameters
                            if (size != null) {
                                params.setPreviewSize(size.width, size.height);
                                Log.e(TAG, "Using width=" + size.width + " height="
                                        + size.height);
                            }

                            camera.setParameters(params);

                            camera.startPreview();
                            isStarted = true;
                            // The first tick comes after 1.5 s and the rest every 1.5 s. This
                            // throws if countTask was already scheduled, and the exception is
                            // caught below.
                            countTimer.schedule(countTimerTask, 1500, 1500);
                        } catch (Exception e) {
                            Log.e("Exception on Button Click: ", e.toString());
                        }
                    }
				}
			} catch (Exception e) {
				Log.e("onResume() Exe.", e.toString());
			}



			// The beep player is recreated on each click. A failure leaves mediaPlayer null, and
			// PlayerTask then skips playback.
			try{
				mediaPlayer = null;
				mediaPlayer = MediaPlayer.create(HeartRateActivity.this, R.raw.heartbeat);
				mediaPlayer.prepare();
			}catch(Exception ex){

			}
			try {
				timerTask_Player = new PlayerTask();
			}catch(Exception ex){

			}
			// Every 1.5 s PlayerTask starts the sound when beep_tune_flag is set and it is not
			// already playing, and pauses it otherwise. It runs on the Timer thread.
			timer_Player = new Timer();
			timer_Player.schedule(timerTask_Player,1500,1500);

		}

		class PlayerTask extends TimerTask {
			public void run() {
				if(beep_tune_flag){
					if(mediaPlayer!=null){
						try {
							if(!mediaPlayer.isPlaying()){
								mediaPlayer.start();

							}
						}catch(Exception ex){

						}
					}
				}else{
					if(mediaPlayer!=null){

						if(mediaPlayer.isPlaying()){
							mediaPlayer.pause();
						}
					}
				}


			}
		}

	}

	/**
	 * Zeros the readout, fill and counters and empties both sample queues. It then creates a new
	 * Timer and CountTask, because a cancelled Timer or used TimerTask cannot be scheduled again.
	 */
	@SuppressLint("WrongConstant")
	private void resetValues() {
		
		Animation animationFadeOut = AnimationUtils.loadAnimation(this, R.anim.fadeout);
		txtStart.setVisibility(View.VISIBLE);
		txtStop.setVisibility(View.GONE);

		fillValue = 0;
		count = 0;
		heartRate = 0;
		squareFillView.setValue(fillValue);
		txtHeartRate.setText(""+heartRate);
		sampleQueue.clear();
		timeQueue.clear();
		Log.e("time", count + "");

		countTimer = new Timer();
		countTimerTask = new CountTask();
	}
	
	class UiRefresher implements Runnable {
		@SuppressLint("WrongConstant")
		public void run() {
			// Posted by CountTask on every tick to run on the UI thread. After a stop it keeps the
			// display at zero and resets count.
			if(isStop){
				txtStart.setVisibility(View.VISIBLE);
				txtStop.setVisibility(View.GONE);

				fillValue = 0;
				count = 0;
				heartRate = 0;
				squareFillView.setValue(fillValue);
				txtHeartRate.setText(""+heartRate);

			}else{
				txtHeartRate.setText(String.valueOf(bpm));
				imgHeartRate.startAnimation(animationFadeIn);
				// The fade-in just started is cancelled at once when no finger is detected, so the
				// heart animates only while samples are accepted.
				if (!isFingerOnLens && imgHeartRate!=null) {
					imgHeartRate.getAnimation().cancel();
					imgHeartRate.clearAnimation();
					animationFadeIn.setAnimationListener(null);
					imgHeartRate.setAnimation(null);
				}

				squareFillView.setValue(fillValue);
			}
		}
	}
	
	private SurfaceHolder.Callback surfaceCallback = new PreviewSurfaceCallback();
	
	private Camera.PreviewCallback previewCallback = new FramePreviewCallback();

	class PreviewSurfaceCallback implements SurfaceHolder.Callback {

			@SuppressLint("LongLogTag")
			public void surfaceCreated(SurfaceHolder holder) {
				try {
					// Called directly from onResume as well as by the surface. The null check
					// covers a surface created before the camera opened.
					if (camera != null) {
						camera.setPreviewDisplay(previewHolder);
						camera.setPreviewCallback(previewCallback);
					}
				} catch (Throwable t) {
					Log.e("PreviewDemo-surfaceCallback",
							"Exception in setPreviewDisplay()", t);
				}
			}

		public void surfaceDestroyed(SurfaceHolder holder) {
		}
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
								   int height) {
			// Surface sizes are recorded only while a camera exists. They feed the preview-size
			// choice on the next Start.
			if (camera != null) {
				widthSurface = width;
				heightSurface = height;
			}
		}
	}
	@SuppressLint({"LongLogTag", "WrongConstant"})
	public void cancelTask() {
		try {
			// Resets the flash mode and display like the Stop button, but leaves both timers
			// running. isStop then holds the display at zero on each tick.
			if (camera != null) {
				Camera.Parameters params = camera.getParameters();

				// This is the code for turning on the Flash
				if (torchmode)
					params.setFlashMode(Camera.Parameters.FLASH_MODE_ON);

				// Setting the parameters back on the camera
				camera.setParameters(params);
			}
			
			fillValue = 0;
			count = 0;
			heartRate = 0;
			squareFillView.setValue(fillValue);
			txtHeartRate.setText(""+heartRate);
	
			txtStop.setVisibility(View.GONE);
			txtStart.setVisibility(View.VISIBLE);

			isStop=true;
			isStarted = false;
		} catch (Exception e) {
			Log.e("cancelTask() Exception: ", e.toString());
		}
	}

	/**
	 * Runs on countTimer's thread every 1.5 s. It posts the UI update, and after measureTimeMax
	 * ticks ends the measurement.
	 */
	private class CountTask extends TimerTask {
		public void run() {
			
			Log.e("time", count + "");
			count++;
			
			runOnUiThread(new UiRefresher());

			// Percentage of the run done: with measureTimeMax 30, count 15 gives 100·15/30 = 50.
			fillValue = (100 * count) / measureTimeMax;

			// Tick 30 falls about 45 s after Start. The countTimer null check lets the end branch
			// run only once after the timer is cancelled here.
			if (count >= measureTimeMax) {
				if (countTimer != null) {
					// A non-zero last estimate is sent to the result screen under the key "BPM". A
					// zero estimate restarts this activity instead, and onPause then stops the old
					// timer.
					if(heartRate!=0){
						countTimer.cancel();
						countTimer = null;
						isStarted = false;

						mediaPlayer.stop();
						mediaPlayer.release();
						mediaPlayer = null;

						Bundle bundle=new Bundle();
						bundle.putInt("BPM", heartRate);

						Intent intent = new Intent(HeartRateActivity.this,Result_activity1.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtras(bundle);
						startActivity(intent);

					}else{
						Intent intent = getIntent();
						finish();
						startActivity(intent);
					}
				}

			}
		}
	}

	/**
	 * Returns the supported size with the smallest area whose width and height both fit within the
	 * given bounds. Example: with bounds 1080×1920 and sizes 176×144, 320×240 and 1920×1080, the
	 * last one fails the width check and 176×144 wins. It returns null when nothing fits.
	 */
	private static Camera.Size getSmallestPreviewSize(int width, int height,
			Camera.Parameters parameters) {
		Camera.Size result = null;

		for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
			if (size.width <= width && size.height <= height) {
				if (result == null) {
					result = size;
				} else {
					int resultArea = result.width * result.height;
					int newArea = size.width * size.height;

					if (newArea < resultArea)
						result = size;
				}
			}
		}

		return result;
	}

	/**
	 * Posted 100 ms after onCreate, it runs the page-load check for position 0.
	 */
	class PageLoader implements Runnable {
		public void run() {
			onPageLoaded(0);

		}

	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}

}
