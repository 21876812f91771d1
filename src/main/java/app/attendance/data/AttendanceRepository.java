/*
 * Wraps the attendance statistics HTTP endpoints behind one shared repository: each public method
 * builds a client from ApiClient, sets a base URL, creates ApiService and calls one endpoint with
 * fields taken from ASQueryParams, returning that call's LiveData. Most methods install a
 * ResponseParser built with this repository; the shown parsers read the body and call back into
 * parseBody, which pulls the "data" field out of the JSON envelope and maps it to the requested
 * class. The repository has no fields, so the instance from getInstance can serve every caller.
 */
package app.attendance.data;

import android.arch.lifecycle.LiveData;
import android.text.TextUtils;

import com.elnoren.mobile.wifi.apiresponse.DailyCountResponse;
import com.elnoren.mobile.wifi.apiresponse.DailyDetailsResponse;
import com.elnoren.mobile.wifi.apiresponse.DepartmentResponse;
import com.elnoren.mobile.wifi.apiresponse.LeaveTypeResponse;
import com.elnoren.mobile.wifi.apiresponse.MonthlyCountResponse;
import com.elnoren.mobile.wifi.bean.ASQueryParams;
import com.elnoren.mobile.wifi.bean.BaseStatisticsDataParams;
import com.elnoren.mobile.wifi.bean.LeaveParams;
import com.elnoren.mobile.wifi.bean.LeaveTypeParams;
import com.elnoren.mobile.wifi.bean.OutParams;
import com.elnoren.mobile.wifi.bean.OvertimeParams;
import com.elnoren.mobile.wifi.bean.UserCountParams;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

import app.attendance.api.ApiService;
import app.base.json.JsonUtils;
import app.protect.network.ApiClient;
import reader.epub.ui.Resource2;

@NBSInstrumented
public class AttendanceRepository {

    /**
     * Public, so instances other than the shared one can also be made; a converter only needs some
     * repository to call back into.
     */
    public AttendanceRepository() {
    }

    /**
     * Holder idiom: the JVM runs this class's static initializer, and so builds the instance, only
     * when getInstance first touches it, and class initialization makes that creation happen once
     * even across threads.
     */
    private static class InstanceHolder {
        public static final AttendanceRepository instance = new AttendanceRepository();

        public InstanceHolder() {
        }

        public static AttendanceRepository getInstance() {
            return instance;
        }
    }

    public static AttendanceRepository getInstance() {
        return  InstanceHolder.getInstance();
    }

    /**
     * getOvertimeUserCount, getAttendUserCount and getOutUserCount take the same arguments and return the
     * same type. They differ in the endpoint and in the converter each one installs.
     */
    public LiveData<Resource2<UserCountParams>> getOvertimeUserCount(int page, int pageSize, ASQueryParams data) {
        // UserCountConverter hands the body to parseBody on this repository, so an empty body or
        // an envelope that throws JSONException parses to null instead of failing the call.
        return ApiClient.defaultClient()
                .parser(new UserCountConverter(this))
                .baseUrl("https://support.office.elnoren.com")
                .create(ApiService.class)
                .getOvertimeUserCount(page, data.getDateTime(), data.getDeptId(), data.getMonth(), data.getOrgId(), pageSize, data.getUid(), data.getSign(), data.getEnc());
    }

    /**
     * Installs no custom parser, and sends the full date from getDate rather than the month,
     * unlike the paged monthly calls.
     */
    public LiveData<Resource2<MonthlyCountResponse>> getMonthlyCount(ASQueryParams data){
        return ApiClient.defaultClient()
                .baseUrl("https://support.office.elnoren.com")
                .create(ApiService.class)
                .getMonthlyCount(data.getDeptId(), data.getDate(), data.getOrgId(), data.getUid(), data.getDateTime(), data.getSign(), data.getEnc());
    }

    public LiveData<Resource2<DepartmentResponse>> getDepartments(ASQueryParams data) {
        // Differs from every other call here: it takes a fresh client from newClient instead of
        // defaultClient, targets a different host, and sends only deptId and uid, with no sign or
        // enc.
        return ApiClient
                .newClient()
                .parser(new DepartmentConverter(this))
                .baseUrl("https://learn.elnoren.com/")
                .create(ApiService.class)
                .getDepartments(data.getDeptId(), data.getUid());
    }

