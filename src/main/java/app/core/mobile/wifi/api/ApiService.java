/*
 * Declares Retrofit calls whose results arrive as LiveData of Resource2. The punch is a
 * form-encoded POST to a path under the base URL, while both list requests take their whole
 * address as an argument.
 */
package app.core.mobile.wifi.api;

import android.arch.lifecycle.LiveData;

import com.elnoren.mobile.wifi.apiresponse.PunchRecordResponse;
import com.elnoren.mobile.wifi.apiresponse.WiFiBaseResponse;
import com.elnoren.mobile.wifi.apiresponse.WiFiListBeanResponse;

import reader.epub.ui.Resource2;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The punch requests: the punch itself, and the lists the server names by full address.
 */
public interface ApiService {

    @FormUrlEncoded
    @POST("office/punch/submit")
    LiveData<Resource2<WiFiBaseResponse>> submitPunch(@Field("model") String model, @Field("fid") String fid,
            @Field("sign") String sign, @Field("puid") String puid, @Field("updateStatus") String updateStatus,
            @Field("extField5") String extField5);

    @GET
    LiveData<Resource2<WiFiListBeanResponse>> getWifiList(@Url String url);

    @GET
    LiveData<Resource2<PunchRecordResponse>> getPunchRecords(@Url String url);
}
