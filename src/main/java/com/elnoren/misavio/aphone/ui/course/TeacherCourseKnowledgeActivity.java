package com.elnoren.misavio.aphone.ui.course;

/**
 * The chapters of a class as its teacher opens them from the class list (extra "from" 1) or from
 * the course home.
 */
public class TeacherCourseKnowledgeActivity extends CourseKnowledgeActivity {
}
