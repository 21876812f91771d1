/*
 * Binds each chapter of a caller's list to a row and attaches a fresh click listener, holding the
 * row's chapter, to each of seven views. All the listeners are built with this adapter, and the
 * static getters hand out its two callbacks to code that holds only the adapter. The list is kept
 * by reference, so a caller that changes it must call notifyDataSetChanged for the rows to follow.
 */
package com.elnoren.mobile.resource;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import app.resource.ui.ChapterClickListener;
import app.resource.ui.ChapterDeleteClickListener;
import app.resource.ui.ChapterOpenClickListener;
import app.resource.ui.ChapterRemoveClickListener;
import app.resource.ui.ChapterRemoveClickListener2;
import app.resource.ui.ChapterSecondaryClickListener;
import app.resource.ui.ChapterSelectClickListener;

/**
 * Rows of chapters: the title opens the chapter's details, "打开" opens it, "选择" picks it; a
 * picked chapter is taken off with "移除" (or its mark), a saved one deleted with "删除"; the line
 * under the title is the secondary action. The tree names no screen that shows the list.
 */
public class ChapterAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Not copied, so positions always index the caller's current list.
     */
    private final List<Chapter> chapters;
    /**
     * Either callback may be null as passed; nothing here checks it.
     */
    private OnChapterListener listener;
    private ChapterActionListener chapterListener;

    public interface OnChapterListener {
        void onChapterClick(Chapter chapter);

        void onChapterOpen(Chapter chapter);

        void onChapterRemove(Chapter chapter);

        void onChapterRemoved(Chapter chapter);

        void onChapterSelected(Chapter chapter);
    }

    public interface ChapterActionListener {
        void onChapterDelete(Chapter chapter);

        void onChapterSecondaryClick(Chapter chapter);
    }

    public ChapterAdapter(Context context, List<Chapter> chapters, OnChapterListener listener, ChapterActionListener chapterListener) {
        this.context = context;
        this.chapters = chapters;
        this.listener = listener;
        this.chapterListener = chapterListener;
    }

    /**
     * Static rather than instance getters; each returns whatever was passed to the constructor.
     */
    public static OnChapterListener getListener(ChapterAdapter adapter) {
        return adapter.listener;
    }

    public static ChapterActionListener getChapterListener(ChapterAdapter adapter) {
        return adapter.chapterListener;
    }

    @Override
    public int getCount() {
        return chapters.size();
    }

    @Override
    public Chapter getItem(int position) {
        return chapters.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its old listeners until they are replaced below, which is why every
        // click view is bound again on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(com.elnoren.mobile.R.layout.item_res_chapter, parent, false);
        }
        Chapter chapter = chapters.get(position);
        TextView title = convertView.findViewById(com.elnoren.mobile.R.id.tv_chapter_name);
        title.setText(chapter.getName());
        // A new listener per bind ties each click to this position's chapter; a kept listener
        // would act on the chapter the row showed before.
        title.setOnClickListener(new ChapterClickListener(this, chapter));
        TextView secondary = convertView.findViewById(com.elnoren.mobile.R.id.tv_chapter_desc);
        secondary.setText(chapter.getDescription());
        secondary.setOnClickListener(new ChapterSecondaryClickListener(this, chapter));
        convertView.findViewById(com.elnoren.mobile.R.id.tv_chapter_open).setOnClickListener(new ChapterOpenClickListener(this, chapter));
        convertView.findViewById(com.elnoren.mobile.R.id.tv_chapter_select).setOnClickListener(new ChapterSelectClickListener(this, chapter));
        convertView.findViewById(com.elnoren.mobile.R.id.tv_chapter_remove).setOnClickListener(new ChapterRemoveClickListener(this, chapter));
        // The remove text and the remove icon get separate listener classes.
        convertView.findViewById(com.elnoren.mobile.R.id.iv_chapter_remove).setOnClickListener(new ChapterRemoveClickListener2(this, chapter));
        convertView.findViewById(com.elnoren.mobile.R.id.tv_chapter_delete).setOnClickListener(new ChapterDeleteClickListener(this, chapter));
        return convertView;
    }
}
