/*
 * Holds one question-bank search hit and carries it through a Parcel. The hit is five texts:
 * document id, title, keyword, contributor and category number. They are set only by the
 * constructors, since there are no setters. subjectToMakeItem turns a chosen hit into a document
 * VoiceNoteItem that can be added to a note.
 */
package com.selnevio.garvotor.entity;

import android.os.Parcel;
import android.os.Parcelable;

import app.note.entity.SubjectResourceCreator;

/**
 * One document of the question bank, as its search lists it.
 */
public class SubjectResource implements Parcelable {
    public static final Parcelable.Creator<SubjectResource> CREATOR = new SubjectResourceCreator();

    private String documentId;
    private String basicTitle;
    private String basicKeyword;
    private String basicContributor;
    private String basicCategoryNo;

    public SubjectResource() {
    }

    public SubjectResource(String documentId, String basicTitle, String basicKeyword, String basicContributor, String basicCategoryNo) {
        this.documentId = documentId;
        this.basicTitle = basicTitle;
        this.basicKeyword = basicKeyword;
        this.basicContributor = basicContributor;
        this.basicCategoryNo = basicCategoryNo;
    }

    public SubjectResource(Parcel in) {
        // Java evaluates arguments left to right, so the five readString calls fill documentId,
        // basicTitle, basicKeyword, basicContributor and basicCategoryNo in the order
        // writeToParcel wrote them. Reordering the other constructor's parameters would silently
        // swap these fields.
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
    }

    /** The note item that a chosen document becomes: a document item named by its title. */
    public static VoiceNoteItem subjectToMakeItem(SubjectResource resource) {
        // The keyword becomes the item's content text; the contributor and category number are not
        // carried over. The resource must be non-null, because its fields are read directly.
        VoiceNoteItem item = new VoiceNoteItem();
        item.setFileType(VoiceNoteItem.Type.DOCUMENT);
        item.setResId(resource.documentId);
        item.setFileName(resource.basicTitle);
        item.setFileContent(resource.basicKeyword);
        return item;
    }

    public String getDocumentId() {
        return documentId;
    }

    public String getBasicTitle() {
        return basicTitle;
    }

    public String getBasicKeyword() {
        return basicKeyword;
    }

    public String getBasicContributor() {
        return basicContributor;
    }

    public String getBasicCategoryNo() {
        return basicCategoryNo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(documentId);
        dest.writeString(basicTitle);
        dest.writeString(basicKeyword);
        dest.writeString(basicContributor);
        dest.writeString(basicCategoryNo);
    }
}
