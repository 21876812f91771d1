/*
 * Declares the Retrofit GET requests for attendance statistics, each returned as LiveData wrapping
 * a Resource2 of the response, which needs a LiveData call adapter on the Retrofit instance that
 * builds it. Paths under statistics/month mostly take a month, paths under statistics/day take a
 * date, and most paged ones take cpage with pageSize. Every request except the department list
 * carries datetime, sign and enc. The caller builds enc from the same values, so adding or
 * removing a parameter here must be matched in the caller's digest string.
 */
package app.attendance.api;

import android.arch.lifecycle.LiveData;

import com.elnoren.mobile.wifi.apiresponse.DailyCountResponse;
import com.elnoren.mobile.wifi.apiresponse.DailyDetailsResponse;
import com.elnoren.mobile.wifi.apiresponse.DepartmentResponse;
import com.elnoren.mobile.wifi.apiresponse.LeaveTypeResponse;
import com.elnoren.mobile.wifi.apiresponse.MonthlyCountResponse;
import com.elnoren.mobile.wifi.bean.BaseStatisticsDataParams;
import com.elnoren.mobile.wifi.bean.LeaveParams;
import com.elnoren.mobile.wifi.bean.LeaveTypeParams;
import com.elnoren.mobile.wifi.bean.OutParams;
import com.elnoren.mobile.wifi.bean.OvertimeParams;
import com.elnoren.mobile.wifi.bean.UserCountParams;

import reader.epub.ui.Resource2;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The attendance statistics requests. The query names are the keys the callers sign.
 */
public interface ApiService {

    /**
     * This is the only request with no datetime, sign or enc, so it sends just deptId and uid.
     */
    @GET("apis/dept/getManageDepts")
    LiveData<Resource2<DepartmentResponse>> getDepartments(@Query("deptId") int deptId, @Query("uid") int uid);

    /**
     * Although it sits under the month path, it takes date, not month. Its signed keys are date,
     * datetime, deptId, orgId, sign and uid, the same set loadDailyCount digests for
     * getDailyCount.
     */
    @GET("statistics/month/count")
    LiveData<Resource2<MonthlyCountResponse>> getMonthlyCount(@Query("deptId") int deptId, @Query("date") String date,
            @Query("orgId") int orgId, @Query("uid") int uid, @Query("datetime") String dateTime,
            @Query("sign") String sign, @Query("enc") String enc);

    /**
     * Retrofit adds query parameters in declaration order, which here is not alphabetical. The
     * caller builds the digest string separately in alphabetical order, so reordering the
     * parameters here does not change enc.
     */
    @GET("statistics/month/attendUsers")
    LiveData<Resource2<UserCountParams>> getAttendUserCount(@Query("cpage") int page, @Query("datetime") String dateTime,
            @Query("deptId") int deptId, @Query("month") String month, @Query("orgId") int orgId,
            @Query("pageSize") int pageSize, @Query("uid") int uid, @Query("sign") String sign, @Query("enc") String enc);

    /**
     * Same parameters and UserCountParams body as getAttendUserCount, and only the path differs.
     */
    @GET("statistics/month/outUsers")
    LiveData<Resource2<UserCountParams>> getOutUserCount(@Query("cpage") int page, @Query("datetime") String dateTime,
            @Query("deptId") int deptId, @Query("month") String month, @Query("orgId") int orgId,
            @Query("pageSize") int pageSize, @Query("uid") int uid, @Query("sign") String sign, @Query("enc") String enc);

    /**
     * Same parameters and body as the other two user-count requests.
     */
    @GET("statistics/month/overtimeUsers")
    LiveData<Resource2<UserCountParams>> getOvertimeUserCount(@Query("cpage") int page, @Query("datetime") String dateTime,
            @Query("deptId") int deptId, @Query("month") String month, @Query("orgId") int orgId,
            @Query("pageSize") int pageSize, @Query("uid") int uid, @Query("sign") String sign, @Query("enc") String enc);

    /**
     * Unlike the user-count requests, these per-user lists take no orgId, so their signed keys are
     * cpage, datetime, deptId, month, pageSize, sign and uid.
     */
    @GET("statistics/month/userLeaves")
    LiveData<Resource2<BaseStatisticsDataParams>> getLeaveStatistics(@Query("cpage") int page, @Query("datetime") String dateTime,
            @Query("deptId") int deptId, @Query("month") String month, @Query("pageSize") int pageSize,
            @Query("uid") int uid, @Query("sign") String sign, @Query("enc") String enc);

    /**
     * Same parameter set as getLeaveStatistics.
     */
    @GET("statistics/month/userOuts")
    LiveData<Resource2<BaseStatisticsDataParams>> getMonthlyOutStatistics(@Query("cpage") int page, @Query("datetime") String dateTime,
            @Query("deptId") int deptId, @Query("month") String month, @Query("pageSize") int pageSize,
            @Query("uid") int uid, @Query("sign") String sign, @Query("enc") String enc);

