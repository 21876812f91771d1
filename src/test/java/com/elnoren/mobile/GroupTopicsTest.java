/*
 * Robolectric tests drive the group screens: each signs in, opens a group's topics or a related
 * screen, acts on views, dialogs and popups, and checks both the UI and the JSON held by
 * StandInServer.state(). openGroup chains the Mine tab, the user's group list and the topic host,
 * and returns the GroupTopicFragment that most tests act on; row and titles read that fragment's
 * ListView, and readers and editText serve single checks. Several tests edit StandInServer.state()
 * before a screen opens, so the data it loads differs from the seed. Loads finish asynchronously,
 * so every check of loaded data is wrapped in waitFor. Results a child activity sets are passed
 * back to its caller by hand with receiveResult.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.group.listener.PostForwarder;
import app.group.listeners.GroupTopicFragment;
import app.group.listeners.NoticeListFragment;
import app.group.ui.MineFragment;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.HomeGroupContainerActivity;
import com.elnoren.mobile.group.topic.BatchEditTopicFolderActivity;
import com.elnoren.mobile.group.ui.AtMeActivity;
import com.elnoren.mobile.group.ui.CreateTopicActivity;
import com.elnoren.mobile.group.ui.CreateTopicActivityNew;
import com.elnoren.mobile.group.ui.GroupProfileEditorActivity;
import com.elnoren.mobile.group.ui.JoinGroupMiddleActivity;
import com.elnoren.mobile.group.ui.RewardUserListActivity;
import com.elnoren.mobile.group.ui.TopicListInFolderActivity;
import com.google.gson.JsonElement;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import server.StandInServer;

/** A group's topic list, from a row of the user's groups. */
public class GroupTopicsTest extends AccountTestSupport {

