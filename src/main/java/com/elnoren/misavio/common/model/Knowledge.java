package com.elnoren.misavio.common.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A chapter (knowledge node) of a course, with the counters the job map fills in.
 */
public class Knowledge extends BaseGearBean implements java.io.Serializable {
    public String name;
    public String label;
    public int layer;
    public int jobUnfinishedCount;
    public int clickcount;
    public int openlock;
    public KnowledgeShowStatus showStatus;
    /** The chapter's videos, which a student may download to watch offline. */
    public ArrayList<Attachment> attachmentList;
    public List<Card> cardList;

    public KnowledgeShowStatus getShowStatus() {
        return showStatus;
    }

    public void setShowStatus(KnowledgeShowStatus showStatus) {
        this.showStatus = showStatus;
    }
}
