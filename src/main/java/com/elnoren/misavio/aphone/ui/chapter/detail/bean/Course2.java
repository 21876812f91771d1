package com.elnoren.misavio.aphone.ui.chapter.detail.bean;

/**
 * A course of the chapter screens (the chapter part fills in its fields).
 */
public class Course2 {
}
