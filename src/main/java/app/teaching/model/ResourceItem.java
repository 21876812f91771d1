/*
 * Holds one resource row for a list: the wrapped Resource, display text and image, a sort key, a
 * shared flag, a parent id and a checked flag for selection. All fields are public, so the
 * accessors can be bypassed, and only setSortOrder adds a rule.
 */
package app.teaching.model;

import app.common.util.StringUtils;

import com.elnoren.mobile.resource.Resource;

public class ResourceItem {
    public Resource resource;
    /**
     * Holds the selection state, which stays false until setChecked changes it.
     */
    public boolean checked;
    public String path;
    public String title;
    public String thumbnail;
    public String author;
    public String sortOrder;
    public boolean shared;
    public String parentId;

    public String getPath() {
        return path;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public boolean isShared() {
        return shared;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public Resource getResource() {
        return resource;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
        // Empty input, as StringUtils.isEmpty judges it, is stored as "0". For example,
        // setSortOrder("") followed by getSortOrder() gives "0", while setSortOrder("3") keeps
        // "3". Writing the field directly skips this rule.
        if (StringUtils.isEmpty(sortOrder)) {
            this.sortOrder = "0";
        }
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setResource(Resource resource) {
        this.resource = resource;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }
}
