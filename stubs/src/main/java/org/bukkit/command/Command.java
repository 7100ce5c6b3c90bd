// Stand-in for the server's Bukkit API.
package org.bukkit.command;

/** A command from plugin.yml; it runs its executor and shows its usage when that returns false. */
public class Command {

    private final String usage;
    private CommandExecutor executor;

    public Command(String usage, CommandExecutor executor) {
        this.usage = usage == null ? "/<command>" : usage;
        this.executor = executor;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public boolean execute(CommandSender sender, String label, String[] args) {
        if (!executor.onCommand(sender, this, label, args)) {
            sender.sendMessage(usage.replace("<command>", label));
        }
        // Always true; Bukkit returns the executor's result.
        return true;
    }
}
