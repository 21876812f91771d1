/*
 * Picks the default group for a forward popup. It first reads forward histories (called with 1 and
 * 10). If there are none, it takes a group from the forward-group URL, and falls back to the first
 * group cached in GroupManager. If that cache is empty, it posts DelayedGroupLoader to load
 * groups. With histories, it collects each entry's Group, parsing the stored JSON where needed,
 * and selects the first one. Each path that selects a group here also binds it and clears the
 * helper's loading flag.
 */
package app.filepicker.ui;

import app.ApiUrls;
import app.common.json.GsonHolder;
import app.base.util.NetworkUtils2;
import com.google.gson.Gson;

import app.group.listener.GroupAuthUpdater;

import com.elnoren.mobile.group.ForwardHistory;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.branch.GroupManager;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@NBSInstrumented
public class ForwardGroupLoader implements Runnable {

    public final DynamicPopupHelper host;



    public ForwardGroupLoader(DynamicPopupHelper host) {
        this.host = host;
    }

    @Override
    public void run() {
        List<ForwardHistory> forwardHistoryList =
                new GroupAuthUpdater().getForwardHistories(DynamicPopupHelper.getContext(host), 1, 10);
        List<Group> groupList = new ArrayList();
        if (forwardHistoryList == null || forwardHistoryList.isEmpty()) {
            String url = ApiUrls.getForwardGroupUrl(DynamicPopupHelper.getContext(host));
            try {
                JSONObject result = NBSJSONObjectInstrumentation.init(NetworkUtils2.get(url, false));
                // Only a response whose result is 1 is used. optInt returns 0 for a missing field,
                // so such a response is skipped.
                if (result.optInt("result") == 1) {
                    Gson converter = GsonHolder.get();
                    JSONObject data = result.optJSONObject("data");
                    String dataJson;
                    // A JSONObject goes through the instrumented toString, anything else through
                    // its plain toString.
                    if (!(data instanceof JSONObject)) {
                        dataJson = data.toString();
                    } else {
                        dataJson = NBSJSONObjectInstrumentation.toString(data);
                    }
                    DynamicPopupHelper.setSelectedGroup(host,
                            (!(converter instanceof Gson) ?
                                    converter.fromJson(dataJson, Group.class) :
                                    NBSGsonInstrumentation.fromJson(converter, dataJson, Group.class)));
                }
            } catch (Exception e) {
                // Any network or parse exception is only printed, and control falls through to the
                // cache fallback below.
                e.printStackTrace();
            }
            // A group taken from the response is used first. Otherwise the GroupManager cache
            // decides.
            if (DynamicPopupHelper.getSelectedGroup(host) != null) {
                DynamicPopupHelper.bindSelectedGroup(host,
                        DynamicPopupHelper.getSelectedGroup(host));
                DynamicPopupHelper.setLoading(host, false);
            } else if (GroupManager.getInstance(host.getActivity())
                    .getGroups().isEmpty()) {
                // Nothing is cached, so loading is deferred to DelayedGroupLoader on the helper's
                // handler. The loading flag is left on here.
                DynamicPopupHelper.getHandler(host).post(new DelayedGroupLoader(this));
            } else {
                List<Group> forwardGroups = GroupManager.getInstance(host.getActivity()).getGroups();
                // Takes the first cached group; a cache of [A, B] selects A.
                DynamicPopupHelper.setSelectedGroup(host, forwardGroups.get(0));
                DynamicPopupHelper.bindSelectedGroup(host,
                        DynamicPopupHelper.getSelectedGroup(host));
                DynamicPopupHelper.setLoading(host, false);
            }
            // Return keeps the history loop from running on the empty history list.
            return;
        }
        for (ForwardHistory forwardHistory : forwardHistoryList) {
            Group group = forwardHistory.getGroup();
            // A stored Group is used as is. Otherwise the entry's JSON is parsed, and entries that
            // still give null are skipped.
            if (forwardHistory.getGroup() == null) {
                Gson converter = GsonHolder.get();
                String toJson = forwardHistory.getJson();
                group = (!(converter instanceof Gson) ?
                        converter.fromJson(toJson, Group.class) :
                        NBSGsonInstrumentation.fromJson(converter, toJson, Group.class));
            }
            if (group != null) {
                groupList.add(group);
            }
        }
        // The first usable entry wins. For example, histories [unparsable, G1, G2] select G1.
        DynamicPopupHelper.setSelectedGroup(host, groupList.get(0));
        DynamicPopupHelper.bindSelectedGroup(host,
                DynamicPopupHelper.getSelectedGroup(host));
        DynamicPopupHelper.setLoading(host, false);
    }
}
