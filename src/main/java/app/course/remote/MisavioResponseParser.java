/*
 * Turns raw JSON response strings into result objects for class membership, cookie checks,
 * courses, classes, video links, student details, homework lists and knowledge statistics. Each
 * parse method stands alone: it checks for empty or blank input, then reads fields with org.json
 * opt and get calls or hands part of the tree to the shared Gson instance from GsonHolder.
 * Failures usually end as status 0 on the returned object, while parseCourse, parseClazz and
 * parseKnowledgeStats return null instead. newParameterizedType supplies the generic type Gson
 * needs for parseHomeworkList.
 */
package app.course.remote;

import com.elnoren.misavio.common.model.ClassStudentListData;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Content;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.misavio.common.model.Knowledge;
import com.elnoren.misavio.common.model.StudentClassMember;
import com.elnoren.misavio.common.model.StudentCourseDetail;
import com.elnoren.mobile.dalnetia.CloudVideoObject;
import com.elnoren.mobile.course.bean.StudentInClazzResult;
import com.elnoren.mobile.misavio.HomeworkInfo;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.fanzhou.to.TDataListOld;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.course.config.api.FolderResult;
import app.base.api.model.FieldSelector;
import app.common.json.GsonHolder;
import app.common.util.StringUtils;

public class MisavioResponseParser {

    // 判断用户是否为班级教学班的学生
    public StudentInClazzResult parseStudentInClazz(String json, String clazzId) {
        // The code left in the bean tells the caller which case applied: 0 when there is neither a
        // body nor a clazzId, 1 when the user is treated as a member, 2 when "data" is missing or
        // empty, and 3 when the body cannot be parsed.
        StudentInClazzResult bean = new StudentInClazzResult();
        if (StringUtils.isEmpty(json)) {
            // 没有返回内容时只根据是否传入班级 id 判断
            if (StringUtils.isEmpty(clazzId)) {
                bean.setWhetherStudentInClazz(0);
            } else {
                bean.setWhetherStudentInClazz(1);
                bean.setClazzid(clazzId);
            }
        } else {
            try {
                JSONObject jsonObject = new JSONObject(json);
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                if (jsonArray == null || jsonArray.length() <= 0) {
                    // 没有数据
                    bean.setWhetherStudentInClazz(2);
                } else {
                    // getJSONObject(0) throws JSONException when the first element is not an
                    // object, which lands in the catch and gives code 3. Missing keys give "" for
                    // the strings and 0 for popupagreement.
                    String jsonArrayClazzId = jsonArray.getJSONObject(0).optString("clazzid");
                    int popupagreement = jsonArray.getJSONObject(0).optInt("popupagreement", 0);
                    String jsonPersonId = jsonArray.getJSONObject(0).optString("personid");
                    // A clazzId of "0" counts as absent, like a blank one, so the server value
                    // wins: clazzId "0" with data[0].clazzid "17" yields clazzid "17". Both
                    // branches copy popupagreement and personid from the server.
                    if (!StringUtils.isBlank(clazzId) && !StringUtils.isEqual("0", clazzId)) {
                        // 传入了有效的班级 id 时优先使用它
                        bean.setClazzid(clazzId);
                        bean.setPopupagreement(popupagreement);
                        bean.setPersonid(jsonPersonId);
                        bean.setWhetherStudentInClazz(1);
                    } else {
                        bean.setPopupagreement(popupagreement);
                        bean.setClazzid(jsonArrayClazzId);
                        bean.setWhetherStudentInClazz(1);
                        bean.setPersonid(jsonPersonId);
                    }
                }
            } catch (JSONException e) {
                // 抛异常
                bean.setWhetherStudentInClazz(3);
            }
        }
        return bean;
    }

