package com.zq.app.maker.ui.index;

/**
 * The location helper the main screen uses: MyLocationListener's fix and city name, then a call to
 * the Location callback IndexFragment sets.
 */
public class MyLocationListener2 extends MyLocationListener {

    public static MyLocationListener2 myListener = new MyLocationListener2();

    /**
     * Told on the main thread each time a fix and its city name have been saved in MakerApplication.
     */
    public interface Location {
        void success();
    }

    private Location location;

    public void setLocation(Location location) {
        this.location = location;
    }

    @Override
    protected void located() {
        if (location != null) {
            location.success();
        }
    }
}
