/*
 * Application subclass holding public static fields for step count, speed, pace, distance and
 * calories.
 */
package health.monitor.heartbeat.checker.everjustapps.pedometer;

import android.app.Application;

public class StepHelper extends Application {
    public static int mStepValue;
    public static float mSpeedValue;
    public static int mPaceValue;
    public static float mDistanceValue;
    public static int mCaloriesValue;
}
