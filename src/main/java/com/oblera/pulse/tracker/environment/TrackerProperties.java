package com.oblera.pulse.tracker.environment;

/**
 * Describes this tracker library, for the events' tracker object and the User-Agent.
 */
public class TrackerProperties {

    private static final String NAME = "Pulse Tracker";
    private static final String TYPE = "Android";
    /**
     * The version name and code go into every event and the User-Agent, so change them together.
     */
    private static final String VERSION_NAME = "1.0.0";
    private static final int VERSION_CODE = 1;

    public String getName() {
        return NAME;
    }

    public String getType() {
        return TYPE;
    }

    public String getVersionName() {
        return VERSION_NAME;
    }

    public int getVersionCode() {
        return VERSION_CODE;
    }
}
