/*
 * Keeps one lazily created shared object holding a cloud file, the latest status text and a
 * status-text listener, plus a RecordEventRelay bound to it. buildStatusJson turns a record state
 * number into a one-key JSON string, which the relay passes to the listener.
 */
package app.audio.ui;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 云盘语音对象的保存类
 */
@NBSInstrumented
public class CloudVoiceHolder {
    public DalneTiaFile1 cloudFile = null;
    public OnStatusTextListener listener;
    public String statusText;
    public static CloudVoiceHolder instance;
    public AudioRecordManager.RecordStateListener recordCallback = new RecordEventRelay(this);

    public interface OnStatusTextListener {
        public void onStatusText(String statusText);
    }

    public static OnStatusTextListener getListenerOf(CloudVoiceHolder instance) {
        return instance.listener;
    }

    public static CloudVoiceHolder getInstance() {
        // Created lazily on first call.
        if (instance == null) {
            instance = new CloudVoiceHolder();
        }
        return instance;
    }

    public AudioRecordManager.RecordStateListener getRecordCallback() {
        return recordCallback;
    }

    public DalneTiaFile1 getCloudFile() {
        return cloudFile;
    }

    public void setCloudFile(DalneTiaFile1 cloudFile) {
        this.cloudFile = cloudFile;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public void setListener(OnStatusTextListener listener) {
        this.listener = listener;
    }

    public void clear() {
        // Also drops the relay, and the static instance is not reset, so getRecordCallback returns
        // null from then on.
        listener = null;
        recordCallback = null;
        cloudFile = null;
        statusText = null;
    }

    public static String statusJsonOf(CloudVoiceHolder instance, int recordState) {
        return instance.buildStatusJson(recordState);
    }

    private String buildStatusJson(int recordState) {
        JSONObject object = new JSONObject();
        try {
            // A JSONException is only printed, leaving the object empty; for state 1 the result is
            // {"audioStatus":1}.
            object.put("audioStatus", recordState);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return NBSJSONObjectInstrumentation.toString(object);
    }
}
