package com.elnoren.mobile.notify.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import a.f.n.base.BaseProtectionActivity;
import app.base.util.ToastUtils;
import app.notice.ui.MemberListFragment;
import notice.repository.NoticeRepository;

import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.bean.NoticeRemindInfo;
import com.elnoren.study.contacts.ContactPersonInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Who has not read the intent's "notice" yet, to choose from and act on (MemberListFragment). The
 * list's confirm (its chosen and unchosen members) asks the remind's channels
 * (NoticeUnreadRemindActivity) and then reminds the chosen (apis/notice/sendNoticeRemind).
 */
public class NoticeUnreadActivity extends BaseProtectionActivity {
    private static final int REQUEST_REMIND = 65301;
    /** Left by the back key or a swipe, not by the list's confirm. */
    private boolean leaving;
    /** The puids the list's confirm chose, and the others listed. */
    private String chosen;
    private String others;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(android.R.id.primary);
        setContentView(container);
        if (savedInstanceState == null) {
            MemberListFragment fragment = new MemberListFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.primary, fragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        leaving = true;
        super.onBackPressed();
    }

    @Override
    public void onSwipe(float percent, int state) {
        leaving = percent >= 1;
    }

    /** The list's confirm (SelectionConfirmListener) finishes: the remind goes out first. A removal just closes. */
    @Override
    public void finish() {
        MemberListFragment list = (MemberListFragment) getSupportFragmentManager().findFragmentById(android.R.id.primary);
        if (leaving || list == null || !list.confirmed) {
            super.finish();
            return;
        }
        list.confirmed = false;
        chosen = puids(MemberListFragment.getSelectedItems(list));
        others = puids(MemberListFragment.getUnselectedItems(list));
        startActivityForResult(new Intent(this, NoticeUnreadRemindActivity.class), REQUEST_REMIND);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_REMIND || resultCode != RESULT_OK || data == null) {
            return;
        }
        NoticeRemindInfo remind = data.getParcelableExtra("noticeRemindInfo");
        NoticeInfo notice = getIntent().getParcelableExtra("notice");
        NoticeRepository.getInstance().sendNoticeRemind(notice.getId() + "", remind.email + "", remind.sms + "",
                remind.voice + "", remind.app + "", remind.wx + "", chosen, others).observe(this, answer -> {
            if (answer.isSuccess() && answer.data != null) {
                ToastUtils.show(this, answer.data.getResult() == 1 ? answer.data.getMsg() : answer.data.getErrorMsg());
                if (answer.data.getResult() == 1) {
                    super.finish();
                }
            } else if (answer.isError()) {
                answer.showError();
            }
        });
    }

    private static String puids(List<ContactPersonInfo> people) {
        List<String> puids = new ArrayList<>();
        for (ContactPersonInfo p : people) {
            puids.add(p.getPuid());
        }
        return TextUtils.join(",", puids);
    }
}