    public Result parseVerifyCookie(String json) {
        // Starts as a failure, so an empty or malformed body returns status 0 with the failure
        // text; new JSONObject throws before any field is changed.
        Result result = new Result();
        result.setStatus(0);
        result.setMessage("验证cookie失败");

        if (StringUtils.isEmpty(json)) {
            return result;
        }

        try {
            JSONObject jsonObject = new JSONObject(json);
            result.setStatus(jsonObject.optBoolean("result") ? 1 : 0);
            // The success text is set whenever the body parses, even if "result" is false, so
            // callers must read the status rather than the message.
            result.setMessage("验证cookie成功");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    public Course parseCourse(String json) {
        if (StringUtils.isEmpty(json)) {
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(json);
            Course course = new FieldSelector<>(Course.class).select(jsonObject);
            // canStudy is always false on return, whatever the body says.
            course.canStudy = false;
            return course;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public Clazz parseClazz(String json) {
        if (StringUtils.isEmpty(json)) {
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(json);
            Clazz clazz = new FieldSelector<>(Clazz.class).select(jsonObject);
            // Only the first "data" element is read. Absent keys fall back to isstart true,
            // information 1 and discuss 1, so {"data":[{}]} gives exactly those; a missing or
            // empty array leaves the values FieldSelector produced.
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            if (jsonArray != null && jsonArray.length() > 0) {
                JSONObject jClazz = jsonArray.optJSONObject(0);
                if (jClazz != null) {
                    clazz.isstart = jClazz.optBoolean("isstart", true);
                    clazz.information = jClazz.optInt("information", 1);
                    clazz.discuss = jClazz.optInt("discuss", 1);
                }
            }
            return clazz;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public Result parseImageCookie(String json) {
        Result result = new Result();
        result.setStatus(0);
        result.setMessage("验证镜像cookie失败");

        if (StringUtils.isEmpty(json)) {
            return result;
        }

        try {
            JSONObject jsonObject = new JSONObject(json);
            // The mapping is inverted: the server's "status" of "0" means success here. optString
            // also turns a numeric 0 into "0", so {"status":0} gives status 1 and {"status":1}
            // gives 0.
            result.setStatus(("0".equals(jsonObject.optString("status"))) ? 1 : 0);
            result.setMessage("验证镜像cookie成功");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }


    /**
     * Status is 1 only when "status" is true or the string "true". Every other case, including an
     * empty or broken body, leaves 0, and no message is set on any path.
     */
    public Result parseStatus(String json) {
        Result result = new Result();
        result.setStatus(0);

        if (!StringUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                result.setStatus(jsonObject.optBoolean("status") ? 1 : 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Succeeds only when "result" is true, "data" is an object and the decoded video has a
     * non-empty hd or sd link; the whole CloudVideoObject goes into data, not the link.
     */
    public Result parseVideo(String json) {
        Result result = new Result();

        if (StringUtils.isEmpty(json)) {
            result.setStatus(0);
            return result;
        }

        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.optBoolean("result")) {
                JSONObject jsonData = jsonObject.optJSONObject("data");
                CloudVideoObject cloudVideo = jsonData == null ? null : GsonHolder.get().fromJson(jsonData.toString(), CloudVideoObject.class);
                if (cloudVideo != null) {
                    // A blank hd falls back to sd: hd " " with sd "a.mp4" gives status 1, while hd
                    // "" with sd "" gives the retry message.
                    String mediaUrl = StringUtils.isBlank(cloudVideo.getHd()) ? cloudVideo.getSd() : cloudVideo.getHd();
                    if (StringUtils.isEmpty(mediaUrl)) {
                        result.setStatus(0);
                        result.setMessage("暂时无法播放，请稍后再试…");
                    } else {
                        result.setStatus(1);
                        result.setData(cloudVideo);
                    }
                } else {
                    result.setStatus(0);
                    result.setMessage("暂时无法播放，请稍后再试…");
                }
            } else {
                String errMsg = jsonObject.optString("msg");
                result.setStatus(0);
                result.setMessage(errMsg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            result.setStatus(0);
        }
        return result;
    }

    public Result parseStudentDetails(String json) {
        Result result = new Result();

        if (StringUtils.isEmpty(json)) {
            result.setStatus(0);
            return result;
        }

        // Flattens the sections into one list: each detail adds a label Content built from its
        // title and right text, then its subtitle items as they are. Two details with 2 and 0
        // subtitles give four entries: label, item, item, label.
        try {
            List<Object> list = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(json);
            boolean statusOk = jsonObject.optBoolean("status");
            if (statusOk) {
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                if (jsonArray != null) {
                    List<StudentCourseDetail> details = GsonHolder.get().fromJson(jsonArray.toString(),
                            new TypeToken<List<StudentCourseDetail>>() {
                            }.getType());
                    for (StudentCourseDetail detail : details) {
                        Content content = new Content();
                        // Stores the enum ordinal, so reordering Content.ItemType changes the
                        // value kept in items.
                        content.setItemType(Content.ItemType.ITEM_LABEL.ordinal());
                        content.setLeft(detail.getTitle());
                        content.setRight(detail.getRight());
                        list.add(content);

                        List<?> items = detail.getSubtitle();
                        if (items != null && !items.isEmpty()) {
                            list.addAll(items);
                        }
                    }
                }

                // Status 1 is set even when "data" is missing, with an empty list as data.
                result.setStatus(1);
                result.setData(list);
            } else {
                result.setMessage(jsonObject.optString("msg"));
                result.setStatus(0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            result.setStatus(0);
        }
        return result;
    }

    public FolderResult parseResultFlags(String json) {
        // The object comes back untouched for blank input and for malformed JSON, which throws
        // before any field is set. Unlike the isEmpty checks elsewhere, isBlank also catches
        // whitespace-only bodies. A missing "msg" becomes "".
        FolderResult result = new FolderResult();

        if (StringUtils.isBlank(json)) {
            return result;
        }

        try {
            JSONObject jsonObject = new JSONObject(json);
            result.status = jsonObject.optBoolean("status");
            result.pass = jsonObject.optBoolean("pass");
            result.msg = jsonObject.optString("msg");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public TDataListOld<HomeworkInfo> parseHomeworkList(String json) {
        // An empty body returns a fresh TDataListOld. Otherwise Gson maps the whole body, and
        // result is forced to true whatever the payload says.
        TDataListOld<HomeworkInfo> result = new TDataListOld<>();
        if (!StringUtils.isEmpty(json)) {
            // Passing only TDataListOld.class would lose the HomeworkInfo element type to erasure,
            // so Gson would not build HomeworkInfo elements; the parameterized type keeps it.
            result = GsonHolder.get().fromJson(json,
                    newParameterizedType(TDataListOld.class, HomeworkInfo.class));
            result.setResult(true);
        }
        return result;
    }

    public Result<Integer> parseIntStatus(String json) {
        Result<Integer> result = new Result();
        result.setStatus(0);

        if (!StringUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // getJSONArray and getJSONObject throw when "data" or its first object is missing,
                // which leaves status 0 and no data. An object without "status" gives status 1
                // with data 0, and {"data":[{"status":2}]} gives status 1 with data 2.
                int data = jsonObject.getJSONArray("data").getJSONObject(0).optInt("status");
                result.setStatus(1);
                result.setData(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public List<Knowledge> parseKnowledgeStats(String json, List<Knowledge> knowledgeList) {
        if (StringUtils.isEmpty(json)) {
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(json);
            // A "msg" string is treated as an error and makes the method return null. Otherwise
            // the stats are written into the given Knowledge objects in place and the same list is
            // returned, so knowledgeList must not be null on this path.
            if (null == jsonObject.optString("msg", null)) {
                for (Knowledge knowledge : knowledgeList) {
                    // Stats are keyed by each knowledge id at the top level. Ids without an entry
                    // keep their old values, while missing fields inside an entry reset to 0:
                    // {"k1":{"clickcount":5}} sets k1 to unfinished 0, clicks 5, openlock 0.
                    JSONObject jsonContent = jsonObject.optJSONObject(knowledge.id);
                    if (jsonContent == null) {
                        continue;
                    }
                    knowledge.jobUnfinishedCount = jsonContent.optInt("unfinishcount", 0);
                    knowledge.clickcount = jsonContent.optInt("clickcount", 0);
                    knowledge.openlock = jsonContent.optInt("openlock", 0);
                }
                return knowledgeList;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public Result parseClassStudentList(String json) {
        Result result = new Result<>();

        if (StringUtils.isEmpty(json)) {
            result.setStatus(0);
            return result;
        }

        try {
            JSONObject jsonObject = new JSONObject(json);
            // The server's "result" integer is copied as the status, so values other than 0 and 1
            // reach the caller; only 1 is treated as success and decoded.
            int resultState = jsonObject.optInt("result");
            result.setStatus(resultState);
            if (resultState == 1) {
                // optString re-serializes "data" and Gson parses it. A missing key gives "", for
                // which Gson returns null, so an empty ClassStudentListData is set instead.
                String data = jsonObject.optString("data");
                result.setData(GsonHolder.get()
                        .fromJson(data, DataParser.type(ClassStudentListData.class, StudentClassMember.class)));
                if (result.getData() == null) {
                    result.setData(new ClassStudentListData<StudentClassMember>());
                }
            } else {
                result.setMessage(jsonObject.optString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.setStatus(0);
        }
        return result;
    }

    /**
     * Builds a ParameterizedType such as TDataListOld<HomeworkInfo> for Gson. ParameterizedTypeImpl takes
     * the arguments first and the raw type second.
     */
    public static ParameterizedType newParameterizedType(
            final Class<?> raw, final Type... arguments) {
        return new app.notice.select.ParameterizedTypeImpl(arguments, raw);
    }
}
