// Stand-in for the Bukkit server: a command with its name, aliases and usage.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public abstract class Command {
    private final String name;
    private final String usage;
    private final List<String> aliases;

    /**
     * Unlike Bukkit's constructor, takes no description argument.
     */
    protected Command(String name, String usage, List<String> aliases) {
        this.name = name;
        this.usage = usage == null ? "/" + name : usage;
        this.aliases = new ArrayList<String>(aliases);
    }

    public String getName() { return name; }
    public String getUsage() { return usage; }
    public List<String> getAliases() { return aliases; }

    public abstract boolean execute(CommandSender sender, String label, String[] args);
}
