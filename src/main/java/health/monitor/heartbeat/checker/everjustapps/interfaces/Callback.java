/*
 * Two nested listener interfaces: one receives a yes/no choice, the other a clicked position.
 */
package health.monitor.heartbeat.checker.everjustapps.interfaces;

public interface Callback {
    interface OnTrueClick {
        void onTrueClick(boolean isYesSelected);
    }
    interface OnItemClick{
        void onItemClick(int position);
    }
}