    public LiveData<Resource2<BaseStatisticsDataParams>> getOvertimeStatistics(int page, int pageSize, ASQueryParams data) {
        // Unlike the user-count calls, this request carries no orgId; the positional order page,
        // dateTime, deptId, month, pageSize, uid, sign, enc must match the ApiService declaration.
        return ApiClient
                .defaultClient()
                .parser(new OvertimeConverter(this))
                .baseUrl("https://support.office.elnoren.com")
                .create(ApiService.class)
                .getOvertimeStatistics(page, data.getDateTime(), data.getDeptId(), data.getMonth(), pageSize, data.getUid(), data.getSign(), data.getEnc());
    }

    public LiveData<Resource2<DailyDetailsResponse>> getDailyDetails(int page, int pageSize, ASQueryParams data) {
        // Installs no custom parser; the day comes from getDate, and the request carries the
        // constant "officeApp" alongside enc.
        return ApiClient.defaultClient()
                .baseUrl("https://support.office.elnoren.com")
                .create(ApiService.class)
                .getDailyDetails(page, data.getDate(), data.getDateTime(), data.getDeptId(), data.getOrgId(), pageSize, data.getUid(), "officeApp", data.getEnc());
    }

    public LiveData<Resource2<LeaveTypeResponse>> getLeaveRanking(ASQueryParams params, int type, int page, int pageSize) {
        // Callers pass the query first and type before page, but the endpoint receives type after
        // page and pageSize; no custom parser is installed.
        return ApiClient.defaultClient()
                .baseUrl("https://support.office.elnoren.com")
                .create(ApiService.class)
                .getLeaveRanking(params.getDeptId(), params.getUid(), params.getOrgId(), params.getMonth(), page, pageSize, type, params.getDateTime(), params.getSign(), params.getEnc());
    }

    public LiveData<Resource2<BaseStatisticsDataParams>> getLeaveStatistics(int page, int pageSize, ASQueryParams data) {
        // Same request fields, in the same order, as getOvertimeStatistics, sent to the leave
        // endpoint and parsed by LeaveConverter.
        return ApiClient
                .defaultClient()
                .parser(new LeaveConverter(this))
                .baseUrl("https://support.office.elnoren.com")
                .create(ApiService.class)
                .getLeaveStatistics(page, data.getDateTime(), data.getDeptId(), data.getMonth(), pageSize, data.getUid(), data.getSign(), data.getEnc());
    }

    public LiveData<Resource2<OutParams>> getOutStatistics(int page, int pageSize, ASQueryParams data) {
        // Sends both getDate and getDateTime plus orgId, where the monthly statistics calls send
        // month and no orgId.
        return ApiClient
                .defaultClient()
                .parser(new OutParamsConverter(this))
                .baseUrl("https://support.office.elnoren.com")
                .create(ApiService.class)
                .getOutStatistics(page, data.getDate(), data.getDateTime(), data.getDeptId(), data.getOrgId(), pageSize, data.getUid(), data.getSign(), data.getEnc());
    }

    public LiveData<Resource2<LeaveTypeParams>> getLeaveTypesPaged(ASQueryParams data,int page) {
        // Takes a page number but no page size, unlike the other paged calls.
        return ApiClient.defaultClient().parser(new LeaveTypeConverter(this))
                .baseUrl("https://support.office.elnoren.com")
                .create(ApiService.class)
                .getLeaveTypesPaged(data.getDate(), data.getDateTime(), data.getDeptId(),data.getOrgId(), page, data.getUid(), data.getSign(),data.getEnc());
    }

    public LiveData<Resource2<LeaveTypeParams>> getLeaveTypes(ASQueryParams data) {
        // Unpaged counterpart of getLeaveTypesPaged: the same fields minus page, parsed by
        // LeaveTypeConverter2, whose body parses exactly as LeaveTypeConverter does.
        return ApiClient.defaultClient().parser(new LeaveTypeConverter2(this))
                .baseUrl("https://support.office.elnoren.com")
                .create(ApiService.class)
                .getLeaveTypes(data.getDate(),data.getDateTime(),data.getDeptId(),data.getOrgId(),data.getUid(),data.getSign(),data.getEnc());
    }


    public LiveData<Resource2<BaseStatisticsDataParams>> getMonthlyOutStatistics(int page, int pageSize, ASQueryParams data) {
        return ApiClient
                .defaultClient()
                .parser(new BaseStatisticsConverter(this))
                .baseUrl("https://support.office.elnoren.com")
                .create(ApiService.class)
                .getMonthlyOutStatistics(page, data.getDateTime(), data.getDeptId(), data.getMonth(), pageSize, data.getUid(), data.getSign(), data.getEnc());
    }

