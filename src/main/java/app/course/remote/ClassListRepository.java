/*
 * Builds requests on ApiClient's secure instance for a course's data folders and for a user's
 * shareable classes, and turns their JSON replies into lists. Each request method picks a parser,
 * sets the new prefix as base URL, creates ClassApi and returns the call's LiveData. The class
 * list goes through ClassListParser into the private parseClassList, and the folder list goes
 * through a lambda into parseDataList. The two Boolean requests use ResultFlagParser and
 * ExistsFlagParser, which read only the result code.
 */
package app.course.remote;

import android.arch.lifecycle.LiveData;

import com.elnoren.misavio.common.model.Clazz;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.teaching.ClassApi;
import app.teaching.model.ResourceItem;
import app.protect.network.ApiClient;
import reader.epub.ui.Resource2;
import app.config.ApiConfig;
import app.common.util.StringUtils;

@NBSInstrumented
public class ClassListRepository {

    /**
     * Static bridge that lets ClassListParser reach the private parseClassList. It returns a raw
     * List, so the Clazz entries reach callers unchecked.
     */
    public static List parseClasses(ClassListRepository repository, String json) {
        return repository.parseClassList(json);
    }

    /**
     * @param params 创建班级数据目录所需参数
     */
    public LiveData<Resource2<Boolean>> createDataDir(Map<String, Object> params) {
        // The Boolean is true only when the reply's result is 1. An empty or malformed body gives
        // false.
        return ApiClient.getSecureInstance()
                .parser(new ResultFlagParser(this))
                .baseUrl(ApiConfig.newPrefix)
                .create(ClassApi.class)
                .createDataDir(params);
    }

    /**
     * Same Boolean rule as createDataDir, parsed by ExistsFlagParser.
     */
    public LiveData<Resource2<Boolean>> renameDataStatus(Map<String, Object> params) {
        return ApiClient.getSecureInstance()
                .parser(new ExistsFlagParser(this))
                .baseUrl(ApiConfig.newPrefix)
                .create(ClassApi.class)
                .renameData(params);
    }

    private List<Clazz> parseClassList(String json) {
        if (!StringUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(json);
                // optInt yields 0 when result is missing or not numeric, so such replies end in
                // null.
                int result = jsonObject.optInt("result");
                if (result == 1) {
                    List<Clazz> list = new ArrayList<>();
                    JSONObject data = jsonObject.optJSONObject("data");
                    // Once result is 1, a missing data object or list still returns an empty list,
                    // not null.
                    if (data != null) {
                        JSONArray jsonArray = data.optJSONArray("list");
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // getJSONObject throws if an entry is not an object. The catch
                                // then drops the whole list and the method returns null.
                                JSONObject itemClass = jsonArray.getJSONObject(i);
                                Clazz clazz = new Clazz();
                                // optString fills missing keys with blank text rather than
                                // skipping the entry.
                                clazz.id = itemClass.optString("classId");
                                clazz.name = itemClass.optString("className");
                                list.add(clazz);
                            }
                        }
                    }
                    return list;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Reached for an empty body, a result other than 1, or a JSON error.
        return null;
    }

    /** A course's data folders at its top, each as the folder editor takes it. */
    public LiveData<Resource2<List<ResourceItem>>> fetchDataList(String courseId) {
        return ApiClient.getSecureInstance()
                .parser((ApiClient.TextParser<List<ResourceItem>>) json -> parseDataList(courseId, json))
                .baseUrl(ApiConfig.newPrefix)
                .create(ClassApi.class)
                .getDataList(courseId, "0");
    }

    /** Null for a "result" other than 1 or malformed JSON. */
    private List<ResourceItem> parseDataList(String courseId, String json) {
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(json);
            // Any result other than 1, including a missing one (optInt gives 0), returns null.
            if (jsonObject.optInt("result") != 1) {
                return null;
            }
            List<ResourceItem> list = new ArrayList<>();
            // Unlike parseClassList, a missing data object or list here throws JSONException, so
            // the method returns null instead of an empty list.
            JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("list");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject itemData = jsonArray.getJSONObject(i);
                ResourceItem folder = new ResourceItem();
                // courseId goes into the path field, and the server's dataId becomes the parent
                // id.
                folder.setPath(courseId);
                folder.setParentId(itemData.optString("dataId"));
                folder.setTitle(itemData.optString("dataName"));
                // A missing isOpen becomes the text -2 for the sort order.
                folder.setSortOrder(itemData.optString("isOpen", "-2"));
                // optBoolean treats a missing or non-boolean shared as false.
                folder.setShared(itemData.optBoolean("shared"));
                list.add(folder);
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Parsed by ClassListParser, so a failed parse delivers a null list to the LiveData.
     */
    public LiveData<Resource2<List<Clazz>>> fetchClassList(String puid) {
        return ApiClient.getSecureInstance()
                .parser(new ClassListParser(this))
                .baseUrl(ApiConfig.newPrefix)
                .create(ClassApi.class)
                .getShareClasses(puid);
    }


}
