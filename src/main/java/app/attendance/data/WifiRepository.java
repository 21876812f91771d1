/*
 * Singleton for the Wi-Fi punch feature: it sends punch submissions, fetches the server's Wi-Fi
 * list and builds a list of nearby networks the server does not yet hold. fetchWifiListWithScan
 * installs WifiListConverter, which calls back into startScanAndGetResults and buildResponse while
 * parsing. buildResponse wraps the output of toWifiBeans in a new WiFiListBeanResponse. The punch
 * calls read the current account's fid and puid from AccountManager each time they are made.
 */
package app.attendance.data;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.elnoren.mobile.wifi.apiresponse.WiFiBaseResponse;
import com.elnoren.mobile.wifi.apiresponse.WiFiListBeanResponse;
import com.elnoren.mobile.wifi.bean.WiFiBean;
import com.elnoren.mobile.wifi.bean.WiFiListBean;
import com.elnoren.study.account.AccountManager;

import java.util.ArrayList;
import java.util.List;

import app.common.util.StringUtils;
import app.protect.network.ApiClient;
import reader.epub.ui.Resource2;
import app.common.CollectionUtils;
import app.core.mobile.wifi.api.ApiService;
import app.attendance.util.DateUtil;

public class WifiRepository {
    public static final String logTag = "c";
    public static volatile WifiRepository instance;

    /**
     * Static entry point that lets WifiListConverter reach the private builder on a given
     * instance.
     */
    public static WiFiListBeanResponse buildResponse(WifiRepository repository, List<WiFiBean> beanList, List<ScanResult> scanResultList) {
        return repository.buildWifiListResponse(beanList, scanResultList);
    }

    /**
     * The response carries only the filtered list from toWifiBeans; no other field of the server
     * response is copied.
     */
    private WiFiListBeanResponse buildWifiListResponse(List<WiFiBean> beanList, List<ScanResult> scanResultList) {
        final List<WiFiBean> result = toWifiBeans(beanList, scanResultList);
        WiFiListBeanResponse response = new WiFiListBeanResponse();
        WiFiListBean wifiListBean = new WiFiListBean();
        wifiListBean.setWifiList(result);
        response.setData(wifiListBean);
        return response;
    }

    public static WifiRepository getInstance() {
        // Uses double-checked locking: the volatile field makes the instance created inside the
        // lock visible to threads that skip the lock.
        if (instance == null) {
            synchronized (WifiRepository.class) {
                if (instance == null) {
                    instance = new WifiRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Sends one punch with the given model, status and extra field. The fixed string "officeApp"
     * and the account's fid and puid fill the remaining parameters, and both timeouts are set to
     * 50000 as the builder takes them. The request's LiveData is returned directly.
     */
    public LiveData<Resource2<WiFiBaseResponse>> submitPunch(String model, String updateStatus, String extField5) {

        return ApiClient.builder()
                .connectTimeout(50000)
                .readTimeout(50000)
                .baseUrl("http://support.office.example")
                .create(ApiService.class)
                .submitPunch(model, AccountManager.getInstance().getAccount().getFid(),
                        "officeApp", AccountManager.getInstance().getAccount().getPuid(),
                        updateStatus,
                        extField5);
    }

    /**
     * Sends the same request as submitPunch, but the caller gets a separate MediatorLiveData that
     * re-posts every value of the call through ForwardObserver.
     */
    public MediatorLiveData<Resource2<WiFiBaseResponse>> submitPunchForwarded(String model, String updateStatus, String extField5) {


        MediatorLiveData<Resource2<WiFiBaseResponse>> liveData = new MediatorLiveData<>();

        LiveData<Resource2<WiFiBaseResponse>> call = ApiClient.builder()
                .connectTimeout(50000)
                .readTimeout(50000)
                .baseUrl("http://support.office.example")
                .create(ApiService.class)
                .submitPunch(model, AccountManager.getInstance().getAccount().getFid(),
                        "officeApp", AccountManager.getInstance().getAccount().getPuid(),
                        updateStatus,
                        extField5);

        // A MediatorLiveData observes its sources only while it has an active observer, so values
        // reach the caller only once the returned LiveData is observed.
        liveData.addSource(call,
                new ForwardObserver(this, liveData));

        return liveData;
    }

    /**
     * Fetches the server list from url. The converter receives cachedList and the context so that
     * it can scan when the cache is empty.
     */
    public LiveData<Resource2<WiFiListBeanResponse>>
    fetchWifiListWithScan(Context context, String url, List<ScanResult> cachedList) {
        return ApiClient.builder()
                .parser(new WifiListConverter(this, cachedList, context))
                .connectTimeout(50000)
                .readTimeout(50000)
                .baseUrl("http://support.office.example")
                .create(ApiService.class)
                .getWifiList(url);
    }


    @SuppressWarnings("ConstantConditions")
    public List<ScanResult> startScanAndGetResults(Context context) {
        final WifiManager wm =
                (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        List<ScanResult> resultList = null;
        if (wm != null) {
            wm.startScan();
            resultList = wm.getScanResults();
        }
        return resultList;
    }

    /**
     * Returns WiFiBeans for scanned networks whose BSSID matches none of the server entries. For
     * example, with scans A and B and a server list holding A's MAC, A is dropped and B becomes a
     * bean carrying B's SSID and BSSID, provided its SSID is not empty.
     */
    private List<WiFiBean> toWifiBeans(List<WiFiBean> bossWifiList, List<ScanResult> scanResultList) {
        final List<WiFiBean> resultList = new ArrayList<>();
        final List<ScanResult> supportList = new ArrayList<>();
        try {
            // An empty or missing scan list gives an empty result at once.
            if (CollectionUtils.isEmpty(scanResultList)) {
                return resultList;
            }
            // A null server list is treated as empty, so every scan result passes the filter.
            if (bossWifiList == null) {
                bossWifiList = new ArrayList<>();
            }

            for (int i = 0; i < scanResultList.size(); i++) {
                for (int j = 0; j < bossWifiList.size(); j++) {
                    // Server MAC strings are compared case-insensitively with the BSSID after
                    // DateUtil.formatMacAddress. A scan result that matches two server entries is
                    // added twice, and removeAll handles that the same as once.
                    if (bossWifiList.get(j).getWifiMacAddressString().equalsIgnoreCase(DateUtil.formatMacAddress(scanResultList.get(i).BSSID))) {
                        supportList.add(scanResultList.get(i));
                    }
                }
            }
            //从手机采集的wifi列表中 删除已在服务端列表中的
            if (!CollectionUtils.isEmpty(supportList) && !CollectionUtils.isEmpty(scanResultList)) {
                // removeAll changes the list that was passed in, so a caller's cached scan list
                // also loses the matched entries.
                scanResultList.removeAll(supportList);
            }

            for (int i = 0; i < scanResultList.size(); i++) {
                ScanResult scanResult = scanResultList.get(i);
                WiFiBean wiFiBean = new WiFiBean();
                // Networks with an empty SSID are left out.
                if (!StringUtils.isEmpty(scanResult.SSID)) {
                    wiFiBean.setWifiName(scanResult.SSID);
                    wiFiBean.setWifiMacAddress(scanResult.BSSID);
                    resultList.add(wiFiBean);
                }
            }
        } catch (Exception e) {
            // Any exception, such as one from a null server MAC string, is logged, and the beans
            // built so far are returned.
            Log.e(logTag, Log.getStackTraceString(e));
        }
        return resultList;
    }

}
