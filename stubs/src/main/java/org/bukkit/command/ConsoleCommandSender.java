// Stand-in for Bukkit's console sender, not the real one: an op that prints what it is sent.
package org.bukkit.command;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Server;

public class ConsoleCommandSender implements CommandSender {
    /** Every message sent to the console, for the stand-in's tests and prints. */
    public final List<String> messages = new CopyOnWriteArrayList<>();

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        Server.print("[CONSOLE] " + message);
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }

    @Override
    public boolean isOp() {
        return true;
    }

    @Override
    public boolean hasPermission(String name) {
        return true;
    }
}
