package com.elnoren.mobile.resource;

/**
 * The subscription centre the mine tab opens (options in the "args" bundle): the resources the
 * user subscribed to, in their folders, as "my subjects" shows them from the root.
 */
public class ResourceActivity extends ResSubjectActivity {
}
