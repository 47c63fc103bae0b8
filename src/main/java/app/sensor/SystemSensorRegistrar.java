/*
 * Registers and unregisters sensor listeners with the Android SensorManager, always acting on the
 * first sensor it lists for the requested type. Each call looks that list up again rather than
 * keeping the chosen sensor.
 */
package app.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

import app.Logger;

import java.util.List;

public class SystemSensorRegistrar implements SensorRegistrar {

    public final SensorManager sensorManager;

    public SystemSensorRegistrar(SensorManager sensorManager) {
        this.sensorManager = sensorManager;
    }

    @Override
    public void unregister(SensorEventListener listener, int sensorType) {
        List<Sensor> sensorList = sensorManager.getSensorList(sensorType);
        // With no sensor of this type there is nothing to unregister from, so it returns quietly.
        if (sensorList.isEmpty()) {
            return;
        }

        try {
            sensorManager.unregisterListener(listener, sensorList.get(0));
        } catch (Throwable throwable) {
            Logger.error("Failed to unregister device sensor " + sensorList.get(0).getName());
        }
    }

    @Override
    public boolean register(SensorEventListener listener, int sensorType, int samplingPeriodUs, Handler handler) {
        List<Sensor> sensorList = sensorManager.getSensorList(sensorType);
        // False means the type is missing, the same result as a refused registration.
        if (sensorList.isEmpty()) {
            return false;
        }

        // Returns SensorManager's own success flag; the handler picks the thread that receives
        // events.
        return sensorManager.registerListener(listener, sensorList.get(0), samplingPeriodUs, handler);
    }
}
