package health.monitor.heartbeat.checker.everjustapps.everjust;

/**
 * Ad settings. The ad library here is a stand-in that contacts nothing, so these unit ids are
 * never sent anywhere.
 */
public class Everjustapps_const {
    public static boolean isActive_adMob = true;
    public static String BANNER_AD_PUB_ID = "banner-ad-unit";
    public static String INTRESTITIAL_AD_PUB_ID = "interstitial-ad-unit";
}
