package app.group.listener;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ApiUrls;
import app.base.util.ToastUtils;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.TopicBody;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.DepDataLoader;
import com.fanzhou.to.TData;
import com.google.gson.reflect.TypeToken;

import java.util.concurrent.Executors;

/**
 * A topic by its id (arguments "topicId", "uuid", "readCount"): its title, writer, text and how
 * many have read it.
 */
public class TopicDetailFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_topic_detail, container, false);
        Bundle args = getArguments();
        ((TextView) view.findViewById(R.id.tvTopicReadCount)).setText(getString(R.string.dynamic_read_count, args.getInt("readCount")));
        String url = ApiUrls.getTopicBodyUrl(AccountManager.getInstance().getAccount().getPuid(), args.getString("topicId"), args.getString("uuid"), 0);
        Executors.newSingleThreadExecutor().execute(() -> {
            TData<TopicBody> result = DepDataLoader.fetch(url, new TypeToken<TData<TopicBody>>() {
            }.getType(), false);
            view.post(() -> {
                if (getActivity() == null) {
                    return;
                }
                if (result.getResult() != 1 || result.getData() == null) {
                    ToastUtils.show(getActivity(), result.getErrorMsg() == null ? getString(R.string.topic_body_failed) : result.getErrorMsg());
                    return;
                }
                TopicBody body = result.getData();
                ((TextView) view.findViewById(R.id.tvTopicTitle)).setText(body.getTitle());
                ((TextView) view.findViewById(R.id.tvTopicCreator)).setText(body.getCreaterName());
                ((TextView) view.findViewById(R.id.tvTopicContent)).setText(body.getText_content());
            });
        });
        return view;
    }
}
