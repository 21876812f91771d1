/*
 * Sends one log request as a GET to the given full URL through DataLogService, with
 * DataLogCallback receiving the outcome.
 */
package app.analytics.log;

import app.protect.network.ApiClient;

public class DataLogSender {

    public void send(String url) {
        ApiClient.getInstance()
                .baseUrl(DataLogService.BASE_URL)
                .create(DataLogService.class)
                .sendLog(url)
                .enqueue(new DataLogCallback(this));
    }
}
