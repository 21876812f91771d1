/*
 * Composes a topic discussion for a class and publishes it. The images list backs
 * TopicImageAdapter, starts with one add slot, and new pictures are inserted just before the last
 * entry. onAddClick offers camera or album through a ListPickerDialog whose choice goes to
 * TopicPickerListener. onActivityResult turns a camera file or an album path into a new entry.
 * publish needs a title. It uploads device pictures one at a time through LifecycleImageUploader
 * and runs itself again after each success. Once every picture has an object id, it sends
 * createTopicDiscussion with the ids joined by commas. TopicDiscussionObserver gets the response,
 * and handleResult either closes the screen or lets the user send again.
 */
package com.elnoren.mobile.misavio.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.common.view.BottomItem;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.group.ui.AlbumActivity;
import com.elnoren.mobile.group.widget.TopicGridView;
import com.fanzhou.common.ImageItem;
import com.fanzhou.loader.Result;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import a.f.n.base.BaseProtectionActivity;
import app.base.util.ToastUtils;
import app.common.api.ClassApiService;
import app.common.picker.ListPickerDialog;
import app.dalnetia.upload.LifecycleImageUploader;
import app.http.config.ApiHosts;
import app.misavio.listener.TopicDiscussionObserver;
import app.misavio.listener.TopicImageAdapter;
import app.misavio.listener.TopicPickerListener;
import app.protect.network.ApiClient;

/**
 * A class's topic discussion, written by the teacher: a title, a text and pictures (the last slot
 * adds one, from the camera or the album), published to the class as an in-class activity
 * (ClassApiService.createTopicDiscussion). Extras: "course" and "class".
 */
public class ClassTopicDiscussionActivity extends BaseProtectionActivity implements TopicImageAdapter.ItemCallback {

    /**
     * These two request codes tell the camera result from the album result in onActivityResult.
     */
    private static final int REQUEST_CAMERA = 43521;
    private static final int REQUEST_ALBUM = 43522;

