package health.monitor.heartbeat.checker.everjustapps.utils;

/**
 * A pair of colours, each a #rrggbb string.
 */
public class ObjectColor {
    public String color1, color2;

    public ObjectColor(String color1, String color2){
        this.color1 = color1;
        this.color2 = color2;
    }
}
