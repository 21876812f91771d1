/*
 * Shows one notice as a list whose header is the notice body and whose rows are its replies, with
 * a read/unread count above it. reload() asks NoticeViewModel for the notice and hands the answer
 * to the Loader observer. Loader hides the loading view, ends any pull refresh, and then either
 * passes the notice to bindNotice or shows the reload view with a toast. bindNotice marks the
 * notice read on the first unread bind, refills flowRows and redraws the count through
 * switchReadState. Recall, approval answers, and an OK from the readers screen all end in
 * reload(). The static methods take the fragment as an argument and expose its fields and actions
 * to the listener and task classes built with it.
 */
package app.notice.ui;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.content.Context;
import android.support.v4.app.LoaderManager;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;

import com.elnoren.mobile.notify.bean.NoticePersonnelInfo;
import com.elnoren.mobile.notify.bean.NoticeReadResult;
import com.elnoren.mobile.notify.ui.CreateNoticeEditorActivity;
import com.elnoren.mobile.notify.ui.NoticeReplyEditorActivity;
import com.elnoren.study.contacts.SelPersonInfo;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.fanzhou.to.TData;

import java.util.Arrays;

import app.common.json.GsonHolder;
import app.common.widget.ActionPopupMenu;
import app.note.NoteArgs;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.ui.ViewTopicReplyListFooter;
import com.elnoren.mobile.group.widget.TopicListView;
import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.ui.NoticeReadersActivity;
import com.elnoren.mobile.notify.viewmodel.NoticeViewModel;
import com.elnoren.mobile.notify.widget.ViewNoticeBody;
import com.fanzhou.to.TMsg;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseFragment;
import app.base.util.ToastUtils;
import app.common.util.DensityUtils;
import app.common.util.StringUtils;
import app.protect.input.InputMethodHelper;
import reader.epub.ui.Resource2;

/**
 * The body of an approval or a letter (arguments "noticeId", "noticetitle"): the notice, then its
 * approval flow (the replies it carries, newest last), with read/unread tabs over the read count.
 * Pull down reloads it; the count opens who has read it.
 */
public class NoticeDetailFragment extends BaseFragment {

    /**
     * Request code for the readers screen; onActivityResult reloads only for this code with
     * RESULT_OK.
     */
    public static final int REQUEST_READERS = 65287;

    public Activity activity;
    /**
     * Created along with the fragment, so it posts to the looper of the thread that constructs it;
     * getHandler hands it out.
     */
    public Handler handler = new Handler();
    public NoticeViewModel viewModel;
    public NoticeInfo notice;
    public int noticeId;
    public int pageNumber = 1;
    public boolean firstPage = true;
    /**
     * True while a pull refresh runs: reload then leaves the loading view hidden, and Loader
     * clears this flag and busy and ends the list's refresh.
     */
    public boolean refreshing;
    public boolean busy;
    /**
     * 1 is the read tab and 3 the unread tab; kept across reloads so bindNotice redraws the same
     * tab.
     */
    public int readState = 1;

