package dev.zaltabex.arg;

public class Messages {
    public String message;
    public int id;

    /**
     * Stores both values unchecked, so message may be null.
     */
    public Messages(String imessage, int iid) {
        this.message = imessage;
        this.id = iid;
    }
}
