// Stand-in for Hyphenate's EMMessageBody: the content part of a chat message.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