    public LiveData<Resource2<OvertimeParams>> getOvertime(int page, int pageSize, ASQueryParams data) {
        // Field order matches getOutStatistics (page, date, dateTime, deptId, orgId, pageSize,
        // uid, sign, enc); only the endpoint and converter differ.
        return ApiClient
                .defaultClient()
                .parser(new OvertimeParamsConverter(this))
                .baseUrl("https://support.office.elnoren.com")
                .create(ApiService.class)
                .getOvertime(page,data.getDate(),data.getDateTime(),data.getDeptId(),data.getOrgId(),pageSize,data.getUid(),data.getSign(),data.getEnc());
    }

    public LiveData<Resource2<LeaveParams>> getLeaves(int page, int pageSize, ASQueryParams data) {
        // Same field order as getOvertime and getOutStatistics, with LeaveParamsConverter as the
        // parser.
        return ApiClient
                .defaultClient()
                .parser(new LeaveParamsConverter(this))
                .baseUrl("https://support.office.elnoren.com")
                .create(ApiService.class)
                .getLeaves(page,data.getDate(),data.getDateTime(),data.getDeptId(),data.getOrgId(),pageSize,data.getUid(),data.getSign(),data.getEnc());
    }

    public LiveData<Resource2<DailyCountResponse>> getDailyCount(ASQueryParams data) {
        // Like getDailyDetails without paging: the same fields in the same order minus page and
        // pageSize, including the constant "officeApp".
        return ApiClient.defaultClient()
                .baseUrl("https://support.office.elnoren.com")
                .create(ApiService.class)
                .getDailyCount(data.getDate(), data.getDateTime(), data.getDeptId(), data.getOrgId(), data.getUid(), "officeApp", data.getEnc());
    }


    public LiveData<Resource2<String>> fetchStatusText(int page, int pageSize, ASQueryParams data)
    {
        // Result is typed as a plain String and no custom parser is installed; the request fields
        // match getOvertimeStatistics one for one.
        return ApiClient
                .defaultClient()
                .baseUrl("https://support.office.elnoren.com")
                .create(ApiService.class)
                .fetchStatusText(page, data.getDateTime(), data.getDeptId(), data.getMonth(), pageSize, data.getUid(), data.getSign(), data.getEnc());
    }

    public LiveData<Resource2<UserCountParams>> getAttendUserCount(int page, int pageSize, ASQueryParams data) {
        return ApiClient
                .defaultClient()
                .parser(new UserCountStatsConverter(this))
                .baseUrl("https://support.office.elnoren.com")
                .create(ApiService.class)
                .getAttendUserCount(page, data.getDateTime(), data.getDeptId(), data.getMonth(), data.getOrgId(), pageSize, data.getUid(), data.getSign(), data.getEnc());
    }
    public LiveData<Resource2<UserCountParams>> getOutUserCount(int page, int pageSize, ASQueryParams data) {
        return ApiClient
                .defaultClient()
                .parser(new UserCountParamsConverter(this))
                .baseUrl("https://support.office.elnoren.com")
                .create(ApiService.class)
                .getOutUserCount(page, data.getDateTime(), data.getDeptId(), data.getMonth(), data.getOrgId(), pageSize, data.getUid(), data.getSign(), data.getEnc());
    }

    /**
     * Package-private entry point that the converters in this package call with the raw body text
     * and the target class; it only delegates to parseData.
     */
    Object parseBody(String bodyStr, Class clazz) {
        return parseData(bodyStr,clazz);
    }

    /**
     * Static form of the same call for code holding a repository reference; a null repository
     * throws NullPointerException here.
     */
    static Object parseBody(AttendanceRepository repository, String bodyStr, Class clazz) {
        return repository.parseBody(bodyStr, clazz);
    }

    private Object parseData(String bodyStr, Class clazz) {
        // TextUtils.isEmpty covers both null and "", so either returns null before any JSON work.
        if (TextUtils.isEmpty(bodyStr))
            return null;
        try {
            // Builds the envelope object from the body text; text that is not a JSON object throws
            // JSONException, caught below.
            JSONObject json = NBSJSONObjectInstrumentation.init(bodyStr);
            // getString throws when "data" is missing, and otherwise yields its text; an object
            // value comes back as its JSON text, so {"data":{"n":2}} passes {"n":2} to fromJson.
            String dataStr = json.getString("data");
            return JsonUtils.fromJson(dataStr, clazz);
        } catch (JSONException e) {
            // The error is only printed; control falls through to return null, so callers get null
            // for empty and unparsable bodies alike.
            e.printStackTrace();
        }
        return null;
    }
}
