/*
 * Turns raw JSON reply text from the mission endpoints into Result objects. Each parse method
 * first stores the raw text and sets status 0, and returns that Result at once when the text is
 * empty. Callers therefore always get a non-null Result whose status becomes 1 only in a success
 * branch. The methods differ in which key marks success (result as an int, status as an int,
 * status as a boolean, or a SimpleData object) and in whether Gson maps the whole body or only its
 * data field. Caught exceptions are printed and the partly filled Result is returned.
 * parseTaskStatus, parseGroupActive and parseTask catch only JSONException, so an exception thrown
 * by Gson there reaches the caller.
 */
package app.course.remote;

import com.elnoren.libhtmleditor.bean.EditorDataInfoList;
import com.elnoren.mobile.misavio.GroupActiveData;
import com.elnoren.mobile.misavio.MissionTask;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.SimpleData;
import com.fanzhou.to.TData;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.json.GsonHolder;
import app.common.util.StringUtils;

@NBSInstrumented
public class ResultParser2 {
    /**
     * Builds a runtime generic Type, such as TData of EditorDataInfoList, so that Gson can fill
     * generic fields. The implementation's constructor takes the type arguments before the raw
     * type.
     */
    public static ParameterizedType createParameterizedType(Class rawType, Type... typeArguments) {
        return new app.notice.select.ParameterizedTypeImpl(typeArguments, rawType);
    }

