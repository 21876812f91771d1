package com.elnoren.mobile.note;

/**
 * A text piece of a note's content, between its images.
 */
public class NoteText {
    private String text;

    public NoteText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
