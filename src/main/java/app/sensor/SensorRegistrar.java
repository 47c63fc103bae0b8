package app.sensor;

import android.hardware.SensorEventListener;
import android.os.Handler;

/**
 * Registers and unregisters sensor listeners by sensor type.
 */
public interface SensorRegistrar {

    /**
     * Undo each registration with unregister, using the same listener and sensor type.
     */
    boolean register(SensorEventListener listener, int sensorType, int samplingPeriodUs, Handler handler);

    void unregister(SensorEventListener listener, int sensorType);
}
