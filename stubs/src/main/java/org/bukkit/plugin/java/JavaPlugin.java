// Stand-in for the server's Bukkit API.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin, CommandExecutor {

    private Server server;
    private File dataFolder;
    private Logger logger;
    private FileConfiguration config;

    /** Called by the server that loads the plug-in, before onEnable. */
    public final void init(Server server, String name, File dataFolder) {
        this.server = server;
        this.dataFolder = dataFolder;
        this.logger = Logger.getLogger(name);
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    public Server getServer() {
        return server;
    }

    public Logger getLogger() {
        return logger;
    }

    public Command getCommand(String name) {
        return server.getCommand(name);
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    /** Rereads config.yml from the data folder; with no file the configuration is empty. */
    public void reloadConfig() {
        // Unlike Bukkit, this applies no defaults from the bundled config.yml, and a read failure
        // throws instead of being logged.
        File file = new File(dataFolder, "config.yml");
        try (Reader in = file.exists() ? new FileReader(file) : new StringReader("")) {
            config = new FileConfiguration(new Yaml().load(in));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Writes the bundled config.yml into the data folder only when none is there. */
    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (file.exists()) {
            return;
        }
        dataFolder.mkdirs();
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            Files.copy(in, file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
