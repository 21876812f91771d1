/*
 * Lists files as rows that show an icon, a name, a formatted size and a selection checkbox.
 * getView reuses rows through a ViewHolder stored as the view tag, chooses the icon and checkbox
 * drawable by mode, and checks the box when isSelected finds a selected file with the same
 * absolute path. Both file lists are held by reference as callers set them, and the adapter itself
 * never changes the selection.
 */
package app.filepicker.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoren.mobile.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VoiceFileAdapter extends BaseAdapter {
    public Context context;

    /**
     * May be null: getCount then returns 0 and getItem returns null.
     */
    public ArrayList<File> files;
    /**
     * Matched against rows by absolute path, not by identity. Null or empty means no row is
     * checked.
     */
    public ArrayList<File> selectedFiles;

    public boolean multiSelect;

    public ArrayList<File> getSelectedFiles() {
        return selectedFiles;
    }

    public void setSelectedFiles(ArrayList<File> selectedFiles) {
        this.selectedFiles = selectedFiles;
    }

    // 3 shows video files, anything else voice files
    public int mode = 0;

    public List<File> getFiles() {
        return files;
    }

    public void setFiles(ArrayList<File> files) {
        this.files = files;
    }

    /**
     * Leaves mode at 0, so rows get the voice icon and the group-member checkbox drawable.
     */
    public VoiceFileAdapter(ArrayList<File> files, Context context) {
        this.files = files;
        this.context = context;
    }

    public VoiceFileAdapter(ArrayList<File> files, Context context, int mode) {
        this.files = files;
        this.context = context;
        this.mode = mode;
    }

    @Override
    public int getCount() {
        if (files == null) return 0;
        return files.size();
    }

    @Override
    public Object getItem(int position) {
        if (files == null) return null;
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its child views are cached in the tag. Recycled rows reuse
        // that tag, so each field set below must be set on every call.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_voice_file_item, null);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_selected);
            holder.icon = (ImageView) convertView.findViewById(R.id.ivImage);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.lengthText = (TextView) convertView.findViewById(R.id.tv_length);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (mode == 3) {
            holder.icon.setBackgroundResource(R.drawable.ic_video_file);
        } else {
            holder.icon.setBackgroundResource(R.drawable.ic_voice_note);
        }
        // Reads files directly, so it must be non-null and position must be in range. A null entry
        // skips setting the name and size.
        File file = files.get(position);
        if (file != null) {
            String title = file.getName();
            // A null or empty name shows the fallback text 未知.
            if (title != null && !TextUtils.isEmpty(title)) {
                holder.nameText.setText(title);
            } else {
                holder.nameText.setText("未知");
            }
            long size = file.length();
            holder.lengthText.setText(formatSize(size));
        }
        if (mode == 3) {
            holder.checkBox.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.checkbox_group_one_member));
            // The checked state is set in both branches because a recycled row still carries the
            // previous row's state.
            if (isSelected(file)) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
        } else {
            holder.checkBox.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.checkbox_group_member));
            if (isSelected(file)) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
        }
        return convertView;
    }

    /**
     * Scans the selection in order and stops at the first path match. It returns false for a null
     * file or a null or empty selection, so a file is checked only when its absolute path equals
     * one in selectedFiles.
     */
    public boolean isSelected(File file) {
        if (file != null && selectedFiles != null && !selectedFiles.isEmpty()) {
            for (File f : selectedFiles) {
                if (f.getAbsolutePath().equals(file.getAbsolutePath())) {
                    return true;
                }
            }
        }

        return false;
    }

    class ViewHolder {
        public CheckBox checkBox;
        public ImageView icon;
        public TextView nameText;
        public TextView lengthText;
    }

    /**
     * Prints one truncated decimal place in the largest unit that reaches at least 1. For example,
     * 1536 bytes gives 1536/1024 = 1 KB and 512*10/1024 = 5, so the result is 1.5KB. 500 bytes
     * gives 500B.
     */
    public String formatSize(long size) {
        long kbSize = size / 1024;
        if (kbSize > 0) {
            long mbSize = size / 1024 / 1024;
            if (mbSize > 0) {
                // The remainder below one megabyte, times 10 and divided by 1048576, gives the
                // tenths digit. For example, 3670016 bytes gives 3, then 524288*10/1048576 = 5, so
                // the result is 3.5MB.
                return mbSize + "." + size % (1024 * 1024) * 10 / (1024 * 1024) + "MB";
            } else {
                return kbSize + "." + size % 1024 * 10 / 1024 + "KB";
            }
        }
        return size + "B";
    }
}
