/*
 * Holds four static Config objects, one per analytics service. init builds each one from the same
 * channel, with reporting on. Calling init again replaces all four, which drops any earlier
 * setEnable changes.
 */
package cn.daily.news.analytics;

import android.content.Context;

/**
 * The analytics services' configurations; null until init starts them.
 */
public class AnalyticsManager {
    public static Config sTAConfig;
    public static Config sSAConfig;
    public static Config sSHWConfig;
    public static Config sGSConfig;

    public static void init(Context context, String channel) {
        sTAConfig = new Config(channel);
        sSAConfig = new Config(channel);
        sSHWConfig = new Config(channel);
        sGSConfig = new Config(channel);
    }

    /** One analytics service: its channel and whether it reports. */
    public static class Config {
        /**
         * Fixed when built; only a new init gives a different channel.
         */
        private final String channel;
        /**
         * Starts true; only setEnable changes it.
         */
        private boolean enable = true;

        public Config(String channel) {
            this.channel = channel;
        }

        public String getChannel() {
            return channel;
        }

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }
    }
}
