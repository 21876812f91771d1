package com.elnoren.misavio.common.model;

/**
 * A chapter found by a search of a course's chapters: its id, number, name and level.
 */
public class SearchKnowledge extends Knowledge {
}
