/*
 * Read-only holder for one page of a class's students, generic in the row type. It carries the
 * total count, this page's number, the page count and the last person id. It has no setters or
 * constructor, so its fields are filled from outside.
 */
package com.elnoren.misavio.common.model;

import java.util.List;

/**
 * A page of a class's students.
 */
public class ClassStudentListData<T> {
    private List<T> list;
    private int allCount;
    private int page;
    private int pageCount;
    private String lastClazzPersonId;

    public int getAllCount() {
        return allCount;
    }

    public int getPage() {
        return page;
    }

    public int getPageCount() {
        return pageCount;
    }

    public String getLastClazzPersonId() {
        return lastClazzPersonId;
    }

    public List<T> getList() {
        return list;
    }
}
