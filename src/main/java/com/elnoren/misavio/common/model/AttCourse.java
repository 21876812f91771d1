/*
 * A holder, filled through its setters, for a chapter attached to a notice, together with the
 * forwarding setting of its course. Only the chapter address can be read back through a method;
 * the other fields are set but not read by any method of the class.
 */
package com.elnoren.misavio.common.model;

/**
 * A chapter attached to a notice: its label, logo and address, and what opening it forwards to.
 */
public class AttCourse {
    /**
     * The course and chapter this attachment forwards to; set through setforwardCourse.
     */
    private ForwardSetting forwardCourse;
    private String knowledgeId;
    private String knowledgeLogo;
    private String knowledgeLabel;
    private String cardId;
    private String knowledgeUrl;
    private String courseName;

    public void setforwardCourse(ForwardSetting forwardCourse) {
        this.forwardCourse = forwardCourse;
    }

    public void setKnowledgeId(String knowledgeId) {
        this.knowledgeId = knowledgeId;
    }

    public void setKnowledgeLogo(String knowledgeLogo) {
        this.knowledgeLogo = knowledgeLogo;
    }

    public void setKnowledgeLabel(String knowledgeLabel) {
        this.knowledgeLabel = knowledgeLabel;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getKnowledgeUrl() {
        return knowledgeUrl;
    }

    public void setKnowledgeUrl(String knowledgeUrl) {
        this.knowledgeUrl = knowledgeUrl;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }
}
