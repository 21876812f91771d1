package com.elnoren.mobile.attachment;

/**
 * An attachment of a message or post (the attachment part fills it).
 */
public class Attachment {
}
