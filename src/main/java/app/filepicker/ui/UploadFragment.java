/*
 * Keeps an editable list of a note's attachments: it starts from the JSON in the launching Intent,
 * grows as uploads finish, and goes back as JSON when the toolbar's right action is pressed. A
 * device file picked through ACTION_GET_CONTENT is copied into the cache directory, sorted as
 * image, video or other file, shown as sending and handed to a MultipartUploadTask on a pool
 * thread; a form that cannot be built comes back through onUploadFailed. Library resources go
 * through setUploadItems and startUpload, which builds a multipart form that a loader posts off
 * the main thread; UploadLoaderCallback parses the server's answer and adds its attachments. The
 * three sending lists and pendingAttachments are shared state that updateAttachments renders into
 * one TextView.
 */
package app.filepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.common.view.BottomItem;
import com.elnoren.router.dalnetia.services.IDalneTiaService;
import com.elnoren.study.account.AccountManager;
import com.elnoren.mobile.resource.Resource;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import a.f.n.base.BaseProtectionActivity;
import app.ApiUrls;
import app.base.mobile.cloud.select.CloudSelectConfig;
import app.base.util.FileUtils;
import app.base.util.NetworkUtils2;
import app.base.util.ToastUtils;
import app.common.dialog.ConfirmDialog;
import app.common.picker.ListPickerDialog;
import app.mobile.feature.resource.ResourceSelector;
import app.router.core.service.launcher.ServiceRouter;
import app.main.mobile.common.ThreadPools;

/**
 * A note's attachments ("attachments", their JSON; "noteCid" the note): "添加附件" offers a file
 * of the device (sent to the note server as a multipart form, MultipartUploadTask) or of the
 * cloud disk ("电脑文件": the files put there from a computer). "完成" hands the attachments back
 * as "attachments"; leaving with new ones asks first.
 */
public class UploadFragment extends BaseProtectionActivity {
    /**
     * Request code that onActivityResult checks to pick out the ACTION_GET_CONTENT result.
     */
    private static final int REQUEST_LOCAL_FILE = 65316;
    /**
     * Loader id shared by restartLoader in startUpload and destroyLoader in onLoadFinished;
     * restarting with this id starts a new loader in place of any earlier one with it.
     */
    static final int LOADER_UPLOAD = 65315;

