package com.elnoren.document;

/** A note the user made in a book: the text it covers, from a begin to an end position (content id and offset). */
public class BookNote {

    private final String bContentId;
    private final int bOffset;
    private final String eContentId;
    private final int eOffset;
    private final String note;

    public BookNote(String bContentId, int bOffset, String eContentId, int eOffset, String note) {
        this.bContentId = bContentId;
        this.bOffset = bOffset;
        this.eContentId = eContentId;
        this.eOffset = eOffset;
        this.note = note;
    }

    public String getbContentId() {
        return bContentId;
    }

    public int getbOffset() {
        return bOffset;
    }

    public String geteContentId() {
        return eContentId;
    }

    public int geteOffset() {
        return eOffset;
    }

    public String getNote() {
        return note;
    }
}
