package com.elnoren.mobile.misavio;

import java.util.List;

/**
 * The answer listing a course's PPTs: result 1 carries them, else errorMsg says why.
 */
public class ClassTaskData {
    private int result;
    private String errorMsg;
    private List<ClassPPT> data;

    public int getResult() {
        return result;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<ClassPPT> getData() {
        return data;
    }
}
