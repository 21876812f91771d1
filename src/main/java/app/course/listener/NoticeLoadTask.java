/*
 * Shows a student's "more" page of one class, read from the clazz argument. The open methods reach
 * the class's places, each building a Bundle or a web page address from the class and course ids.
 * The list body shows notices by title. refresh clears the list and loads page 1, and loadMore
 * asks for the page after the last one requested. load sends each request through an auth
 * interceptor and a parser that reads the list field into NoticeInfo objects.
 */
package app.course.listener;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.misavio.aphone.ui.course.StudentMoreHeader;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.R;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.Result;
import com.fanzhou.to.TDataList;
import com.elnoren.misavio.aphone.ui.course.CourseGroupChatLabel;
import com.fanzhou.widget.ListFooter;

import app.resource.adapter.ListItemAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import a.f.n.base.ActivityLauncher;
import app.ApiUrls;
import app.base.task.AsyncTaskListener;
import app.common.auth.AuthInterceptor;
import app.config.ApiConfig;
import app.course.ui.WebViewLauncher;
import app.notice.ui.NoticeListFragment;
import app.notify.helper.NoticeOpener;
import app.protect.network.ApiClient;
import app.protect.network.parser.ResponseParser;
import app.teaching.CourseApi;
import note.sync.NoteBookLoadTask;
import okhttp3.Interceptor;
import okhttp3.ResponseBody;

/**
 * A student's "more" page of a class: a head of the class's places (notices, materials, notes,
 * discussion, group chat, wrong questions, statistics) over the course's notices, page by page
 * (the footer loads the next). Argument: clazz (with its course).
 */
public class NoticeLoadTask extends Fragment {
    /**
     * Key of the Parcelable Clazz argument read in onCreateView.
     */
    public static final String ARG_CLAZZ = "clazz";

