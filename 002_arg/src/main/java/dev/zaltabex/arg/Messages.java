/*
 * Pairs a message string with an integer id in public, mutable fields.
 */
package dev.zaltabex.arg;

public class Messages {
    public String message;
    public int id;

    public Messages(String message, int id) {
        this.message = message;
        this.id = id;
    }
}
