/*
 * Fetches class tasks from the study API host with the secondary ApiClient and returns the
 * client's LiveData. ClassTaskConverter parses each response and reads this repository's context
 * through getContext.
 */
package app.course.classes;

import android.arch.lifecycle.LiveData;
import android.content.Context;

import com.fanzhou.loader.Result;

import app.study.mobile.api.service.StudyApiService;
import app.protect.network.ApiClient;
import reader.epub.ui.Resource2;

public class StudyApiRepository {

    public Context context;

    public StudyApiRepository(Context context) {
        this.context = context;
    }

    /**
     * Static accessor that ClassTaskConverter uses to reach the context it passes to DataParser.
     */
    public static Context getContext(StudyApiRepository repository) {
        return repository.context;
    }

    public LiveData<Resource2<Result>> fetchClassTask(String type, String classId, String courseId) {

        LiveData<Resource2<Result>> classTaskResult = ApiClient
                .createSecondary()
                .parser(new ClassTaskConverter(this))
                .baseUrl("https://study-api.study.example/")
                .create(StudyApiService.class)
                .getClassTasks(type, classId, courseId);
        return classTaskResult;
    }

}
