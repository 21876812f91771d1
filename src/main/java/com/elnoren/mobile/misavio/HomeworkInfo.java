package com.elnoren.mobile.misavio;

/**
 * A homework or exam of the teacher's task messages (gas/taskmsg): its title, page, opening time,
 * whether only the PC client may take it, its paper standard and status.
 */
public class HomeworkInfo {
    private long id;
    private String title;
    private String dotaskurl;
    private int clientexam;
    private long taskopentime;
    private String finishstandard;
    private Integer status;

    /** 1: a folder of homework, opened in the list. */
    private int isfolder;

    public boolean isFolder() {
        return isfolder == 1;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDotaskurl() {
        return dotaskurl;
    }

    public int getClientExam() {
        return clientexam;
    }

    public long getTaskopentime() {
        return taskopentime;
    }

    public String getFinishstandard() {
        return finishstandard;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
