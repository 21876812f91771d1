/*
 * Relays each resource emitted by a punch-submission LiveData into a MediatorLiveData;
 * WifiRepository registers it as the source observer, so callers watch the mediator instead of the
 * raw call.
 */
package app.attendance.data;

import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.wifi.apiresponse.WiFiBaseResponse;

import reader.epub.ui.Resource2;

public class ForwardObserver implements Observer<Resource2<WiFiBaseResponse>> {
    public final WifiRepository repository;
    public final MediatorLiveData liveData;

    public ForwardObserver(WifiRepository repository, MediatorLiveData liveData) {
        this.repository = repository;
        this.liveData = liveData;
    }

    @Override
    public void onChanged(@Nullable Resource2<WiFiBaseResponse> wiFiBaseResponseResource2) {
        // postValue may be called from any thread and hands the value to the main thread; if
        // several values are posted before that runs, only the last is delivered.
        liveData.postValue(wiFiBaseResponseResource2);
    }
}
