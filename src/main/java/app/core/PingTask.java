/*
 * Runs on the ping executor. The first run, while pingRequestId is still -1, sends an interval of
 * 5000 ms with the ping. Later runs send an empty ping. Every run stores the id of the request
 * just sent.
 */
package app.core;

import java.util.HashMap;

/**
 * Периодически отправляет ping; первый запрос задаёт интервал 5000 мс.
 */
final class PingTask implements Runnable {
    private SignalingClient client;

    PingTask(SignalingClient client) {
        this.client = client;
    }

    @Override
    public final void run() {
        HashMap params = new HashMap();
        // sendRequest returns -1 when building the message fails, so after such a failure the next
        // run sends the interval again.
        if (this.client.pingRequestId.get() == -1) {
            params.put("interval", "5000");
        }

        this.client.pingRequestId.set(this.client.sendRequest("ping", params));
    }
}
