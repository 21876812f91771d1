/*
 * Sent-notice list screen on top of NoticeListFragment2. onAttach reads the mode from the
 * arguments, onActivityCreated wires the title bar, list and search bar and starts the first load
 * once the filter fields are chosen, and getListUrl turns those shared fields (keyword, courseId,
 * folder, typeValue, typeFilter, showFlag) into a list or search URL for each page. Static
 * accessors expose the host activity and filter values to helper listeners such as
 * SearchClickListener.
 */
package app.notice.ui;

import app.ApiUrls;
import app.note.NoteArgs;
import app.protect.util.PreferenceHelper;
import app.common.util.StringUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.R;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;
import com.elnoren.mobile.notify.ui.NoticeFolderBatchEditingActivity;
import com.fanzhou.widget.SwipeListView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

@NBSInstrumented
public class NoticeListFragment extends NoticeListFragment2 {

    /**
     * Any non-null value, even empty, makes getListUrl search outside course mode; a non-empty one
     * also hides the title bar.
     */
    public String keyword;
    /**
     * onAttach defaults this to an empty string; a non-empty value puts the screen in course mode.
     */
    public String courseId;
    public String courseName;
    public String tag;
    public boolean showRightBtn = true;
    /**
     * In course mode, a null list hides the create buttons and the to-be-sent row.
     */
    public ArrayList<Clazz> clazzList;
    public int fromFlag;
    /**
     * extraFilter, typeFilter, typeValue and showFlag are the values getListUrl passes to the URL
     * builders; they must be set before loadData.
     */
    public String extraFilter = null;
    public String typeFilter = null;
    public String typeValue = null;
    public int showFlag = 0;
    /**
     * The search list type; the course branch of getListUrl declares a local with this name and
     * leaves the field alone.
     */
    public String listType = null;
    public String folderName;
    /**
     * Set to 10 in folder mode and for the default kind; during search it forces list type "1".
     */
    public int isShow = 0;
    public int noticeListType;

    public static FragmentActivity getActivityForTitle(NoticeListFragment fragment) {
        return fragment.hostActivity;
    }

    /**
     * Starts batch editing; this static entry lets other classes reach the private
     * startBatchEditing.
     */
    public static void reloadSelf(NoticeListFragment fragment) {
        fragment.startBatchEditing();
    }

    private void startBatchEditing() {
        // Passes the loaded list and the folder id with request code 22; dataList must be an
        // ArrayList at runtime for the cast.
        Intent intent = new Intent(getActivity(), NoticeFolderBatchEditingActivity.class);
        intent.putParcelableArrayListExtra("mListData", (ArrayList) dataList);
        intent.putExtra("folderId", folderId);
        startActivityForResult(intent, 22);
    }

    public static FragmentActivity getActivityForSearch(NoticeListFragment fragment) {
        return fragment.hostActivity;
    }

    /**
     * Returns isShow, not showFlag; SearchClickListener forwards it as the search screen's isShow.
     */
    public static int getShowFlag(NoticeListFragment fragment) {
        return fragment.isShow;
    }

    public static String getTypeValue(NoticeListFragment fragment) {
        return fragment.typeValue;
    }

    public static FragmentActivity getActivityForReply(NoticeListFragment fragment) {
        return fragment.hostActivity;
    }

    /**
     * Kinds 0 to 3 set the title and showFlag 1, with typeFilter null, "0", "1000" or "4000"; any
     * other value takes the default branch. Every branch loads after setting the filters, because
     * getListUrl reads them.
     */
    private void applyNoticeTypeFilter() {
        if (noticeType == 0) {
            typeValue = null;
            typeFilter = null;
            titleBar.tvTitle.setText("全部");
            showFlag = 1;
            loadData();
        } else if (noticeType == 1) {
            typeValue = null;
            typeFilter = "0";
            titleBar.tvTitle.setText("通知");
            showFlag = 1;
            loadData();
        } else if (noticeType == 2) {
            typeValue = null;
            typeFilter = "1000";
            titleBar.tvTitle.setText(getString(R.string.pcenter_letter));
            showFlag = 1;
            loadData();
        } else if (noticeType == 3) {
            typeValue = null;
            typeFilter = "4000";
            titleBar.tvTitle.setText("发起的审批");
            showFlag = 1;
            loadData();
        } else {
            // Default kind, e.g. noticeType 5: typeValue "1", no typeFilter, showFlag 0, the title
            // left as set before, and sendNoticeId stored as 1 in preferences.
            isShow = 10;
            typeValue = "1";
            typeFilter = null;
            showFlag = 0;
            loadData();
            PreferenceHelper.putInt(hostActivity, "sendNoticeId", 1);
        }
    }


