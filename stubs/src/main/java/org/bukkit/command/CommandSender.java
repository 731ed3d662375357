// Stand-in for the Bukkit server: who runs a command or receives a message.
package org.bukkit.command;

import org.bukkit.Server;

public interface CommandSender {
    void sendMessage(String message);

    void sendMessage(String[] messages);

    String getName();

    boolean isOp();

    Server getServer();
}
