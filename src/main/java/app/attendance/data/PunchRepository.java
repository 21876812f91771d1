/*
 * Lazily created singleton that fetches punch records. Each call builds a fresh ApiClient with
 * PunchRecordConverter as its parser, creates the ApiService proxy and returns the LiveData of the
 * getPunchRecords request for the given url.
 */
package app.attendance.data;

import android.arch.lifecycle.LiveData;

import com.elnoren.mobile.wifi.apiresponse.PunchRecordResponse;

import app.protect.network.ApiClient;
import reader.epub.ui.Resource2;
import app.core.mobile.wifi.api.ApiService;

public class PunchRepository {
    public static volatile PunchRepository instance;

    public static PunchRepository getInstance() {
        // Uses double-checked locking: the volatile field makes the instance created inside the
        // lock visible to threads that skip the lock.
        if (instance == null) {
            synchronized (PunchRepository.class) {
                if (instance == null) {
                    instance = new PunchRepository();
                }
            }
        }
        return instance;
    }

    public LiveData<Resource2<PunchRecordResponse>> loadPunchRecords(String url) {
        return ApiClient.builder()
                .parser(new PunchRecordConverter(this))
                .baseUrl("http://support.office.example")
                .create(ApiService.class)
                .getPunchRecords(url);
    }

}
