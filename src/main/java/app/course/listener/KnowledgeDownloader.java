/*
 * Binds the rows of the chapter list and runs offline downloads of a chapter's videos.
 * startDownload marks the chapter in the static knowledgeTasks map, asks the cloud disk for each
 * video's address, and starts one DownloadTask thread per video, tracked in downloadTasks. Each
 * thread writes a temp file, moves it into the video folder and posts its outcome to onTaskEnded
 * on the main thread. onTaskEnded records finished videos in the RecordStore and ends the chapter
 * once all are there or one fails. getView reads both maps and the store to show a row as
 * downloadable, running or done.
 */
package app.course.listener;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnoren.misavio.common.model.Attachment;
import com.elnoren.misavio.common.model.Knowledge;
import com.elnoren.misavio.common.model.KnowledgeShowStatus;
import com.elnoren.mobile.R;
import com.elnoren.mobile.dalnetia.CloudVideoObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.common.util.StringUtils;
import app.config.AppPaths;
import app.course.remote.CourseRepository;
import app.protect.network.ServerUrlInterceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The rows of the chapter list: label and name, sections indented under their chapter, and a
 * locked chapter marked as such. A chapter with videos can be downloaded to watch offline: the
 * cloud disk gives each video's address, the file lands in the video folder (where the chapter
 * reader looks for it) and a tap on "已下载" deletes it again.
 */
public class KnowledgeDownloader extends BaseAdapter {
    /** Running downloads by the video's object id. */
    public static final Map<String, DownloadTask> downloadTasks = new HashMap<>();
    /** Chapters being downloaded, by chapter id. */
    public static final Map<String, Knowledge> knowledgeTasks = new HashMap<>();

    /** Told of a chapter chosen in its row. */
    public interface OnSelectListener {
        void onSelect(Knowledge knowledge);
    }

    private final FragmentActivity activity;
    private final List<Knowledge> chapters;
    private final RecordStore store;
    /** The row last bound to each chapter, by chapter id: the end of its download shows there. */
    private final Map<String, ItemViewHolder> rows = new HashMap<>();
    /**
     * Set and read only through the static setNetworkAllowed and isMobileDataAllowed.
     */
    private boolean mobileDataAllowed;
    /**
     * While null, getView leaves chapter names unclickable.
     */
    private OnSelectListener listener;

    public KnowledgeDownloader(FragmentActivity activity, List<Knowledge> chapters) {
        this.activity = activity;
        this.chapters = chapters;
        // Every store reads the same preferences file, so records outlive this adapter and app
        // restarts.
        this.store = new RecordStore(activity);
    }

    @Override
    public int getCount() {
        // A null chapter list counts as empty, so the list shows no rows instead of failing.
        return chapters == null ? 0 : chapters.size();
    }