    public View loadingView, reloadView, toTopButton;
    public TextView titleView, readTab, unreadTab, countView;
    public View waitAffirmView, replyCloseView, replyLayout;
    public TopicListView listView;
    public ViewTopicReplyListFooter listFooter;
    public ViewNoticeBody bodyView;
    public ApprovalItemAdapter flowAdapter;
    /**
     * Backs flowAdapter; bindNotice clears and refills this same list in place, so the adapter
     * never needs a new one.
     */
    public final List<NoticeInfo> flowRows = new ArrayList<>();
    /** The notice that an approval answers, when the arguments name one ("replyNotice"). */
    public NoticeInfo replyNotice;
    public ActionPopupMenu moreMenu;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        // The fragment must be created with arguments or getArguments() is null here; a missing
        // "noticeId" reads as 0.
        noticeId = getArguments().getInt("noticeId");
        replyNotice = getArguments().getParcelable("replyNotice");
        // ViewModelProviders.of(this) scopes the view model to this fragment.
        viewModel = ViewModelProviders.of(this).get(NoticeViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notice_approval, container, false);
        // One listener serves back, reload, both tabs and the count.
        View.OnClickListener clicks = new ToolbarClickListener(this);
        titleView = view.findViewById(R.id.tvTitle);
        titleView.setText(getArguments().getString("noticetitle"));
        view.findViewById(R.id.btnLeft).setOnClickListener(clicks);
        loadingView = view.findViewById(R.id.viewLoading);
        reloadView = view.findViewById(R.id.viewReload);
        reloadView.setOnClickListener(clicks);
        toTopButton = view.findViewById(R.id.to_top);
        readTab = view.findViewById(R.id.tv_read);
        unreadTab = view.findViewById(R.id.tv_unread);
        countView = view.findViewById(R.id.tv_count);
        readTab.setOnClickListener(clicks);
        unreadTab.setOnClickListener(clicks);
        countView.setOnClickListener(clicks);
        listView = view.findViewById(R.id.lvTopic);
        // The body is a header view, so it scrolls with the reply rows.
        bodyView = new ViewNoticeBody(activity);
        listView.addHeaderView(bodyView);
        listFooter = new ViewTopicReplyListFooter(activity);
        // Load more stays off because every row comes from the bound notice's getReply(), not from
        // further pages.
        listFooter.setLoadMoreEnable(false);
        listView.addFooterView(listFooter);
        flowAdapter = new ApprovalItemAdapter(flowRows, activity);
        listView.setAdapter(flowAdapter);
        listView.enableRefresh();
        listView.setOnRefreshListener(new RefreshListener3(this));
        listView.setOnScrollListener(new UnreadScrollListener(this));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // First load; the views reload() touches were all set in onCreateView.
        reload();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_READERS && resultCode == Activity.RESULT_OK) {
            reload();
        }
    }

    public void reload() {
        reloadView.setVisibility(View.GONE);
        if (!refreshing) {
            // The loading view appears only when no pull refresh is running.
            loadingView.setVisibility(View.VISIBLE);
        }
        // The body's content width is the screen width less 24dp, e.g. 1080px at density 3 gives
        // 1080 - 72 = 1008, sent as the string "1008".
        int width = DensityUtils.getScreenWidth(activity) - DensityUtils.dp2px(activity, 24);
        // The LiveData that loadNotice returns is observed with this fragment as lifecycle owner,
        // with a new Loader for each reload.
        viewModel.loadNotice("" + noticeId, null, null, "" + width).observe(this, new Loader(this));
    }

    /** Shows the loaded notice and its approval flow. */
    public void bindNotice(NoticeInfo info) {
        // notice is set below on every bind and never cleared, so this path sends markRead at most
        // once per fragment, on the first bind of an unread notice.
        if (info.getIsread() == 0 && notice == null) {
            // an unread approval is marked read on opening; the answer brings the read count
            viewModel.markRead("" + noticeId, info.getIdCode()).observe(this, new Observer<Resource2<TData<NoticeReadResult>>>() {
                @Override
                public void onChanged(@Nullable Resource2<TData<NoticeReadResult>> resource) {
                    if (resource != null && resource.isSuccess() && resource.data != null) {
                        // Only a successful answer with data reaches NoticeReadTask; other answers
                        // are dropped without a message.
                        new NoticeReadTask(NoticeDetailFragment.this).onPostExecute(resource.data);
                    }
                }
            });
        }
        // Set before the count is redrawn so switchReadState reads the new counts.
        notice = info;
        bodyView.setNoticeBodyCallback(new NoticeBodyListener(this));
        bodyView.setData(info);
        flowRows.clear();
        if (info.getReply() != null) {
            // A null reply list leaves the flow empty after the clear.
            flowRows.addAll(info.getReply());
        }
        flowAdapter.notifyDataSetChanged();
        switchReadState(readState);
    }

    /** Tab 1 shows how many have read it, tab 3 how many have not. */
    public void switchReadState(int state) {
        readState = state;
        // The chosen tab turns blue (#0099FF) and the other dark grey (#333333); a state other
        // than 1 or 3 greys both.
        readTab.setTextColor(state == 1 ? Color.parseColor("#0099FF") : Color.parseColor("#333333"));
        unreadTab.setTextColor(state == 3 ? Color.parseColor("#0099FF") : Color.parseColor("#333333"));
        if (notice != null) {
            // Any state but 1 shows the unread count, count_all minus count_read, e.g. 30 all and
            // 12 read gives "未读 18 人". Before a notice is bound only the colours change.
            countView.setText(state == 1 ? "已读 " + notice.getCount_read() + " 人"
                    : "未读 " + (notice.getCount_all() - notice.getCount_read()) + " 人");
        }
    }

    public void updateReadCount(int count) {
        // Ignored until a notice is bound; after that it redraws whichever tab is current.
        if (notice != null) {
            notice.setCount_read(count);
            switchReadState(readState);
        }
    }

    public void showReadCount() {
        if (notice == null) {
            return;
        }
        Intent intent = new Intent(activity, NoticeReadersActivity.class);
        // The notice goes as an extra, and an OK result from the readers screen brings a reload.
        intent.putExtra("notice", notice);
        startActivityForResult(intent, REQUEST_READERS);
    }

    public void showWaitAffirm() {
        // Only switches to the unread tab.
        switchReadState(3);
    }

    public void hideInputSoft() {
        InputMethodHelper.hideSoftInput(activity.getCurrentFocus());
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    public boolean isSoftInputShowing() {
        // Asks whether the view holding focus inside the body is the input method's active target.
        return getInputMethodManager(this).isActive(bodyView.findFocus());
    }

    public static Context getHostContext(NoticeDetailFragment f) {
        return f.activity;
    }

    public static NoticeInfo getNoticeInfo(NoticeDetailFragment f) {
        return f.notice;
    }

    public static NoticeInfo getReplyNotice(NoticeDetailFragment f) {
        return f.replyNotice;
    }

    public static int getNoticeMode(NoticeDetailFragment f) {
        // Reads NoteArgs.KEY_SOURCE_MODE from the arguments, 0 when absent.
        return f.getArguments().getInt(NoteArgs.KEY_SOURCE_MODE);
    }

    public static Handler getHandler(NoticeDetailFragment f) {
        return f.handler;
    }

    public static InputMethodManager getInputMethodManager(NoticeDetailFragment f) {
        return (InputMethodManager) f.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static LoaderManager getNoticeLoaderManager(NoticeDetailFragment f) {
        return f.getLoaderManager();
    }

    public static void fillSelPersonInfo(NoticeDetailFragment f, ArrayList<NoticePersonnelInfo> list, SelPersonInfo info) {
        // f is not used; the list and info go straight to NoticeDetailActivity.
        NoticeDetailActivity.fillSelPersonInfo(list, info);
    }

    /** Writes a reply to the notice in the reply editor. */
    public static void replyNotice(NoticeDetailFragment f) {
        Bundle args = new Bundle();
        // The notice travels inside a Bundle that is itself the "args" extra of the editor intent.
        args.putParcelable("noticeInfo", f.notice);
        Intent intent = new Intent(f.activity, NoticeReplyEditorActivity.class);
        intent.putExtra("args", args);
        f.startActivity(intent);
    }

    /** Forwards the notice: the composer opens with it quoted, the receivers free to pick. */
    public static void shareNotice(NoticeDetailFragment f) {
        Intent intent = new Intent(f.activity, CreateNoticeEditorActivity.class);
        intent.putExtra("replyNotice", f.notice);
        // A notice must already be bound, since getTitle() is called on it.
        intent.putExtra("title", f.notice.getTitle());
        intent.putExtra("canChangeReceiver", true);
        f.startActivity(intent);
    }

    /** The body's "更多": reply or forward. */
    public static void showMoreMenu(final NoticeDetailFragment f) {
        // A new menu on each call, kept in moreMenu so its item listener can dismiss it.
        f.moreMenu = new ActionPopupMenu();
        f.moreMenu.setItems(f.activity, Arrays.asList(f.getString(R.string.notice_reply), f.getString(R.string.notice_forward)));
        f.moreMenu.setOnItemClickListener(new ActionPopupMenu.ItemListener() {
            @Override
            public void onItemClick(String action) {
                f.moreMenu.dismiss();
                // Items are matched by label text: the reply label replies, and any other item
                // forwards.
                if (action.equals(f.getString(R.string.notice_reply))) {
                    replyNotice(f);
                } else {
                    shareNotice(f);
                }
            }
        });
        f.moreMenu.show(f.bodyView, Gravity.END);
    }

    /** The recall confirmed: the notice is recalled, then shown again. */
    public static void onDialogConfirmed(final NoticeDetailFragment f) {
        // Requires a bound notice for its idCode; the loading view stays until the reload that
        // follows hides it.
        f.showLoading();
        f.viewModel.recallNotice("" + f.noticeId, f.notice.getIdCode()).observe(f, new Observer<Resource2<TData<NoticeInfo>>>() {
            @Override
            public void onChanged(@Nullable Resource2<TData<NoticeInfo>> resource) {
                // Loading states are ignored; both success and error end in reload(). Before that,
                // a failed call or a result other than 1 shows the server's error text, or "撤回失败"
                // when there is none.
                if (resource != null && (resource.isSuccess() || resource.isError())) {
                    TData<NoticeInfo> answer = resource.data;
                    if (!resource.isSuccess() || answer == null || answer.getResult() != 1) {
                        ToastUtils.show(f.activity, answer == null || StringUtils.isEmpty(answer.getErrorMsg()) ? "撤回失败" : answer.getErrorMsg());
                    }
                    f.reload();
                }
            }
        });
    }

    /** The answer to an approval's decision: told, and the approval shown again with its new step. */
    public class ApproveLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result> {
        /**
         * An inner class, so it reaches the fragment's views, loader manager and reload().
         */
        public final NoticeInfo noticeInfo;

        public ApproveLoaderCallbacks(NoticeInfo noticeInfo) {
            this.noticeInfo = noticeInfo;
        }

        @Override
        public android.support.v4.content.Loader<Result> onCreateLoader(int id, Bundle args) {
            // DataLoader takes the args bundle given to the LoaderManager for this id.
            return new DataLoader(activity, args);
        }

        @Override
        public void onLoadFinished(android.support.v4.content.Loader<Result> loader, Result result) {
            // Destroying the loader after its result lets a later approval start a new loader
            // under the same id instead of receiving this cached result again.
            getLoaderManager().destroyLoader(loader.getId());
            loadingView.setVisibility(View.GONE);
            // The raw data is parsed as TData only when the status is 1; any other status counts
            // as failure.
            TData<?> answer = result.getStatus() == 1 ? GsonHolder.get().fromJson(result.getRawData(), TData.class) : null;
            // A result of 1 toasts the server's message and reloads; anything else toasts the
            // error text, or "审批失败" when empty.
            if (answer != null && answer.getResult() == 1) {
                ToastUtils.show(activity, answer.getMsg());
                reload();
            } else {
                ToastUtils.show(activity, answer == null || StringUtils.isEmpty(answer.getErrorMsg()) ? "审批失败" : answer.getErrorMsg());
            }
        }

        @Override
        public void onLoaderReset(android.support.v4.content.Loader<Result> loader) {
        }
    }

    public static Activity getHostActivity(NoticeDetailFragment f) {
        return f.activity;
    }

    public static TopicListView getListView(NoticeDetailFragment f) {
        return f.listView;
    }

    public static ViewTopicReplyListFooter getListFooter(NoticeDetailFragment f) {
        return f.listFooter;
    }

    public static View getToTopButton(NoticeDetailFragment f) {
        return f.toTopButton;
    }

    public static void setRefreshing(NoticeDetailFragment f, boolean refreshing) {
        f.refreshing = refreshing;
    }

    public static void setPageNumber(NoticeDetailFragment f, int pageNumber) {
        f.pageNumber = pageNumber;
    }

    public static void setFirstPage(NoticeDetailFragment f, boolean firstPage) {
        f.firstPage = firstPage;
    }

    public static void setBusy(NoticeDetailFragment f, boolean busy) {
        f.busy = busy;
    }

    public static void reloadData(NoticeDetailFragment f) {
        f.reload();
    }

    /** The notice's answer: shown, or its error told with a reload offered. */
    public static class Loader implements Observer<Resource2<TMsg<NoticeInfo>>> {
        public final NoticeDetailFragment fragment;

        public Loader(NoticeDetailFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onChanged(@Nullable Resource2<TMsg<NoticeInfo>> resource) {
            // Null and in-progress states are skipped, so the loading view stays until a final
            // answer arrives.
            if (resource == null || !(resource.isSuccess() || resource.isError())) {
                return;
            }
            fragment.loadingView.setVisibility(View.GONE);
            // A pull refresh ends whatever the outcome, and busy is cleared with it.
            if (fragment.refreshing) {
                fragment.refreshing = false;
                fragment.busy = false;
                fragment.listView.onRefreshComplete();
            }
            TMsg<NoticeInfo> msg = resource.data;
            // Success needs all of: a success state, a result of 1 and a non-null notice. Any
            // other answer shows the reload view and toasts the error or "审批内容加载失败了".
            if (resource.isSuccess() && msg != null && msg.getResult() == 1 && msg.getMsg() != null) {
                fragment.bindNotice(msg.getMsg());
            } else {
                fragment.reloadView.setVisibility(View.VISIBLE);
                String error = msg == null ? null : msg.getErrorMsg();
                ToastUtils.show(fragment.activity, StringUtils.isEmpty(error) ? "审批内容加载失败了" : error);
            }
        }
    }
}