    /**
     * Notices of all pages loaded so far. The adapter shares this list, so changes show after
     * notifyDataSetChanged.
     */
    private final List<NoticeInfo> dataList = new ArrayList<>();
    private BaseAdapter adapter;
    private ListFooter listFooter;
    private Clazz clazz;
    /**
     * The page of the latest request, which loadMore counts from.
     */
    private int page;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_student_more, container, false);
        // The argument must carry a Clazz with its course, since the course's name and id are read
        // throughout.
        clazz = getArguments().getParcelable(ARG_CLAZZ);
        ((TextView) view.findViewById(R.id.tv_title)).setText(clazz.course.name);
        ListView list = view.findViewById(R.id.lv_more);
        ((CourseGroupChatLabel) view.findViewById(R.id.group_chat_label)).setOnClickListener(new GroupChatLabelListener(this));
        StudentMoreHeader header = new StudentMoreHeader(getContext());
        header.setOnActionListener(new StudentMoreHeaderListener(this));
        // Header and footer go in before setAdapter, as ListView requires on older platform
        // versions. The header shifts row positions by one.
        list.addHeaderView(header);
        listFooter = new ListFooter(getContext());
        listFooter.setOnLoadMoreListener(new ListFooterLoadListener(this));
        list.addFooterView(listFooter);
        ListItemAdapter<NoticeInfo> rows = new ListItemAdapter<NoticeInfo>(getContext(), dataList) {
            @Override
            protected CharSequence textOf(NoticeInfo notice) {
                return notice.getTitle();
            }
        };
        rows.setFooter(listFooter, new FooterViewClickCallback(this));
        adapter = rows;
        list.setAdapter(adapter);
        // getItemAtPosition goes through the header and footer wrapper, and those rows have no
        // NoticeInfo item, so the instanceof check skips them.
        list.setOnItemClickListener((parent, row, position, id) -> {
            // as in the notice lists (NoticeEmitItemClickListener), a row of source type 3 is not opened here
            if (parent.getItemAtPosition(position) instanceof NoticeInfo
                    && ((NoticeInfo) parent.getItemAtPosition(position)).getSourceType() != 3) {
                NoticeOpener.openNotice((NoticeInfo) parent.getItemAtPosition(position), getActivity(), 65299);
            }
        });
        refresh(this);
        return view;
    }

    /** The notices anew from their first page. */
    public static void refresh(NoticeLoadTask f) {
        f.dataList.clear();
        // The adapter learns of the empty list before the request, so old notices vanish at once.
        f.adapter.notifyDataSetChanged();
        load(f, 1);
    }

    private static void load(NoticeLoadTask f, int page) {
        // Set before the answer arrives, so a failed page still advances the count: after page 2
        // fails, loadMore asks for 3.
        f.page = page;
        ApiClient.newBuilder()
                .interceptors(new Interceptor[]{new AuthInterceptor(f.getContext(), f, new CourseActionListener(f))})
                .parser(new ResponseParser<Result>() {
                    @Override
                    public Result parse(ResponseBody body) throws java.io.IOException {
                        Result result = new Result();
                        try {
                            // body.string() reads the whole body at once.
                            JSONObject json = new JSONObject(body.string());
                            result.setStatus(json.optInt("result"));
                            result.setMessage(json.optString("errorMsg"));
                            // Notices come from the list field; a missing array becomes the text
                            // "null", which Gson reads as null data.
                            result.setData(new Gson().fromJson(String.valueOf(json.optJSONArray("list")),
                                    new TypeToken<List<NoticeInfo>>() { }.getType()));
                        } catch (Exception e) {
                            // A parse error keeps the exception's message, and status stays as the
                            // new Result had it.
                            result.setMessage(e.getMessage());
                        }
                        return result;
                    }
                })
                .baseUrl(ApiConfig.BASE_URL)
                .create(CourseApi.class)
                .fetchResult(ApiUrls.getCourseNoticeListUrl(f.getContext(), null, "courseId" + f.clazz.course.id,
                        AccountManager.getInstance().getAccount().getPuid(), page))
                .observe(f, new ChapterListObserver(f));
    }

    /** The footer's next page. */
    public static void loadMore(NoticeLoadTask f) {
        // Counts from the page of the previous load. Before any load, page is 0, so this asks for
        // page 1.
        load(f, f.page + 1);
    }

    public static ListFooter getListFooter(NoticeLoadTask f) {
        return f.listFooter;
    }

    public static List<NoticeInfo> getDataList(NoticeLoadTask f) {
        return f.dataList;
    }

    public static BaseAdapter getAdapter(NoticeLoadTask f) {
        return f.adapter;
    }

    public static Clazz getClassInfo(NoticeLoadTask f) {
        return f.clazz;
    }

    /** The course's notice list. */
    public static void openNotice(NoticeLoadTask f) {
        Bundle args = new Bundle();
        // An empty keyword, together with the course's id and name.
        args.putString("kw", "");
        args.putString("courseId", f.clazz.course.id);
        args.putString("courseName", f.clazz.course.name);
        ActivityLauncher.launch(f.getContext(), NoticeListFragment.class, args);
    }

    /** The class's materials, label by label. */
    public static void openMaterial(NoticeLoadTask f) {
        Bundle args = new Bundle();
        args.putString(TopicController.ARG_COURSE_ID, f.clazz.course.id);
        args.putString(TopicController.ARG_CLAZZ_ID, f.clazz.id);
        // Starts at folder id "0", titled with the materials string.
        args.putString(TopicController.ARG_FOLDER_ID, "0");
        args.putString(TopicController.ARG_TITLE, f.getString(R.string.student_more_material));
        ActivityLauncher.launch(f.getContext(), TopicController.class, args);
    }

    /** The notebook of the course (by its name) among the user's, or a new one of that name. */
    public static void openNote(NoticeLoadTask f) {
        // The task loads the user's notebooks by puid. Its callback picks or creates the course's
        // book and hands it to NoteTaskCallback.
        NoteBookLoadTask task = new NoteBookLoadTask(f.getContext());
        NoteTaskCallback callback = new NoteTaskCallback(f);
        task.setCallback(new AsyncTaskListener() {
            @Override
            public void onPreExecute() {
                callback.onPreExecute();
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onPostExecute(Object result) {
                NoteBook book = null;
                TDataList<NoteBook> books = (TDataList<NoteBook>) result;
                if (books != null && books.getData() != null) {
                    // There is no break, so with several books of the course's name the last one
                    // in the list wins.
                    for (NoteBook b : books.getData().getList()) {
                        if (f.clazz.course.name.equals(b.getName())) {
                            book = b;
                        }
                    }
                }
                // When no book has that name, a new one with a random UUID cid, empty pcid and the
                // course name is saved through NoteBookDao before it is passed on.
                if (book == null) {
                    book = new NoteBook();
                    book.setCid(java.util.UUID.randomUUID().toString());
                    book.setPcid("");
                    book.setName(f.clazz.course.name);
                    app.main.mobile.note.dao.NoteBookDao.getInstance(f.getContext()).saveNoteBook(book);
                }
                callback.onPostExecute(book);
            }

            @Override
            public void onUpdateProgress(Object progress) {
            }
        });
        task.execute(AccountManager.getInstance().getAccount().getPuid());
    }

    public static void openDiscuss(NoticeLoadTask f) {
        openPage(f, "discuss", R.string.student_more_discuss);
    }

    public static void openGroupChat(NoticeLoadTask f) {
        openPage(f, "groupChat", R.string.student_more_group_chat);
    }

    public static void openWrongQuestions(NoticeLoadTask f) {
        openPage(f, "wrongQuestions", R.string.student_more_wrong_questions);
    }

    public static void openStatistics(NoticeLoadTask f) {
        openPage(f, "statistics", R.string.student_more_statistics);
    }

    /**
     * Every page opens through WebViewLauncher with its title string and the value 2. The address
     * is built from the page name, course id and class id.
     */
    private static void openPage(NoticeLoadTask f, String page, int title) {
        WebViewLauncher.getInstance().open(f.getContext(), f.getString(title), 2,
                ApiUrls.getClassPageUrl(page, f.clazz.course.id, f.clazz.id));
    }
}
