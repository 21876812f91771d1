/*
 * Turns JSON text from chapter and course responses into bean objects and small status values.
 * Most methods first build an org.json tree, take the first element of a top-level data array
 * where one is expected, and hand nested list payloads to the shared Gson from GsonHolder together
 * with a type token. The response-parser callbacks in this package reach it through
 * ChapterRepository.getParser and pass in the full body string. The methods keep no state between
 * calls, and most failures are logged and turned into null, false or a marker string instead of
 * being thrown.
 */
package app.chapter.data;

import app.common.json.GsonHolder;
import app.common.util.StringUtils;

import com.elnoren.misavio.aphone.ui.chapter.detail.bean.Clazz2;
import com.elnoren.misavio.aphone.ui.chapter.detail.bean.Course2;
import com.elnoren.misavio.aphone.ui.chapter.detail.bean.Knowledge2;
import com.elnoren.misavio.aphone.ui.chapter.detail.bean.KnowledgeCard;
import com.elnoren.mobile.misavio.CourseAuthority;
import com.fanzhou.loader.SimpleData;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class CourseParser {

    /**
     * Copies per-node study counters from a JSON object keyed by knowledge id onto the given list,
     * mutating those same objects and returning that list. Returns null for empty text, for a
     * response carrying a msg field, or for malformed JSON.
     */
    public List<Knowledge2> fillKnowledgeStatus(String json, List<Knowledge2> knowledges) {
        if (StringUtils.isEmpty(json)) return null;
        try {
            JSONObject object = NBSJSONObjectInstrumentation.init(json);
            String msg = object.optString("msg", null);
            // Any msg value, even an empty one, skips the update and ends in null.
            if (msg == null) {
                for (Knowledge2 it : knowledges) {
                    JSONObject statusObject = object.optJSONObject(it.id);
                    if (statusObject == null) continue;
                    // Nodes whose id has no entry keep their old values, and missing counters
                    // become 0: {"k1":{"unfinishcount":2}} gives the node with id k1
                    // jobUnfinishedCount 2, clickcount 0 and openlock 0.
                    it.jobUnfinishedCount = statusObject.optInt("unfinishcount", 0);
                    it.clickcount = statusObject.optInt("clickcount", 0);
                    it.openlock = statusObject.optInt("openlock", 0);
                }
                return knowledges;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Picks a study mode marker from a class lookup response: the first data entry's clazzid,
     * noClazz when data is missing or empty, error for malformed JSON.
     */
    public String getStudyMode(String json, String key) {
        // Without a response the key alone decides: an empty key gives look, any other gives
        // study.
        if (StringUtils.isEmpty(json)) return StringUtils.isEmpty(key) ? "look" : "study";
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(json);
            JSONArray dataArray = jsonObject.optJSONArray("data");
            if (dataArray != null && dataArray.length() > 0) {
                JSONObject dataObject = dataArray.getJSONObject(0);
                // optString gives an empty string when the entry has no clazzid, so callers can
                // receive an empty result here.
                return dataObject.optString("clazzid");
            }
        } catch (JSONException e) {
            return "error";
        }
        return "noClazz";
    }

    /**
     * Builds a Course2 from a response whose first data entry is a class, with its course nested
     * under course.data[0] and chapters under course.knowledge.data. Returns null for empty text,
     * an empty data array or any exception, including a data element that is not an object.
     */
    public Course2 parseClazzCourse(String json) {
        if (StringUtils.isEmpty(json)) return null;
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(json);
            JSONArray dataArray = jsonObject.optJSONArray("data");
            if (dataArray != null && dataArray.length() > 0) {
                JSONObject clazzCourseObject = (JSONObject) dataArray.get(0);
                Course2 clazzCourse = new Course2();
                {
                    Clazz2 clazz = new Clazz2();
                    clazz.id = clazzCourseObject.optString("id");
                    clazz.name = clazzCourseObject.optString("name");
                    clazz.state = clazzCourseObject.optInt("state");
                    clazz.isstart = clazzCourseObject.optBoolean("isstart");
                    clazz.isfiled = clazzCourseObject.optInt("isfiled");
                    clazz.chatid = clazzCourseObject.optString("chatid");
                    clazz.bbsid = clazzCourseObject.optString("bbsid");
                    clazz.studentcount = clazzCourseObject.optInt("studentcount");
                    clazz.invitecode = clazzCourseObject.optString("invitecode");
                    clazzCourse.clazz = clazz;
                }
                {
                    JSONObject courseInfoObject = clazzCourseObject.optJSONObject("course");
                    // Without a nested course the result still carries the class, with the course
                    // fields left unset.
                    if (courseInfoObject != null) {
                        JSONArray courseInfoArray = courseInfoObject.optJSONArray("data");
                        if (courseInfoArray != null && courseInfoArray.length() > 0) {
                            JSONObject courseInfoObj = (JSONObject) courseInfoArray.get(0);
                            clazzCourse.id = courseInfoObj.optString("id");
                            clazzCourse.name = courseInfoObj.optString("name");
                            clazzCourse.imageurl = courseInfoObj.optString("imageurl");
                            clazzCourse.teacherfactor = courseInfoObj.optString("teacherfactor");
                            clazzCourse.mappingcourseid = courseInfoObj.optInt("mappingcourseid");
                            clazzCourse.bulletformat = courseInfoObj.optString("bulletformat");

                            JSONObject chapters = courseInfoObj.optJSONObject("knowledge");
                            if (chapters != null) {
                                // optString renders a nested array back to JSON text, which Gson
                                // then reads as the chapter list.
                                String knowledgeJsonString = chapters.optString("data");
                                if (!StringUtils.isEmpty(knowledgeJsonString)) {
                                    Gson converter = GsonHolder.get();
                                    Type type = new KnowledgeListToken(this).getType();
                                    List<Knowledge2> knowledges = (List<Knowledge2>) (!(converter instanceof Gson)
                                            ? converter.fromJson(knowledgeJsonString, type)
                                            : NBSGsonInstrumentation.fromJson(converter, knowledgeJsonString, type));
                                    clazzCourse.chapterList = knowledges;
                                    // Sorting happens only when chapter data was present and
                                    // assigned.
                                    clazzCourse.sortKnowledge();
                                }
                            }
                        }
                    }
                }
                return clazzCourse;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds a Course2 from the first data entry of a course response, filling course fields and
     * role, then the class list from clazz.data and the chapter list from knowledge.data. Returns
     * null for empty text, no entries or any exception.
     */
    public Course2 parseCourse(String json) {
        if (StringUtils.isEmpty(json)) return null;
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(json);
            JSONArray dataArray = jsonObject.optJSONArray("data");
            if (dataArray != null && dataArray.length() > 0) {
                JSONObject dataObject = (JSONObject) dataArray.get(0);
                Course2 it = new Course2();
                it.id = dataObject.optString("id");
                it.name = dataObject.optString("name");
                it.imageurl = dataObject.optString("imageurl");
                it.teacherfactor = dataObject.optString("teacherfactor");
                it.mappingcourseid = dataObject.optInt("mappingcourseid");
                it.bulletformat = dataObject.optString("bulletformat");
                it.role = dataObject.optInt("role");

                {
                    JSONObject clazzObject = dataObject.optJSONObject("clazz");
                    if (clazzObject != null) {
                        // When clazz.data is absent or blank, Gson is not called and clazzList
                        // keeps whatever Course2 started with.
                        String clazzJsonString = clazzObject.optString("data");
                        if (!StringUtils.isBlank(clazzJsonString)) {
                            Gson converter = GsonHolder.get();
                            Type type = new ClazzListToken(this).getType();
                            ArrayList<Clazz2> clazzes = (ArrayList<Clazz2>) (!(converter instanceof Gson)
                                    ? converter.fromJson(clazzJsonString, type)
                                    : NBSGsonInstrumentation.fromJson(converter, clazzJsonString, type));
                            it.clazzList = clazzes;
                        }
                    }
                }
                {
                    JSONObject chapters = dataObject.optJSONObject("knowledge");
                    if (chapters != null) {
                        String knowledgeJsonString = chapters.optString("data");
                        if (!StringUtils.isEmpty(knowledgeJsonString)) {
                            Gson converter = GsonHolder.get();
                            Type type = new ChapterListToken(this).getType();
                            List<Knowledge2> knowledges = (List<Knowledge2>) (!(converter instanceof Gson)
                                    ? converter.fromJson(knowledgeJsonString, type)
                                    : NBSGsonInstrumentation.fromJson(converter, knowledgeJsonString, type));
                            it.chapterList = knowledges;
                            // Sorting follows assignment and is skipped when knowledge.data is
                            // empty.
                            it.sortKnowledge();
                        }
                    }
                }
                return it;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Deserializes the whole text as one SimpleData via Gson, and empty text gives null. There is
     * no catch here, so a Gson parse exception reaches the caller.
     */
    public SimpleData parseSimpleData(String json) {
        if (!StringUtils.isEmpty(json)) {
            Gson converter = GsonHolder.get();
            Type type = new SimpleDataToken(this).getType();
            return (SimpleData) (!(converter instanceof Gson)
                    ? converter.fromJson(json, type)
                    : NBSGsonInstrumentation.fromJson(converter, json, type));
        }
        return null;
    }

    /**
     * Reads the top-level data array as a list of CourseAuthority. Empty text or malformed JSON
     * gives null, a response without a data array gives an empty list, and an empty array gives an
     * empty list from Gson. A Gson exception is not a JSONException and propagates.
     */
    public List<CourseAuthority> parseCourseAuthorities(String json) {
        if (StringUtils.isEmpty(json)) return null;
        try {
            List<CourseAuthority> authorities = new ArrayList<>();
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(json);
            JSONArray dataArray = jsonObject.optJSONArray("data");
            if (dataArray != null) {
                Gson converter = GsonHolder.get();
                // The array is turned back into text so Gson can map it with the list type token.
                String array = !(dataArray instanceof JSONArray) ? dataArray.toString() : NBSJSONArrayInstrumentation.toString(dataArray);
                Type type = new CourseAuthorityListToken(this).getType();
                authorities = (List<CourseAuthority>) (!(converter instanceof Gson)
                        ? converter.fromJson(array, type)
                        : NBSGsonInstrumentation.fromJson(converter, array, type));
            }
            return authorities;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds one Knowledge2 from the first data entry: id, layer, name, label, the two timestamps
     * and a card list from card.data. Returns null for empty text, no entries or any exception.
     */
    public Knowledge2 parseKnowledge(String json) {
        if (StringUtils.isEmpty(json)) return null;
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(json);
            JSONArray dataArray = jsonObject.optJSONArray("data");
            if (dataArray != null && dataArray.length() > 0) {
                JSONObject dataObject = (JSONObject) dataArray.get(0);

                Knowledge2 it = new Knowledge2();
                it.id = dataObject.optString("id");
                it.layer = dataObject.optInt("layer");
                it.name = dataObject.optString("name");
                it.label = dataObject.optString("label");

                it.createtime = dataObject.optLong("createtime");
                it.lastmodifytime = dataObject.optLong("lastmodifytime");

                JSONObject cardsJsonObject = dataObject.optJSONObject("card");

                Gson converter = GsonHolder.get();

                // When there is no card object the string is null, Gson returns null for it, and
                // cardList ends up null.
                String cardsJsonString = cardsJsonObject == null ? null : cardsJsonObject.optString("data");
                Type type = new CardListToken(this).getType();
                List<KnowledgeCard> cards = (List<KnowledgeCard>) (!(converter instanceof Gson)
                        ? converter.fromJson(cardsJsonString, type)
                        : NBSGsonInstrumentation.fromJson(converter, cardsJsonString, type));
                it.cardList = cards;
                return it;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Decides whether a knowledge node can be opened, from a status object keyed by node id. A
     * nonzero openlock means true; otherwise only an unfinishcount of exactly 0 gives true, and a
     * missing count defaults to -1, giving false. Empty text or any exception gives false.
     */
    public Boolean isKnowledgeAvailable(String json, String key) {
        if (!StringUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(json);
                JSONObject object = jsonObject.optJSONObject(key);

                int openlock = object == null ? 0 : object.optInt("openlock");
                // Example: {"k1":{"openlock":0,"unfinishcount":3}} with key k1 gives false, while
                // openlock 1 gives true whatever the count.
                return openlock == 0 ? object.optInt("unfinishcount", -1) == 0 : true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

}
