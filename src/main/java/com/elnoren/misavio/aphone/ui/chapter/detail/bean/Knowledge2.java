package com.elnoren.misavio.aphone.ui.chapter.detail.bean;

/**
 * A chapter (knowledge point) of a course (the chapter part fills in its fields).
 */
public class Knowledge2 {
}