    @Override
    public void createNotice() {
        if (!StringUtils.isEmpty(courseId)) {
            Intent it = new Intent(hostActivity, CreateNoticeActivity2.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("clazzList", clazzList);
            bundle.putString("courseid", courseId);
            bundle.putString("courseName", courseName);
            bundle.putInt("mFrom", 1);
            it.putExtra("args", bundle);
            startActivityForResult(it, 65301);
        } else if (!StringUtils.isBlank(tag)) {
            Intent it = new Intent(hostActivity, CreateNoticeActivity2.class);
            Bundle b = hostActivity.getIntent().getBundleExtra("extraArgs");
            if (b != null) {
                it.putExtras(b);
            }
            startActivityForResult(it, 65301);
        } else {
            Intent it = new Intent(hostActivity, CreateNoticeActivity2.class);
            if (fromFlag == NoteArgs.FROM_COMMON || noticeType == 1) {
                it.putExtra("from_common", noticeType);
            }
            it.putExtra(NoteArgs.EXTRA_FROM, NoteArgs.FROM_SEND_RECORD);
            startActivityForResult(it, 65301);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        titleBar.tvTitle.setText(getResources().getString(R.string.message_notice_sendNotice));
        // the title opens the kinds, the sent list and the draft box (NoticeListFragment2); the row
        // below it, the notices to be sent (not on the search screen, nor where no notice is written)
        titleBar.tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.blue_ic_down, 0);
        titleBar.tvTitle.setOnClickListener(this);
        View toBeSend = getView().findViewById(R.id.tvToBeSend);
        // && binds before ||, so forbidBatch alone hides the row; otherwise it hides only for a
        // course with no class list.
        toBeSend.setVisibility(forbidBatch || !StringUtils.isEmpty(courseId) && clazzList == null ? View.GONE : View.VISIBLE);
        toBeSend.setOnClickListener(new NoticeToBeSendClickListener(this));
        titleBar.btnRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_new_topic, 0);
        titleBar.btnRight2.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.fanzhou.R.drawable.toolbar_menu, 0);

        titleBar.btnRight.setOnClickListener(this);
        titleBar.btnRight2.setOnClickListener(this);
        titleBar.btnLeft.setOnClickListener(this);
        // A course without a class list hides both right buttons and sets its own empty tip;
        // otherwise showRightBtn shows only the create button. A folder name shows it again below.
        if (!StringUtils.isEmpty(courseId) && clazzList == null) {
            titleBar.btnRight.setVisibility(View.GONE);
            titleBar.btnRight2.setVisibility(View.GONE);
            emptyView.setTipText("暂无通知");
        } else if (showRightBtn) {
            titleBar.btnRight.setVisibility(View.VISIBLE);
            titleBar.btnRight2.setVisibility(View.GONE);
        }
        //如果是搜索则隐藏操作
        if (!StringUtils.isEmpty(keyword)) {
            titleBar.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(folderName)) {
            titleBar.btnRight.setVisibility(View.VISIBLE);
        }
        listView.setSwipeMode(SwipeListView.MODE_NONE);
        listView.setOnItemLongClickListener(new NoticeLongClickListener2(this));

        listView.setOnItemClickListener(new NoticeEmitItemClickListener(this));