    private Course course;
    private Clazz clazz;
    private CToolbar toolbar;
    private View loadingView;
    private EditText titleEdit;
    private EditText contentEdit;
    private TopicGridView imageGrid;
    private TopicImageAdapter imageAdapter;
    /**
     * The same list object is handed to TopicImageAdapter, so edits here appear once the grid is
     * given the adapter again.
     */
    private final List<ImageItem> images = new ArrayList<>();
    /**
     * Set by takePhoto before the camera starts and read back when the camera result arrives.
     */
    private File cameraFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        course = getIntent().getParcelableExtra("course");
        clazz = getIntent().getParcelableExtra("class");
        setContentView(R.layout.activity_class_topic_discussion);
        toolbar = findViewById(R.id.topic_discussion_toolbar);
        loadingView = findViewById(R.id.topic_discussion_loading);
        titleEdit = findViewById(R.id.topic_discussion_title);
        contentEdit = findViewById(R.id.topic_discussion_content);
        imageGrid = findViewById(R.id.topic_discussion_images);
        // The add slot goes in first; pictures are always inserted before the last entry.
        ImageItem add = new ImageItem();
        add.setSelectType(ImageItem.SELECT_TYPE.SELECT_TYPE_ADD.ordinal());
        images.add(add);
        imageAdapter = new TopicImageAdapter(this, images);
        imageAdapter.setCallback(this);
        imageGrid.setAdapter(imageAdapter);
        toolbar.setOnActionClickListener((bar, view) -> {
            if (view == bar.getLeftAction()) {
                onBackPressed();
            } else if (view == bar.getRightAction()) {
                publish();
            }
        });
    }

    /**
     * The publish action; it is disabled while a picture uploads and enabled again on failure.
     */
    public static View getActionView(ClassTopicDiscussionActivity activity) {
        return activity.toolbar.getRightAction();
    }

    public static View getLoadingView(ClassTopicDiscussionActivity activity) {
        return activity.loadingView;
    }

    /** Status 1 closes the screen with RESULT_OK; else the server's message shows and sending may be tried again. */
    public static void handleResult(ClassTopicDiscussionActivity activity, Result result) {
        // A null result counts as a failure and shows the generic failure text.
        if (result != null && result.getStatus() == 1) {
            ToastUtils.show(activity, activity.getString(R.string.topic_discussion_published));
            activity.setResult(RESULT_OK);
            activity.finish();
        } else {
            // Enabled again so the user can retry after a failed upload or a refused publish.
            getActionView(activity).setEnabled(true);
            ToastUtils.show(activity, result == null ? activity.getString(R.string.topic_discussion_failed) : result.getMessage());
        }
    }

    public static void takePhoto(ClassTopicDiscussionActivity activity) {
        // The time in the name keeps each photo in the app's external cache directory separate.
        activity.cameraFile = new File(activity.getExternalCacheDir(), "topic_" + System.currentTimeMillis() + ".jpg");
        // The authority must match a FileProvider declared in the app's manifest. The write grant
        // lets the camera app save to this URI.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", activity.cameraFile))
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * onActivityResult adds a picture only when requestCode is REQUEST_ALBUM.
     */
    public void pickPhoto(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, AlbumActivity.class), requestCode);
    }

    @Override
    public void onAddClick() {
        List<BottomItem> items = new ArrayList<>();
        // The options appear in this order, camera first and album second.
        for (int id : new int[]{R.string.choose_camera, R.string.choose_pick}) {
            BottomItem item = new BottomItem();
            item.setTitle(getString(id));
            items.add(item);
        }
        ListPickerDialog picker = new ListPickerDialog();
        picker.init(this, items, "", true);
        picker.setChoiceDialogListener(new TopicPickerListener(this));
        picker.showAtLocation(imageGrid, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onDeleteClick(int position) {
        // Removes the entry at the adapter's position; setting the adapter again redraws the whole
        // grid.
        images.remove(position);
        imageGrid.setAdapter(imageAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = null;
        // The camera puts its photo in cameraFile and returns no path, so the path comes from the
        // file.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && cameraFile != null) {
            path = cameraFile.getAbsolutePath();
        } else if (requestCode == REQUEST_ALBUM && resultCode == RESULT_OK && data != null) {
            // The album activity returns its picture's path under "cutImagePath".
            path = data.getStringExtra("cutImagePath");
        }
        if (path != null) {
            ImageItem image = new ImageItem();
            image.setImagePath(path);
            // Inserting at size minus one keeps the last slot last. From [add], a first photo
            // gives [p1, add], and a second gives [p1, p2, add].
            images.add(images.size() - 1, image);
            imageGrid.setAdapter(imageAdapter);
        }
    }

    private void publish() {
        String title = titleEdit.getText().toString().trim();
        // Only the title is required; the text may be empty.
        if (title.isEmpty()) {
            ToastUtils.show(this, getString(R.string.topic_discussion_no_title));
            return;
        }
        List<String> paths = new ArrayList<>();
        for (ImageItem image : images) {
            // The add slot is skipped and never sent.
            if (image.getSelectType() != ImageItem.SELECT_TYPE.SELECT_TYPE_ADD.ordinal()) {
                // Needs an upload only if it is a device picture with no object id yet. For
                // example, two device pictures make publish run three times: one upload, another
                // upload, then the send.
                if (!image.isFromServer() && image.getImgUrl() == null) {
                    // A picture of the device goes to the cloud storage first; the topic names its object id.
                    getActionView(this).setEnabled(false);
                    // Only one upload runs at a time; its callback either continues or reports the
                    // failure.
                    LifecycleImageUploader.getInstance().upload(this, new File(image.getImagePath()), uploaded -> {
                        Result result = (Result) uploaded;
                        if (result.getStatus() == 1) {
                            // The stored object id makes the next pass skip this picture and move
                            // on to the next one.
                            image.setImgUrl(((DalneTiaFile1) result.getData()).getObjectId());
                            publish();
                        } else {
                            handleResult(this, result);
                        }
                    });
                    // Stops this pass; the upload callback's publish call continues from here.
                    return;
                }
                // Pictures from the server and uploaded ones both send their id.
                paths.add(image.getImgUrl());
            }
        }
        ApiClient.getInstance()
                .parser(new ApiClient.TextParser<Result>() {
                    @Override
                    public Result parse(String body) {
                        Result result = new Result();
                        try {
                            JSONObject json = new JSONObject(body);
                            // A missing "result" gives 0, so the publish counts as failed.
                            result.setStatus(json.optInt("result"));
                            result.setMessage(json.optString("msg"));
                        } catch (Exception e) {
                            // A body that cannot be parsed keeps the generic failure message.
                            result.setMessage(getString(R.string.topic_discussion_failed));
                        }
                        return result;
                    }
                })
                .baseUrl(ApiHosts.BASE_URL)
                .create(ClassApiService.class)
                .createTopicDiscussion(course.id, clazz.id, title, contentEdit.getText().toString(), android.text.TextUtils.join(",", paths))
                .observe(this, new TopicDiscussionObserver(this));
    }
}
