/*
 * Records one server step that failed so that it can be queued and tried again: the account and
 * mail it concerns, the kind of step, an optional parameter, a type, and when it failed.
 */
package com.elnoren.email.bean;

/** A server step that failed, kept to be tried again: the mail, the step's type and its folder. */
public class FailedQueueInfo {

    private String account;
    private String msgUID;
    private int messageNum;
    /**
     * An int code; FailedOptionType defines READ as 1 and DELETE as 2.
     */
    private int optType;
    private String optParam1;
    private int type;
    private long failTime;

    /**
     * The account, mail and step are fixed here for the record's whole life; the parameter, type
     * and fail time stay null or 0 until their setters run.
     */
    public FailedQueueInfo(String account, String msgUID, int messageNum, int optType) {
        this.account = account;
        this.msgUID = msgUID;
        this.messageNum = messageNum;
        this.optType = optType;
    }

    public String getAccount() {
        return account;
    }

    public String getMsgUID() {
        return msgUID;
    }

    public int getMessageNum() {
        return messageNum;
    }

    public int getOptType() {
        return optType;
    }

    public String getOptParam1() {
        return optParam1;
    }

    public void setOptParam1(String optParam1) {
        this.optParam1 = optParam1;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getFailTime() {
        return failTime;
    }

    public void setFailTime(long failTime) {
        this.failTime = failTime;
    }
}
