/*
 * Holds one stored mail's account, folder, server identifiers, subject, sender, and read and star
 * marks as plain fields; because it is Serializable, a whole Email can travel as an Intent extra,
 * as EmailPullFragment does when it opens a mail or a draft.
 */
package com.elnoren.email.bean;

import java.io.Serializable;

/** One mail as the local store keeps it. */
public class Email implements Serializable {

    private long id;
    private String account;
    private String folder;
    /**
     * Kept as text, but EmailPullFragment.markAllRead parses it with Long.parseLong to address the
     * mail on its server, so a value that is not a decimal number fails there.
     */
    private String msgUID;
    private int messageNum;
    private String subject;
    private String sender;
    /**
     * EmailPullFragment treats 1 as read and fades that row; markAllRead changes only mails whose
     * value is 0.
     */
    private int read;
    private int star;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getFolder() {
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public String getMsgUID() {
        return msgUID;
    }

    public void setMsgUID(String msgUID) {
        this.msgUID = msgUID;
    }

    public int getMessageNum() {
        return messageNum;
    }

    public void setMessageNum(int messageNum) {
        this.messageNum = messageNum;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }
}