    @Override
    public Object getItem(int position) {
        return chapters.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    /** The first chapter with a task still to do, else the first one. */
    public int getCurrentPosition() {
        // Scans in list order. For unfinished counts 0, 2, 1 it returns 1; with none unfinished,
        // or an empty list, it falls back to 0.
        for (int i = 0; i < getCount(); i++) {
            if (chapters.get(i).jobUnfinishedCount > 0) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.item_course_knowledge, parent, false);
        // A recycled row keeps its holder in the tag, so the three download views are looked up
        // once per row view, not on every bind.
        ItemViewHolder holder = view.getTag() instanceof ItemViewHolder ? (ItemViewHolder) view.getTag() : new ItemViewHolder(this, view);
        view.setTag(holder);
        Knowledge knowledge = chapters.get(position);
        // Re-put on every bind, so a recycled row view is recorded under the chapter it now shows.
        // onTaskEnded and new DownloadTasks find the row through this map.
        rows.put(knowledge.id, holder);
        TextView name = view.findViewById(R.id.tv_knowledge_name);
        name.setText(knowledge.label + " " + knowledge.name);
        // Indents by nesting depth in pixels: layer 1 gets no padding, layer 2 gets 48 and layer 3
        // gets 96. Layer 0 or below is clamped to 0.
        name.setPadding(Math.max(0, knowledge.layer - 1) * 48, 0, 0, 0);
        TextView status = view.findViewById(R.id.tv_knowledge_status);
        status.setVisibility(knowledge.getShowStatus() == KnowledgeShowStatus.LOCK ? View.VISIBLE : View.GONE);
        boolean hasVideo = knowledge.attachmentList != null && !knowledge.attachmentList.isEmpty();
        boolean running = knowledgeTasks.containsKey(knowledge.id);
        // The three states exclude each other. A running chapter is never checked as done, and
        // done needs every video's record and file, so a deleted file brings the download button
        // back.
        boolean done = hasVideo && !running && isDownloaded(knowledge);
        holder.downloadBtn.setVisibility(hasVideo && !running && !done ? View.VISIBLE : View.GONE);
        holder.progressBar.setVisibility(running ? View.VISIBLE : View.GONE);
        holder.finishedView.setVisibility(done ? View.VISIBLE : View.GONE);
        // Listeners are set anew on each bind because a recycled row may now show another chapter.
        holder.downloadBtn.setOnClickListener(new KnowledgeDownloadClickListener(this, knowledge, view));
        holder.finishedView.setOnClickListener(new KnowledgeDeleteClickListener2(this, knowledge, holder));
        name.setOnClickListener(listener == null ? null : new KnowledgeSelectionClickListener(this, knowledge));
        name.setClickable(listener != null);
        return view;
    }

    private boolean isDownloaded(Knowledge knowledge) {
        for (Attachment attachment : knowledge.attachmentList) {
            // Both the record and the file must be present for each video. An empty attachment
            // list passes the loop and counts as downloaded, which getView guards with hasVideo.
            if (!store.hasRecord(attachment.objectid) || !videoFile(attachment.objectid).exists()) {
                return false;
            }
        }
        return true;
    }

    private static File videoFile(String objectid) {
        // Downloads and the isDownloaded check both build the path here, so they agree on folder
        // and name.
        return new File(AppPaths.VIDEO_DIR, objectid + ".mp4");
    }

    public void setListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public static OnSelectListener getListener(KnowledgeDownloader owner) {
        return owner.listener;
    }

    public static FragmentActivity getActivity(KnowledgeDownloader owner) {
        return owner.activity;
    }

    public static RecordStore getStore(KnowledgeDownloader owner) {
        return owner.store;
    }

    public static boolean isMobileDataAllowed(KnowledgeDownloader owner) {
        return owner.mobileDataAllowed;
    }

    public static void setNetworkAllowed(KnowledgeDownloader owner, boolean allowed) {
        owner.mobileDataAllowed = allowed;
    }

    public static void download(KnowledgeDownloader owner, Knowledge knowledge, View view) {
        // Same as startDownload.
        startDownload(owner, knowledge, view);
    }

    /** Each video of the chapter: its address from the cloud disk, then its file. */
    public static void startDownload(KnowledgeDownloader owner, Knowledge knowledge, View view) {
        // The chapter is marked running before any address is fetched, so the rebind at once swaps
        // the row's button for its progress bar.
        knowledgeTasks.put(knowledge.id, knowledge);
        owner.notifyDataSetChanged();
        for (Attachment attachment : knowledge.attachmentList) {
            // There is one LiveData per video, observed on the activity's lifecycle. Callbacks
            // arrive on the main thread and stop once the activity is destroyed.
            CourseRepository.getInstance().fetchCloudMedia(attachment.objectid).observe(owner.activity, resource -> {
                // Loading emissions are skipped; only a settled result, success or failure, goes
                // on.
                if (resource.isLoading()) {
                    return;
                }
                CloudVideoObject video = resource.data == null ? null : resource.data.getData();
                // Prefers the HD address and falls back to SD, so an empty hd with sd "x" gives
                // "x". A failed fetch, or a video with neither address, leaves the url empty.
                String url = video == null ? "" : StringUtils.isEmpty(video.getHd()) ? video.getSd() : video.getHd();
                if (StringUtils.isEmpty(url)) {
                    // One video without an address fails the whole chapter, cancelling any sibling
                    // tasks already started.
                    owner.onTaskEnded(knowledge, attachment, false);
                    return;
                }
                DownloadTask task = new DownloadTask(owner, knowledge, attachment, url);
                // Registered before it starts, so a failing sibling can find and cancel it.
                downloadTasks.put(attachment.objectid, task);
                task.start();
            });
        }
    }

    /** On the main thread: a failed video stops the chapter's download; the last one ends it. */
    void onTaskEnded(Knowledge knowledge, Attachment attachment, boolean success) {
        // Removed first in every case, so a video that has ended is never cancelled later.
        downloadTasks.remove(attachment.objectid);
        // Once a chapter has ended, for instance through an earlier failed video, results from its
        // remaining tasks are ignored.
        if (!knowledgeTasks.containsKey(knowledge.id)) {
            return;
        }
        if (success) {
            store.addRecord(attachment.objectid);
            // Success ends the chapter only when every video has both record and file. With three
            // videos, the first two successes return here and the third falls through.
            if (!isDownloaded(knowledge)) {
                return;
            }
        } else {
            // A failure cancels every other running task of the chapter, taking each out of the
            // map first.
            for (Attachment other : knowledge.attachmentList) {
                DownloadTask task = downloadTasks.remove(other.objectid);
                if (task != null) {
                    task.cancel();
                }
            }
        }
        knowledgeTasks.remove(knowledge.id);
        // The row last bound to this chapter gets the success hint or the failure runnable at
        // once. The rebind that follows redraws all rows from the maps and the store.
        ItemViewHolder holder = rows.get(knowledge.id);
        if (holder != null) {
            (success ? new CacheHintUpdater(holder, activity.getString(R.string.knowledge_downloaded))
                    : new DownloadFailedRunnable(holder)).run();
        }
        notifyDataSetChanged();
    }

    /** The views of a row's download state. */
    public static class ItemViewHolder {
        public final KnowledgeDownloader adapter;
        public final View downloadBtn;
        public final View progressBar;
        public final View finishedView;

        ItemViewHolder(KnowledgeDownloader adapter, View row) {
            this.adapter = adapter;
            downloadBtn = row.findViewById(R.id.tv_knowledge_download);
            progressBar = row.findViewById(R.id.pb_knowledge_download);
            finishedView = row.findViewById(R.id.tv_knowledge_downloaded);
        }
    }

    /** One video's file: written under the cache's temp/ and moved into the video folder when whole. */
    public static class DownloadTask extends Thread {
        private final KnowledgeDownloader owner;
        private final Knowledge knowledge;
        private final Attachment attachment;
        private final String url;
        /** The chapter's row when the download began: its bar shows how much of the video came. */
        private final ItemViewHolder holder;
        /**
         * Volatile because it is set from another thread while the copy loop reads it. Once true,
         * the loop stops, the file is not moved and nothing is posted to onTaskEnded.
         */
        private volatile boolean stopped;

        DownloadTask(KnowledgeDownloader owner, Knowledge knowledge, Attachment attachment, String url) {
            this.owner = owner;
            this.knowledge = knowledge;
            this.attachment = attachment;
            this.url = url;
            // Taken at construction from rows. If the chapter's row was never bound this is null,
            // and no progress is posted.
            this.holder = owner.rows.get(knowledge.id);
        }

        public void cancel() {
            // Only interrupts the thread; the stopped flag is set separately through setStopped.
            interrupt();
        }

        /** Where the whole video lands. */
        public static File getFile(DownloadTask task) {
            return videoFile(task.attachment.objectid);
        }

        public void setStopped(boolean stopped) {
            this.stopped = stopped;
        }

        @Override
        public void run() {
            // Each video has its own temp file under the cache, so a partial download never sits
            // at the final path that isDownloaded checks.
            File temp = new File(AppPaths.CACHE_DIR, "temp" + File.separator + attachment.objectid + ".mp4");
            boolean success = false;
            // A new OkHttp client is made per video, and the url goes through
            // ServerUrlInterceptor.rewrite first. try-with-resources closes the response on every
            // path.
            try (Response response = new OkHttpClient().newCall(new Request.Builder()
                    .url(ServerUrlInterceptor.rewrite(url)).build()).execute()) {
                if (response.isSuccessful() && response.body() != null) {
                    // The temp folder may not exist yet, and FileOutputStream would fail without
                    // it.
                    temp.getParentFile().mkdirs();
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(temp)) {
                        byte[] buffer = new byte[8192];
                        // This is -1 when the server sends no length; progress then stays 0 and no
                        // updates are posted.
                        long length = response.body().contentLength();
                        long done = 0;
                        int shown = 0;
                        // Ends at end of stream, when read returns -1, or when stopped is seen
                        // between chunks.
                        for (int n; (n = in.read(buffer)) > 0 && !stopped; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            // Gives whole percent of bytes so far: 3,000,000 of 10,000,000 bytes
                            // gives 30. Posting only when it rises caps updates at about 100 per
                            // video.
                            int progress = length > 0 ? (int) (done * 100 / length) : 0;
                            if (holder != null && progress > shown) {
                                shown = progress;
                                // ProgressUpdater touches views, so it is posted to the main
                                // looper.
                                new Handler(Looper.getMainLooper()).post(new ProgressUpdater(holder, progress));
                            }
                        }
                    }
                    // renameTo fails if the target folder is missing.
                    AppPaths.VIDEO_DIR.mkdirs();
                    // A stopped copy never moves its partial file. Stopped at 40%, success stays
                    // false.
                    success = !stopped && temp.renameTo(videoFile(attachment.objectid));
                }
            } catch (Exception e) {
                // Network, HTTP and file errors all end as a failed video.
                success = false;
            }
            // Runs on every path. After a successful rename the temp file is already gone, so this
            // only clears leftovers.
            temp.delete();
            // A stopped task reports nothing. Otherwise the outcome goes to the main thread, where
            // the shared maps and the adapter are changed.
            if (!stopped) {
                // A final copy for the lambda, which cannot capture the reassigned success.
                boolean result = success;
                new Handler(Looper.getMainLooper()).post(() -> owner.onTaskEnded(knowledge, attachment, result));
            }
        }
    }

    /** Which videos were downloaded whole, kept across starts. */
    public static class RecordStore {
        private final SharedPreferences preferences;

        RecordStore(Context context) {
            // All records share one private preferences file, keyed by each video's object id.
            preferences = context.getSharedPreferences("knowledge_download", Context.MODE_PRIVATE);
        }

        public void addRecord(String objectid) {
            // apply writes in the background, but hasRecord sees the new value at once.
            preferences.edit().putBoolean(objectid, true).apply();
        }

        public void removeRecord(String objectid) {
            // Without its record a video counts as not downloaded, even if its file remains.
            preferences.edit().remove(objectid).apply();
        }

        public boolean hasRecord(String objectid) {
            // Missing keys read as false.
            return preferences.getBoolean(objectid, false);
        }
    }
}
