/*
 * Robolectric tests for AmbientLightListener. Constructing it registers it on the SensorManager
 * for the light sensor, but only when such a sensor exists. lightValue starts at -1 and afterwards
 * holds the latest lux value delivered. Robolectric's SensorManager has no sensors until a test
 * adds one.
 */
package pritalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

@RunWith(RobolectricTestRunner.class)
public class AmbientLightListenerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The tests inspect this same manager through its shadow for registrations and use it to
     * deliver events.
     */
    private final SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

    @Test
    public void registersForTheLightSensorAndKeepsTheLastReading() {
        Sensor light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
        // Added before the listener is built, since registration is checked right after
        // construction.
        shadowOf(sensorManager).addSensor(light);

        AmbientLightListener listener = new AmbientLightListener(context);
        assertTrue(shadowOf(sensorManager).hasListener(listener, light));
        // -1 means no reading has arrived yet.
        assertEquals(-1f, listener.lightValue, 0f);

        // Two events are delivered in order; afterwards the field holds the second one, 300.
        for (float lux : new float[] {12.5f, 300f}) {
            SensorEvent event = SensorEventBuilder.newBuilder(light, new float[] {lux}).build();
            shadowOf(sensorManager).sendSensorEventToListeners(event, light);
        }
        assertEquals(300f, listener.lightValue, 0f);
    }

    @Test
    public void withoutALightSensorNothingRegisters() {
        AmbientLightListener listener = new AmbientLightListener(context);
        // No sensor was added, so hasListener finds no registration on any sensor.
        assertFalse(shadowOf(sensorManager).hasListener(listener));
        assertEquals(-1f, listener.lightValue, 0f);
    }
}
