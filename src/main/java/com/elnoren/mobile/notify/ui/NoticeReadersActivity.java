/*
 * Shows who has read a notice and who has not, as pages of a ViewPager with radio buttons above
 * them acting as tabs. Every page is a NoticeUnreadersFragment given the notice and a "read" flag.
 * Tab clicks, the back button and page changes are handled by listener classes, which reach the
 * views and the notice through the static getters. setReadCount and setUnreadCount put the counts
 * into the tab labels.
 */
package com.elnoren.mobile.notify.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.elnoren.mobile.R;
import com.elnoren.mobile.notify.NoticeInfo;

import a.f.n.base.BaseProtectionActivity;
import app.notice.ui.NoticeReadersCloseListener;
import app.notice.ui.NoticeReadersReadTabClickListener;
import app.notice.ui.NoticeReadersUnreadClickListener;
import app.notice.ui.NoticeUnreadersFragment;
import app.notice.ui.ReaderPageChangeListener;

/**
 * Who has read the intent's "notice" and who has not, one tab each (a notice of source type
 * 10000 has only the read tab).
 */
public class NoticeReadersActivity extends BaseProtectionActivity {

    private NoticeInfo notice;
    private ViewPager viewPager;
    private View tipView;
    private RadioGroup tabGroup;
    private RadioButton readButton;
    private RadioButton unreadButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_readers);
        // The intent must carry "notice", because its source type is read below without a null
        // check.
        notice = getIntent().getParcelableExtra("notice");
        viewPager = findViewById(R.id.vpReaders);
        tipView = findViewById(R.id.tvReadersTip);
        tabGroup = findViewById(R.id.rgReaders);
        readButton = findViewById(R.id.rbRead);
        unreadButton = findViewById(R.id.rbUnread);
        findViewById(R.id.btnLeft).setOnClickListener(new NoticeReadersCloseListener(this));
        readButton.setOnClickListener(new NoticeReadersReadTabClickListener(this));
        unreadButton.setOnClickListener(new NoticeReadersUnreadClickListener(this));
        // Source type 10000 hides the unread tab and leaves the pager with a single page, so
        // position 1 never exists.
        final boolean readOnly = notice.getSourceType() == 10000;
        if (readOnly) {
            unreadButton.setVisibility(View.GONE);
        }
        // FragmentPagerAdapter calls getItem only when no fragment exists yet for a position, and
        // each call builds a fresh argument bundle.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Bundle args = new Bundle();
                args.putParcelable("notice", notice);
                // Page 0 lists readers and page 1 lists non-readers. Both use the same fragment
                // class, and this flag picks which list it shows.
                args.putBoolean("read", position == 0);
                NoticeUnreadersFragment fragment = new NoticeUnreadersFragment();
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                return readOnly ? 1 : 2;
            }
        });
        viewPager.addOnPageChangeListener(new ReaderPageChangeListener(this));
        // Starts on the read tab to match the pager's first page.
        tabGroup.check(readButton.getId());
    }

    public void setReadCount(int count) {
        readButton.setText(getString(R.string.notice_read_count, count));
    }

    public void setUnreadCount(int count) {
        unreadButton.setText(getString(R.string.notice_unread_count, count));
    }

    public static ViewPager getViewPager(NoticeReadersActivity activity) {
        return activity.viewPager;
    }

    public static View getTipView(NoticeReadersActivity activity) {
        return activity.tipView;
    }

    public static RadioGroup getTabGroup(NoticeReadersActivity activity) {
        return activity.tabGroup;
    }

    public static RadioButton getReadButton(NoticeReadersActivity activity) {
        return activity.readButton;
    }

    public static RadioButton getUnreadButton(NoticeReadersActivity activity) {
        return activity.unreadButton;
    }

    public static NoticeInfo getNotice(NoticeReadersActivity activity) {
        return activity.notice;
    }
}
