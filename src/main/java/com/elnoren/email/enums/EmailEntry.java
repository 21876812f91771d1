package com.elnoren.email.enums;

/** The boxes of the mailbox home: the server folder each shows, or none for the local filters. */
public enum EmailEntry {
    INBOX(0, "INBOX"), STAR(1, null), UNREAD(2, null), DELETED(3, "Trash"), DRAFT(4, "Drafts"),
    SENT(5, "Sent"), JUNK(6, "Junk");

    private final int entry;
    private final String folder;

    EmailEntry(int entry, String folder) {
        this.entry = entry;
        this.folder = folder;
    }

    public int getEntry() {
        return entry;
    }

    public String getFolder() {
        return folder;
    }
}
