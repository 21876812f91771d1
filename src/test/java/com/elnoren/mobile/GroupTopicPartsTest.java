/*
 * Opens group-topic screens directly, each from its own entry. FolderFragment is hosted through
 * ActivityLauncher for a folder's topic, its comments and a freshly posted picture topic. The
 * profile editor serves the group introduction, and GroupAllMissionActivity serves a class group's
 * tasks. Each test checks what the screen shows and what its taps copy, share or start.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.TextView;

import a.f.n.base.ActivityLauncher;
import a.f.n.base.FragmentHostActivity;
import app.common.json.GsonHolder;
import app.group.topic.batch.FolderFragment;
import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.TopicFolder;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The group's topic parts that the tree opens from nowhere: each driven from its own screen. */
public class GroupTopicPartsTest extends AccountTestSupport {

    /** A folder's topic (FolderFragment; the tree names no opener). */
    @Test
    public void aFoldersTopicShowsItsTagAndAttachmentIsCopiedAndOpensItsPage() throws Exception {
        signIn("student01", "study2024");
        Bundle args = new Bundle();
        // Only ids go in; the title and attachments checked below load afterwards, hence the wait
        // on the title's length.
        args.putParcelable("topic", GsonHolder.get().fromJson("{\"id\":\"302\",\"uuid\":\"u-302\"}", Topic.class));
        args.putParcelable("folder", GsonHolder.get().fromJson("{\"id\":\"tf1\",\"name\":\"课堂讨论\"}", TopicFolder.class));
        args.putString("groupId", "g100");
        FragmentActivity host = open(ActivityLauncher.intentFor(RuntimeEnvironment.getApplication(), FolderFragment.class, args));
        TextView title = host.findViewById(R.id.tvFolderTopicTitle);
        assertTrue(waitFor(() -> title.length() > 0));
        // The folder's name is prefixed to the topic title in brackets.
        assertEquals("[课堂讨论] 分享一道几何题", title.getText().toString());
        ViewGroup attachments = host.findViewById(R.id.llFolderTopicAttachments);
        assertEquals("几何题图解.pdf", ((TextView) attachments.getChildAt(0)).getText().toString());

        TextView content = host.findViewById(R.id.tvFolderTopicContent);
        // A long press opens a menu whose first entry copies the content and toasts.
        content.performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(content.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制", toast());

        tap(host, R.id.btnFolderTopicShare);
        // peekNextStartedActivity leaves the intent queued, so polling does not consume it, and
        // nextStarted takes it only once it is the chooser.
        assertTrue(waitFor(() -> Intent.ACTION_CHOOSER.equals(shadowOf(host).peekNextStartedActivity() == null ? null
                : shadowOf(host).peekNextStartedActivity().getAction())));
        // The chooser wraps the actual share intent, whose text is the topic's content.
        Intent share = nextStarted(host).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(content.getText().toString(), share.getStringExtra(Intent.EXTRA_TEXT));

        tap(host, R.id.btnFolderTopicComment);
        FragmentActivity page = open(nextStarted(host));
        Bundle pageArgs = page.getIntent().getBundleExtra(FragmentHostActivity.EXTRA_ARGS);
        // The comment page receives the topic id as a long, 302, parsed from the string id given
        // above, along with the group id.
        assertEquals(302L, pageArgs.getLong("topicId"));
        assertEquals("g100", pageArgs.getString("groupId"));
    }

    /** A topic posted with a picture from the composer: its body shows the picture, served back, and a tap opens the viewer. */
    @Test
    public void aTopicsPicturePostedFromTheComposerShowsInItsBody() throws Exception {
        app.group.listeners.GroupTopicFragment topics = GroupTopicsTest.openGroup("student01", "study2024", "数学兴趣小组");
        android.view.View create = topics.getView().findViewById(R.id.btnCreateTopic);
        assertTrue(waitFor(() -> create.getVisibility() == android.view.View.VISIBLE));
        tap(create);
        FragmentActivity composer = open(shadowOf(topics.getActivity()).getNextStartedActivityForResult().intent);
        type(composer, R.id.etTitle, "带图的话题");
        ((ViewGroup) composer.findViewById(R.id.gvTopicImages)).getChildAt(0).performClick();
        // The picker that the first grid cell started is answered with this self-written file,
        // passed back as cutImagePath.
        java.io.File picture = new java.io.File(composer.getCacheDir(), "topic.jpg");
        byte[] bytes = {1, 2, 3, (byte) 0xff, 0, 10, 13, 45};
        java.nio.file.Files.write(picture.toPath(), bytes);
        shadowOf(composer).receiveResult(shadowOf(composer).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK,
                new Intent().putExtra("cutImagePath", picture.getPath()));
        tap(composer, R.id.btnPublish);
        // Publishing asks for confirmation; once confirmed, the composer finishes and the new
        // topic is the last one in server state.
        ShadowDialog.getLatestDialog().findViewById(R.id.ui_dialog_positive).performClick();
        assertTrue(waitFor(composer::isFinishing));
        com.google.gson.JsonArray all = server.StandInServer.state().getAsJsonObject("groupTopics").getAsJsonArray("topics");
        com.google.gson.JsonObject posted = all.get(all.size() - 1).getAsJsonObject();
        Bundle args = new Bundle();
        args.putParcelable("topic", GsonHolder.get().fromJson("{\"id\":\"" + posted.get("id").getAsString() + "\"}", Topic.class));
        args.putString("groupId", posted.get("groupId").getAsString());
        // The new topic is opened by its server id and group id alone.
        FragmentActivity host = open(ActivityLauncher.intentFor(RuntimeEnvironment.getApplication(), FolderFragment.class, args));
        ViewGroup images = host.findViewById(R.id.llFolderTopicImages);
        assertTrue(waitFor(() -> images.getChildCount() == 1));
        images.getChildAt(0).performClick();
        Intent viewer = nextStarted(host);
        assertEquals(com.elnoren.mobile.group.ui.TopicImageViewerActivity.class.getName(), viewer.getComponent().getClassName());
        String url = viewer.<com.elnoren.mobile.group.TopicImage>getParcelableArrayListExtra("images").get(0).getImgUrl();
        // The image URL's path is joined to the server.url system property and fetched; matching
        // bytes show the picture was stored and served unchanged.
        java.net.URL served = new java.net.URL(System.getProperty("server.url") + new java.net.URL(url).getPath());
        try (java.io.InputStream in = served.openStream()) {
            org.junit.Assert.assertArrayEquals(bytes, in.readAllBytes());
        }
    }

    /** The comments below a folder's topic: a comment opens the topic's page at it, its link the page. */
    @Test
    public void aFoldersTopicListsItsCommentsWhichOpenThePage() throws Exception {
        signIn("student01", "study2024");
        Bundle args = new Bundle();
        args.putParcelable("topic", GsonHolder.get().fromJson("{\"id\":\"301\",\"uuid\":\"u-301\"}", Topic.class));
        args.putString("groupId", "g100");
        FragmentActivity host = open(ActivityLauncher.intentFor(RuntimeEnvironment.getApplication(), FolderFragment.class, args));
        android.support.v7.widget.RecyclerView comments = host.findViewById(R.id.rvFolderComments);
        assertTrue(waitFor(() -> comments.getAdapter().getItemCount() == 2));
        // A RecyclerView creates child views only after measure and layout, so both run by hand
        // before getChildAt.
        comments.measure(0, 0);
        comments.layout(0, 0, 480, 800);
        android.view.View first = comments.getChildAt(0);
        assertEquals("林晓", ((TextView) first.findViewById(R.id.tvCommentName)).getText().toString());
        TextView text = first.findViewById(R.id.tvCommentContent);
        // The content ends with a link text, 查看话题, after the comment itself.
        assertEquals("我报名参加！ 查看话题", text.getText().toString());
        first.performClick();
        Bundle atComment = nextStarted(host).getBundleExtra(FragmentHostActivity.EXTRA_ARGS);
        // Tapping the row opens the page at reply 5001 of topic 301; the link's ClickableSpan
        // opens it with from set to 4.
        assertEquals(5001, atComment.getInt("replyId"));
        assertEquals(301L, atComment.getLong("topicId"));
        android.text.Spanned spanned = (android.text.Spanned) text.getText();
        spanned.getSpans(0, spanned.length(), android.text.style.ClickableSpan.class)[0].onClick(text);
        assertEquals(4, nextStarted(host).getBundleExtra(FragmentHostActivity.EXTRA_ARGS).getInt("from"));
    }

    /** The group's introduction in its profile: its creator edits and saves it, the loaded groups take it, anyone copies it. */
    @Test
    public void theCreatorSavesTheGroupsIntroductionWhichIsThenCopied() throws Exception {
        app.group.listeners.GroupTopicFragment topics = GroupTopicsTest.openGroup("teacher01", "teach2024", "数学兴趣小组");
        assertTrue(waitFor(() -> app.group.listeners.GroupTopicFragment.getGroupInfo(topics) != null));
        tap(topics.getView().findViewById(R.id.tvGroupName));
        com.elnoren.mobile.group.ui.GroupProfileEditorActivity profile = open(nextStarted(topics.getActivity()));
        TextView introduce = profile.findViewById(R.id.tvGroupIntroduce);
        // The placeholder shows while the group has no introduction.
        assertEquals("暂无小组介绍", introduce.getText().toString());
        tap(introduce);
        // The first popup's edit button opens a second popup holding the text field and the save
        // button.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btnIntroduceEdit));
        android.view.View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((TextView) popup.findViewById(R.id.etIntroduce)).setText("每周六讨论竞赛题");
        tap(popup.findViewById(R.id.btnIntroduceSave));
        assertTrue(waitFor(() -> "小组介绍已保存".equals(toast())));
        assertEquals("每周六讨论竞赛题", introduce.getText().toString());
        com.elnoren.mobile.group.Group loaded = null;
        // Keeps the last loaded group with id g100; if none matched, loaded would stay null.
        for (com.elnoren.mobile.group.Group g : com.elnoren.mobile.group.branch.GroupManager.getInstance(profile).getGroups()) {
            loaded = "g100".equals(g.getId()) ? g : loaded;
        }
        assertEquals("每周六讨论竞赛题", loaded.getIntroduce());

        // A later tap on the introduction offers copy, which puts the saved text on the clipboard.
        tap(introduce);
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btnIntroduceCopy));
        ClipboardManager clipboard = (ClipboardManager) profile.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("每周六讨论竞赛题", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** A class group's tasks (GroupAllMissionActivity; the tree names no opener): its tab shows them. */
    @Test
    public void theMissionTabShowsTheClassGroupsTasks() throws Exception {
        signIn("student01", "study2024");
        FragmentActivity missions = open(new Intent(RuntimeEnvironment.getApplication(), com.elnoren.mobile.group.ui.GroupAllMissionActivity.class)
                .putExtra("courseId", "c1").putExtra("clazzId", "7701"));
        // The class is given by the courseId and clazzId extras. Tapping the mission tab swaps
        // CourseGroupFragment into fl_operation, whose texts are then searched for the task title.
        tap(missions, R.id.tvMissionTab);
        assertTrue(waitFor(() -> missions.getSupportFragmentManager().findFragmentById(R.id.fl_operation) instanceof app.course.listener.CourseGroupFragment));
        ViewGroup tasks = missions.findViewById(R.id.fl_operation);
        assertTrue(waitFor(() -> CourseScreensTest.texts(tasks).contains("实验报告")));
    }
}
