/*
 * A background loader that requests a URL and parses the JSON reply with Gson into a
 * GetSetPwdModifyResult. The constructor reads the URL and optional form pairs from a Bundle,
 * onStartLoading forces a load, and loadInBackground performs a GET or a POST on a worker thread.
 * An empty URL, an empty reply or a thrown exception each becomes a result object with code -1 and
 * an error message, so these failures reach the caller as data instead of as an exception.
 */
package app.pwd.loader;

import app.course.classes.TopicDragHelper;
import app.common.json.GsonHolder;
import app.base.util.NetworkUtils2;
import app.base.util.ImageLoader;
import com.google.gson.Gson;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.AsyncTaskLoader;

import com.elnoren.mobile.R;
import com.elnoren.mobile.settings.loader.GetSetPwdModifyResult;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.ParameterizedType;
import java.util.List;

import org.apache.http.NameValuePair;

@NBSInstrumented
public class PwdModifyLoader extends AsyncTaskLoader<GetSetPwdModifyResult> {
    public Context mContext;
    public String url;
    public List<NameValuePair> nameValuePairs;
    public boolean cacheEnabled;
    public boolean secureEnabled;
    public Class resultClass;

    /**
     * In this constructor secureEnabled keeps its default of false, so a POST made through it
     * passes the secure flag as off.
     */
    public PwdModifyLoader(Context context, Bundle bundle, boolean cacheEnabled) {
        super(context);
        mContext = context;
        url = bundle.getString("url");
        // The cast is unchecked. A missing "nameValuePairs" entry leaves the list null, which
        // later selects a GET instead of a POST.
        nameValuePairs = (List<NameValuePair>) bundle.getSerializable("nameValuePairs");
        this.cacheEnabled = cacheEnabled;
    }

    public PwdModifyLoader(Context context, Bundle bundle, boolean cacheEnabled, boolean secureEnabled) {
        super(context);
        mContext = context;
        url = bundle.getString("url");
        nameValuePairs = (List<NameValuePair>) bundle.getSerializable("nameValuePairs");
        this.cacheEnabled = cacheEnabled;
        this.secureEnabled = secureEnabled;
    }

    @Override
    public void onStartLoading() {
        // Every start triggers a new load without checking for an earlier result, so each start
        // sends the request again.
        forceLoad();
    }

    @Override
    public GetSetPwdModifyResult loadInBackground() {
        GetSetPwdModifyResult result = null;
        try {
            // An empty URL is reported as a failure result before any network call is made.
            if (TopicDragHelper.isEmpty(url)) {
                return generateErrorResult(mContext, null, mContext.getString(R.string.exception_url_is_empty));
            }
            String data = "";
            // A null list selects a GET. Any list, even an empty one, selects a POST that also
            // passes the cache and secure flags.
            if (null == nameValuePairs) {
                data = NetworkUtils2.get(url, cacheEnabled);
            } else {
                data = NetworkUtils2.post(url, nameValuePairs, cacheEnabled, secureEnabled);
            }
            // An empty reply becomes an error result instead of being handed to Gson.
            if (TopicDragHelper.isEmpty(data)) {
                return generateErrorResult(mContext, null, mContext.getString(R.string.exception_data_is_empty));
            }
            Gson gson = GsonHolder.get();
            // The reply is parsed with the shared Gson. A malformed body throws here and is
            // handled by the catch below.
            result = !(gson instanceof Gson) ? gson.fromJson(data, GetSetPwdModifyResult.class) : NBSGsonInstrumentation.fromJson(gson, data, GetSetPwdModifyResult.class);
        } catch (Exception e) {
            e.printStackTrace();
            // On the exception path, ImageLoader.getErrorMessage turns the exception into the
            // message text.
            result = generateErrorResult(mContext, e, null);
        }
        return result;
    }

    /**
     * Builds the failure object with result code -1. The message comes from the exception when one
     * is given and from the supplied text otherwise; if both are null, the message is set to null.
     */
    private GetSetPwdModifyResult generateErrorResult(Context context, Exception e, String message) {
        GetSetPwdModifyResult result = new GetSetPwdModifyResult();
        result.setResult(-1);
        if (null != e) {
            result.setErrorMsg(ImageLoader.getErrorMessage(context, e));
        } else {
            result.setErrorMsg(message);
        }
        return result;
    }

    /**
     * Builds a runtime generic type from a raw class and its arguments, in order. For example,
     * type(List.class, String.class) describes List<String>, for parsing calls that need a generic
     * target.
     */
    public static ParameterizedType type(final Class raw, final java.lang.reflect.Type... args) {
        return new ParameterizedTypeImpl(args, raw);
    }
}
