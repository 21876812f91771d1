package com.elnoren.mobile.chat.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.misavio.common.model.Knowledge;
import com.elnoren.mobile.R;

import java.util.ArrayList;
import java.util.List;

import a.f.n.base.BaseProtectionActivity;
import app.misavio.listener.CourseChapterPanel;
import app.misavio.listener.PptImageFragment;

/**
 * A course's chat with its live lesson (extras "courseId", "title"; for the lesson "bsId",
 * "pptId", "courseProjectorSreenInfo"; "viewMode" 1 only watches). "课件" shows the lesson's pages
 * (PptImageFragment); a tap on them shrinks them to a small window and back; "下课" ends the class.
 * "章节" opens the chapter panel (CourseChapterPanel): a chapter joined there is told in the chat,
 * and a tap on the panel pins it, or lets it turn again.
 */
public class CourseChatActivity extends BaseProtectionActivity {

    /** Chapters joined from the panel, not yet told in the chat. */
    public static final List<Knowledge> pendingChapters = new ArrayList<>();

    private final List<String> lines = new ArrayList<>();
    private ArrayAdapter<String> linesAdapter;
    private ListView messages;
    private View pptContainer;
    private View chapterContainer;
    private TextView panelStateView;
    private PptImageFragment pptFragment;
    private CourseChapterPanel chapterPanel;
    private int panelState;
    private int smallWindowMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_chat);
        ((TextView) findViewById(R.id.course_chat_title)).setText(getIntent().getStringExtra("title"));
        messages = findViewById(R.id.course_chat_messages);
        linesAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lines);
        messages.setAdapter(linesAdapter);
        pptContainer = findViewById(R.id.course_chat_ppt);
        chapterContainer = findViewById(R.id.course_chat_chapters);
        panelStateView = findViewById(R.id.course_chat_panel_state);
        findViewById(R.id.course_chat_ppt_button).setOnClickListener(v -> openPpt());
        findViewById(R.id.course_chat_chapter_button).setOnClickListener(v -> toggleChapters());
    }

    /** The lesson's pages over the chat. */
    private void openPpt() {
        if (pptFragment != null) {
            return;
        }
        Bundle args = new Bundle();
        args.putInt("bsId", getIntent().getIntExtra("bsId", 0));
        args.putInt("pptId", getIntent().getIntExtra("pptId", 0));
        args.putParcelable("courseProjectorSreenInfo", getIntent().getParcelableExtra("courseProjectorSreenInfo"));
        pptFragment = PptImageFragment.newInstance(args);
        pptContainer.setVisibility(View.VISIBLE);
        getSupportFragmentManager().beginTransaction().add(R.id.course_chat_ppt, pptFragment, PptImageFragment.FRAGMENT_TAG).commit();
    }

    private void toggleChapters() {
        if (chapterPanel == null) {
            Bundle args = new Bundle();
            args.putString("courseId", getIntent().getStringExtra("courseId"));
            chapterPanel = CourseChapterPanel.newInstance(args);
            getSupportFragmentManager().beginTransaction().add(R.id.course_chat_chapters, chapterPanel).commit();
            chapterContainer.setVisibility(View.VISIBLE);
        } else if (CourseChapterPanel.getContentView(chapterPanel).getVisibility() == View.VISIBLE) {
            chapterPanel.close();
        } else {
            CourseChapterPanel.getContentView(chapterPanel).setVisibility(View.VISIBLE);
        }
    }

    /** Tells the joined chapters in the chat (clear: the chat's lines go first), showing line position or the last. */
    public void updateChapters(boolean clear, int position) {
        if (clear) {
            lines.clear();
        }
        for (Knowledge chapter : pendingChapters) {
            lines.add(getString(R.string.course_chat_chapter_joined, chapter.name));
        }
        pendingChapters.clear();
        linesAdapter.notifyDataSetChanged();
        messages.setSelection(position >= 0 ? position : lines.size() - 1);
    }

    /** A tap on the chapter panel pins it (1), or lets it turn again (0). */
    public void onContentTapped() {
        panelState = panelState == 1 ? 0 : 1;
        panelStateView.setText(panelState == 1 ? R.string.course_chat_panel_pinned : R.string.course_chat_panel_free);
    }

    public int getPanelState() {
        return panelState;
    }

    /** A tap on the lesson's pages: a small window over the chat, or back to full. */
    public void onPageTap() {
        smallWindowMode = smallWindowMode == 1 ? 0 : 1;
        ViewGroup.LayoutParams params = pptContainer.getLayoutParams();
        params.height = smallWindowMode == 1 ? getResources().getDisplayMetrics().heightPixels / 3 : ViewGroup.LayoutParams.MATCH_PARENT;
        pptContainer.setLayoutParams(params);
    }

    public int getSmallWindowMode() {
        return smallWindowMode;
    }

    /** 1: the lesson is only watched, its activities do not open. */
    public int getViewMode() {
        return getIntent().getIntExtra("viewMode", 0);
    }

    /** "下课" ends the class, after a confirm. */
    public void exitPpt() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.course_chat_class_over_confirm)
                .setNegativeButton(R.string.course_cancel, null)
                .setPositiveButton(android.R.string.ok, (d, w) -> pptFragment.loadClassOver())
                .show();
    }

    /** The class is over (or has no activities): the pages go, the chat tells it. */
    public void removePptFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        pptFragment = null;
        pptContainer.setVisibility(View.GONE);
        lines.add(getString(R.string.course_chat_class_over));
        linesAdapter.notifyDataSetChanged();
    }
}
