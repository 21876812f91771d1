package com.elnoren.mobile.note.bean;

import com.elnoren.mobile.note.NoteInfo;
import com.fanzhou.to.TDataList;

/**
 * The note server's page of notes with their praise, reply and read counts.
 */
public class TShareNoteDataList extends TDataList<NoteInfo> {
}
