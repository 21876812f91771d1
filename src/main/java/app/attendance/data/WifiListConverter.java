/*
 * Parses the server's Wi-Fi list response and merges it with a local scan. It reads the body text,
 * uses the cached scan results or starts a fresh scan, decodes the JSON with the shared Gson, and
 * passes the server list and the scan results to WifiRepository.buildResponse. That call returns
 * only scanned networks that are not already on the server list.
 */
package app.attendance.data;

import android.content.Context;

import com.elnoren.mobile.wifi.apiresponse.WiFiListBeanResponse;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import app.common.json.GsonHolder;
import app.protect.network.parser.ResponseParser;
import app.common.CollectionUtils;

@NBSInstrumented
public class WifiListConverter extends ResponseParser<WiFiListBeanResponse> {
    public final WifiRepository repository;
    public final List cachedList;
    public final Context context;

    public WifiListConverter(WifiRepository repository, List cachedList, Context context) {
        this.repository = repository;
        this.cachedList = cachedList;
        this.context = context;
    }

    @Override
    public WiFiListBeanResponse parse(ResponseBody body) throws IOException {
        // Read first, because the body text can be consumed only once.
        String json = body.string();
        List myScanResultList = cachedList;
        // When CollectionUtils.isEmpty reports the cached list empty, a scan starts here on the
        // parsing thread; its result is null if no WifiManager is available.
        if (CollectionUtils.isEmpty(cachedList)) {
            myScanResultList = repository.startScanAndGetResults(context);
        }
        Gson gson = GsonHolder.get();
        // Only data.wifiList is taken from the decoded response; the returned object is a new
        // response built from the merge.
        return WifiRepository.buildResponse(repository,
                (!(gson instanceof Gson) ? gson.fromJson(json, WiFiListBeanResponse.class)
                        : NBSGsonInstrumentation.fromJson(gson, json, WiFiListBeanResponse.class)).getData().getWifiList(),
                myScanResultList);
    }
}
