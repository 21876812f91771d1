/*
 * Turns a JSON object into a SelPersonInfo whenever Gson needs one and this adapter is registered.
 * It first fills the object's five typed lists from the arrays with matching names, using the
 * shared Gson from GsonHolder. It then rebuilds the selDataInfo entries, where each entry's
 * numeric "type" chooses the class used to read its "obj". Missing keys leave the matching list
 * empty and are not treated as errors.
 */
package app.notice.select;

import android.os.Parcelable;

import app.common.json.GsonHolder;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.chat.bean.AttChatGroup;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.notify.bean.SelReceiverInfo;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.ContactsDepartmentInfo;
import com.elnoren.study.contacts.SelDataInfo;
import com.elnoren.study.contacts.SelPersonInfo;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Type;

//json转换需用到
@NBSInstrumented
public class SelPersonDeserializer implements JsonDeserializer<SelPersonInfo> {
    @Override
    public SelPersonInfo deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A null element gives a null result. Any element that is not a JSON object makes
        // getAsJsonObject throw.
        if (json == null) {
            return null;
        }
        SelPersonInfo selPersonInfo = new SelPersonInfo();
        JsonObject jsonObject = json.getAsJsonObject();

        // Each call fills the list that the new SelPersonInfo already holds; a list that is null
        // there is skipped.
        parseList(jsonObject, "list_person", selPersonInfo.list_person, ContactPersonInfo.class);
        parseList(jsonObject, "list_chat_group", selPersonInfo.list_chat_group, AttChatGroup.class);
        parseList(jsonObject, "list_clazz", selPersonInfo.list_clazz, Clazz.class);
        parseList(jsonObject, "list_group", selPersonInfo.list_group, Group.class);
        parseList(jsonObject, "list_dept", selPersonInfo.list_dept, ContactsDepartmentInfo.class);
        SelDataInfo selDataInfo = selPersonInfo.getSelDataInfo();
        // Cleared first so that the result holds only receivers read from this JSON.
        selDataInfo.clear();
        // A missing "selDataInfo" key yields null and skips the loop. Entries are added in array
        // order, and each one must be a JSON object.
        JsonArray selDataInfos = jsonObject.getAsJsonArray("selDataInfo");
        if (selDataInfos != null && selDataInfos.size() > 0) {
            for (int i = 0; i < selDataInfos.size(); i++) {
                selDataInfo.addItem(parseReceiver(selDataInfos.get(i).getAsJsonObject()));
            }
        }
        return selPersonInfo;
    }

    /**
     * Appends the elements of the named array to arrayList in their order, each read as cls. A
     * missing or empty array leaves the list unchanged, and elements that parse to null are
     * dropped.
     */
    private void parseList(JsonObject jsonObject, String name, SelPersonInfo.ArrayListObj arrayList, Class<? extends Parcelable> cls) {
        if (arrayList == null) {
            return;
        }
        JsonArray list = jsonObject.getAsJsonArray(name);
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                JsonElement jsonElement = list.get(i);
                if (jsonElement != null) {
                    Gson gson = GsonHolder.get();
                    // parsing goes through the monitoring agent's Gson wrapper
                    Parcelable obj = !(gson instanceof Gson) ? gson.fromJson(jsonElement, cls)
                            : NBSGsonInstrumentation.fromJson(gson, jsonElement, cls);
                    if (obj != null) {
                        arrayList.add(obj);
                    }
                }
            }
        }
    }

    /**
     * Builds one receiver from a {"type", "obj"} object. A missing "type" counts as 0, and a
     * missing "obj" returns a receiver that carries only the type.
     */
    private SelReceiverInfo parseReceiver(JsonObject jsonObject) {
        SelReceiverInfo receiver = new SelReceiverInfo();
        JsonElement jType = jsonObject.get("type");
        int type = 0;
        if (jType != null) {
            type = jType.getAsInt();
        }
        receiver.setType(type);
        JsonElement objObj = jsonObject.get("obj");
        if (objObj == null) {
            return receiver;
        }
        // the type code decides which class the "obj" element holds
        Parcelable obj = null;
        // Example: {"type":3,"obj":{...}} is read as a ContactsDepartmentInfo. Codes 0, 6 or any
        // other unlisted value leave obj unset. Each branch uses a new default Gson instead of
        // GsonHolder.get(), so only Gson's default settings apply to these objects.
        if (type == 1) {
            obj = NBSGsonInstrumentation.fromJson(new Gson(), objObj, ContactPersonInfo.class);
        } else if (type == 3) {
            obj = NBSGsonInstrumentation.fromJson(new Gson(), objObj, ContactsDepartmentInfo.class);
        } else if (type == 2) {
            obj = NBSGsonInstrumentation.fromJson(new Gson(), objObj, Group.class);
        } else if (type == 4) {
            obj = NBSGsonInstrumentation.fromJson(new Gson(), objObj, AttChatGroup.class);
        } else if (type == 5) {
            obj = NBSGsonInstrumentation.fromJson(new Gson(), objObj, Clazz.class);
        }
        if (obj != null) {
            receiver.setObj(obj);
        }
        return receiver;
    }
}
