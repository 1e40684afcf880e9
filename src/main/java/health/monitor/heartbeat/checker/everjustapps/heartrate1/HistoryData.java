/*
 * A plain holder whose fields mirror the history table's columns one for one, plus an isHeader
 * flag. That flag lets one list carry both data rows and day headers, and a header needs only date
 * and bpm set. No field is validated or converted here.
 */
package health.monitor.heartbeat.checker.everjustapps.heartrate1;

/**
 * One row of the history table, or a day header when isHeader is set (then date is the day and
 * bpm that day's average).
 */
public class HistoryData {
    /**
     * The row's primary key. It can be set, but this class offers no getter for it.
     */
    private int id;
    private String date;
    private int measure_type;
    private int feel_type;
    private String additional_info;
    private int bpm;
    private boolean isHeader;

    public void setId(int id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getMeasure_type() {
        return measure_type;
    }

    public void setMeasure_type(int measure_type) {
        this.measure_type = measure_type;
    }

    public int getFeel_type() {
        return feel_type;
    }

    public void setFeel_type(int feel_type) {
        this.feel_type = feel_type;
    }

    public String getAdditional_info() {
        return additional_info;
    }

    public void setAdditional_info(String additional_info) {
        this.additional_info = additional_info;
    }

    public int getBpm() {
        return bpm;
    }

    public void setBpm(int bpm) {
        this.bpm = bpm;
    }

    public boolean isHeader() {
        return isHeader;
    }

    /**
     * The flag defaults to false, so any instance not marked through this setter counts as a data
     * row.
     */
    public void setIsHeader(boolean isHeader) {
        this.isHeader = isHeader;
    }
}
