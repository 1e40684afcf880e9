package health.monitor.heartbeat.checker.everjustapps.utils;

/**
 * A colour-blind test plate: its drawable and the number it shows.
 */
public class ColorBlindObject {
    public int drawable;
    public int number;

    public ColorBlindObject(int drawable, int number){
        this.drawable = drawable;
        this.number = number;
    }
}
