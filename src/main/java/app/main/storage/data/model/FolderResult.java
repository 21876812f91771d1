package app.main.storage.data.model;

import com.elnoren.mobile.misavio.HomeworkInfo;

import java.util.List;

/**
 * A homework folder's answer: result 1 with the homework it holds, else a message.
 */
public class FolderResult {
    private int result;
    private String msg;
    private List<HomeworkInfo> data;

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public List<HomeworkInfo> getData() {
        return data;
    }
}
