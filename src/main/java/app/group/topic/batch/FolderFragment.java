/*
 * Shows one folder topic and its comments. onCreateView reads the arguments, wires the views and
 * listeners, then calls load, which fetches the topic body on a single background thread and
 * passes the result back on the UI thread. On success, showBody fills in the writer, pictures and
 * attachments, records topicData and commentTarget, and queues loadComments on the same executor,
 * so comments are fetched only after a body has arrived. The title and text then go to the
 * callback, and the share button runs the same fetch with a different callback. The static getters
 * and the copy and share handlers take the fragment as an argument.
 */
package app.group.topic.batch;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import app.ApiUrls;
import app.base.util.ImageLoader;
import app.base.util.ToastUtils;
import app.common.json.GsonHolder;
import app.filepicker.ui.ActionHelper;
import app.group.listener.CommentAdapter;
import app.group.listeners.CommentNavigator;
import app.group.listener.ScrollStateChecker;
import lib.callback.TextCallback;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.AttachmentViewLayout;
import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.TopicBody;
import com.elnoren.mobile.group.TopicFolder;
import com.elnoren.mobile.group.TopicImage;
import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.group.bean.CommentValudateBean;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.DepDataLoader;
import com.fanzhou.to.TData;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One topic of a group's folder (arguments "topic", "folder", the group "groupId"): the folder's tag before
 * the title, the writer, the text, the pictures (a tap opens the viewer) and the attachments, as
 * the group service gives its body. A long press on the text offers to copy or share it; "分享"
 * loads the newest text and shares it; "评论" opens the topic's page with its replies. Below, its
 * comments (CommentAdapter): a comment, or its replies, opens the page at that comment; "查看话题"
 * the page itself.
 */
public class FolderFragment extends Fragment {
    /**
     * Comes from the "topic" argument; its id and uuid build the body URL, so it must be present
     * before load runs.
     */
    private Topic topic;
    private String groupId;
    private TopicFolder folder;
    /**
     * The last body shown; it stays null until the first load succeeds, so getTopicData returns
     * null before then.
     */
    private TopicBody topicData;
    /**
     * Built in showBody from groupId and the body's id, so it too is null until a body arrives.
     */
    private CommentValudateBean commentTarget;
    private TextView titleView;
    private TextView writerView;
    private TextView contentView;
    private LinearLayout imageLayout;
    private AttachmentViewLayout attachmentLayout;
    private ScrollView scrollView;
    /**
     * The list backing commentAdapter; loadComments clears and refills it only on the UI thread.
     */
    private final List<CommentValudateBean> comments = new ArrayList<>();
    private CommentAdapter commentAdapter;
    private View dividerView;
    /**
     * A single worker thread, so a body fetch and the comment fetch it queues run in order, one at
     * a time. After onDestroy shuts it down, newly submitted tasks are rejected.
     */
    private final ExecutorService loadExecutor = Executors.newSingleThreadExecutor();

