/*
 * Keeps one lazily created instance that fetches course preparation data for the given course ids
 * and returns it as LiveData of Resource2 from ClassApi.getCourseUsageTimes.
 */
package app.course.remote;

import android.arch.lifecycle.LiveData;

import com.elnoren.mobile.course.bean.CoursePrepareResponse;

import app.protect.network.ApiClient;
import reader.epub.ui.Resource2;
import app.teaching.ClassApi;

public class CoursePrepareRepository {

    /**
     * volatile, so the double-checked locking in cInstance publishes a fully built object to other
     * threads.
     */
    public static volatile CoursePrepareRepository instance;

    public static CoursePrepareRepository cInstance() {
        if (instance == null) {
            synchronized (CoursePrepareRepository.class) {
                if (instance == null) {
                    instance = new CoursePrepareRepository();
                }
            }
        }
        return instance;
    }

    /**
     * No parser is given to the builder here, unlike the other repositories, and courseIds is
     * passed unchanged to getCourseUsageTimes.
     */
    public LiveData<Resource2<CoursePrepareResponse>> fetchCoursePrepare(String courseIds) {
        return ApiClient.create()
                .baseUrl("https://ans.example/")
                .create(ClassApi.class)
                .getCourseUsageTimes(courseIds);
    }
}
