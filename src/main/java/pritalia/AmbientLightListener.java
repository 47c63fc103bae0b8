/*
 * Tracks the latest ambient light reading: the constructor registers itself with the device's
 * light sensor at the fastest rate, and each sensor event overwrites the stored value for callers
 * to read.
 */
package pritalia;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class AmbientLightListener implements SensorEventListener {
    /**
     * Stays -1 until the first event, and for good on devices with no light sensor, which lets
     * readers tell no reading from real lux values, which are never negative.
     */
    public float lightValue = -1.0F;
    public SensorManager sensorManager;

    public AmbientLightListener(Context context) {
        this.sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
        Sensor lightSensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        // With no light sensor nothing is registered, rather than failing.
        if (lightSensor != null) {
            this.sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_FASTEST);
        }

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // For the light sensor, values[0] holds the illuminance in lux.
        this.lightValue = event.values[0];
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
