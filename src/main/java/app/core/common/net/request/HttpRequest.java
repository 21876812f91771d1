/*
 * Collects form parameters and files in the order they are added and builds them into a POST
 * request for the OkHttp client. toRequest makes a multipart form when multipart is set or any
 * file was added, and a URL-encoded form otherwise. toString renders the same data as query-style
 * text.
 */
package app.core.common.net.request;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * One request for {@link app.core.common.net.HttpClient}: a URL with form parameters, sent as a
 * multipart body when it is marked so or carries files.
 */
public class HttpRequest {
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    private final String url;
    /**
     * Adding a name again replaces its value but keeps its original position.
     */
    private final Map<String, Object> parameters = new LinkedHashMap<>();
    private final Map<String, File> files = new LinkedHashMap<>();
    private boolean multipart;

    public HttpRequest(String url) {
        this.url = url;
    }

    public void addParameter(String name, Object value) {
        parameters.put(name, value);
    }

    public void addFile(String name, File file) {
        files.put(name, file);
    }

    public void setMultipart(boolean multipart) {
        this.multipart = multipart;
    }

    public Request toRequest() {
        RequestBody body;
        // Files force multipart, because a URL-encoded form cannot carry them.
        if (multipart || !files.isEmpty()) {
            MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> parameter : parameters.entrySet()) {
                // Values go through String.valueOf, so a null value is sent as the text "null".
                form.addFormDataPart(parameter.getKey(), String.valueOf(parameter.getValue()));
            }
            for (Map.Entry<String, File> file : files.entrySet()) {
                // Each file goes under its key with its own file name and an octet-stream type.
                form.addFormDataPart(file.getKey(), file.getValue().getName(),
                        RequestBody.create(OCTET_STREAM, file.getValue()));
            }
            body = form.build();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> parameter : parameters.entrySet()) {
                form.add(parameter.getKey(), String.valueOf(parameter.getValue()));
            }
            body = form.build();
        }
        return new Request.Builder().url(url).post(body).build();
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(url);
        // For example, url "u" with a=1, b=2 and file f gives "u?a=1&b=2&f=" followed by the
        // file's path. Values are not encoded.
        char separator = '?';
        for (Map.Entry<String, Object> parameter : parameters.entrySet()) {
            text.append(separator).append(parameter.getKey()).append('=').append(parameter.getValue());
            separator = '&';
        }
        for (Map.Entry<String, File> file : files.entrySet()) {
            text.append(separator).append(file.getKey()).append('=').append(file.getValue());
            separator = '&';
        }
        return text.toString();
    }
}
