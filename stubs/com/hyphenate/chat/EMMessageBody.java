// Stand-in for the Hyphenate IM SDK (not served): the common type of a message's bodies.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
