package com.elnoren.mobile.group;

/**
 * The order of a reply list: the topic or notice id, its type and orders (1 newest first, 0 oldest first).
 */
public class TopicReplyOrder {
    private int id;
    private int type;
    private int orders;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOrders() {
        return orders;
    }

    public void setOrders(int orders) {
        this.orders = orders;
    }
}
