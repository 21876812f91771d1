/*
 * Handles taps and page turns on the projected lesson list held by PptImageFragment. A tap opens
 * the current lesson by its active type: an image viewer for type 26, a discussion screen for type
 * 5, and a web viewer for anything else. Page turns move the fragment's lesson position. When a
 * projector connection exists, they first step through slide animations by command and then switch
 * slides by command. Both page methods return true exactly when the lesson position changed.
 */
package app.misavio.listener;

import android.content.Intent;

import com.elnoren.misavio.common.model.ActiveTopic;
import com.elnoren.misavio.common.model.LessonActive;
import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.ui.CourseChatActivity;
import com.elnoren.mobile.projector.pptprojector.bean.Cmd;
import com.elnoren.mobile.misavio.ui.AdjustVIewpager;
import com.elnoren.mobile.group.ui.TopicImageViewerActivity;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppCommonViewer;
import com.elnoren.study.account.AccountManager;

import java.util.ArrayList;
import java.util.List;

import app.common.util.StringUtils;
import app.base.util.ToastUtils;
import app.group.listener.CommentPanelHelper;
import app.group.listeners.CommentNavigator;

/** 投屏课件页面的点击与翻页处理 */
public class ScreenPageHandler implements AdjustVIewpager.PageListener {

    /**
     * Fragment whose lesson list, position, animation counters and projector connection every
     * handler here reads or updates.
     */
    public final PptImageFragment screen;

