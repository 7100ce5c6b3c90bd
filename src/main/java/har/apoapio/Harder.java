/*
 * Loads difficulty settings from config.yml into public fields and registers a set of listener
 * objects, each handed this plugin instance so it can read those fields or the config itself. On
 * enable, a default config is written if none exists, then it is reloaded and copied into the
 * fields before any listener is built, so listener constructors that read config see current
 * values. The harder command repeats the reload and copy at runtime. The fields are shared state
 * that listeners read on each event, but values a listener cached in its own constructor are not
 * refreshed by the command.
 */
package har.apoapio;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class Harder extends JavaPlugin implements Listener {

    /**
     * Fractional damage gain per in-game day; ProjectileEventHandlers multiplies by 1 + days ×
     * damageIncrease, so the default 0.0005 gives a multiplier of 1.1 on day 200.
     */
    public double damageIncrease;
    public double freezeDamage;
    public double drownDamage;
    public double lavaDamage;
    public boolean cactusPoison;
    public boolean fireHunger;
    public boolean suffocationDamage;
    public boolean magmaDamage;
    public boolean skeletonPower;
    public boolean spiderWebEffect;
    public boolean endermanTeleportation;
    public double chargedCreeperChance;
    public double instantCreeperChance;
    public double fastCreeperChance;
    public boolean huskDropsSand;
    public boolean huskGivesSlowness;
    public double multiplayerforarrow;
    public double zombieSpawnOnHitChance; 
    public boolean drownedbottomoceanteleportonhit;
    public double powerfulCreeperChance;
    
    @Override
    public void onEnable() {
        getLogger().info("Harder plugin enabled!");
        // saveDefaultConfig writes the bundled config.yml only when no file exists yet, so edits
        // on disk are kept; reloadConfig then reads whatever file is present.
        saveDefaultConfig();
        reloadConfig();
        loadConfig();
        // Listeners are built only after loadConfig; some of them (IllusionerHandler,
        // RavagerHandler, SlimeJumpDamageHandler) read config values once in their constructors
        // and keep them for their lifetime.
        getServer().getPluginManager().registerEvents(new DamageEventHandlers(this), this);
        getServer().getPluginManager().registerEvents(new EntityEventHandlers(this), this);
        getServer().getPluginManager().registerEvents(new CreeperEventHandlers(this), this);
        getServer().getPluginManager().registerEvents(new ProjectileEventHandlers(this), this);
        getServer().getPluginManager().registerEvents(new DrownedTeleportHandler(this), this);
        getServer().getPluginManager().registerEvents(new SkeletonEnchantmentHandler(this), this);
        getServer().getPluginManager().registerEvents(new WitherSkeletonBlockDropHandler(this), this);
        getServer().getPluginManager().registerEvents(new ZombieSpawnOnHitHandler(this), this);
        getServer().getPluginManager().registerEvents(new DamageIncreaseHandler(this), this);
        getServer().getPluginManager().registerEvents(new GhastDoubleFireballHandler(this), this);
        getServer().getPluginManager().registerEvents(new BlazeFireRadiusHandler(this), this);
        getServer().getPluginManager().registerEvents(new PhantomBoostHandler(this), this);
        getServer().getPluginManager().registerEvents(new DeepMiningHandler(this), this);
        getServer().getPluginManager().registerEvents(new StrayIceHandler(this), this);
        getServer().getPluginManager().registerEvents(new BoggedPoisonHandler(this), this);
        getServer().getPluginManager().registerEvents(new IllusionerHandler(this), this);
        getServer().getPluginManager().registerEvents(new RavagerHandler(this), this);
        getServer().getPluginManager().registerEvents(new BreezeHandler(this), this);
        getServer().getPluginManager().registerEvents(new EndermiteTeleportHandler(this), this);
        getServer().getPluginManager().registerEvents(new SlimeJumpDamageHandler(this), this);
        getServer().getPluginManager().registerEvents(new CaveSpiderScaleHandler(this), this);
        getServer().getPluginManager().registerEvents(new SilverfishHandler(this), this);
        getServer().getPluginManager().registerEvents(new WitchHandler(this), this);
        getCommand("harder").setExecutor(this);
    }

    /**
     * The "harder" command rereads config.yml into the fields above.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // reloadConfig has to run before loadConfig, because getConfig keeps returning the cached
        // copy until reloaded; listeners that call getConfig on each event also see the new
        // values, while values cached in listener constructors stay as they were at enable.
        reloadConfig();
        loadConfig();
        sender.sendMessage("Harder config reloaded.");
        return true;
    }
    

    /**
     * Each key falls back to the given default when it is absent from the file; values are stored
     * as read, with no range check, so a chance above 1 or below 0 is kept unchanged.
     */
    private void loadConfig() {
        FileConfiguration config = getConfig();
        damageIncrease = config.getDouble("damageIncrease", 0.0005);
        freezeDamage = config.getDouble("freezeDamage", 20.0);
        drownDamage = config.getDouble("drownDamage", 8.0);
        lavaDamage = config.getDouble("lavaDamage", 8.0);
        cactusPoison = config.getBoolean("cactusPoison", true);
        fireHunger = config.getBoolean("fireHunger", true);
        suffocationDamage = config.getBoolean("suffocationDamage", true);
        magmaDamage = config.getBoolean("magmaDamage", true);
        skeletonPower = config.getBoolean("skeletonPower", true);
        spiderWebEffect = config.getBoolean("spiderWebEffect", true);
        endermanTeleportation = config.getBoolean("endermanTeleportation", true);
        huskDropsSand = config.getBoolean("huskDropsSand", true);
        huskGivesSlowness = config.getBoolean("huskGivesSlowness", true);        
        chargedCreeperChance = config.getDouble("chargedCreeperChance", 0.25);
        instantCreeperChance = config.getDouble("instantCreeperChance", 0.25);
        fastCreeperChance = config.getDouble("fastCreeperChance", 0.25);
        multiplayerforarrow = config.getDouble("multiplayerforarrow", 100.0);
        zombieSpawnOnHitChance = config.getDouble("zombieSpawnOnHitChance", 0.25); 
        drownedbottomoceanteleportonhit = config.getBoolean("drownedbottomoceanteleportonhit", true); 
        powerfulCreeperChance = config.getDouble("powerfulCreeperChance", 0.25); 
    }
}