        // Folder mode needs both a name and a nonzero id; a name with id 0 falls through to the
        // kind filter.
        if (!StringUtils.isEmpty(folderName) && folderId != 0) {//在文件夹内
            titleBar.btnRight.setVisibility(View.VISIBLE);
            titleBar.btnRight2.setVisibility(View.GONE);
            titleBar.tvTitle.setText(folderName);
            isShow = 10;
            typeValue = null;
            typeFilter = null;
            showFlag = 0;
            loadData();
        } else {//不在文件夹内
            applyNoticeTypeFilter();
        }
        // Checked after the filter step, because the default kind is what sets typeValue to "1".
        if (searchBar != null) {
            if ("1".equals(typeValue) || noticeType == 1) {
                TextView tv = (TextView) searchBar.findViewById(R.id.tvSearchText);
                tv.setText(com.fanzhou.R.string.elnoren_finding);
            }
            searchBar.setOnClickListener(new SearchClickListener(this));
        }
        // Applied last, so a course title replaces any folder or kind title set above.
        if (!StringUtils.isEmpty(courseId)) {
            titleBar.tvTitle.setText(getResources().getString(R.string.pcenter_contents_Notice));
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Loading is left to onActivityCreated, which chooses the filters first.
        autoLoad = false;
        Bundle b = getArguments();
        // Missing keys fall back to defaults: 0 for ints, false for forbidBatch, true for
        // showRightBtn, empty for courseId.
        if (b != null) {
            keyword = b.getString("kw");
            courseId = b.getString("courseId", "");
            courseName = b.getString("courseName");
            clazzList = (ArrayList<Clazz>) b.getSerializable("clazzList");
            tag = b.getString("tag");
            showRightBtn = b.getBoolean("showRightBtn", true);
            isShow = b.getInt("isShow");
            isMirror = b.getInt("isMirror", 0);
            fromFlag = b.getInt(NoteArgs.EXTRA_FROM, 0);
            noticeType = b.getInt("notice_type");
            noticeListType = b.getInt("noticelist_type");
            folderName = b.getString("folderName");
            folderId = b.getInt("folderId");
            forbidBatch = b.getBoolean("forbidBatch");
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v == titleBar.btnRight) {
            createNotice();
        } else if (v == titleBar.btnRight2) {
            showMenu();
        } else if (v == titleBar.btnLeft) {
            hostActivity.onBackPressed();
        } else if (v == titleBar.tvTitle) {
            super.onClick(v);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void setKeyword(String q) {
        keyword = q;
        super.setKeyword(q);
    }

    @Override
    public String getListUrl(String userId, int page) {
        if (!StringUtils.isEmpty(courseId)) {
            // E.g. courseId "42" gives "courseId42", or "fyjxcourseId42" when isMirror is 1.
            String cpi = isMirror == 1 ? "fyjxcourseId" + courseId : "courseId" + courseId;

            if (!StringUtils.isEmpty(keyword)) {
                return ApiUrls.getCourseSearchUrl(hostActivity, null, 10, keyword, cpi, 30, null, 0, page, userId);
            } else {
                String listType = null;
                // A noticeListType of 0 sends no list type; 3 would send "3".
                if (noticeListType != 0) {
                    listType = noticeListType + "";
                }
                return ApiUrls.getCourseNoticeListUrl(hostActivity, listType, cpi, userId, page);
            }
        } else if (keyword != null) {
            // isShow 10 forces list type "1" and sets noticeType to 1000, so no kind branch below
            // matches; the field keeps 1000 afterwards.
            if (isShow == 10) {
                listType = "1";
                extraFilter = null;
                typeFilter = null;
                showFlag = 0;
                noticeType = 1000;
            }

            if (noticeType == 0) {
                listType = null;
                extraFilter = null;
                typeFilter = null;
                showFlag = 1;
            } else if (noticeType == 1) {
                listType = null;
                extraFilter = null;
                typeFilter = "0";
                showFlag = 1;
            } else if (noticeType == 2) {
                listType = null;
                extraFilter = null;
                typeFilter = "1000";
                showFlag = 1;
            } else if (noticeType == 3) {
                listType = null;
                extraFilter = null;
                typeFilter = "4000";
                showFlag = 1;
            }

            // A folder search overrides all of the above with list type "2".
            if (!StringUtils.isEmpty(folderName) && folderId != 0) {
                listType = "2";
                extraFilter = null;
                typeFilter = null;
                showFlag = 0;
                noticeType = 1000;
            }
            // Each search URL request also empties both item lists and sets currentPage to 1.
            noticeItems.clear();
            folderItems.clear();
            currentPage = 1;
            return ApiUrls.getNoticeSearchUrl(hostActivity, listType, 10, keyword, tag, 30, null, 0, page, userId, extraFilter, typeFilter, showFlag);
        } else {
            // The common list takes no folderId or extraFilter.
            if (fromFlag == NoteArgs.FROM_COMMON) {
                return ApiUrls.getCommonSendListUrl(hostActivity, userId, typeValue, typeFilter, showFlag, page);
            } else {
                return ApiUrls.getSendListUrl(hostActivity, userId, typeValue, typeFilter, showFlag, folderId, page, extraFilter);
            }
        }
    }
}
