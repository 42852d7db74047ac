/*
 * Stand-in for Bukkit's CommandSender: a name that receives messages, keeps them in order and
 * prints each as [NAME] text. Permissions null, as the console's are, holds every node.
 */
package org.bukkit.command;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class CommandSender {

    private final String name;
    private final Set<String> permissions;
    private final PrintStream out;
    private final List<String> received = new ArrayList<>();

    public CommandSender(String name, Set<String> permissions, PrintStream out) {
        this.name = name;
        this.permissions = permissions;
        this.out = out;
    }

    public String getName() {
        return name;
    }

    public boolean hasPermission(String node) {
        return permissions == null || permissions.contains(node);
    }

    public void sendMessage(String message) {
        received.add(message);
        print(message);
    }

    /** Every message this sender got, oldest first. */
    public List<String> getReceived() {
        return received;
    }

    protected void print(String text) {
        out.println("[" + name + "] " + text);
    }
}
