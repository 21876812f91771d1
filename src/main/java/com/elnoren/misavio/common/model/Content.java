package com.elnoren.misavio.common.model;

/**
 * A row of the course details list: a section label or an item, with a left and a right text.
 */
public class Content {
    public enum ItemType {
        ITEM_LABEL, ITEM_CONTENT
    }

    private int itemType = ItemType.ITEM_CONTENT.ordinal();
    private String left;
    private String right;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getLeft() {
        return left;
    }

    public void setLeft(String left) {
        this.left = left;
    }

    public String getRight() {
        return right;
    }

    public void setRight(String right) {
        this.right = right;
    }
}
