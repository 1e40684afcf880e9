/*
 * Callback contract with two no-argument notifications, onStep and passValue.
 */
package health.monitor.heartbeat.checker.everjustapps.pedometer;

public interface StepListener {
    void onStep();
    void passValue();
}