    /**
     * Bound to the looper of the thread that constructs the activity, which is the main thread;
     * helpers reach it through getHandler.
     */
    private final Handler handler = new Handler();
    /**
     * Saved attachments, both those passed in and those the server returned; getResultIntent
     * serialises exactly this list.
     */
    private final List<Attachment> pendingAttachments = new ArrayList<>();
    /**
     * Files copied from the device and still sending, kept per kind so onUploadFailed can take one
     * task's files back out of each list.
     */
    private final List<File> imageList = new ArrayList<>();
    private final List<File> videoList = new ArrayList<>();
    private final List<File> fileList = new ArrayList<>();
    /**
     * Number of attachments the page was opened with; onBackPressed treats anything beyond it as
     * new and asks before leaving.
     */
    private int given;
    /**
     * A single TextView with every name on its own line, not a list widget; it is also the anchor
     * for the chooser popup.
     */
    private TextView listView;
    /**
     * Shown while a form is on its way; hidden again by onUploadFailed and onLoadFinished.
     */
    private View loadingView;
    /** The library's resources on their way to the note server (ResourceLoadListener). */
    private final List<String> uploadItems = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLayoutId can be overridden, but the layout must still hold the ids looked up below.
        setContentView(getLayoutId());
        CToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.note_attachments_title);
        toolbar.getRightAction().setText(R.string.note_share_range_done);
        toolbar.getRightAction().setVisibility(View.VISIBLE);
        // The left action goes through onBackPressed, so the leave confirmation applies; the right
        // action returns the current list as the result without any check.
        toolbar.setOnActionClickListener((bar, v) -> {
            if (v == bar.getLeftAction()) {
                onBackPressed();
            } else if (v == bar.getRightAction()) {
                setResult(RESULT_OK, getResultIntent());
                finish();
            }
        });
        listView = findViewById(R.id.tvAttachments);
        loadingView = findViewById(R.id.viewLoading);
        // When the helper gives null, the list starts empty and given stays at 0.
        List<Attachment> old = Attachment.getAttachmentsFromJson(getIntent().getStringExtra("attachments"));
        if (old != null) {
            pendingAttachments.addAll(old);
            given = old.size();
        }
        findViewById(R.id.tvAddAttachment).setOnClickListener(v -> showChooser());
        // First render; with no files sending yet it shows only the saved names.
        updateAttachments(pendingAttachments, imageList, videoList, fileList, getOwner(this));
    }

    protected int getLayoutId() {
        return R.layout.activity_note_attachments;
    }

    /**
     * Receives every chooser pick except the library entry, and every cancel (see showChooser).
     */
    protected ListPickerDialog.ChoiceDialogListener getChooserListener() {
        return new LocalFileChooserListener(this);
    }

    /** Who hears the library's resources picked ("资料库"): here they are sent as attachments. */
    protected ResourceSelector.Callback getResourceCallback() {
        return new ResourceLoadListener(this);
    }

    /**
     * Uses the same "attachments" extra name the page was opened with, so the caller reads the
     * result the way it passed the input.
     */
    protected Intent getResultIntent() {
        return new Intent().putExtra("attachments", new Gson().toJson(pendingAttachments));
    }

    private void showChooser() {
        List<BottomItem> items = new ArrayList<>();
        // Three entries in a fixed order: device file, computer file, library. The picker reports
        // a pick by its title text, so these titles are what the listeners compare.
        for (int id : new int[]{R.string.pupop_window_local_file, R.string.pc_file, R.string.note_attachments_library}) {
            BottomItem item = new BottomItem();
            item.setTitle(getString(id));
            items.add(item);
        }
        ListPickerDialog picker = new ListPickerDialog();
        picker.init(this, items, "", true);
        // Fetched once per showing, so the wrapper below forwards to a single listener instance.
        final ListPickerDialog.ChoiceDialogListener chooser = getChooserListener();
        picker.setChoiceDialogListener(new ListPickerDialog.ChoiceDialogListener() {
            @Override
            public void onSelected(String name) {
                // Picks are matched by display text; the library entry is handled here and never
                // reaches chooser, so chooser only sees the other two titles.
                if (getString(R.string.note_attachments_library).equals(name)) {
                    ResourceSelector.select(UploadFragment.this, getResourceCallback());
                } else {
                    chooser.onSelected(name);
                }
            }

            @Override
            public void onCancel() {
                chooser.onCancel();
            }
        });
        // listView is used only as an anchor; Gravity.BOTTOM with zero offsets puts the picker at
        // the bottom of the window.
        picker.showAtLocation(listView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onBackPressed() {
        // Only growth past given counts as new: opened with 2 and now holding 3, the dialog
        // appears. Files still sending are not in pendingAttachments, so they do not trigger it.
        if (pendingAttachments.size() > given) {
            // The negative button only closes the dialog; the positive one goes to
            // CancelClickListener.
            new ConfirmDialog(this).setMessage(getString(R.string.note_attachments_leave))
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.note_attachments_leave_ok, new CancelClickListener(this)).show();
            return;
        }
        // Reached when nothing new was added, so leaving sets no result.
        super.onBackPressed();
    }

    public static void openLocalFile(UploadFragment activity) {
        // Any MIME type is accepted; the pick comes back to onActivityResult under
        // REQUEST_LOCAL_FILE.
        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"), REQUEST_LOCAL_FILE);
    }

    /** The cloud disk's picker; the picked files come to AttachmentListObserver. */
    public static void openPcFile(UploadFragment activity) {
        // The cloud disk service is looked up through the router on each call.
        ServiceRouter.getInstance().getService(IDalneTiaService.class)
                .selectFilesFromActivity(activity, new CloudSelectConfig()).observe(activity, new AttachmentListObserver(activity));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, cancelled picks and results without a URI.
        if (requestCode != REQUEST_LOCAL_FILE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // A null copy means the URI could not be read or copied; nothing is queued then.
        File file = copy(data.getData());
        if (file == null) {
            ToastUtils.show(this, R.string.note_attachments_failed);
            return;
        }
        // Kind is decided by content type first, else by extension: photo.PNG lower-cases to
        // photo.png and matches the image pattern; report.pdf with no type falls into files.
        String type = getContentResolver().getType(data.getData());
        String name = file.getName().toLowerCase();
        // Fresh lists hold only this pick, so the task gets exactly its own files and
        // onUploadFailed can remove just those from the shared lists.
        List<File> images = new ArrayList<>();
        List<File> videos = new ArrayList<>();
        List<File> files = new ArrayList<>();
        if ((type != null && type.startsWith("image/")) || name.matches(".*\\.(jpg|jpeg|png|gif)")) {
            images.add(file);
        } else if ((type != null && type.startsWith("video/")) || name.matches(".*\\.(mp4|3gp|mov)")) {
            videos.add(file);
        } else {
            files.add(file);
        }
        imageList.addAll(images);
        videoList.addAll(videos);
        fileList.addAll(files);
        // Rendered before the task starts, so the file shows as sending at once.
        updateAttachments(pendingAttachments, imageList, videoList, fileList, getOwner(this));
        loadingView.setVisibility(View.VISIBLE);
        // Runs on the shared executor, with the user's puid given as the value for the "puid"
        // field.
        ThreadPools.getExecutor().execute(new MultipartUploadTask(this, files, "puid",
                AccountManager.getInstance().getAccount().getPuid(), images, videos));
    }

    /** A file of the device as the picker gave it (a file, or a copy of a content address). */
    private File copy(Uri uri) {
        // A file URI already names a path, so no copy is made and that file itself is used.
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        // The name comes from the provider's display name, then the last path segment, then
        // "attachment"; new File(last).getName() drops any directory part, so a/b/c.txt becomes
        // c.txt in the cache directory.
        String last = FileUtils.getDisplayName(this, uri);
        if (TextUtils.isEmpty(last)) {
            last = uri.getLastPathSegment();
        }
        File file = new File(getCacheDir(), TextUtils.isEmpty(last) ? "attachment" : new File(last).getName());
        // Both streams close on leaving the block; any exception, including a null stream failing
        // at read, yields null.
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read stops returning bytes.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (Exception e) {
            return null;
        }
    }

    public String getUploadUrl() {
        return ApiUrls.getNoteAttachmentUploadUrl();
    }

    /**
     * Only adds to the list; nothing is redrawn until updateAttachments runs.
     */
    public void appendAttachments(List<Attachment> attachments) {
        pendingAttachments.addAll(attachments);
    }

    /** The attachments, then the files still on their way ("上传中"). */
    public void updateAttachments(List<Attachment> attachments, List<File> images, List<File> videos, List<File> files, String noteCid) {
        // Rebuilds the whole text on each call: saved names first, then each sending file with the
        // sending label; two saved and one sending give three lines, the last ending with the
        // label.
        StringBuilder text = new StringBuilder();
        for (Attachment attachment : attachments) {
            text.append(attachment.getName()).append('\n');
        }
        List<File> sending = new ArrayList<>(images);
        sending.addAll(videos);
        sending.addAll(files);
        for (File file : sending) {
            text.append(file.getName()).append(' ').append(getString(R.string.note_attachments_sending)).append('\n');
        }
        // trim drops the final newline; with nothing saved or sending the view is empty.
        listView.setText(text.toString().trim());
    }

    /** The resources as the note server takes them: each one's name, catalog, key and content. */
    public static List<String> toUploadList(UploadFragment activity, List<Resource> resources) {
        List<String> items = new ArrayList<>();
        for (Resource resource : resources) {
            JsonObject item = new JsonObject();
            item.addProperty("name", ResourceSelector.nameOf(resource));
            item.addProperty("cataid", resource.getCataid());
            item.addProperty("key", resource.getKey());
            item.addProperty("content", resource.getContent());
            items.add(item.toString());
        }
        return items;
    }

    /**
     * Replaces rather than appends, so only the latest selection is sent.
     */
    public void setUploadItems(List<String> items) {
        uploadItems.clear();
        uploadItems.addAll(items);
    }

    /**
     * Sends the upload items to the note server as a form ("resource" a part each), with the
     * note's cid ("taskIds"), the user, the notebook ("folderId"), their kind and the page's flag;
     * the server's attachments join the note's (UploadLoaderCallback).
     */
    public void startUpload(String taskIds, String userId, String folderId, String category, int pageFlag) {
        // Every field below becomes a UTF-8 text part of this form.
        MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
        try {
            addFields(this, entity, "taskIds", taskIds);
            addFields(this, entity, "puid", userId);
            addFields(this, entity, "folderId", folderId);
            addFields(this, entity, "category", category);
            addFields(this, entity, "pageFlag", String.valueOf(pageFlag));
            // All items share the part name "resource"; with no items the form carries only the
            // five fields above.
            for (String item : uploadItems) {
                addFields(this, entity, "resource", item);
            }
        } catch (java.io.UnsupportedEncodingException e) {
            ToastUtils.show(this, R.string.note_attachments_failed);
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        Bundle args = new Bundle();
        args.putString("url", getUploadUrl());
        // The callback gets fresh empty media lists, so its removeAll calls leave this page's
        // image and video lists as they are.
        getSupportLoaderManager().restartLoader(LOADER_UPLOAD, args, new UploadLoaderCallback(entity, "resource", new ArrayList(), new ArrayList()));
    }

    public static String getTaskIds(UploadFragment activity) {
        // A missing noteCid becomes an empty string.
        return getOwner(activity) == null ? "" : getOwner(activity);
    }

    public static String getUserId(UploadFragment activity) {
        return AccountManager.getInstance().getAccount().getPuid();
    }

    public static String getFolderId(UploadFragment activity) {
        // folderId and pageFlag come from the launching Intent, defaulting to "" and 0.
        String folderId = activity.getIntent().getStringExtra("folderId");
        return folderId == null ? "" : folderId;
    }

    public static String getCategory(UploadFragment activity) {
        return "resource";
    }

    public static int getPageFlag(UploadFragment activity) {
        return activity.getIntent().getIntExtra("pageFlag", 0);
    }

    /**
     * Each file is its own part named "file"; addImages does the same under "image".
     */
    public static void addFiles(UploadFragment activity, MultipartEntity entity, List<File> files) {
        for (File file : files) {
            entity.addPart("file", new FileBody(file));
        }
    }

    /**
     * The throws clause follows StringBody's declaration; startUpload handles it by abandoning the
     * form.
     */
    public static void addFields(UploadFragment activity, MultipartEntity entity, String name, String value) throws java.io.UnsupportedEncodingException {
        entity.addPart(name, new StringBody(value, StandardCharsets.UTF_8));
    }

    public static void addImages(UploadFragment activity, MultipartEntity entity, List<File> images) {
        for (File image : images) {
            entity.addPart("image", new FileBody(image));
        }
    }

    /**
     * These accessors return the live fields, not copies, so helpers' changes show up in the
     * page's own state.
     */
    public static Handler getHandler(UploadFragment activity) {
        return activity.handler;
    }

    public static LoaderManager getLoaderManager(UploadFragment activity) {
        return activity.getSupportLoaderManager();
    }

    public static List<Attachment> getPendingAttachments(UploadFragment activity) {
        return activity.pendingAttachments;
    }

    public static List<File> getImageList(UploadFragment activity) {
        return activity.imageList;
    }

    public static List<File> getVideoList(UploadFragment activity) {
        return activity.videoList;
    }

    public static List<File> getFileList(UploadFragment activity) {
        return activity.fileList;
    }

    /**
     * The note's id from the launching Intent, or null when the extra is absent.
     */
    public static String getOwner(UploadFragment activity) {
        return activity.getIntent().getStringExtra("noteCid");
    }

    /** A form that could not be built: the files leave the sending list. */
    public static void onUploadFailed(UploadFragment activity, MultipartUploadTask task) {
        // removeAll compares File objects by path, so only this task's files leave the shared
        // lists; files of other picks still sending stay listed.
        activity.loadingView.setVisibility(View.GONE);
        activity.imageList.removeAll(task.imageList);
        activity.videoList.removeAll(task.videoList);
        activity.fileList.removeAll(task.files);
        activity.updateAttachments(activity.pendingAttachments, activity.imageList, activity.videoList, activity.fileList, getOwner(activity));
        ToastUtils.show(activity, R.string.note_attachments_failed);
    }

    /** Sends the form; the server's attachments join the note's. */
    public class UploadLoaderCallback implements LoaderManager.LoaderCallbacks<String> {
        private final MultipartEntity entity;
        private final String fieldName;
        /**
         * Files this upload takes out of the page's sending lists once the answer arrives.
         */
        private final List videoList;
        private final List imageList;

        public UploadLoaderCallback(MultipartEntity entity, String fieldName, List videoList, List imageList) {
            this.entity = entity;
            this.fieldName = fieldName;
            this.videoList = videoList;
            this.imageList = imageList;
        }

        @Override
        public Loader<String> onCreateLoader(int id, Bundle args) {
            // The URL comes in the args Bundle; the form comes from this callback's field.
            String url = args.getString("url");
            return new AsyncTaskLoader<String>(UploadFragment.this) {
                @Override
                protected void onStartLoading() {
                    // Each start forces a load, and no result is cached, so every start posts the
                    // form again.
                    forceLoad();
                }

                @Override
                public String loadInBackground() {
                    // Runs on the loader's background thread; a null answer is treated as failure
                    // below.
                    return NetworkUtils2.post(url, entity);
                }
            };
        }

        @Override
        public void onLoadFinished(Loader<String> loader, String answer) {
            // Destroyed first so that a later start neither delivers this answer again nor posts
            // the form again.
            getSupportLoaderManager().destroyLoader(LOADER_UPLOAD);
            loadingView.setVisibility(View.GONE);
            UploadFragment.this.imageList.removeAll(imageList);
            UploadFragment.this.videoList.removeAll(videoList);
            // fileList and uploadItems are emptied whatever the outcome, so a failed upload leaves
            // nothing here to resend.
            fileList.clear();
            uploadItems.clear();
            AttachmentAnswer parsed;
            try {
                // Malformed JSON counts as failure just like a null answer; success needs result
                // == 1 and a non-null data list.
                parsed = answer == null ? null : new Gson().fromJson(answer, AttachmentAnswer.class);
            } catch (JsonParseException e) {
                parsed = null;
            }
            if (parsed == null || parsed.result != 1 || parsed.data == null) {
                ToastUtils.show(UploadFragment.this, R.string.note_attachments_failed);
            } else {
                // Appended after the existing attachments, so given still marks where the new ones
                // begin.
                pendingAttachments.addAll(parsed.data);
            }
            updateAttachments(pendingAttachments, UploadFragment.this.imageList, UploadFragment.this.videoList, fileList, getOwner(UploadFragment.this));
        }

        @Override
        public void onLoaderReset(Loader<String> loader) {
        }
    }

    /** The server's answer to an upload. */
    static class AttachmentAnswer {
        /**
         * 1 means success; Gson fills result and data by field name from the answer.
         */
        int result;
        List<Attachment> data;
    }
}
