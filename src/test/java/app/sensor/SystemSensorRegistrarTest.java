package app.sensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class SystemSensorRegistrarTest {

    private final SensorManager sensorManager =
            (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    private final SensorEventListener listener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    @Test
    public void registersOnTheFirstSensorOfATypeAndUnregisters() {
        Sensor first = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor second = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensorManager).addSensor(first);
        shadowOf(sensorManager).addSensor(second);
        // Robolectric keeps the sensors of a type in a hash set: "first" is the one it lists first
        if (sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0) != first) {
            second = first;
            first = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);
        }
        SystemSensorRegistrar registrar = new SystemSensorRegistrar(sensorManager);

        assertTrue(registrar.register(listener, Sensor.TYPE_ACCELEROMETER, SensorManager.SENSOR_DELAY_UI, null));
        assertTrue(shadowOf(sensorManager).hasListener(listener, first));
        assertFalse(shadowOf(sensorManager).hasListener(listener, second));

        registrar.unregister(listener, Sensor.TYPE_ACCELEROMETER);
        assertFalse(shadowOf(sensorManager).hasListener(listener));
    }

    @Test
    public void answersFalseWithoutASensorOfThatType() {
        SystemSensorRegistrar registrar = new SystemSensorRegistrar(sensorManager);
        assertFalse(registrar.register(listener, Sensor.TYPE_GYROSCOPE, SensorManager.SENSOR_DELAY_UI, null));
        assertFalse(shadowOf(sensorManager).hasListener(listener));
        registrar.unregister(listener, Sensor.TYPE_GYROSCOPE);
    }

    @Test
    @Config(shadows = FailingSensorManager.class)
    public void aFailingUnregisterIsLoggedNotThrown() {
        Sensor gyro = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
        shadowOf(gyro).setName("gyro-1");
        shadowOf(sensorManager).addSensor(gyro);
        ShadowLog.clear();

        new SystemSensorRegistrar(sensorManager).unregister(listener, Sensor.TYPE_GYROSCOPE);

        assertEquals(1, ShadowLog.getLogsForTag(app.Logger.TAG).size());
        assertEquals("Failed to unregister device sensor gyro-1",
                ShadowLog.getLogsForTag(app.Logger.TAG).get(0).msg);
    }

    @Implements(SensorManager.class)
    public static class FailingSensorManager extends ShadowSensorManager {
        @Implementation
        @Override
        protected void unregisterListener(SensorEventListener listener, Sensor sensor) {
            throw new IllegalStateException("sensor service gone");
        }
    }
}
