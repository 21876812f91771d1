package com.elnoren.misavio.aphone.ui.course;

import android.view.View;
import android.view.ViewGroup;

import com.elnoren.misavio.common.model.Attachment;
import com.elnoren.misavio.common.model.Knowledge;

import com.elnoren.mobile.R;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.config.AppPaths;
import app.course.listener.KnowledgeDownloadClickListener;
import app.course.listener.KnowledgeDownloader;
import app.course.listener.KnowledgePermissionSettingsClickListener;
import app.course.listener.KnowledgeSelectListener;
import app.course.listener.KnowledgeStorageCheckClickListener;
import app.course.listener.KnowledgeStoragePermissionClickListener;

/**
 * The chapter tab of a student's course home. A chapter with videos reads or writes them on the
 * external storage, so opening it, checking its download and downloading it first ask for that
 * permission; a chapter without videos opens at once.
 */
public class CourseKnowledgeAdapter extends KnowledgeDownloader {

    /** What the list's owner does with a chapter. */
    public interface OnKnowledgeListener {
        void onItemClick(int position, Knowledge knowledge);

        void onItemChanged(int position, Knowledge knowledge);
    }

    /** A chapter tapped in a row. */
    public interface KnowledgeItemListener {
        void onItemClick(Knowledge knowledge);
    }

    /** Told when a chosen chapter is taken out of the choice. */
    public interface OnUnselectListener {
        void onUnselect(int position, Knowledge knowledge);
    }

    private final StudentCourseActivity activity;
    private final List<Knowledge> chapters;
    private final OnKnowledgeListener onKnowledgeListener;
    private final KnowledgeItemListener listener;
    private final Set<String> unselected = new HashSet<>();
    private OnUnselectListener onUnselectListener;

    public CourseKnowledgeAdapter(StudentCourseActivity activity, List<Knowledge> chapters, OnKnowledgeListener onKnowledgeListener) {
        super(activity, chapters);
        this.activity = activity;
        this.chapters = chapters;
        this.onKnowledgeListener = onKnowledgeListener;
        this.listener = knowledge -> onKnowledgeListener.onItemClick(chapters.indexOf(knowledge), knowledge);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        ItemViewHolder holder = (ItemViewHolder) view.getTag();
        Knowledge knowledge = chapters.get(position);
        boolean hasVideo = knowledge.attachmentList != null && !knowledge.attachmentList.isEmpty();
        view.setOnClickListener(hasVideo ? new KnowledgePermissionSettingsClickListener(this, knowledge, listener)
                : new app.course.listener.KnowledgeItemListener(this, knowledge));
        holder.downloadBtn.setOnClickListener(new KnowledgeStoragePermissionClickListener(this, knowledge, listener));
        holder.finishedView.setOnClickListener(new KnowledgeStorageCheckClickListener(this, knowledge, listener));
        if (onUnselectListener != null) {
            view.setActivated(!unselected.contains(knowledge.id));
            view.findViewById(R.id.tv_knowledge_name).setOnClickListener(new KnowledgeSelectListener(this, knowledge, position));
        }
        return view;
    }

    public void setOnUnselectListener(OnUnselectListener onUnselectListener) {
        this.onUnselectListener = onUnselectListener;
    }

    public static OnUnselectListener getOnUnselectListener(CourseKnowledgeAdapter adapter) {
        return adapter.onUnselectListener;
    }

    /** Takes a chapter out of the choice (or back in); its row shows it. */
    public static void changeSelectionState(CourseKnowledgeAdapter adapter, Knowledge knowledge, boolean unselect) {
        if (unselect) {
            adapter.unselected.add(knowledge.id);
        } else {
            adapter.unselected.remove(knowledge.id);
        }
        adapter.notifyDataSetChanged();
    }

    public static StudentCourseActivity getActivity(CourseKnowledgeAdapter adapter) {
        return adapter.activity;
    }

    public static KnowledgeItemListener getListener(CourseKnowledgeAdapter adapter) {
        return adapter.listener;
    }

    public static void open(CourseKnowledgeAdapter adapter, Knowledge knowledge, KnowledgeItemListener listener) {
        listener.onItemClick(knowledge);
    }

    /** The download asks first (KnowledgeDownloadClickListener), as in the teacher's chapter list. */
    public static void download(CourseKnowledgeAdapter adapter, Knowledge knowledge, KnowledgeItemListener listener) {
        new KnowledgeDownloadClickListener(adapter, knowledge, null).onClick(null);
    }

    /**
     * A downloaded chapter opens to be watched; when its files have gone from the storage its
     * records go too, and the row offers the download again.
     */
    public static void check(CourseKnowledgeAdapter adapter, Knowledge knowledge, KnowledgeItemListener listener) {
        boolean whole = true;
        for (Attachment attachment : knowledge.attachmentList) {
            if (!new File(AppPaths.VIDEO_DIR, attachment.objectid + ".mp4").exists()) {
                KnowledgeDownloader.getStore(adapter).removeRecord(attachment.objectid);
                whole = false;
            }
        }
        if (whole) {
            listener.onItemClick(knowledge);
        } else {
            adapter.onKnowledgeListener.onItemChanged(adapter.chapters.indexOf(knowledge), knowledge);
        }
    }
}
