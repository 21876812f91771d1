/*
 * Blocking HTTP calls over one shared OkHttp client, plus checks on the active network. Every
 * request goes through text, which gives the body as a string only for a successful answer that
 * has a body. A failed connection or a non-2xx status gives null. The post overloads build on each
 * other: with images, the image variant builds a multipart entity, which the entity post buffers
 * into bytes; without images, it falls back to the form post. execute blocks, so callers must stay
 * off the main thread.
 */
package app.base.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.mime.MultipartEntityBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.List;

import app.protect.network.ServerUrlInterceptor;
import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Connectivity checks and blocking HTTP calls for worker threads. A failed request gives null.
 */
public class NetworkUtils2 {

    /**
     * One client serves every call here, so they share its connections and the
     * ServerUrlInterceptor.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .addInterceptor(new ServerUrlInterceptor())
            .build();

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager gives null, and the three checks then report no network.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        // The network must be connected as well as of the right type, so a Wi-Fi network that is
        // still connecting gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobileNetwork(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * GET; without the cache the request asks every cache on the way for a fresh answer.
     */
    public static String get(String url, boolean cacheEnabled) {
        Request.Builder builder = new Request.Builder().url(url);
        if (!cacheEnabled) {
            builder.cacheControl(CacheControl.FORCE_NETWORK);
        }
        return text(builder.build());
    }

    /** A GET's answer read as a JSON object, or null when the call or the reading fails. */
    public static JsonObject getJson(String url) {
        try {
            // get gives null when it fails, and parsing null throws; so does an answer that is not
            // a JSON object. The catch turns both into null.
            return new JsonParser().parse(get(url, false)).getAsJsonObject();
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String post(String url, List<NameValuePair> params) {
        return post(url, params, false, false);
    }

    /**
     * A form POST; secureEnabled sends it over https.
     */
    public static String post(String url, List<NameValuePair> params, boolean cacheEnabled, boolean secureEnabled) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (NameValuePair pair : params) {
                // A null value is sent as an empty field, not dropped.
                form.add(pair.getName(), pair.getValue() == null ? "" : pair.getValue());
            }
        }
        if (secureEnabled && url.startsWith("http://")) {
            url = "https://" + url.substring("http://".length());
        }
        Request.Builder builder = new Request.Builder().url(url).post(form.build());
        if (!cacheEnabled) {
            builder.cacheControl(CacheControl.FORCE_NETWORK);
        }
        return text(builder.build());
    }

    /**
     * POSTs an entity, a multipart one for example, with its own content type.
     */
    public static String post(String url, HttpEntity entity) {
        try {
            // The whole entity, files included, is buffered in memory before it is sent.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            entity.writeTo(out);
            String type = entity.getContentType() == null ? null : entity.getContentType().getValue();
            // Without a content type, the body is sent with no media type.
            RequestBody body = RequestBody.create(type == null ? null : MediaType.parse(type), out.toByteArray());
            return text(new Request.Builder().url(url).post(body).build());
        } catch (IOException e) {
            // Only a failure while writing the entity lands here; a failed call already gives null
            // from text.
            return null;
        }
    }

    /**
     * The form POST, or with pictures a multipart of them ("image0"...) with the form in the query.
     */
    public static String post(String url, List<NameValuePair> params, List<String> images) {
        // images must not be null; an empty list sends the plain form post.
        if (images.isEmpty()) {
            return post(url, params);
        }
        MultipartEntityBuilder entity = MultipartEntityBuilder.create();
        for (int i = 0; i < images.size(); i++) {
            entity.addBinaryBody("image" + i, new File(images.get(i)));
        }
        // The multipart body carries only the files, so the form goes in the query; a=1 and b="x
        // y" give url?a=1&b=x+y.
        return post(url + "?" + toQueryString(params), entity.build());
    }

    public static byte[] downloadBytes(String url) {
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            return response.isSuccessful() && response.body() != null ? response.body().bytes() : null;
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * The pairs as an encoded query, name=value joined by &amp;.
     */
    public static String toQueryString(List<NameValuePair> params) {
        return URLEncodedUtils.format(params, "UTF-8");
    }

    private static String text(Request request) {
        try (Response response = CLIENT.newCall(request).execute()) {
            // The response is closed on exit, so the body is read inside the try.
            return response.isSuccessful() && response.body() != null ? response.body().string() : null;
        } catch (IOException e) {
            return null;
        }
    }
}
