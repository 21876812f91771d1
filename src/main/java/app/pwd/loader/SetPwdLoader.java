/*
 * A background loader that requests a URL and parses the JSON reply with Gson into a SetPwdResult.
 * The constructor pulls the URL and optional form pairs from a Bundle, onStartLoading forces a
 * load, and loadInBackground does a GET or a POST off the main thread. An empty URL, an empty
 * reply or a thrown exception each yields a result marked false with an error message, so the
 * caller gets an object to inspect instead of an exception.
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
import com.elnoren.mobile.settings.loader.SetPwdResult;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.ParameterizedType;
import java.util.List;

import org.apache.http.NameValuePair;

@NBSInstrumented
public class SetPwdLoader extends AsyncTaskLoader<SetPwdResult> {
    public Context mContext;
    public String url;
    public List<NameValuePair> nameValuePairs;
    public boolean cacheEnabled;
    public boolean secureEnabled;

    /**
     * This constructor leaves secureEnabled at false, so any POST made through it passes the
     * secure flag as off.
     */
    public SetPwdLoader(Context context, Bundle bundle, boolean cacheEnabled) {
        super(context);
        mContext = context;
        url = bundle.getString("url");
        // The cast is unchecked. When the Bundle has no "nameValuePairs" entry, the list is null
        // and the request becomes a GET.
        nameValuePairs = (List<NameValuePair>) bundle.getSerializable("nameValuePairs");
        this.cacheEnabled = cacheEnabled;
    }

    public SetPwdLoader(Context context, Bundle bundle, boolean cacheEnabled, boolean secureEnabled) {
        super(context);
        mContext = context;
        url = bundle.getString("url");
        nameValuePairs = (List<NameValuePair>) bundle.getSerializable("nameValuePairs");
        this.cacheEnabled = cacheEnabled;
        this.secureEnabled = secureEnabled;
    }

    @Override
    public void onStartLoading() {
        // Each start forces a fresh load, so the request is sent again every time the loader
        // starts.
        forceLoad();
    }

    @Override
    public SetPwdResult loadInBackground() {
        SetPwdResult result = null;
        try {
            // A missing or empty URL fails early, with no network call.
            if (TopicDragHelper.isEmpty(url)) {
                return generateErrorResult(mContext, null, mContext.getString(R.string.exception_url_is_empty));
            }
            String data = "";
            // A null list means GET. Any non-null list, even an empty one, means POST with the
            // cache and secure flags passed through.
            if (null == nameValuePairs) {
                data = NetworkUtils2.get(url, cacheEnabled);
            } else {
                data = NetworkUtils2.post(url, nameValuePairs, cacheEnabled, secureEnabled);
            }
            // An empty body is turned into an error result before parsing.
            if (TopicDragHelper.isEmpty(data)) {
                return generateErrorResult(mContext, null, mContext.getString(R.string.exception_data_is_empty));
            }
            Gson gson = GsonHolder.get();
            // A malformed body makes the Gson parse throw, which lands in the catch below.
            result = !(gson instanceof Gson) ? gson.fromJson(data, SetPwdResult.class) : NBSGsonInstrumentation.fromJson(gson, data, SetPwdResult.class);
        } catch (Exception e) {
            e.printStackTrace();
            // The exception is converted to user-facing text by ImageLoader.getErrorMessage.
            result = generateErrorResult(mContext, e, null);
        }
        return result;
    }

    /**
     * Creates a result marked false. Its message is taken from the exception when present,
     * otherwise from the given text, which may itself be null.
     */
    private SetPwdResult generateErrorResult(Context context, Exception e, String message) {
        SetPwdResult result = new SetPwdResult();
        result.setResult(false);
        if (null != e) {
            result.setErrorMsg(ImageLoader.getErrorMessage(context, e));
        } else {
            result.setErrorMsg(message);
        }
        return result;
    }

    /**
     * Wraps a raw class and its type arguments as a ParameterizedType. For example,
     * type(Map.class, String.class, Integer.class) describes Map<String, Integer>.
     */
    public static ParameterizedType type(final Class raw, final java.lang.reflect.Type... args) {
        return new ParameterizedTypeHolder(args, raw);
    }
}
