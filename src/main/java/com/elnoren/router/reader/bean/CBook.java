package com.elnoren.router.reader.bean;

import java.io.Serializable;

/** A book the reader opens: its id, the local file and what the shelf knows of it. */
public class CBook implements Serializable {

    private String id;
    private String path;
    private String title;
    private String author;

    public CBook(String id, String path, String title, String author) {
        this.id = id;
        this.path = path;
        this.title = title;
        this.author = author;
    }

    public String getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }
}
