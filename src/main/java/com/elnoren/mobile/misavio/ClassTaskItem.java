package com.elnoren.mobile.misavio;

/**
 * A row of a class's in-class activities: the activity it shows.
 */
public class ClassTaskItem {
    private final ClassTask classTask;

    public ClassTaskItem(ClassTask classTask) {
        this.classTask = classTask;
    }

    public ClassTask getClassTask() {
        return classTask;
    }
}
