/*
 * Lazily created singleton that issues result requests on ApiClient's plain instance and returns
 * each as LiveData of Resource2<Result>. Every method builds a parser with this repository. The
 * parsers shown read the body text and call a parse method on the client reached through clientOf.
 * fetchStudyById uses its own base URL, and the other six methods share a second one.
 */
package app.course.remote;

import android.arch.lifecycle.LiveData;

import com.fanzhou.loader.Result;

import java.util.HashMap;

import app.common.api.ClassApiService;
import app.protect.network.ApiClient;
import reader.epub.ui.Resource2;

public class ResultRepository {

    /**
     * Set on the first getInstance call and reused afterwards.
     */
    public static ResultRepository instance;

    /**
     * final, so every parser built from this repository shares one client for its whole life.
     */
    public final ResultClient client = new ResultClient();

    public ResultRepository() {
    }

    /**
     * The parameter shadows the static instance field, so this returns the client of whichever
     * repository is passed in.
     */
    public static ResultClient clientOf(ResultRepository instance) {
        return instance.client;
    }

    /**
     * Double-checked locking: the inner null check stops two racing threads from both creating a
     * repository.
     */
    public static ResultRepository getInstance() {
        if (null == instance) {
            synchronized (ResultRepository.class) {
                if (null == instance) {
                    instance = new ResultRepository();
                }
            }
        }
        return instance;
    }

    /**
     * StatusResultParser calls parseReply, the same client method that deleteById's
     * ReplyResultParser uses.
     */
    public LiveData<Resource2<Result>> fetchStudyById(long id){
        return ApiClient.getInstance()
                .parser(new StatusResultParser(this))
                .baseUrl("https://study-api.example/")
                .create(ClassApiService.class)
                .fetchStudyById(id);
    }

    public LiveData<Resource2<Result>> fetchById(long id) {
        return ApiClient.getInstance()
                .parser(new SimpleResultParser(this))
                .baseUrl("https://mobilelearn.example/")
                .create(ClassApiService.class)
                .fetchById(id);
    }

    public LiveData<Resource2<Result>> deleteById(long id) {
        return ApiClient.getInstance()
                .parser(new ReplyResultParser(this))
                .baseUrl("https://mobilelearn.example/")
                .create(ClassApiService.class)
                .deleteById(id);
    }

    public LiveData<Resource2<Result>> fetchByUrl(String url) {
        return ApiClient.getInstance()
                .parser(new ParsedResultParser(this))
                .baseUrl("https://mobilelearn.example/")
                .create(ClassApiService.class)
                .fetchByUrl(url);
    }

    /**
     * postForm, postJson and postQuery send the same POST. Only the parser decides how the reply
     * becomes a Result.
     */
    public LiveData<Resource2<Result>> postForm(String url, HashMap<String, Object> param) {
        return ApiClient.getInstance()
                .parser(new DataCallback(this))
                .baseUrl("https://mobilelearn.example/")
                .create(ClassApiService.class)
                .post(url, param);
    }

    public LiveData<Resource2<Result>> postJson(String url, HashMap<String, Object> param) {
        return ApiClient.getInstance()
                .parser(new ExtraResultParser(this))
                .baseUrl("https://mobilelearn.example/")
                .create(ClassApiService.class)
                .post(url, param);
    }

    public LiveData<Resource2<Result>> postQuery(String url, HashMap<String, Object> param) {
        return ApiClient.getInstance()
                .parser(new AltResultParser(this))
                .baseUrl("https://mobilelearn.example/")
                .create(ClassApiService.class)
                .post(url, param);
    }

}
