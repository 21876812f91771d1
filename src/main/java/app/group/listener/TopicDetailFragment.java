/*
 * Inflates a ViewTopicBody and builds the body URL from the account's puid and the "topicId" and
 * "uuid" arguments. It fetches the body on a single background executor and applies the result
 * through the view's post. As the body's listener, a body tap toggles expansion, and confirm sends
 * a delete on the same executor and finishes the activity when it succeeds. Cancel hides the
 * confirm bar, and the executor shuts down in onDestroy.
 */
package app.group.listener;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ApiUrls;
import app.base.util.ToastUtils;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.TopicBody;
import com.elnoren.mobile.group.ui.ViewTopicBody;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.DepDataLoader;
import com.fanzhou.to.TData;
import com.google.gson.reflect.TypeToken;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A topic by its id (arguments "topicId", "uuid"; its readers are counted as the body tells) in a
 * {@link ViewTopicBody}: a tap on its text shows it whole; its writer deletes it from the text's
 * menu, and the screen closes.
 */
public class TopicDetailFragment extends Fragment implements ViewTopicBody.Listener, ViewTopicBody.BodyClickListener {
    private ViewTopicBody bodyView;
    /**
     * One executor for both the body load and the delete, so they run in the order asked and never
     * at once.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_topic_detail, container, false);
        Bundle args = getArguments();
        bodyView = (ViewTopicBody) view;
        bodyView.listener = this;
        bodyView.bodyClickListener = this;
        // Arguments are required here; with none, args is null and this line throws.
        String url = ApiUrls.getTopicBodyUrl(AccountManager.getInstance().getAccount().getPuid(), args.getString("topicId"), args.getString("uuid"), 0);
        executor.execute(() -> {
            TData<TopicBody> result = DepDataLoader.fetch(url, new TypeToken<TData<TopicBody>>() {
            }.getType(), false);
            // Posting to the view moves the result onto the main thread. The getActivity check
            // drops results that arrive after the fragment has left its activity.
            view.post(() -> {
                if (getActivity() == null) {
                    return;
                }
                // A load counts as failed when the result is not 1 or the data is missing. Then
                // the server's errorMsg shows, or the fixed failure string when that is null.
                if (result.getResult() != 1 || result.getData() == null) {
                    ToastUtils.show(getActivity(), result.getErrorMsg() == null ? getString(R.string.topic_body_failed) : result.getErrorMsg());
                    return;
                }
                bodyView.setBody(result.getData());
            });
        });
        return view;
    }

    @Override
    public void onBodyClick() {
        bodyView.toggleExpanded();
    }

    /** The writer confirmed: the topic is deleted and the screen closes. */
    @Override
    public void onConfirm() {
        String url = ApiUrls.getDeleteTopicUrl(AccountManager.getInstance().getAccount().getPuid(), getArguments().getString("topicId"));
        executor.execute(() -> {
            TData<Object> result = DepDataLoader.fetch(url, new TypeToken<TData<Object>>() {
            }.getType(), false);
            bodyView.post(() -> {
                if (getActivity() == null) {
                    return;
                }
                // The same toast shows the server's msg on success and its errorMsg otherwise, and
                // only success closes the screen.
                ToastUtils.show(getActivity(), result.getResult() == 1 ? result.getMsg() : result.getErrorMsg());
                if (result.getResult() == 1) {
                    getActivity().finish();
                }
            });
        });
    }

    @Override
    public void onCancel() {
        bodyView.hideConfirmBar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdown lets a fetch already running finish but accepts no new tasks.
        executor.shutdown();
    }
}
