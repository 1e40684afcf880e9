/*
 * Robolectric tests of the measuring screen. setUp grants the camera permission, registers an
 * accelerometer and a 100 ms beep, builds HeartRateActivity, and fires the preview surface
 * callbacks by hand. It then reads the camera from the activity's static field. Tests press start,
 * feed NV21 frames whose red average is set through the luma, idle the main looper, and read the
 * rate text, fill view, icons, started intents and private fields by reflection. Many tests sleep
 * in real time because the screen's windows and ticks follow the clock, so a run takes seconds to
 * a minute. tearDown drives the screen through pause, stop and destroy.
 */
package health.monitor.heartbeat.checker.everjustapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import health.monitor.heartbeat.checker.everjustapps.heartrate1.HistoryActivity;
import health.monitor.heartbeat.checker.everjustapps.heartrate1.Result_activity1;
import health.monitor.heartbeat.checker.everjustapps.heartrate1.SquareFillView;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

/**
 * Drives the measuring screen as a phone does: Robolectric's camera delivers NV21 frames of a
 * given red level, with real time between them.
 */
@RunWith(RobolectricTestRunner.class)
public class HeartRateActivityTest {
    private Application app;
    private SensorManager sensorManager;
    private ActivityController<HeartRateActivity> controller;
    private HeartRateActivity activity;
    private Camera camera;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        sensorManager = (SensorManager) app.getSystemService(SensorManager.class);
        // Registers an accelerometer so getDefaultSensor finds one; the movement test later sends
        // events to its listeners.
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // Gives the heartbeat raw resource a 100 ms duration and no preparation delay, so the
        // shadow player can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.heartbeat),
                new ShadowMediaPlayer.MediaInfo(100, 0));
        controller = Robolectric.buildActivity(HeartRateActivity.class).setup();
        activity = controller.get();
        // Android creates the preview surface: the screen then hands the camera its frame callback
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) activity.findViewById(R.id.preview)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
            // The 320 by 240 size goes only to the surface callback; the frames built later take
            // their size from the camera's preview parameters.
            callback.surfaceChanged(holder, PixelFormat.RGBA_8888, 320, 240);
        }
        // Read after the surface callbacks; the null owner works because camera is a static field.
        camera = field(null, "camera");
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(HeartRateActivity owner, String name) {
        try {
            Field field = HeartRateActivity.class.getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** An NV21 frame of the preview size whose pixels all decode to the given red. */
    private byte[] frame(int red) {
        // Width×height luma bytes, then half as many interleaved chroma bytes, as an NV21 frame
        // needs.
        Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] data = new byte[size.width * size.height * 3 / 2];
        // Inverts the decoder. With every chroma byte at 128, V is 0, so red = (1192 × (luma -
        // 16)) >> 10, and rounding luma up never yields less than the asked red. For red 10, luma
        // is 16 + ceil(8.59) = 25, and 1192 × 9 = 10728, >> 10 = 10. For red 255, luma is 236 and
        // the decoder's clamp gives 255.
        int luma = 16 + (int) Math.ceil(red * 1024 / 1192.0);
        for (int i = 0; i < data.length; i++) {
            // Bytes past the luma plane hold 128, the zero point of both V and U, so only luma
            // sets the red.
            data[i] = (byte) (i < size.width * size.height ? luma : 128);
        }
        return data;
    }

    private void deliver(int red) {
        // Hands the frame to the preview callback registered on the camera, then idles the main
        // looper so any work queued there runs.
        shadowOf(camera).invokePreviewCallback(frame(red));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Frames of a red level pulsing at bpm, about 30 a second, for the given time; returns their count. */
    private int pulse(double bpm, long millis, int base, int amplitude) throws InterruptedException {
        long start = System.currentTimeMillis();
        int frames = 0;
        // The loop ends on elapsed wall time, not frame count, and counts frames as it goes. The
        // 33 ms sleep plus the work per frame keeps the rate at about 30 a second or less.
        for (long now = start; now - start < millis; now = System.currentTimeMillis(), frames++) {
            // Red follows a sine at bpm/60 cycles a second of wall time. At 72 bpm that is 1.2 Hz,
            // and base 10 with amplitude 5 swings red from 5 to 15, inside the no-torch finger
            // band.
            deliver((int) Math.round(base + amplitude * Math.sin(2 * Math.PI * bpm / 60 * now / 1000.0)));
            Thread.sleep(33);
        }
        return frames;
    }

    private void startWithTorch(boolean torch) {
        // Offering torch among the supported flash modes is what the asserts below pair with torch
        // being switched on by start.
        if (torch) {
            shadowOf(camera.getParameters()).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_TORCH);
        }
        activity.findViewById(R.id.start).performClick();
        assertEquals(torch, activity.torchmode);
        assertEquals(torch, Camera.Parameters.FLASH_MODE_TORCH.equals(camera.getParameters().getFlashMode()));
    }

    private String shown() {
        return ((TextView) activity.findViewById(R.id.txtHeartRate)).getText().toString();
    }

    private int fill() {
        return ((SquareFillView) activity.findViewById(R.id.squareFillView)).getFillValue();
    }

    private int icon(int id) {
        // getCreatedFromResId gives the resource the drawable was made from, so icons compare by
        // resource id.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void measuresTheBpmOfAPulsingRedFrameSequence() throws InterruptedException {
        startWithTorch(false);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.stop).getVisibility());
        // 72 beats a minute: a full 256-sample window of new frames takes about 8.5 s at 30 a second
        int frames = 0;
        // Feeds one-second bursts until at least 256 frames have passed and bpm is nonzero. The
        // 1000-frame cap keeps a run that never reports a rate from looping forever.
        while ((frames < 256 || activity.bpm == 0) && frames < 1000) {
            frames += pulse(72, 1000, 10, 5);
        }
        // The next 1.5 s tick shows it
        pulse(72, 1600, 10, 5);
        int bpm = Integer.parseInt(shown());
        // With 256 samples at about 30 a second, one frequency bin spans about 30 / 256 × 60 ≈ 7
        // bpm, so 72 is accepted anywhere from 64 to 80.
        assertTrue("bpm " + bpm, bpm >= 64 && bpm <= 80);
        assertTrue("fill " + fill(), fill() > 0);
        // No result screen may open this early in the measurement.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The finger leaves and comes back: no rate until a window of new frames has filled
        deliver(0);
        Thread.sleep(2000);
        pulse(72, 1000, 10, 5);
        // heartRate is static, so it is read with a null owner. One second of frames after the
        // break is far short of a 256-frame window, so it must be 0.
        int heartRate = field(null, "heartRate");
        assertEquals(0, heartRate);
    }

    @Test
    public void opensTheResultWithTheBpmAfterThirtyTicks() throws InterruptedException {
        long start = System.currentTimeMillis();
        startWithTorch(false);
        Intent result = null;
        // Polls about once a second for up to 60 s, keeping the pulse going until some activity
        // start is recorded.
        while (result == null && System.currentTimeMillis() - start < 60000) {
            pulse(72, 1000, 10, 5);
            result = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(Result_activity1.class.getName(), result.getComponent().getClassName());
        int bpm = result.getIntExtra(Result_activity1.BPM, 0);
        assertTrue("bpm " + bpm, bpm >= 64 && bpm <= 80);
        // Thirty ticks of 1.5 s make 45 s, so the result must not appear sooner.
        assertTrue(System.currentTimeMillis() - start >= 45000);
    }

    @Test
    public void restartsAfterThirtyTicksWithoutARate() throws InterruptedException {
        startWithTorch(false);
        Intent next = null;
        long start = System.currentTimeMillis();
        // No frames are sent at all; the looper is idled every half second so the screen's ticks
        // still run until it starts a new copy of itself.
        while (next == null && System.currentTimeMillis() - start < 60000) {
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(HeartRateActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void stopFingerOffAndMovementEachResetTheReading() throws InterruptedException {
        // Torch mode moves the finger band to 191 to 255, and base 220 with amplitude 20 keeps red
        // between 200 and 240, inside it.
        startWithTorch(true);
        pulse(72, 3200, 220, 20);
        assertTrue("fill " + fill(), fill() > 0);
        // The steady finger's beep has played (it lasts 100 ms here)
        ShadowMediaPlayer.State beep = shadowOf((MediaPlayer) field(activity, "mediaPlayer")).getState();
        // The 100 ms sound may already have ended, so either STARTED or PLAYBACK_COMPLETED passes.
        assertTrue(beep.toString(), beep == ShadowMediaPlayer.State.STARTED || beep == ShadowMediaPlayer.State.PLAYBACK_COMPLETED);

        // The phone moves: the filtered acceleration jumps past 1
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 0, 12}).build());
        deliver(220);
        // One frame after the movement shows the reset, with text 0 and an empty fill.
        assertEquals("0", shown());
        assertEquals(0, fill());

        // Still again: the filter falls back inside the band and the count grows anew
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 0, SensorManager.GRAVITY_EARTH}).build());
        pulse(72, 3200, 220, 20);
        assertTrue("fill " + fill(), fill() > 0);

        // The finger leaves the lens
        deliver(120);
        // Red 120 is below the torch band's 191, so this frame resets the reading as well.
        assertEquals("0", shown());
        assertEquals(0, fill());

        pulse(72, 3200, 220, 20);
        assertTrue("fill " + fill(), fill() > 0);
        activity.findViewById(R.id.stop).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.start).getVisibility());
        // Frames keep arriving after stop but must leave fill and text at 0; 1.7 s covers more
        // than one 1.5 s tick.
        pulse(72, 1700, 220, 20);
        assertEquals(0, fill());
        assertEquals("0", shown());
        // Stop also ends the beep's timer
        Timer beepTimer = field(activity, "timer_Player");
        // java.util.Timer throws IllegalStateException from schedule once cancelled, so the throw
        // is the evidence.
        assertThrows(IllegalStateException.class, () -> beepTimer.schedule(new TimerTask() {
            public void run() {
            }
        }, 0));
    }

    @Test
    public void measuresAfterAPauseThatKeepsThePreviewSurface() {
        // After pause and resume the static camera field is read again, so frames go to the camera
        // the screen holds now.
        controller.pause().resume();
        camera = field(null, "camera");
        startWithTorch(false);
        ((TextView) activity.findViewById(R.id.txtHeartRate)).setText("-");
        deliver(0);
        assertEquals("0", shown());
    }

    @Test
    public void fingerThresholdsAndSignalIconsFollowTheRedAverage() {
        TextView txtHeartRate = activity.findViewById(R.id.txtHeartRate);
        startWithTorch(false);
        // Without a torch only 1..20 counts as a finger; a rejected frame writes "0"
        int[][] noTorch = {{0, 0}, {1, 1}, {20, 1}, {21, 0}};
        // Each pair is a red level and whether it counts. 0 and 21 sit just outside the band
        // 1..20, and 1 and 20 are its edges.
        for (int[] c : noTorch) {
            txtHeartRate.setText("-");
            deliver(c[0]);
            assertEquals("red " + c[0], c[1] == 1 ? "-" : "0", shown());
        }
        // The signal icons follow the red average: red 10 marks the third and fourth hearts, and
        // red 150 marks the first and second.
        deliver(10);
        assertEquals(R.drawable.heart_icon_nor_select, icon(R.id.imgHeartRate3));
        assertEquals(R.drawable.heart_icon_select, icon(R.id.imgHeartRate4));
        deliver(150);
        assertEquals(R.drawable.heart_icon_nor_select, icon(R.id.imgHeartRate1));
        assertEquals(R.drawable.heart_icon_select, icon(R.id.imgHeartRate2));

        // Torch is offered only now, so stop and then start must reopen the camera with torch on
        // for the torch thresholds to apply.
        shadowOf(camera.getParameters()).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_TORCH);
        activity.findViewById(R.id.stop).performClick();
        activity.findViewById(R.id.start).performClick();
        assertTrue(activity.torchmode);
        // With the torch, 191..255 counts
        int[][] torch = {{190, 0}, {191, 1}, {255, 1}};
        for (int[] c : torch) {
            txtHeartRate.setText("-");
            deliver(c[0]);
            assertEquals("red " + c[0], c[1] == 1 ? "-" : "0", shown());
        }
        assertEquals(R.drawable.heart_icon_nor_select, icon(R.id.imgHeartRate5));
    }

    @Test
    public void asksForTheCameraAndRestartsOnceGranted() {
        // With the camera denied, setup has to request it, and the request code must be 111.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        ActivityController<HeartRateActivity> asking = Robolectric.buildActivity(HeartRateActivity.class).setup();
        HeartRateActivity screen = asking.get();
        assertEquals(111, shadowOf(screen).getLastRequestedPermission().requestCode);
        // Calls the result callback directly to simulate the grant; the screen then finishes and
        // starts a fresh copy of itself.
        screen.onRequestPermissionsResult(111, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(screen.isFinishing());
        assertEquals(HeartRateActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // This second controller is torn down here because tearDown handles only the one built in
        // setUp.
        asking.pause().stop().destroy();
    }

    @Test
    public void historyOpensTheHistoryAndBackArrowCloses() {
        activity.findViewById(R.id.heart_history).performClick();
        assertEquals(HistoryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A single click must start exactly one history screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.findViewById(R.id.arrow_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
