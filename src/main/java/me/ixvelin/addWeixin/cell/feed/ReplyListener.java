/*
 * A single-method callback, so it can be written as a lambda; it declares no state of its own.
 */
package me.ixvelin.addWeixin.cell.feed;

/**
 * Told when the user picks a comment to answer: the name of its author and the id to answer
 * (both may be empty for a plain comment on the card).
 */
public interface ReplyListener {

	void onReply(String name, String id);
}