    /**
     * Signs in, taps the Mine tab's group entry, opens the started list screen, and waits until
     * the named group is loaded. It then clicks every row whose Group has that name and opens the
     * next started intent. It returns the fragment at android.R.id.primary. Precondition: the
     * user's groups include that name; otherwise the assertTrue fails.
     */
    static GroupTopicFragment openGroup(String account, String password, String name) throws Exception {
        signIn(account, password);
        MineFragment mine = MineTabTest.mineTab();
        tap(mine.groupLayout);
        HomeGroupContainerActivity screen = open(nextStarted(mine.getActivity()));
        // The group list fragment sits in R.id.groupContainer. Its loaded list is what the wait
        // below reads, not the ListView's rows.
        NoticeListFragment groups = (NoticeListFragment) screen.getSupportFragmentManager().findFragmentById(R.id.groupContainer);
        // Without this wait the loop could run over an empty list, click nothing, and leave no
        // started intent to open.
        assertTrue(waitFor(() -> MyGroupsTest.names(NoticeListFragment.getGroupList(groups)).contains(name)));
        ListView list = screen.findViewById(R.id.lvGroups);
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(((Group) list.getItemAtPosition(i)).getName())) {
                // getView with a null convertView builds a fresh row. performClick fires the
                // listener the adapter set on that row, not the ListView's item click. If two rows
                // share the name, both are clicked.
                list.getAdapter().getView(i, null, list).performClick();
            }
        }
        // The topic list is hosted in a plain FragmentActivity at android.R.id.primary. Another
        // fragment type there makes the cast throw ClassCastException.
        FragmentActivity host = open(nextStarted(screen));
        return (GroupTopicFragment) host.getSupportFragmentManager().findFragmentById(android.R.id.primary);
    }

    /**
     * Returns the first row whose tvTitle contains the text, using a substring check, so "课堂讨论"
     * matches the row titled "[文件夹] 课堂讨论". When no row matches it throws an AssertionError
     * carrying the text, so callers never get null.
     */
    static View row(ListView list, String text) {
        for (int i = 0; i < list.getCount(); i++) {
            // Each call builds a new row view that is not attached to the list. Clicks on it run
            // the adapter's bound listeners, and repeated calls return different View objects.
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.tvTitle)).getText().toString().contains(text)) {
                return row;
            }
        }
        throw new AssertionError(text);
    }

    /**
     * Joins each row's tvTitle with a trailing ';'. Rows A, B and C give "A;B;C;", and an empty
     * list gives "". The trailing separator is why every expected string ends in ';'.
     */
    static String titles(ListView list) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            titles.append(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tvTitle)).getText()).append(';');
        }
        return titles.toString();
    }

    @Test
    public void topicsAndFoldersOpenAndTheUsersOwnTopicIsDeleted() throws Exception {
        // The seeded group shows one folder and two topics, with the folder row first. The folder
        // row's tvInfo reports its topic and unread counts.
        GroupTopicFragment topics = openGroup("student01", "study2024", "数学兴趣小组");
        ListView list = topics.getView().findViewById(R.id.lvTopics);
        assertTrue(waitFor(() -> list.getCount() == 3));
        assertEquals("[文件夹] 课堂讨论;本周数学竞赛安排;分享一道几何题;", titles(list));
        assertEquals("1 个话题，1 个未读", ((TextView) row(list, "课堂讨论").findViewById(R.id.tvInfo)).getText().toString());

        tap(row(list, "本周数学竞赛安排"));
        // Opening a topic records the reader on the server: topic "301"'s serialized readers array
        // must come to hold "200001". readers returns JSON text, so contains works on that text.
        assertTrue(waitFor(() -> readers("301").contains("200001")));

        tap(row(list, "课堂讨论"));
        // The folder screen is started for a result, so it is taken from
        // getNextStartedActivityForResult rather than from nextStarted.
        Intent folder = shadowOf(topics.getActivity()).getNextStartedActivityForResult().intent;
        assertEquals(TopicListInFolderActivity.class.getName(), folder.getComponent().getClassName());
        TopicListInFolderActivity inFolder = open(folder);
        ListView folderList = inFolder.findViewById(R.id.lvTopics);
        assertTrue(waitFor(() -> folderList.getCount() == 1));
        // The folder holds one topic, which is not among the three top-level rows above.
        assertEquals("函数的单调性;", titles(folderList));

        // A click on the group name starts GroupProfileEditorActivity. The Group it carries under
        // "group" has id "g100".
        topics.getView().findViewById(R.id.tvGroupName).performClick();
        Intent profile = nextStarted(topics.getActivity());
        assertEquals(GroupProfileEditorActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("g100", ((Group) profile.getParcelableExtra("group")).getId());

        // A long press on this topic must show no dialog. getLatestDialog is null here only
        // because this test has shown no dialog before this point.
        row(list, "本周数学竞赛安排").performLongClick();
        assertEquals(null, ShadowDialog.getLatestDialog());
        // A long press on the other topic opens a confirm dialog. Its positive view deletes that
        // topic, so the rows drop from 3 to 2 and a toast confirms.
        row(list, "分享一道几何题").performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ui_dialog_positive).performClick();
        assertTrue(waitFor(() -> list.getCount() == 2));
        assertEquals("话题已删除", toast());
    }

    /** The topics come 20 a page: the footer loads the next; the back-to-top view scrolls up and hides. */
    @Test
    public void theTopicsComeAPageAtATime() throws Exception {
        // Appends 21 copies of the first seeded topic. deepCopy keeps each edit off the original
        // object. Ids run "90", "91" … "920" and titles "练习0" … "练习20", so the server then holds
        // 24 rows.
        com.google.gson.JsonArray all = StandInServer.state().getAsJsonObject("groupTopics").getAsJsonArray("topics");
        for (int i = 0; i < 21; i++) {
            com.google.gson.JsonObject topic = all.get(0).getAsJsonObject().deepCopy();
            topic.addProperty("id", "9" + i);
            topic.addProperty("title", "练习" + i);
            all.add(topic);
        }
        GroupTopicFragment topics = openGroup("student01", "study2024", "数学兴趣小组");
        ListView list = topics.getView().findViewById(R.id.lvTopics);
        // The first load shows 21 of the 24 rows, and the footer offers to load more.
        assertTrue(waitFor(() -> list.getCount() == 21));
        com.fanzhou.widget.ListFooter footer = topics.getView().findViewById(R.id.topicListFooter);
        assertEquals("点击加载更多", ((TextView) footer.findViewById(R.id.ui_footer_text)).getText().toString());
        tap(footer);
        // The footer tap appends the remaining 3 rows at the end, so the last two titles are the
        // last copies added. The footer text then changes to its end-of-list text.
        assertTrue(waitFor(() -> list.getCount() == 24));
        assertTrue(titles(list).endsWith("练习19;练习20;"));
        assertEquals("没有更多了", ((TextView) footer.findViewById(R.id.ui_footer_text)).getText().toString());
        // A tap on tvNoDataTip brings the count back to 21, so it reloads from the first page and
        // drops the second.
        tap(topics.getView().findViewById(R.id.tvNoDataTip));
        assertTrue(waitFor(() -> list.getCount() == 21));

        View top = topics.getView().findViewById(R.id.tvBackToTop);
        // The test sets the back-to-top view visible directly instead of scrolling the list.
        top.setVisibility(View.VISIBLE);
        tap(top);
        assertEquals(View.GONE, top.getVisibility());
        // The tap hides the view and starts the fragment's scroll to the top, which
        // isAutoScrolling reports.
        assertTrue(GroupTopicFragment.isAutoScrolling(topics));
    }

    /** A group that checks its applicants: "加入小组" asks to send the application, which is sent. */
    @Test
    public void aVisitorAppliesToAGroupThatChecks() throws Exception {
        // The group is opened directly through ActivityLauncher.intentFor, skipping the group
        // lists. The Group is parsed from JSON with only id "g102" and a name under "groupInfo".
        signIn("student01", "study2024");
        android.os.Bundle args = new android.os.Bundle();
        args.putParcelable("groupInfo", app.common.json.GsonHolder.get().fromJson("{\"id\":\"g102\",\"name\":\"物理竞赛\"}", Group.class));
        FragmentActivity host = open(a.f.n.base.ActivityLauncher.intentFor(RuntimeEnvironment.getApplication(), GroupTopicFragment.class, args));
        TextView join = host.findViewById(R.id.tvJoin);
        // The join action is a ClickableSpan inside tvJoin's text. performClick on the TextView
        // does not run spans, so the test calls the first span's onClick itself.
        assertTrue(waitFor(() -> join.getVisibility() == View.VISIBLE));
        ((android.text.Spanned) join.getText()).getSpans(0, join.length(), android.text.style.ClickableSpan.class)[0].onClick(join);
        // The application is confirmed through an AlertDialog. Its positive button sends it, and
        // the server state then holds the application text in "groupApplications".
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> StandInServer.state().getAsJsonArray("groupApplications").toString().contains("申请加入本组")));
        assertTrue(waitFor(() -> "申请已发送".equals(toast())));
    }

    @Test
    public void aMemberWritesATopic() throws Exception {
        GroupTopicFragment topics = openGroup("student01", "study2024", "数学兴趣小组");
        ListView list = topics.getView().findViewById(R.id.lvTopics);
        View create = topics.getView().findViewById(R.id.btnCreateTopic);
        // The list and the create button load separately, so the test waits for both before
        // tapping.
        assertTrue(waitFor(() -> list.getCount() == 3 && create.getVisibility() == View.VISIBLE));
        tap(create);
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(topics.getActivity()).getNextStartedActivityForResult();
        // A request started from a support-library fragment carries extra bits above the low 16.
        // Masking with 0xffff leaves the code the fragment itself passed.
        assertEquals(65298, started.requestCode & 0xffff);
        CreateTopicActivityNew composer = open(started.intent);
        // Publishing with an empty title is refused with a toast, before any dialog appears.
        tap(composer, R.id.btnPublish);
        assertEquals("请输入话题标题", toast());
        type(composer, R.id.etTitle, "周末一起做题");
        type(composer, R.id.etContent, "图书馆二楼。");
        // With a title and content filled in, publish first shows a confirm dialog. Its positive
        // view sends the topic, after which the composer finishes.
        tap(composer, R.id.btnPublish);
        ((android.app.Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.ui_dialog_positive).performClick();
        assertTrue(waitFor(composer::isFinishing));
        assertEquals("话题已发表", toast());
        // Robolectric does not hand the composer's result to its caller, so the test does it with
        // the starting intent. That result makes the fragment reload, and the new title appears.
        shadowOf(topics.getActivity()).receiveResult(started.intent, android.app.Activity.RESULT_OK, shadowOf(composer).getResultIntent());
        assertTrue(waitFor(() -> titles(list).contains("周末一起做题")));
    }

    @Test
    public void aPostForwardedToTheComposerIsPublished() throws Exception {
        GroupTopicFragment topics = openGroup("student01", "study2024", "数学兴趣小组");
        View create = topics.getView().findViewById(R.id.btnCreateTopic);
        assertTrue(waitFor(() -> create.getVisibility() == View.VISIBLE));
        tap(create);
        CreateTopicActivityNew composer = open(shadowOf(topics.getActivity()).getNextStartedActivityForResult().intent);
        type(composer, R.id.etTitle, "转来的帖子");
        com.fanzhou.common.ImageItem picture = new com.fanzhou.common.ImageItem();
        // A 16-byte file is written at the picture's path so that an existing file is submitted.
        // Only the count of images is checked later.
        picture.setImagePath(new java.io.File(composer.getCacheDir(), "post.jpg").getPath());
        java.nio.file.Files.write(java.nio.file.Paths.get(picture.getImagePath()), new byte[16]);
        // PostForwarder, bound to the composer, submits the content with the picture in the second
        // of its three lists. The composer then publishes with the title typed above and finishes,
        // with no dialog clicked in this path.
        new PostForwarder(composer).submitPost("一起复习。", "一起复习。", java.util.Collections.emptyList(),
                java.util.Collections.singletonList(picture), java.util.Collections.emptyList());
        assertTrue(waitFor(composer::isFinishing));
        // The substring check depends on the server writing "title" directly before "content". The
        // separate "images":1 check searches the whole state.
        assertTrue(StandInServer.state().getAsJsonObject("groupTopics").toString()
                .contains("\"title\":\"转来的帖子\",\"content\":\"一起复习。\"") && StandInServer.state().toString().contains("\"images\":1"));
    }

    @Test
    public void theComposerKeepsADraftAndSendsTheTopicToAnotherGroup() throws Exception {
        GroupTopicFragment topics = openGroup("student01", "study2024", "数学兴趣小组");
        View create = topics.getView().findViewById(R.id.btnCreateTopic);
        assertTrue(waitFor(() -> create.getVisibility() == View.VISIBLE));
        tap(create);
        Intent started = shadowOf(topics.getActivity()).getNextStartedActivityForResult().intent;
        CreateTopicActivityNew composer = open(started);
        type(composer, R.id.etTitle, "英语角的聚会");
        // Finishing the first composer and reopening the same intent must restore the typed title,
        // so the draft outlives the activity instance.
        composer.finish();
        CreateTopicActivityNew again = open(started);
        TextView title = again.findViewById(R.id.etTitle);
        assertTrue(waitFor(() -> "英语角的聚会".equals(title.getText().toString())));
        // The group name opens a popup, read through CreateTopicActivity.getPopupWindow. Its
        // tvChooseGroup entry lists the user's groups in an AlertDialog.
        tap(again, R.id.tvGroupName);
        CreateTopicActivity.getPopupWindow(again).getContentView().findViewById(R.id.tvChooseGroup).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        ListView groups = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The dialog's items are plain strings. The matching row is clicked with a null view,
        // which is enough to choose it.
        for (int i = 0; i < groups.getCount(); i++) {
            if ("英语角".equals(groups.getItemAtPosition(i))) {
                groups.performItemClick(null, i, i);
            }
        }
        // The hint shows the chosen group, so the topic will be sent there instead of to the group
        // the composer was opened from.
        assertEquals("发表到：英语角", ((TextView) again.findViewById(R.id.tvTopicHint)).getText().toString());
        android.view.ViewGroup images = again.findViewById(R.id.gvTopicImages);
        // The first cell of the image grid starts a picker for a result. The test answers
        // RESULT_OK with a "cutImagePath" naming a 16-byte file, and the grid grows from one child
        // to two.
        images.getChildAt(0).performClick();
        java.io.File picture = new java.io.File(again.getCacheDir(), "topic.jpg");
        java.nio.file.Files.write(picture.toPath(), new byte[16]);
        shadowOf(again).receiveResult(shadowOf(again).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK,
                new Intent().putExtra("cutImagePath", picture.getPath()));
        assertEquals(2, images.getChildCount());
        tap(again, R.id.btnPublish);
        ShadowDialog.getLatestDialog().findViewById(R.id.ui_dialog_positive).performClick();
        assertTrue(waitFor(again::isFinishing));
        // The sent topic carries groupId "g101", not "g100", and an empty folderId, so the group
        // chosen in the dialog overrides the group the composer was opened from.
        assertTrue(StandInServer.state().getAsJsonObject("groupTopics").toString().contains("\"groupId\":\"g101\",\"folderId\":\"\",\"title\":\"英语角的聚会\"") && StandInServer.state().toString().contains("\"images\":1"));
    }

    @Test
    public void aCourseGroupsVisitorAppliesAndTheCourseOpens() throws Exception {
        signIn("student01", "study2024");
        android.os.Bundle args = new android.os.Bundle();
        // The group carries isCheck 1, and a Course goes with it under "course".
        // ResourceTopicListFragment shows the course title and opens the course page from it.
        args.putParcelable("groupInfo", app.common.json.GsonHolder.get().fromJson("{\"id\":\"g102\",\"name\":\"物理竞赛\",\"isCheck\":1}", Group.class));
        com.elnoren.misavio.common.model.Course course = new com.elnoren.misavio.common.model.Course();
        course.id = "c1";
        course.name = "大学物理";
        args.putParcelable("course", course);
        FragmentActivity host = open(a.f.n.base.ActivityLauncher.intentFor(RuntimeEnvironment.getApplication(),
                com.elnoren.mobile.group.branch.ResourceTopicListFragment.class, args));
        TextView title = host.findViewById(R.id.tvCourseTitle);
        assertEquals("课程：大学物理", title.getText().toString());
        tap(title);
        // The viewer activity is compared by class name as a string.
        assertEquals("com.elnoren.mobile.webapp.ui.WebAppViewerActivity", nextStarted(host).getComponent().getClassName());
        TextView join = host.findViewById(R.id.tvJoin);
        assertTrue(waitFor(() -> join.getVisibility() == View.VISIBLE));
        // Here tvJoin takes a plain tap, unlike the span used on GroupTopicFragment.
        tap(join);
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> StandInServer.state().getAsJsonArray("groupApplications").toString().contains("g102")));
        // After applying, a toast shows while the host stays open. The host finishes only after
        // idle(3000), so the finish is delayed rather than immediate.
        assertTrue(waitFor(() -> toast() != null && !host.isFinishing()));
        idle(3000);
        assertTrue(host.isFinishing());
    }

    /** A group of the user's found by the home search opens its topics. */
    @Test
    public void aGroupFoundByTheHomeSearchOpensItsTopics() throws Exception {
        signIn("student01", "study2024");
        MainTabActivity main = WebTestBase.mainScreen();
        app.home.search.callbacks.HomeTabFragment home = WebTestBase.homeTab(main);
        home.getView().findViewById(R.id.home_search).performClick();
        View search = app.home.search.callbacks.HomeTabFragment.getOverlayFragment(home).getView();
        ListView found = search.findViewById(R.id.home_search_list);
        // The search overlay lists entries before any input. Typing "数学" then filters the list,
        // and the group sits at index 5 of the filtered results.
        assertTrue(waitFor(() -> found.getCount() > 0));
        ((android.widget.EditText) search.findViewById(R.id.home_search_input)).setText("数学");
        assertTrue(waitFor(() -> found.getCount() > 5 && "数学兴趣小组".equals(String.valueOf(found.getItemAtPosition(5)))));
        // performItemClick gets a freshly built row for index 5. The list's item click handler
        // then starts the group's topic host from the main screen.
        found.performItemClick(found.getAdapter().getView(5, null, found), 5, 5);
        FragmentActivity host = open(nextStarted(main));
        GroupTopicFragment topics = (GroupTopicFragment) host.getSupportFragmentManager().findFragmentById(android.R.id.primary);
        ListView list = topics.getView().findViewById(R.id.lvTopics);
        assertTrue(waitFor(() -> list.getCount() == 3));
        assertEquals("数学兴趣小组", ((TextView) host.findViewById(R.id.tvGroupName)).getText().toString());
    }

    /** A course's discussion names its group by id alone: the list and a topic's page show the group's name as loaded. */
    @Test
    public void aCourseDiscussionShowsItsGroupsName() throws Exception {
        signIn("teacher01", "teach2024");
        com.elnoren.misavio.common.model.Course course = new com.elnoren.misavio.common.model.Course();
        course.name = "大学物理";
        // CommentNavigator.create gets only the group id "g100" and a Course holding a name. The
        // group's name must come from the load, and the wait covers both the name and the three
        // rows.
        FragmentActivity host = open(app.group.listeners.CommentNavigator.create(RuntimeEnvironment.getApplication(),
                null, "g100", null, course, 1, 0, null));
        GroupTopicFragment topics = (GroupTopicFragment) host.getSupportFragmentManager().findFragmentById(android.R.id.primary);
        assertTrue(waitFor(() -> "数学兴趣小组".equals(((TextView) host.findViewById(R.id.tvGroupName)).getText().toString())
                && ((ListView) host.findViewById(R.id.lvTopics)).getCount() == 3));
        app.core.main.group.topic.TopicReplyController page = TopicPageTest.openTopic(topics, "本周数学竞赛安排");
        // The topic page title prefixes the loaded group name with "[小组] ", so the name loaded for
        // the list also reaches the topic page.
        assertEquals("[小组] 数学兴趣小组", ((TextView) page.getView().findViewById(R.id.tvTitle)).getText().toString());
    }

    /** The topic page's "鲜花" lists the praisers' flowers; the list's panel, once closed, stays closed. */
    @Test
    public void theRewardListShowsEachUsersFlowersAndItsPanelStaysClosed() throws Exception {
        // Gives user "100002" 5 flowers in the server state before the page opens. The reward list
        // row shows that count, joined to the name by a full-width space.
        StandInServer.state().getAsJsonObject("flowers").addProperty("100002", 5);
        app.core.main.group.topic.TopicReplyController page = TopicPageTest.openTopic("本周数学竞赛安排");
        assertTrue(waitFor(() -> TopicPageTest.rows(page).contains("需要带计算器吗？")));
        tap(TopicPageTest.row(page, "觉得很赞").findViewById(R.id.tvRewardUsers));
        RewardUserListActivity rewards = open(nextStarted(page.getActivity()));
        ListView list = rewards.findViewById(R.id.lvRewardUsers);
        assertTrue(waitFor(() -> list.getCount() == 1));
        assertEquals("周老师　5 朵鲜花", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
        // Closing hides llRewardPanel. A second activity started from a copy of the intent also
        // starts with it hidden, so the closed state outlives the first instance.
        tap(rewards, R.id.tvCloseReward);
        assertEquals(View.GONE, rewards.findViewById(R.id.llRewardPanel).getVisibility());
        RewardUserListActivity again = open(new Intent(rewards.getIntent()));
        assertEquals(View.GONE, again.findViewById(R.id.llRewardPanel).getVisibility());
    }

    @Test
    public void aUsersDynamicsOpenTheirTopicsAndTheUserAndGroupAreFollowed() throws Exception {
        signIn("student01", "study2024");
        android.os.Bundle args = new android.os.Bundle();
        // The dynamics feed is opened for user "200002", with the name and screen title passed as
        // plain strings.
        args.putString("puid", "200002");
        args.putString("aboutUserName", "周老师");
        args.putString("title", "他的动态");
        FragmentActivity feed = open(a.f.n.base.ActivityLauncher.intentFor(RuntimeEnvironment.getApplication(),
                app.filepicker.ui.DynamicListFragment.class, args));
        ListView list = feed.findViewById(R.id.lv_dynamic);
        // The adapter counts header and footer views, so data rows start at getHeaderViewsCount.
        // The expected count of 2 excludes both kinds.
        int first = list.getHeaderViewsCount();
        assertTrue(waitFor(() -> list.getAdapter().getCount() - first - list.getFooterViewsCount() == 2));
        // first + 1 is the second data row, the topic checked below.
        View row = list.getAdapter().getView(first + 1, null, list);
        assertEquals("函数的单调性", ((TextView) row.findViewById(R.id.tv_dynamic_item_title)).getText().toString());
        assertEquals("周老师", ((TextView) row.findViewById(R.id.tv_dynamic_item_author)).getText().toString());
        row.findViewById(R.id.tv_dynamic_item_title).performClick();
        FragmentActivity detail = open(nextStarted(feed));
        assertTrue(waitFor(() -> "函数的单调性".equals(((TextView) detail.findViewById(R.id.tvTopicTitle)).getText().toString())));
        // The follow label toggles once the follow request succeeds.
        TextView follow = feed.findViewById(R.id.tv_dynamic_follow);
        assertEquals("关注TA", follow.getText().toString());
        tap(follow);
        assertTrue(waitFor(() -> "取消关注TA".equals(follow.getText().toString())));
        // The row's more menu shows the user follow state at item 1. Clicking item 0 adds "g100"
        // to the "groups" list in the server's "attentions".
        row.findViewById(R.id.tv_dynamic_item_more).performClick();
        ListView actions = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("取消关注TA", actions.getItemAtPosition(1));
        actions.performItemClick(null, 0, 0);
        assertTrue(waitFor(() -> StandInServer.state().getAsJsonObject("attentions").toString().contains("\"groups\":[\"g100\"]")));
    }

    @Test
    public void theWriterDeletesHisTopicFromItsBody() throws Exception {
        signIn("student01", "study2024");
        android.os.Bundle args = new android.os.Bundle();
        // This feed belongs to the signed-in user, so its single topic is his own.
        args.putString("puid", "200001");
        FragmentActivity feed = open(a.f.n.base.ActivityLauncher.intentFor(RuntimeEnvironment.getApplication(),
                app.filepicker.ui.DynamicListFragment.class, args));
        ListView list = feed.findViewById(R.id.lv_dynamic);
        int first = list.getHeaderViewsCount();
        assertTrue(waitFor(() -> list.getAdapter().getCount() - first - list.getFooterViewsCount() == 1));
        list.getAdapter().getView(first, null, list).findViewById(R.id.tv_dynamic_item_title).performClick();
        FragmentActivity detail = open(nextStarted(feed));
        TextView content = detail.findViewById(R.id.tvTopicContent);
        assertTrue(waitFor(() -> content.length() > 0));
        // The detail page shows one reader, and its first attachment opens in
        // WebAppViewerActivity.
        assertEquals("1 人已读", ((TextView) detail.findViewById(R.id.tvTopicReadCount)).getText().toString());
        ((android.view.ViewGroup) detail.findViewById(R.id.llTopicAttachments)).getChildAt(0).performClick();
        assertEquals(com.elnoren.mobile.webapp.ui.WebAppViewerActivity.class.getName(), nextStarted(detail).getComponent().getClassName());
        // A long press on the content opens a menu. Item 1 leads to btnTopicDeleteConfirm, and
        // confirming deletes the topic and finishes the page.
        content.performLongClick();
        ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        menu.performItemClick(null, 1, 1);
        tap(detail, R.id.btnTopicDeleteConfirm);
        assertTrue(waitFor(detail::isFinishing));
        assertEquals("话题已删除", toast());
        // readers returns "" only when no topic has that id, so "" shows topic "302" is gone from
        // the server.
        assertEquals("", readers("302"));
    }

    @Test
    public void aVisitorFromTheGroupSearchJoinsTheGroup() throws Exception {
        signIn("student01", "study2024");
        MineFragment mine = MineTabTest.mineTab();
        tap(mine.groupLayout);
        HomeGroupContainerActivity groups = open(nextStarted(mine.getActivity()));
        NoticeListFragment mineList = (NoticeListFragment) groups.getSupportFragmentManager().findFragmentById(R.id.groupContainer);
        // The list fragment's second right button opens GroupSearchActivity. Its query is run
        // through the IME search action, not through a button.
        NoticeListFragment.getSecondRightButton(mineList).performClick();
        com.elnoren.mobile.group.branch.GroupSearchActivity search = open(nextStarted(groups));
        android.widget.EditText input = com.elnoren.mobile.group.branch.GroupListFragment.getSearchEditText(
                (com.elnoren.mobile.group.branch.GroupListFragment) search.getSupportFragmentManager().findFragmentById(R.id.groupContainer));
        input.setText("读书会");
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertTrue(waitFor(() -> GroupSearchTest.listHas(search, "读书会")));
        ListView found = search.findViewById(R.id.lvGroups);
        // The first result is opened by clicking its freshly built row. It is a group the user is
        // not yet a member of.
        found.getAdapter().getView(0, null, found).performClick();
        FragmentActivity host = open(nextStarted(search));
        GroupTopicFragment topics = (GroupTopicFragment) host.getSupportFragmentManager().findFragmentById(android.R.id.primary);
        TextView join = topics.getView().findViewById(R.id.tvJoin);
        assertTrue(waitFor(() -> join.getVisibility() == View.VISIBLE));
        assertEquals("你还不是小组成员，加入小组", join.getText().toString());
        ((android.text.Spanned) join.getText()).getSpans(0, join.length(), android.text.style.ClickableSpan.class)[0].onClick(join);
        assertTrue(waitFor(() -> topics.getView().findViewById(R.id.btnCreateTopic).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, join.getVisibility());
        assertEquals("已加入小组", toast());
    }

    @Test
    public void theGroupsCreatorRenamesAFolder() throws Exception {
        GroupTopicFragment topics = openGroup("teacher01", "teach2024", "数学兴趣小组");
        ListView list = topics.getView().findViewById(R.id.lvTopics);
        // The wait also covers getGroupInfo, so the long press below runs after the group's
        // details are loaded.
        assertTrue(waitFor(() -> list.getCount() == 3 && GroupTopicFragment.getGroupInfo(topics) != null));
        row(list, "课堂讨论").performLongClick();
        AlertDialog folders = (AlertDialog) ShadowDialog.getLatestDialog();
        // The long press on the folder opens a list dialog. Item 0 opens a rename dialog whose
        // EditText has no known id, so editText finds it in the decor view.
        folders.getListView().performItemClick(null, 0, 0);
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        editText(rename.getWindow().getDecorView()).setText("课后练习");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> "已重命名".equals(toast())));
        assertEquals("[文件夹] 课后练习", ((TextView) row(list, "课后练习").findViewById(R.id.tvTitle)).getText().toString());
    }

    /** The creator's "编辑" opens the batch edit; a folder and a topic ticked are deleted together. */
    @Test
    public void theGroupsCreatorDeletesAFolderAndATopicInABatch() throws Exception {
        GroupTopicFragment topics = openGroup("teacher01", "teach2024", "数学兴趣小组");
        ListView list = topics.getView().findViewById(R.id.lvTopics);
        assertTrue(waitFor(() -> list.getCount() == 3 && GroupTopicFragment.getGroupInfo(topics) != null));
        tap(topics.getView().findViewById(R.id.btnEdit));
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(topics.getActivity()).getNextStartedActivityForResult();
        BatchEditTopicFolderActivity batch = open(started.intent);
        android.support.v7.widget.RecyclerView items = batch.findViewById(R.id.rvItems);
        // Holders of view type 1 are created and bound by hand for positions 1 and 3, and their
        // checkboxes ticked. The title then counts 2 chosen items.
        for (int position : new int[]{1, 3}) {
            android.support.v7.widget.RecyclerView.ViewHolder holder = items.getAdapter().createViewHolder(items, 1);
            items.getAdapter().bindViewHolder(holder, position);
            holder.itemView.findViewById(R.id.cbSelect).performClick();
        }
        assertEquals("已选 2 项", ((TextView) batch.findViewById(R.id.tvTitle)).getText().toString());
        tap(batch, R.id.btnDelete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> "已删除".equals(toast())));
        // After the confirmed delete, the batch adapter holds 2 items.
        assertEquals(2, items.getAdapter().getItemCount());
        // The batch screen's result code is passed back with null data. This makes the topic list
        // reload.
        shadowOf(topics.getActivity()).receiveResult(started.intent, shadowOf(batch).getResultCode(), null);
        // The reloaded list leaves "函数的单调性", the topic earlier seen inside the folder, at top
        // level, beside the remaining topic.
        assertTrue(waitFor(() -> "本周数学竞赛安排;函数的单调性;".equals(titles(list))));
    }

    /** "more" opens the replies of the group that name the user with "@". */
    @Test
    public void theRepliesThatNameTheUserAreListed() throws Exception {
        GroupTopicFragment topics = openGroup("teacher01", "teach2024", "数学兴趣小组");
        ListView list = topics.getView().findViewById(R.id.lvTopics);
        assertTrue(waitFor(() -> list.getCount() == 3));
        // The more button opens a list dialog, and item 2 starts AtMeActivity.
        tap(topics.getView().findViewById(R.id.btnMore));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        AtMeActivity atMe = open(nextStarted(topics.getActivity()));
        ListView mentions = atMe.findViewById(R.id.lvReaders);
        assertTrue(waitFor(() -> mentions.getAdapter().getCount() == 2));
        // Each adapter item is a string: the author, "：", the reply text, and the topic title in
        // full-width parentheses. The footer then shows its end-of-list text.
        assertEquals("周远：@周老师 第二题能再讲讲吗？（函数的单调性）", mentions.getAdapter().getItem(0));
        assertEquals("没有更多了", ((TextView) atMe.findViewById(R.id.ui_footer_text)).getText().toString());
    }

    /**
     * A depth-first search that returns the view itself if it is an EditText. Otherwise it returns
     * the first EditText among the children, in index order, or null when there is none.
     */
    static android.widget.EditText editText(View view) {
        if (view instanceof android.widget.EditText) {
            return (android.widget.EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.EditText found = editText(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Scans the server's topics in order for the id and returns its "readers" value as JSON text.
     * It returns "" when no topic matches. Every topic scanned must have an "id", and the matched
     * one a "readers" value.
     */
    static String readers(String topicId) {
        for (JsonElement t : StandInServer.state().getAsJsonObject("groupTopics").getAsJsonArray("topics")) {
            if (t.getAsJsonObject().get("id").getAsString().equals(topicId)) {
                return t.getAsJsonObject().get("readers").toString();
            }
        }
        return "";
    }

    /** A notice sent to a group opens the group's middle screen (the page's "OPEN_GROUP"), which joins it, then enters it; a group that checks applicants takes an application. */
    @Test
    public void theMiddleScreenJoinsAGroupAndEntersIt() throws Exception {
        signIn("student01", "study2024");
        // Before the pushed notice opens, the first notice is marked isRtf 1 and its first
        // receiver gets circleId "g103". The notice body then offers that group.
        com.google.gson.JsonObject sent = StandInServer.state().getAsJsonArray("notices").get(0).getAsJsonObject();
        sent.addProperty("isRtf", 1);
        sent.getAsJsonArray("receiverArray").get(0).getAsJsonObject().addProperty("circleId", "g103");
        com.elnoren.mobile.notify.ui.NoticeBodyActivity notice = NoticeDetailTest.openPushed();
        app.notice.ui.NoticeDetailActivity page = (app.notice.ui.NoticeDetailActivity) notice.getSupportFragmentManager().findFragmentById(android.R.id.primary);
        assertTrue(waitFor(() -> page.contentWebView != null));
        // The page's JavaScript bridge is fetched by its registered name "javaJs". onClickBtn is
        // called by reflection because the bridge's class is not referenced here.
        Object js = shadowOf(page.contentWebView).getJavascriptInterface("javaJs");
        js.getClass().getMethod("onClickBtn", String.class, String.class).invoke(js, "OPEN_GROUP", "");
        JoinGroupMiddleActivity join = open(nextStarted(notice));
        // The button reads 加入 before the group is in; it answers a tap once the group is shown.
        assertTrue(waitFor(() -> "读书会".equals(((TextView) join.findViewById(R.id.tvGroupName)).getText().toString())));
        assertEquals("加入", ((TextView) join.findViewById(R.id.btnJoin)).getText().toString());
        TextView button = join.findViewById(R.id.btnJoin);
        // The first tap joins the group, and the button becomes "进入小组" with a member state line.
        // The second tap starts an intent and finishes the middle screen.
        tap(button);
        assertTrue(waitFor(() -> "进入小组".equals(button.getText().toString())));
        assertEquals("你已是该小组的成员", ((TextView) join.findViewById(R.id.tvJoinState)).getText().toString());
        tap(button);
        assertTrue(nextStarted(join).getComponent() != null && join.isFinishing());

        // A middle screen opened with only "groupId" "g102" offers "申请". Confirming its dialog
        // records an application in "groupApplications".
        JoinGroupMiddleActivity apply = open(new Intent(RuntimeEnvironment.getApplication(), JoinGroupMiddleActivity.class).putExtra("groupId", "g102"));
        assertTrue(waitFor(() -> "申请".equals(((TextView) apply.findViewById(R.id.btnJoin)).getText().toString())));
        tap(apply.findViewById(R.id.btnJoin));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> StandInServer.state().getAsJsonArray("groupApplications").toString().contains("g102")));
    }

    /** The group's creator decides in the profile that applicants are checked. */
    @Test
    public void theCreatorMakesApplicantsChecked() throws Exception {
        GroupTopicFragment topics = openGroup("teacher01", "teach2024", "数学兴趣小组");
        assertTrue(waitFor(() -> GroupTopicFragment.getGroupInfo(topics) != null));
        tap(topics.getView().findViewById(R.id.tvGroupName));
        GroupProfileEditorActivity profile = open(nextStarted(topics.getActivity()));
        android.widget.CompoundButton check = profile.findViewById(R.id.swCheck);
        // The creator sees the swCheck switch. Its hint stays hidden until the switch is on.
        assertEquals(View.VISIBLE, check.getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.tvCheckHint).getVisibility());
        // Turning the switch on saves at once: a toast shows and the server's first group gets
        // "isCheck":1.
        check.setChecked(true);
        assertEquals(View.VISIBLE, profile.findViewById(R.id.tvCheckHint).getVisibility());
        assertTrue(waitFor(() -> "已保存".equals(toast())));
        assertTrue(StandInServer.state().getAsJsonArray("groups").get(0).toString().contains("\"isCheck\":1"));
    }
    /** A group the seed gives no invite code still has one: its profile's QR code is not a failure. */
    @Test
    public void aGroupWithoutSeededCodeHasItsQrCode() throws Exception {
        GroupTopicFragment topics = openGroup("student01", "study2024", "英语角");
        assertTrue(waitFor(() -> GroupTopicFragment.getGroupInfo(topics) != null));
        tap(topics.getView().findViewById(R.id.tvGroupName));
        // The profile intent's Group carries an invite code and a QR image address for this group,
        // although the seed has no code for it.
        Group group = nextStarted(topics.getActivity()).getParcelableExtra("group");
        assertEquals("58213101", group.getInviteCode());
        assertEquals("http://group.example/group/qrcode/g101.png", group.getQrcode_img());
    }

    /** A comment of a course's group opens the course of the user's class of that group. */
    @Test
    public void aCommentOpensTheCourseOfItsGroup() throws Exception {
        signIn("student01", "study2024");
        // CourseHost opens from a CommentValudateBean holding only the group id "g100".
        app.group.listener.CourseHost host = open(new Intent(RuntimeEnvironment.getApplication(), app.group.listener.CourseHost.class)
                .putExtra("comment", new com.elnoren.mobile.group.bean.CommentValudateBean("g100")));
        ListView flowers = host.findViewById(R.id.lvCourseHostFlowers);
        assertTrue(waitFor(() -> flowers.getCount() == 1));
        // The flowers list has one row showing the user's own flower count.
        assertEquals("我的鲜花：7 朵", ((TextView) flowers.getAdapter().getView(0, null, flowers)).getText().toString());
        tap(host.findViewById(R.id.btnOpenCourse));
        // peekNextStartedActivity waits without taking the intent off the queue. nextStarted then
        // consumes it.
        assertTrue(waitFor(() -> shadowOf(host).peekNextStartedActivity() != null));
        Intent course = nextStarted(host);
        assertEquals(com.elnoren.mobile.misavio.ui.TeacherCourseActivity.class.getName(), course.getComponent().getClassName());
        // The course opens in TeacherCourseActivity, and the course it carries is found from the
        // group, not passed in.
        assertEquals("有机化学", ((com.elnoren.misavio.common.model.Course) course.getParcelableExtra("course")).name);
    }
    /** A group's resource comes from the library, a file, the notes, the cloud disk or a folder picked. */
    @Test
    public void theResourcePopupOpensTheChosenSource() throws Exception {
        WebTestBase.signIn();
        com.elnoren.mobile.group.ui.GroupResourceActivity resources = open(new Intent(RuntimeEnvironment.getApplication(),
                com.elnoren.mobile.group.ui.GroupResourceActivity.class));
        tap(resources, R.id.tvAddGroupRes);
        // Each tap on tvAddGroupRes shows a new popup, so the latest one is read from the
        // application shadow after every tap.
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("笔记", ((TextView) popup.getContentView().findViewById(R.id.tvSelectNote)).getText().toString());
        // Choosing notes closes the popup and starts NoteListActivity. The cloud and library
        // entries start their own screens the same way.
        tap(popup.getContentView().findViewById(R.id.tvSelectNote));
        assertTrue(!popup.isShowing());
        assertEquals(com.selnevio.garvotor.activity.NoteListActivity.class.getName(), nextStarted(resources).getComponent().getClassName());
        tap(resources, R.id.tvAddGroupRes);
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tvSelectCloud));
        assertEquals(com.elnoren.mobile.clouddisk.ui.CloudFileListActivity.class.getName(), nextStarted(resources).getComponent().getClassName());
        tap(resources, R.id.tvAddGroupRes);
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(popup.getContentView().findViewById(R.id.tvSelectRes));
        assertTrue(!popup.isShowing());
        assertEquals(com.elnoren.mobile.resource.ResourceActivity.class.getName(), nextStarted(resources).getComponent().getClassName());
        ListView folders = resources.findViewById(R.id.lvGroupResFolders);
        assertTrue(waitFor(() -> folders.getCount() == 2));
        View first = folders.getAdapter().getView(0, null, folders);
        assertEquals("数学资料", ((TextView) first.findViewById(R.id.tvName)).getText().toString());
        // Only the first folder row shows tvEnter. Clicking the second row sets the result to a
        // Resource with key "f2" instead of entering it.
        assertEquals(View.VISIBLE, first.findViewById(R.id.tvEnter).getVisibility());
        assertEquals(View.GONE, folders.getAdapter().getView(1, null, folders).findViewById(R.id.tvEnter).getVisibility());
        folders.performItemClick(null, 1, 1);
        assertEquals("f2", ((com.elnoren.mobile.resource.Resource) shadowOf(resources).getResultIntent().getParcelableExtra("resource")).getKey());
    }
}