    /**
     * Maps the whole body to TData of EditorDataInfoList. Status becomes 1 whenever Gson returns
     * an object, with no success flag inside the body checked.
     */
    public Result parseData(String rawData) {
        Result result = new Result();
        try {
            result.setRawData(rawData);
            result.setStatus(0);
            if (StringUtils.isEmpty(rawData)) {
                return result;
            }
            Type type = createParameterizedType(TData.class, EditorDataInfoList.class);
            Gson gson = GsonHolder.get();
            // Gson parsing is routed through the APM agent when a Gson instance is available
            TData<EditorDataInfoList> data = (TData<EditorDataInfoList>) (!(gson instanceof Gson) ? gson.fromJson(rawData, type)
                    : NBSGsonInstrumentation.fromJson(gson, rawData, type));
            // Gson returns null for input such as the text null, and that case keeps status 0.
            if (data != null) {
                result.setData(data);
                result.setStatus(1);
            }else{
                result.setStatus(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Success needs result 1 and a non-empty data field, which is parsed as a MissionTask. With
     * result 1 but empty data, status stays 0 and no message is set. A missing result key reads as
     * 0 through optInt.
     */
    public Result parseMissionTask(String data) {
        Result result = new Result();
        result.setRawData(data);
        result.setStatus(0);
        if (StringUtils.isEmpty(data)) {
            return result;
        }
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(data);
            int status = jsonObject.optInt("result");
            if (status == 1) {
                // optString returns the JSON text of a nested object, so Gson can parse the data
                // field from it.
                String inData = jsonObject.optString("data");
                if (!app.common.util.StringUtils.isEmpty(inData)) {
                    Gson gson = GsonHolder.get();
                    MissionTask task = !(gson instanceof Gson) ? gson.fromJson(inData, MissionTask.class)
                            : NBSGsonInstrumentation.fromJson(gson, inData, MissionTask.class);
                    result.setData(task);
                    result.setStatus(1);
                }
            } else if (app.common.util.StringUtils.isEmpty(jsonObject.optString("errorMsg"))) {
                result.setStatus(0);
                result.setMessage("获取任务出错");
            } else {
                result.setMessage(jsonObject.optString("errorMsg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Success here is status 1, and the whole body, not a nested field, is mapped to MissionTask.
     * The messages text is kept in both branches.
     */
    public Result parseTaskStatus(String s) {
        Result result = new Result();
        result.setRawData(s);
        result.setStatus(0);
        if (StringUtils.isEmpty(s)) {
            return result;
        }
        try {
            JSONObject jsonObj = NBSJSONObjectInstrumentation.init(s);
            int status = jsonObj.optInt("status");
            String message = jsonObj.optString("messages");
            if (status == 1) {
                Gson gson = GsonHolder.get();
                MissionTask data = !(gson instanceof Gson) ? gson.fromJson(s, MissionTask.class)
                        : NBSGsonInstrumentation.fromJson(gson, s, MissionTask.class);
                result.setStatus(1);
                result.setMessage(message);
                result.setData(data);
            } else {
                result.setStatus(0);
                result.setMessage(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * status is read as a JSON boolean. optBoolean with default false treats a missing or
     * non-boolean value as failure. On success a fixed success message replaces msg. On failure
     * msg is used, or a fixed fallback when msg is empty.
     */
    public Result parseSaveResult(String s) {
        Result result = new Result();
        result.setRawData(s);
        result.setStatus(0);
        if (StringUtils.isEmpty(s)) {
            return result;
        }
        try {
            JSONObject json = NBSJSONObjectInstrumentation.init(s);
            boolean succ = json.optBoolean("status", false);
            String msg = json.optString("msg");
            if (app.common.util.StringUtils.isEmpty(msg)) {
                msg = "保存失败";
            }
            if (succ) {
                result.setMessage("保存成功");
                result.setStatus(1);
            } else {
                result.setStatus(0);
                result.setMessage(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * data comes from optJSONObject, which is null when the key is missing or not an object.
     * String.valueOf then gives the text null, Gson returns null for it, and a new GroupActiveData
     * with a fixed message is used instead. So with result 1 the data is never null.
     */
    public Result parseGroupActive(String s) {
        Result result = new Result();
        result.setRawData(s);
        result.setStatus(0);
        if (StringUtils.isEmpty(s)) {
            return result;
        }
        try {
            JSONObject json = NBSJSONObjectInstrumentation.init(s);
            int status = json.optInt("result");
            String msg = json.optString("msg");
            JSONObject data = json.optJSONObject("data");
            if (status == 1) {
                Gson gson = GsonHolder.get();
                String dataJson;
                if (!(data instanceof JSONObject)) {
                    dataJson = String.valueOf(data);
                } else {
                    dataJson = NBSJSONObjectInstrumentation.toString(data);
                }
                GroupActiveData activeData = !(gson instanceof Gson) ? gson.fromJson(dataJson, GroupActiveData.class)
                        : NBSGsonInstrumentation.fromJson(gson, dataJson, GroupActiveData.class);
                if (activeData == null) {
                    activeData = new GroupActiveData();
                    activeData.setMessage("保存成功");
                }
                result.setStatus(1);
                result.setMessage(msg);
                result.setData(activeData);
            } else {
                // On failure the message comes from errorMsg, while on success it comes from msg.
                String errMsg = json.optString("errorMsg");
                result.setStatus(0);
                result.setMessage(errMsg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Maps the whole body to SimpleData and checks its result: 1 takes msg, anything else takes
     * errorMsg. If Gson yields null, status stays 0 with no message, and any exception also leaves
     * status 0.
     */
    public Result parseSimple(String s) {
        Result result = new Result();
        result.setRawData(s);
        result.setStatus(0);
        if (StringUtils.isEmpty(s)){
            return result;
        }
        try {
            Gson gson = GsonHolder.get();
            // This is the same text as s, read back from the Result just filled.
            String rawData = result.getRawData();
            SimpleData data = !(gson instanceof Gson) ? gson.fromJson(rawData, SimpleData.class)
                    : NBSGsonInstrumentation.fromJson(gson, rawData, SimpleData.class);
            if (data != null) {
                if (data.getResult() == 1) {
                    result.setStatus(1);
                    result.setMessage(data.getMsg());
                } else {
                    result.setStatus(0);
                    result.setMessage(data.getErrorMsg());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.setStatus(0);
        }
        return result;
    }

    /**
     * Reads the same status/messages layout as parseTaskStatus but maps no data. Both branches
     * copy messages, so only the status differs.
     */
    public Result parseStatus(String s) {
        Result result = new Result();
        result.setRawData(s);
        result.setStatus(0);
        if (StringUtils.isEmpty(s)) {
            return result;
        }
        try {
            JSONObject jsonObj = NBSJSONObjectInstrumentation.init(s);
            int status = jsonObj.optInt("status");
            String message = jsonObj.optString("messages");
            if (status == 1) {
                result.setStatus(1);
                result.setMessage(message);
            } else {
                result.setStatus(0);
                result.setMessage(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Type 1 uses the "result"/"msg"/"data" layout and maps the nested data. Any other type uses
     * the "status"/"messages" layout and maps the whole body, as parseTaskStatus does. The type
     * must match the one MissionApi.fetchTask used to pick the URL.
     */
    public Result parseTask(int type, String s) {
        Result result = new Result();
        result.setRawData(s);
        result.setStatus(0);
        if (StringUtils.isEmpty(s)) {
            return result;
        }
        if (type == 1) {
            try {
                JSONObject json = NBSJSONObjectInstrumentation.init(s);
                int status = json.optInt("result");
                String msg = json.optString("msg");
                // As in parseGroupActive, a missing data object becomes the text null. There is no
                // fallback here, though: a body such as {"result":1,"msg":"ok"} gives status 1
                // with null data.
                JSONObject data = json.optJSONObject("data");
                if (status == 1) {
                    Gson gson = GsonHolder.get();
                    String dataJson;
                    if (!(data instanceof JSONObject)) {
                        dataJson = String.valueOf(data);
                    } else {
                        dataJson = NBSJSONObjectInstrumentation.toString(data);
                    }
                    MissionTask task = !(gson instanceof Gson) ? gson.fromJson(dataJson, MissionTask.class)
                            : NBSGsonInstrumentation.fromJson(gson, dataJson, MissionTask.class);
                    result.setStatus(1);
                    result.setMessage(msg);
                    result.setData(task);
                } else {
                    result.setStatus(0);
                    result.setMessage(msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Same logic as parseTaskStatus, so the whole body becomes the MissionTask.
            try {
                JSONObject jsonObj = NBSJSONObjectInstrumentation.init(s);
                int status = jsonObj.optInt("status");
                String message = jsonObj.optString("messages");
                if (status == 1) {
                    Gson gson = GsonHolder.get();
                    MissionTask data = !(gson instanceof Gson) ? gson.fromJson(s, MissionTask.class)
                            : NBSGsonInstrumentation.fromJson(gson, s, MissionTask.class);
                    result.setStatus(1);
                    result.setMessage(message);
                    result.setData(data);
                } else {
                    result.setStatus(0);
                    result.setMessage(message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
