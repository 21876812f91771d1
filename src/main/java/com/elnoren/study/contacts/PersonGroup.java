package com.elnoren.study.contacts;

/**
 * A group of persons that the user keeps in the contacts, as a member of a share range.
 */
public class PersonGroup {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
