package com.elnoren.mobile.group;

/** One unit (user or group) that a post names with "@". The tree reads none of its fields. */
public class AtToInfo {
}
