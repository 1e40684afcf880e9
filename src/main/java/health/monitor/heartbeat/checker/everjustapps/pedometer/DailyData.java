/*
 * Plain holder for one table row: the integer id, plus steps, calories, distance and date as
 * strings.
 */
package health.monitor.heartbeat.checker.everjustapps.pedometer;

public class DailyData {
    public int _id;
    public String steps, cal, kms, date;

    public DailyData(int id, String steps, String cal, String kms, String date){
        this._id = id;
        this.steps = steps;
        this.cal = cal;
        this.kms = kms;
        this.date = date;
    }
}