    public ScreenPageHandler(PptImageFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onPageClick() {
        // Out-of-range positions make the tap do nothing, and an empty list puts every position
        // out of range.
        if (PptImageFragment.getLessonPosition(screen) < 0 || PptImageFragment.getLessonPosition(screen) >= PptImageFragment.getLessons(screen).size())
            return;
        if (screen.getActivity() instanceof CourseChatActivity) {
            // Inside CourseChatActivity, view mode 1 disables taps on the slide.
            if (((CourseChatActivity) screen.getActivity()).getViewMode() == 1)
                return;
        }
        LessonActive active = PptImageFragment.getLessons(screen).get(PptImageFragment.getLessonPosition(screen));
        // Type 26 shows the slide's preview picture alone in the image viewer at index 0, and an
        // empty path does nothing.
        if (StringUtils.isEqual(active.getActive_type(), "26")) {   //课堂ppt 图片
            String viewPicPath = active.getViewPicPath();
            if (!StringUtils.isEmpty(viewPicPath)) {
                List<String> list = new ArrayList<>();
                list.add(viewPicPath);
                TopicImageViewerActivity.start(screen.getActivity(), list, 0, false);
            }
            //网址 或 主题
        } else if (StringUtils.isEqual(active.getActive_type(), "5")) {
            ActiveTopic otherinfo = active.getOtherinfo();
            if (otherinfo != null) {
                String xzid = otherinfo.getXzid(); //小组ID
                String htid = otherinfo.getHtid();  //话题id
                otherinfo.getType();
                int sfbt = otherinfo.getSfbt();
                // When sfbt is 1, the comment panel opens for topic htid in group xzid, and htid
                // must parse as an int or Integer.valueOf throws NumberFormatException. Otherwise
                // only the group is opened.
                if (sfbt == 1) {
                    Intent intent = CommentPanelHelper.buildIntent(PptImageFragment.getContext(screen), null, xzid, null, Integer.valueOf(htid).intValue());
                    PptImageFragment.getContext(screen).startActivity(intent);
                } else {
                    CommentNavigator.open(screen.getActivity(), null, xzid, null);
                }
            }
        } else {
            WebViewerParams params = new WebViewerParams();
            params.setUseClientTool(2);
            String jurl = active.getJurl();
            if (!StringUtils.isEmpty(jurl)) {
                String uid = AccountManager.getInstance().getAccount().getUid();
                String puid = AccountManager.getInstance().getAccount().getPuid();
                // Picks the separator, then appends the account ids. Example: a.html becomes
                // a.html?tid=U&uid=P, and a.html?x=1 becomes a.html?x=1&tid=U&uid=P, with U the
                // uid and P the puid. An empty jurl opens nothing.
                jurl = !jurl.contains("?") ? jurl + "?" : jurl + "&";
                jurl = jurl + "tid=" + uid + "&uid=" + puid;
                params.setUrl(jurl);
                params.setTitle("");
                Intent intent = new Intent(screen.getActivity(), WebAppCommonViewer.class);
                intent.putExtra("webViewerParams", params);
                screen.getActivity().startActivity(intent);
            }
        }
    }

    @Override
    public boolean onNextPage() {
        boolean sentCmd = false;
        // A following lesson is required. Example: with 5 lessons, positions 0 to 3 can advance,
        // while position 4 shows the last-page toast.
        if (PptImageFragment.getLessonPosition(screen) + 1 < PptImageFragment.getLessons(screen).size()) {
            // 教师未连接投屏
            if (PptImageFragment.getProjectorConnection(screen) == null) {
                // Without a projector, the position advances locally and no command is sent.
                if (PptImageFragment.getLessonPosition(screen) < PptImageFragment.getLessons(screen).size()) {
                    PptImageFragment.incrementLessonPosition(screen);
                    sentCmd = true;
                }
            }
            // 教师正在刷新
            else if (PptImageFragment.getProjectorConnection(screen).isRefreshing()) {
            }
            // 动画还没放完
            else if (PptImageFragment.getAnimStep(screen) < PptImageFragment.getAnimCount(screen)) {
                // While animation steps remain on the current slide, command 19 is queued to play
                // one more step, the position stays put and false is returned. A refreshing
                // connection, checked just before this, ignores the turn entirely and also returns
                // false.
                Cmd cmd = new Cmd();
                cmd.setCmd(19);
                PptImageFragment.sendPendingCmd(screen, cmd);
            }
            // 前往下一页
            else {
                // Once all animations are done, the next lesson decides the command. A type 26
                // lesson gets command 21 with its slide number, and any other type gets a URL
                // command built from its jurl.
                LessonActive lesson = PptImageFragment.getLessons(screen).get(PptImageFragment.getLessonPosition(screen) + 1);
                if (lesson.getActive_type().equals("26")) {
                    // When a web page is open, a URL command built with no URL and true is sent
                    // directly through sendUrlCmd, before the slide command is queued.
                    if (PptImageFragment.isWebOpened(screen)) {
                        Cmd webCmd = screen.buildUrlCmd(null, true);
                        screen.sendUrlCmd(webCmd);
                    }
                    Cmd cmd = new Cmd();
                    cmd.setCmd(21);
                    PptImageFragment.incrementLessonPosition(screen);
                    cmd.setResult(lesson.getPptnum());
                    PptImageFragment.sendPendingCmd(screen, cmd);
                    sentCmd = true;
                } else {
                    PptImageFragment.incrementLessonPosition(screen);
                    Cmd cmd = screen.buildUrlCmd(lesson.getJurl(), false);
                    PptImageFragment.sendPendingCmd(screen, cmd);
                    sentCmd = true;
                }
            }
        }
        // 到达最后一页
        else {
            ToastUtils.show(PptImageFragment.getContext(screen), screen.getString(R.string.course_screen_thelastpage));
        }
        return sentCmd;
    }

    @Override
    public boolean onPreviousPage() {
        boolean sentCmd = false;
        // A lesson before the current one is required. At position 0 or with an empty list, the
        // first-page toast shows instead.
        if (PptImageFragment.getLessonPosition(screen) - 1 >= 0 && PptImageFragment.getLessons(screen).size() > 0) {
            // 教师未连接投屏
            if (PptImageFragment.getProjectorConnection(screen) == null) {
                if (PptImageFragment.getLessonPosition(screen) >= 0) {
                    PptImageFragment.decrementLessonPosition(screen);
                    sentCmd = true;
                }
            }
            // 教师正在刷新
            else if (PptImageFragment.getProjectorConnection(screen).isRefreshing()) {
            }
            // 动画还没放完
            else if (PptImageFragment.getAnimStep(screen) > 0) {
                // Animation steps already played are stepped back with command 20 without moving
                // the position, and false is returned.
                Cmd cmd = new Cmd();
                cmd.setCmd(20);
                PptImageFragment.sendPendingCmd(screen, cmd);
            }
            // 前往上一页
            else {
                // Mirrors the forward case using the previous lesson: command 21 with its slide
                // number for type 26, otherwise a URL command built from its jurl.
                LessonActive lesson = PptImageFragment.getLessons(screen).get(PptImageFragment.getLessonPosition(screen) - 1);
                if (lesson.getActive_type().equals("26")) {
                    // Unlike the forward case, the extra URL command here also requires the
                    // current position to be non-zero.
                    if (PptImageFragment.isWebOpened(screen) && PptImageFragment.getLessonPosition(screen) != 0) {
                        Cmd webCmd = screen.buildUrlCmd(null, true);
                        screen.sendUrlCmd(webCmd);
                    }
                    Cmd cmd = new Cmd();
                    cmd.setCmd(21);
                    PptImageFragment.decrementLessonPosition(screen);
                    cmd.setResult(lesson.getPptnum());
                    PptImageFragment.sendPendingCmd(screen, cmd);
                    sentCmd = true;
                } else {
                    PptImageFragment.decrementLessonPosition(screen);
                    Cmd cmd = screen.buildUrlCmd(lesson.getJurl(), false);
                    PptImageFragment.sendPendingCmd(screen, cmd);
                    sentCmd = true;
                }
            }
        }
        // 到达第一页
        else {
            ToastUtils.show(PptImageFragment.getContext(screen), screen.getString(R.string.course_screen_thefirstpage));
        }
        return sentCmd;
    }

}
