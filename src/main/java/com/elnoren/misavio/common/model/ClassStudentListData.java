package com.elnoren.misavio.common.model;

import java.util.List;

/**
 * A page of a class's students.
 */
public class ClassStudentListData<T> {
    private List<T> list;

    public List<T> getList() {
        return list;
    }
}
