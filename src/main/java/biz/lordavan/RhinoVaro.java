/*
 * Runs the plugin's startup and shutdown. On enable it refuses 1.7 servers, publishes itself
 * through the static instance, builds the player, team, message, protection and version helpers,
 * loads config and saved data, sets world rules from the game state, and starts an asynchronous
 * timer plus, for a finished game, a finish task. On disable it kicks everyone, saves each store
 * and cancels every scheduled task. Other code reaches the shared managers through the instance
 * getters; the border manager and time restrictions are not created here and arrive only through
 * their setters.
 */
package biz.lordavan;

import org.bukkit.Bukkit;
import org.bukkit.Difficulty;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import unnamed.BorderManager;
import unnamed.ConfigSetup;
import unnamed.DataSetup;
import unnamed.FinishTask;
import unnamed.GameManager;
import unnamed.GameState;
import unnamed.GameTimerTask;
import unnamed.GameUtil;
import unnamed.Messages;
import unnamed.OptOut;
import unnamed.PlayerManager;
import unnamed.PlayerRegistry;
import unnamed.PluginSetup;
import unnamed.ServerProtection;
import unnamed.TimeRestriction;
import unnamed.VersionHelper;

public class RhinoVaro extends JavaPlugin{

    /***************
     * VARIABLES
     ***************/
    public static RhinoVaro instance;
    /**
     * Held in seconds, not the configured minutes.
     */
    private int episodeLength;
    private PlayerManager saveConfig;
    private PlayerRegistry tasks;
    private OptOut optOut;
    private VersionHelper versionHelper;
    private ServerProtection serverProtection;
    private Messages graph;
    private BorderManager borderManager;
    private TimeRestriction restrictions;

    /**
     * Bukkit enables the plugin
     */
    public void onEnable(){
        // Checked before the instance is set, so on a 1.7 server nothing is built and the static
        // instance stays unset.
        if (getServerVersion().contains("v1_7")) {
            getLogger().warning("This version is not supported. Plugin will be disabled!");
            Bukkit.getPluginManager().disablePlugin(this);
            return;
        }
        
        instance = this;
        
        //initialize saveConfig and Tasks
        saveConfig = new PlayerManager();
        tasks = new PlayerRegistry();
        graph = new Messages();
        serverProtection = new ServerProtection();
        versionHelper = new VersionHelper();

        //set up cfg and load values
        saveDefaultConfig(); //save default config if no data exits
        GameManager.load();
        // Time.episodeLength is read as minutes and multiplied by 60, so a configured 15 becomes
        // 900 seconds; the default config is saved first so a fresh install has a file to read.
        episodeLength = getConfig().getInt("Time.episodeLength") * 60;
        ConfigSetup.init();
        DataSetup.init();
        applyWorldSettings(); //applies difficulty and pvp to all worlds

        // Team and player data load only after the config and data setup above have run.
        tasks.load();
        saveConfig.load();

        //run the async timer every second, starting immediately
        new GameTimerTask().runTaskTimerAsynchronously(this, 0, 20);

        optOut = new OptOut();
        PluginSetup.init(this);

        //get all onlinePlayers and update them to the new state
        for (Player p : Bukkit.getOnlinePlayers()) {
            GameUtil.updateScoreboard(p);
        }
        //start the finish task once the game is finished
        if (GameManager.getState() == GameState.FINISHED) {
            // Runs on the main thread every 20 ticks, one second, starting at once; it is only
            // started when the loaded state is already FINISHED.
            new FinishTask().runTaskTimer(this, 0, 20);
        }

        getLogger().info("##########################################");
        getLogger().info("# +------------------------------------+ #");
        getLogger().info("# |   RhinoVaro++ by SampleDeveloper   | #");
        getLogger().info("# +------------------------------------+ #");
        getLogger().info("##########################################");
        getLogger().info(" ===> Enabling completed!");
        getLogger().info(" ===> Thank you for choosing my plugin <3!");
        getLogger().info(" ===> Support: Skype(sampledeveloper), TS3(support.example), youtube(SampleDeveloper), telegram(sampledev), email(support@support.example)");
        getLogger().info(" ===> You are playing on Version: " + getServerVersion());

        versionHelper.start();
        serverProtection.enable();
    }//end bukkit.onEnable

    //Disables the plugin
    public void onDisable(){
        // onEnable returned before creating any manager on 1.7, so the fields are null and nothing
        // below may run.
        if (getServerVersion().contains("v1_7")) {
            return;
        }
        //Kick all players when stopping the server
        for (Player p : Bukkit.getOnlinePlayers()) {
            // Players are kicked before the data is saved, so their state at shutdown is what gets
            // written.
            p.kickPlayer(getMessages().getMessage("SERVERSTOPPED"));
        }
        GameManager.save();
        tasks.save();
        saveConfig.save();
        // The border manager is never built in this class; it is whatever was last passed to
        // setBorderManager.
        borderManager.save();
        versionHelper.reset();
        // Stops the repeating timer and the finish task started in onEnable, along with any other
        // task of this plugin.
        Bukkit.getScheduler().cancelAllTasks();
        instance = null;
    }//end Bukkit.onDisable

    //----------------------------------------
    // G&S
    //----------------------------------------

    //returns the saveConfig Object
    public PlayerManager getPlayerManager(){ return saveConfig; }

    //returns the graph Object
    public Messages getMessages(){ return graph; }

    public BorderManager getBorderManager(){ return borderManager; }

    public void setBorderManager(BorderManager borderManager){ this.borderManager = borderManager; }

    public TimeRestriction getRestrictions(){ return restrictions; }

    public void setRestrictions(TimeRestriction restrictions){ this.restrictions = restrictions; }

    //returns the Tasks Object
    public PlayerRegistry getTeamManager(){ return tasks; }

    //returns the episodeLength Variable
    public int getEpisodeLength(){ return episodeLength; }


    //Sets difficulty and pvp of all worlds depending on the game state
    private void applyWorldSettings() {
        if (GameManager.getState() == GameState.RUNNING) {
            // The config name is upper-cased to match the enum, so "hard" becomes HARD; a name
            // outside the enum throws IllegalArgumentException and a missing key fails on
            // toUpperCase.
            Difficulty diff = Difficulty.valueOf(getConfig().getString("Game.difficulty").toUpperCase());
            for (World w : Bukkit.getWorlds()) {
                w.setPVP(true);
                w.setDifficulty(diff);
            }
        } else {
            // Any state other than RUNNING turns off PvP and forces peaceful difficulty in every
            // loaded world.
            for(World w : Bukkit.getWorlds()) {
                w.setPVP(false);
                w.setDifficulty(Difficulty.PEACEFUL);
            }
        }
    }//end applyWorldSettings

    public String getServerVersion() {
        // CraftBukkit's server class sits in a package such as org.bukkit.craftbukkit.v1_8_R3;
        // dots become commas, the name is split, and index 3 gives "v1_8_R3". A package with fewer
        // than four parts throws ArrayIndexOutOfBoundsException.
        return Bukkit.getServer().getClass().getPackage().getName().replace(".", ",").split(",")[3];
    }

    public OptOut getOptOut() {
        return optOut;
    }

    public VersionHelper getVersionHelper() {
        return versionHelper;
    }

    public ServerProtection getServerProtection() {
        return serverProtection;
    }
}//end class
