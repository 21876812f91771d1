package com.elnoren.misavio.model;

/**
 * Whether a class's classroom screen shows a PPT now (result 1, data.hasScreenPpt 1).
 */
public class CourseHasScreenPptResponse {
    private int result;
    private Data data;

    public int getResult() {
        return result;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private int hasScreenPpt;

        public int getHasScreenPpt() {
            return hasScreenPpt;
        }
    }
}