    /**
     * Same parameter set as getLeaveStatistics.
     */
    @GET("statistics/month/userOvertimes")
    LiveData<Resource2<BaseStatisticsDataParams>> getOvertimeStatistics(@Query("cpage") int page, @Query("datetime") String dateTime,
            @Query("deptId") int deptId, @Query("month") String month, @Query("pageSize") int pageSize,
            @Query("uid") int uid, @Query("sign") String sign, @Query("enc") String enc);

    /**
     * Same parameters as the per-user lists, but the body is declared as String rather than a
     * response class.
     */
    @GET("statistics/month/userStatus")
    LiveData<Resource2<String>> fetchStatusText(@Query("cpage") int page, @Query("datetime") String dateTime,
            @Query("deptId") int deptId, @Query("month") String month, @Query("pageSize") int pageSize,
            @Query("uid") int uid, @Query("sign") String sign, @Query("enc") String enc);

    /**
     * This is the only request with type, so its signed keys are cpage, datetime, deptId, month,
     * orgId, pageSize, sign, type and uid.
     */
    @GET("statistics/month/leaveRanking")
    LiveData<Resource2<LeaveTypeResponse>> getLeaveRanking(@Query("deptId") int deptId, @Query("uid") int uid,
            @Query("orgId") int orgId, @Query("month") String month, @Query("cpage") int page,
            @Query("pageSize") int pageSize, @Query("type") int type, @Query("datetime") String dateTime,
            @Query("sign") String sign, @Query("enc") String enc);

    /**
     * It pages with cpage but sends no pageSize, so the page length is left to the service.
     */
    @GET("statistics/month/leaveTypes")
    LiveData<Resource2<LeaveTypeParams>> getLeaveTypesPaged(@Query("month") String month, @Query("datetime") String dateTime,
            @Query("deptId") int deptId, @Query("orgId") int orgId, @Query("cpage") int page, @Query("uid") int uid,
            @Query("sign") String sign, @Query("enc") String enc);

    /**
     * The day form of the leave types takes date instead of month and has no paging.
     */
    @GET("statistics/day/leaveTypes")
    LiveData<Resource2<LeaveTypeParams>> getLeaveTypes(@Query("date") String date, @Query("datetime") String dateTime,
            @Query("deptId") int deptId, @Query("orgId") int orgId, @Query("uid") int uid,
            @Query("sign") String sign, @Query("enc") String enc);

    /**
     * loadDailyCount hashes the bracketed date, datetime, deptId, orgId, sign=officeApp and uid
     * pairs plus the key with MD5 and passes the hash as enc. The sign sent must therefore be that
     * same literal for the digest to match.
     */
    @GET("statistics/day/count")
    LiveData<Resource2<DailyCountResponse>> getDailyCount(@Query("date") String date, @Query("datetime") String dateTime,
            @Query("deptId") int deptId, @Query("orgId") int orgId, @Query("uid") int uid,
            @Query("sign") String sign, @Query("enc") String enc);

    /**
     * loadDailyDetails adds cpage and pageSize to the digest. The values sent must equal the
     * hashed pageNumber and PAGE_SIZE of 20, and the datetime must be the one from the same params
     * object.
     */
    @GET("statistics/day/punches")
    LiveData<Resource2<DailyDetailsResponse>> getDailyDetails(@Query("cpage") int page, @Query("date") String date,
            @Query("datetime") String dateTime, @Query("deptId") int deptId, @Query("orgId") int orgId,
            @Query("pageSize") int pageSize, @Query("uid") int uid, @Query("sign") String sign, @Query("enc") String enc);

    /**
     * Same parameters as getDailyDetails, so its digest covers the same keys.
     */
    @GET("statistics/day/outs")
    LiveData<Resource2<OutParams>> getOutStatistics(@Query("cpage") int page, @Query("date") String date,
            @Query("datetime") String dateTime, @Query("deptId") int deptId, @Query("orgId") int orgId,
            @Query("pageSize") int pageSize, @Query("uid") int uid, @Query("sign") String sign, @Query("enc") String enc);

    /**
     * Same parameters as getDailyDetails, so its digest covers the same keys.
     */
    @GET("statistics/day/overtimes")
    LiveData<Resource2<OvertimeParams>> getOvertime(@Query("cpage") int page, @Query("date") String date,
            @Query("datetime") String dateTime, @Query("deptId") int deptId, @Query("orgId") int orgId,
            @Query("pageSize") int pageSize, @Query("uid") int uid, @Query("sign") String sign, @Query("enc") String enc);

    /**
     * Same parameters as getDailyDetails, with a LeaveParams body.
     */
    @GET("statistics/day/leaves")
    LiveData<Resource2<LeaveParams>> getLeaves(@Query("cpage") int page, @Query("date") String date,
            @Query("datetime") String dateTime, @Query("deptId") int deptId, @Query("orgId") int orgId,
            @Query("pageSize") int pageSize, @Query("uid") int uid, @Query("sign") String sign, @Query("enc") String enc);
}
