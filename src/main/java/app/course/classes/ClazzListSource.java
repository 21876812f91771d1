package app.course.classes;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.common.api.ClassApiService;
import app.common.json.GsonHolder;
import app.http.config.ApiHosts;
import app.protect.network.ApiClient;

/**
 * Fetches a course's classes from the URL, on the calling thread: the "data" array of the reply.
 * An empty list when the reply holds none; the course's clazzList is replaced by them.
 */
public class ClazzListSource implements Callable<List<Clazz>> {
    public final CourseRepository loader;
    public final String url;
    public final Course course;

    public ClazzListSource(CourseRepository loader, String url, Course course) {
        this.loader = loader;
        this.url = url;
        this.course = course;
    }

    @Override
    public List<Clazz> call() throws Exception {
        String body = ApiClient.create().baseUrl(ApiHosts.BASE_URL).create(ClassApiService.class)
                .requestUrl(url).execute().body();
        List<Clazz> list = new ArrayList<>();
        JSONArray data = body == null ? null : new JSONObject(body).optJSONArray("data");
        if (data != null) {
            list = GsonHolder.get().fromJson(data.toString(), new ClazzListType(loader).getType());
        }
        course.clazzList = new ArrayList<>(list);
        return list;
    }
}