    @Override
    public void onDestroy() {
        // shutdown lets a fetch that is already running finish. The UI step of that fetch checks
        // getActivity and getView before it touches any views.
        loadExecutor.shutdown();
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_folder_topic, container, false);
        // The caller must supply arguments with these keys; the whole screen is built around the
        // parcelled topic.
        topic = getArguments().getParcelable("topic");
        groupId = getArguments().getString("groupId");
        folder = getArguments().getParcelable("folder");
        titleView = view.findViewById(R.id.tvFolderTopicTitle);
        writerView = view.findViewById(R.id.tvFolderTopicWriter);
        contentView = view.findViewById(R.id.tvFolderTopicContent);
        imageLayout = view.findViewById(R.id.llFolderTopicImages);
        attachmentLayout = view.findViewById(R.id.llFolderTopicAttachments);
        scrollView = view.findViewById(R.id.svFolderTopic);
        RecyclerView commentList = view.findViewById(R.id.rvFolderComments);
        commentList.setLayoutManager(new LinearLayoutManager(getContext()));
        commentAdapter = new CommentAdapter(getActivity(), comments);
        // A tap on a comment and a tap on its replies status both open the topic page at that
        // comment. Each passes the group id, null, the reply id and the comment id.
        commentAdapter.setListener((comment, position) -> CommentNavigator.navigate(getActivity(), comment.getGid(), null, comment.getReplyId(), comment.getId()));
        commentAdapter.setStatusListener(comment -> CommentNavigator.navigate(getActivity(), comment.getGid(), null, comment.getReplyId(), comment.getId()));
        commentList.setAdapter(commentAdapter);
        dividerView = view.findViewById(R.id.vFolderTopicDivider);
        attachmentLayout.setOnAttachmentActionListener(new AttachmentLayoutListener(this));
        titleView.setMovementMethod(LinkMovementMethod.getInstance());
        titleView.setOnLongClickListener(new LongClickListener(this));
        writerView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setOnLongClickListener(v -> {
            // The text is captured when the menu opens, so the copy or share acts on what was
            // shown at the moment of the press.
            ActionHelper.show(getActivity(), getString(R.string.topic_body_copy), getString(R.string.oper_share),
                    new FolderActionListener(this, contentView.getText().toString()));
            return true;
        });
        view.findViewById(R.id.btnFolderTopicComment).setOnClickListener(new FolderClickListener(this));
        // Share fetches the body again instead of reusing topicData, so it shares the newest text.
        // That fetch also runs showBody and reloads the comments.
        view.findViewById(R.id.btnFolderTopicShare).setOnClickListener(v -> load(new FolderTextCallback(this)));
        // The first load; its callback receives the title and the text.
        load(new FolderCallback(this));
        return view;
    }

    /** The topic's body from the group service, told to the callback. */
    private void load(TextCallback callback) {
        // Built on the calling UI thread from the signed-in account's puid and the topic's id and
        // uuid.
        String url = ApiUrls.getTopicBodyUrl(AccountManager.getInstance().getAccount().getPuid(), topic.getId(), topic.getUuid(), 0);
        loadExecutor.execute(() -> {
            TData<TopicBody> result = DepDataLoader.fetch(url, new TypeToken<TData<TopicBody>>() {
            }.getType(), false);
            // getActivity is read on the worker thread; if the fragment has been detached in the
            // meantime, the result is dropped.
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(() -> {
                // The view can be destroyed between the post and its run; this check keeps
                // showBody from writing into views that are gone.
                if (getView() == null) {
                    return;
                }
                // A result other than 1, or missing data, counts as failure. The server's errorMsg
                // is shown if it has one, otherwise the topic_body_failed string, and showBody and
                // the title and content callbacks are skipped.
                if (result.getResult() != 1 || result.getData() == null) {
                    callback.onMessage(result.getErrorMsg() == null ? getString(R.string.topic_body_failed) : result.getErrorMsg());
                    return;
                }
                // Runs before the callbacks, so topicData and commentTarget are already set when
                // they run.
                showBody(result.getData());
                callback.onTitle(result.getData().getTitle());
                callback.onContent(result.getData().getText_content());
            });
        });
    }

    private void showBody(TopicBody body) {
        topicData = body;
        // The numeric body id as text; for example, id 42 gives "42".
        commentTarget = new CommentValudateBean(groupId, String.valueOf(body.getId()));
        // A null writer name becomes an empty string, so the span below covers zero characters.
        SpannableStringBuilder writer = new SpannableStringBuilder(body.getCreaterName() == null ? "" : body.getCreaterName());
        // The span covers the whole name; writerView's LinkMovementMethod makes it respond to
        // taps.
        writer.setSpan(new LinkSpan(this), 0, writer.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        writerView.setText(writer);
        List<TopicImage> images = body.getImg_data();
        // Each thumbnail index i gets its own listener holding the full list, so the viewer can
        // open at that picture.
        ImageLoader.showThumbnails(imageLayout, images, i -> new ImageClickListener(this, images, i));
        attachmentLayout.setAttachments(body.getAttachment());
        // Posted so the check runs after the new content is laid out and the scroll range reflects
        // it.
        scrollView.post(new ScrollStateChecker(this));
        // Every successful body load fetches the comments again.
        loadComments(body.getId());
    }

    /** The topic's comments (its replies), each with how many replies it has. */
    private void loadComments(long topicId) {
        String url = ApiUrls.getTopicRepliesUrl(AccountManager.getInstance().getAccount().getPuid(), topicId, 0, "0", "", "");
        loadExecutor.execute(() -> {
            TData<JsonObject> result = DepDataLoader.fetch(url, new TypeToken<TData<JsonObject>>() {
            }.getType(), false);
            // The replies are read from the "list" field of data. A result other than 1, or no
            // data, gives null.
            List<TopicReply> replies = result.getResult() == 1 && result.getData() != null
                    ? GsonHolder.get().<List<TopicReply>>fromJson(result.getData().get("list"), new TypeToken<List<TopicReply>>() {
                    }.getType()) : null;
            Activity activity = getActivity();
            // On failure, or when detached, the existing comments stay as they are and no message
            // is shown.
            if (activity == null || replies == null) {
                return;
            }
            activity.runOnUiThread(() -> {
                // The list is replaced rather than appended to, so a reload after share does not
                // duplicate rows.
                comments.clear();
                for (TopicReply reply : replies) {
                    // The reply count is the size of second_data, or 0 when it is null; for
                    // example, 3 entries give 3.
                    comments.add(new CommentValudateBean(groupId, String.valueOf(topicId), String.valueOf(reply.getId()), reply.getCreater_name(),
                            reply.getContent(), reply.getSecond_data() == null ? 0 : reply.getSecond_data().size()));
                }
                // The whole list is refreshed because every row was replaced.
                commentAdapter.notifyDataSetChanged();
            });
        });
    }

    /** A line above the buttons while the topic runs past the screen. */
    public void onContentScrollable() {
        dividerView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the line when the whole topic fits on screen.
     */
    public void onContentNotScrollable() {
        dividerView.setVisibility(View.GONE);
    }

    public static ScrollView getScrollView(FolderFragment fragment) {
        return fragment.scrollView;
    }

    /**
     * Returns the fragment passed in, unchanged.
     */
    public static FolderFragment getFooterView(FolderFragment fragment) {
        return fragment;
    }

    /** The title, after the tag of the folder the topic is in. */
    public void setFolderTitle(String title) {
        // For folder "Notes" and title "Week 1", the text becomes "[Notes] Week 1"; with no folder
        // name it is just the title.
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (folder != null && folder.getName() != null) {
            text.append("[").append(folder.getName()).append("] ");
            // The span ends at length - 1 and so skips the trailing space. "[Notes] " has length
            // 8, and the span covers positions 0 to 7.
            text.setSpan(new TagSpan(this), 0, text.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // A null title becomes an empty string, which leaves only the tag.
        text.append(title == null ? "" : title);
        titleView.setText(text);
    }

    public void setFolderContent(String content) {
        contentView.setText(content);
    }

    public static Activity getAttachedActivity(FolderFragment fragment) {
        return fragment.getActivity();
    }

    public static TopicBody getTopicData(FolderFragment fragment) {
        return fragment.topicData;
    }

    public static CommentValudateBean getCommentTarget(FolderFragment fragment) {
        return fragment.commentTarget;
    }

    /** Copies the text. */
    public static void handlePrimaryAction(FolderFragment fragment, String text) {
        // Needs an attached activity, since both the clipboard service and the toast use it.
        Context context = fragment.getActivity();
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("topic", text));
        ToastUtils.show(context, fragment.getString(R.string.topic_body_copied));
    }

    /** Shares the text through the apps that take it. */
    public static void handleSecondaryAction(FolderFragment fragment, String text) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        // The chooser is titled with the oper_share string, so the user picks a target app each
        // time.
        fragment.startActivity(Intent.createChooser(send, fragment.getString(R.string.oper_share)));
    }
}
