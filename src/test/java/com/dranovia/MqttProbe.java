/*
 * Connects a client to the local broker, subscribes to topic_milldam and keeps each received
 * payload as a hex string, so tests can look for frames the application sent. Frames published
 * before the constructor subscribes are not seen, and frame() builds the text a test expects to
 * find.
 */
package com.dranovia;

import com.dranovia.util.HexStringUtil;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import static org.junit.jupiter.api.Assertions.assertTrue;

/** Watches topic_milldam on the broker and builds the 12-byte frames of DESIGN.md. */
class MqttProbe implements AutoCloseable {
    /**
     * Written by the client's callback thread and read by test threads, which is why it is a
     * copy-on-write list.
     */
    final List<String> frames = new CopyOnWriteArrayList<>();
    private final MqttClient client;

    MqttProbe() throws MqttException {
        client = new MqttClient("tcp://127.0.0.1:1883", "mqttwater-probe-" + System.nanoTime(), new MemoryPersistence());
        client.connect();
        client.subscribe("topic_milldam", 1, (t, m) -> frames.add(HexStringUtil.bytes2HexString(m.getPayload())));
    }

    /**
     * Lays out eleven bytes as hex text (42, the command, three zero bytes, idFour, three zero
     * bytes, two data bytes) and appends what hexSumString computes over them.
     */
    static String frame(String cmd, String idFour, String d1d2) {
        String s = "42 " + cmd + " 00 00 00 " + idFour + " 00 00 00 " + d1d2;
        return s + " " + HexStringUtil.hexSumString(s);
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls every 100 ms for at most 80 tries, about 8 seconds, then fails the test if the
        // condition still does not hold.
        for (int i = 0; i < 80 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Override
    public void close() throws MqttException {
        client.disconnect();
        client.close();
    }
}
