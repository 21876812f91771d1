/*
 * Searches a course's chapters by keyword and lets the user pick one. search sends the request
 * with a ResultParser and a LoadingResultObserver, both built on this fragment. parseResult turns
 * the raw answer into a Result. handleResult either reports that nothing matched or opens a
 * KnowledgeSelectorDialog under the given title.
 */
package app.course.listener;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elnoren.misavio.common.model.SearchKnowledge;
import com.elnoren.mobile.R;
import com.fanzhou.loader.Result;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.List;

import app.ApiUrls;
import app.base.util.ToastUtils;
import app.config.ApiConfig;
import app.protect.network.ApiClient;
import app.teaching.CourseApi;

/**
 * The chapters of a course whose name holds a keyword; the one chosen goes back to the caller
 * as the extra "knowledge". Argument: courseId.
 */
public class KnowledgeFragment extends Fragment {
    private View loadingView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_knowledge_search, container, false);
        loadingView = view.findViewById(R.id.pbWait);
        return view;
    }

    public void search(String keyword) {
        ApiClient.newBuilder()
                .parser(new ResultParser(this))
                .baseUrl(ApiConfig.BASE_URL)
                .create(CourseApi.class)
                .fetchResult(ApiUrls.getSearchKnowledgeUrl(getArguments().getString("courseId"), keyword))
                .observe(this, new LoadingResultObserver(this, keyword));
    }

    /** The answer's chapters as the result's data. */
    public void parseResult(Result result) {
        try {
            // The raw body is read as a JSON object with result, errorMsg and data fields.
            JSONObject json = new JSONObject(result.getRawData());
            result.setStatus(json.optInt("result"));
            result.setMessage(json.optString("errorMsg"));
            // A missing data array becomes the text "null", which Gson turns into null data, so
            // handleResult reports nothing found.
            result.setData(new Gson().fromJson(String.valueOf(json.optJSONArray("data")), new SearchKnowledgeLoader(this).getType()));
        } catch (Exception e) {
            // Any parse error marks the result failed with status 0.
            result.setStatus(0);
        }
    }

    @SuppressWarnings("unchecked")
    public void handleResult(Result result, String title) {
        List<SearchKnowledge> found = (List<SearchKnowledge>) result.getData();
        // Only status 1 with at least one chapter opens the picker. A failed answer, null data and
        // an empty list all show the same nothing-found toast.
        if (result.getStatus() != 1 || found == null || found.isEmpty()) {
            ToastUtils.show(getContext(), R.string.course_search_none);
        } else {
            KnowledgeSelectorDialog.show(getContext(), title, found, new KnowledgeResultListener(this));
        }
    }

    public static View getLoadingView(KnowledgeFragment fragment) {
        return fragment.loadingView;
    }
}
