package com.elnoren.misavio.common.model;

/**
 * One task of a student's grouped task list: its name, its address, its time, whether it was
 * looked at (1) and its picture.
 */
public class StudentMission {
    private String nameOne;
    private String nameTwo;
    private String nameFour;
    private int isLook;
    private String picUrl;

    public StudentMission(String nameOne, String nameTwo, String nameFour, int isLook, String picUrl) {
        this.nameOne = nameOne;
        this.nameTwo = nameTwo;
        this.nameFour = nameFour;
        this.isLook = isLook;
        this.picUrl = picUrl;
    }

    public String getNameOne() {
        return nameOne;
    }

    public String getNameTwo() {
        return nameTwo;
    }

    public String getNameFour() {
        return nameFour;
    }

    public int getIsLook() {
        return isLook;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
