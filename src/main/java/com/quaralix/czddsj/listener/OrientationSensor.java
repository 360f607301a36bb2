/*
 * Wraps the device orientation sensor. After start, each reading's first value is posted on the
 * default EventBus as an OrientationEvent. The same value also goes to one optional listener. stop
 * unregisters the sensor and clears started, and start can be called again later.
 */
package com.quaralix.czddsj.listener;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.quaralix.czddsj.location.OrientationEvent;

import de.greenrobot.event.EventBus;

/**
 * 方向传感器：朝向变化时发出 OrientationEvent
 */
public class OrientationSensor implements SensorEventListener {

    private SensorManager sensorManager;
    /**
     * This is true only when registration succeeded, and stays false if the device has no
     * orientation sensor.
     */
    private boolean started;
    private OrientationListener orientationListener;

    public OrientationSensor(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void start() {
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        if (sensor != null) {
            // registerListener returns false on failure. SENSOR_DELAY_UI picks a rate meant for UI
            // updates.
            started = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        sensorManager.unregisterListener(this);
        started = false;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // values[0] is the azimuth in degrees, from 0 to 360.
        EventBus.getDefault().post(new OrientationEvent(event.values[0]));
        if (orientationListener != null) {
            orientationListener.onOritationChanged(event.values[0]);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Only one listener is held. A new call replaces the old one, and null turns delivery off.
     */
    public void setmOnOritationListener(OrientationListener orientationListener) {
        this.orientationListener = orientationListener;
    }

    public interface OrientationListener {
        void onOritationChanged(float x);
    }

    /** The same listener under the name the nearby map uses. */
    public interface OnOritationListener extends OrientationListener {
    }
}
