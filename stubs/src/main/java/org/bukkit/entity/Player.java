// Stand-in for the server's Bukkit API.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends LivingEntity implements CommandSender {

    private final PlayerInventory inventory = new PlayerInventory();
    private final List<String> messages = new ArrayList<>();
    private GameMode gameMode = GameMode.SURVIVAL;
    private boolean onGround = true;

    public PlayerInventory getInventory() {
        return inventory;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode mode) {
        gameMode = mode;
    }

    public boolean isOnGround() {
        return onGround;
    }

    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    @Override
    public void sendMessage(String message) {
        // The message is only stored for tests to read; nothing is shown.
        messages.add(message);
    }

    public List<String> getMessages() {
        return messages;
    }
}
