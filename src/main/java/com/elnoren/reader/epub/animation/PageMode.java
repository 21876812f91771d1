package com.elnoren.reader.epub.animation;

/** How the reader turns a page; page configs keep the ordinal. */
public enum PageMode {
    SLIDE, SIMULATION, NONE
}
