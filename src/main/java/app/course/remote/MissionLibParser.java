/*
 * Turns a mission library JSON reply into a Result. Raw data is always kept, and status starts at
 * 0. Status becomes 1 only when the parsed MissionLibListData reports result 1, which also makes
 * it the data.
 */
package app.course.remote;

import com.elnoren.mobile.course.bean.MissionLibListData;
import com.fanzhou.loader.Result;

import app.base.json.JsonUtils;

import app.common.util.StringUtils;

public class MissionLibParser {

    public MissionLibParser() {
    }


    public Result parseMissionLib(String json) {
        Result result = new Result();
        result.setRawData( json);
        result.setStatus(0);
        // An empty reply returns the status-0 Result with no message set.
        if (StringUtils.isEmpty(json)) {
            return result;
        }
        MissionLibListData MissionLibListData = JsonUtils.fromJson(json, MissionLibListData.class);
        if (MissionLibListData.getResult() == 1) {
            result.setData(MissionLibListData);
            result.setStatus(1);
        } else {
            String msg = MissionLibListData.getMsg();
            result.setStatus(0);
            // A result other than 1 carries the server's msg, or a fixed default message when msg
            // is empty.
            result.setMessage(StringUtils.isEmpty(msg) ? "数据出错了。。。" : msg);
        }
        return result;
    }

}
