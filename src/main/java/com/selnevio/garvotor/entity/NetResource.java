/*
 * Describes one entry of a cloud resource listing and carries it through a Parcel. The entry has a
 * name, an int icon, folder and selected flags, preview and thumbnail addresses, a resId and the
 * raw JSON it came from. The static makeBean turns such a JSON entry straight into a VoiceNoteItem
 * for a note, choosing the item's type from its isfile flag and its suffix. makeBean works only on
 * the JSON text it is given and reads none of this object's fields.
 */
package com.selnevio.garvotor.entity;

import android.os.Parcel;
import android.os.Parcelable;

import app.note.entity.NetResourceCreator;

public class NetResource implements Parcelable {
    public static final Parcelable.Creator<NetResource> CREATOR = new NetResourceCreator();

    private String resourceName;
    private int resourceIcon;
    private boolean folder;
    private boolean selected;
    private String preview;
    private String resId;
    private String thumbnail;
    private String json;

    public NetResource() {
    }

    /**
     * selected is not a parameter, so a resource built here starts unselected until setSelected is
     * called.
     */
    public NetResource(int resourceIcon, String resourceName, boolean folder, String resId, String preview,
                       String thumbnail, String json) {
        this.resourceIcon = resourceIcon;
        this.resourceName = resourceName;
        this.folder = folder;
        this.resId = resId;
        this.preview = preview;
        this.thumbnail = thumbnail;
        this.json = json;
    }

    /**
     * Reads in exactly the order writeToParcel writes: name, icon, the two flags as bytes
     * (non-zero means true), then preview, resId, thumbnail and json. Both methods must change
     * together, or every later field lands in the wrong slot.
     */
    public NetResource(Parcel in) {
        resourceName = in.readString();
        resourceIcon = in.readInt();
        folder = in.readByte() != 0;
        selected = in.readByte() != 0;
        preview = in.readString();
        resId = in.readString();
        thumbnail = in.readString();
        json = in.readString();
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public int getResourceIcon() {
        return resourceIcon;
    }

    public void setResourceIcon(int resourceIcon) {
        this.resourceIcon = resourceIcon;
    }

    public boolean isFolder() {
        return folder;
    }

    public void setFolder(boolean folder) {
        this.folder = folder;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getPreview() {
        return preview;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public String getResId() {
        return resId;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getJson() {
        return json;
    }

    /**
     * The note item that a cloud file of the listing ({name, suffix, resid, preview, thumbnail,
     * isfile}) becomes: a folder, image, voice, video, document or other item by its suffix.
     */
    public static VoiceNoteItem makeBean(String json) {
        com.alibaba.fastjson.JSONObject file = com.alibaba.fastjson.JSON.parseObject(json);
        VoiceNoteItem item = new VoiceNoteItem();
        item.setFileName(file.getString("name"));
        item.setResId(file.getString("resid"));
        item.setFileUrl(file.getString("preview"));
        item.setLocalThumbFileUrl(file.getString("thumbnail"));
        // String.valueOf turns a missing suffix into the text "null", so none of the patterns
        // below match and such a file becomes OTHER instead of throwing. Lowering with Locale.ROOT
        // makes "PNG" match as "png" whatever the device language is.
        String suffix = String.valueOf(file.getString("suffix")).toLowerCase(java.util.Locale.ROOT);
        // getBooleanValue gives false when isfile is absent, so an entry without it is taken as a
        // folder. The folder test runs before any suffix test, so a folder with a suffix such as
        // "png" is still a folder.
        if (!file.getBooleanValue("isfile")) {
            item.setFileType(VoiceNoteItem.Type.FOLDER);
        } else if (suffix.matches("png|jpg|jpeg|gif")) {
            item.setFileType(VoiceNoteItem.Type.IMAGE);
        } else if (suffix.matches("mp3|wav|m4a")) {
            item.setFileType(VoiceNoteItem.Type.VOICE);
        } else if (suffix.matches("mp4|avi|mov")) {
            item.setFileType(VoiceNoteItem.Type.VIDEO);
        } else if (suffix.matches("pdf|docx?|pptx?|xlsx?|txt")) {
            item.setFileType(VoiceNoteItem.Type.DOCUMENT);
        } else {
            item.setFileType(VoiceNoteItem.Type.OTHER);
        }
        return item;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each boolean goes out as one byte, 1 or 0, which the Parcel constructor turns back into true
     * or false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(resourceName);
        dest.writeInt(resourceIcon);
        dest.writeByte((byte) (folder ? 1 : 0));
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeString(preview);
        dest.writeString(resId);
        dest.writeString(thumbnail);
        dest.writeString(json);
    }
}
