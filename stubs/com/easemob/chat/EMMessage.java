// Stand-in for the Easemob chat SDK's EMMessage (com.easemob.chat): one chat message with its
// sender, recipient, time, body, direction, sending status and unread mark.
package com.easemob.chat;

import java.util.UUID;

public class EMMessage {

    public enum Type {
        TXT,
        IMAGE,
        LOCATION
    }

    public enum Direct {
        SEND,
        RECEIVE
    }

    public enum Status {
        CREATE,
        INPROGRESS,
        SUCCESS,
        FAIL
    }

    public Direct direct;
    public Status status = Status.CREATE;

    private final Type type;
    private String msgId = UUID.randomUUID().toString();
    private long msgTime = System.currentTimeMillis();
    private String from;
    private String to;
    private MessageBody body;
    private boolean unread;

    private EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
    }

    /** A new message to send; setReceipt names the recipient, addBody gives its content. */
    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.SEND);
        message.from = EMChatManager.getInstance().getCurrentUser();
        return message;
    }

    /**
     * The recipient's copy of a sent message: same id, time and body (a picture only as the store
     * keeps it), received and unread.
     */
    EMMessage receivedCopy() {
        EMMessage copy = new EMMessage(type, Direct.RECEIVE);
        copy.msgId = msgId;
        copy.msgTime = msgTime;
        copy.from = from;
        copy.to = to;
        copy.body = body instanceof ImageMessageBody ? ((ImageMessageBody) body).receivedCopy() : body;
        copy.status = Status.SUCCESS;
        copy.unread = true;
        return copy;
    }

    public void setReceipt(String username) {
        this.to = ChatStore.normalize(username);
    }

    public void addBody(MessageBody body) {
        this.body = body;
    }

    public MessageBody getBody() {
        return body;
    }

    public Type getType() {
        return type;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public String getFrom() {
        return from;
    }

    void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public boolean isUnread() {
        return unread;
    }

    void setUnread(boolean unread) {
        this.unread = unread;
    }
}
