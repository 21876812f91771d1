package app.base.mobile.misavio;

import com.fanzhou.loader.Result;

import org.json.JSONObject;

/**
 * Reads the common head of a raw answer into its Result: "result" (or "status") as the status,
 * "msg" (or "errorMsg") as the message. An answer that is no JSON object gets status 0.
 */
public class ResultDispatcher {

    private static final ResultDispatcher INSTANCE = new ResultDispatcher();

    public static ResultDispatcher getInstance() {
        return INSTANCE;
    }

    public void dispatch(Result result) {
        try {
            JSONObject json = new JSONObject(result.getRawData());
            Object status = json.opt("result") != null ? json.opt("result") : json.opt("status");
            result.setStatus(Boolean.TRUE.equals(status) || "1".equals(String.valueOf(status)) ? 1 : 0);
            result.setMessage(json.optString("msg", json.optString("errorMsg")));
        } catch (Exception e) {
            result.setStatus(0);
        }
    }
}
