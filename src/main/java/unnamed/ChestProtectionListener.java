package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.DoubleChest;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

/**
 * Guards save chests, which are double chests marked by a wall sign. Only the owning team may open
 * one or remove its sign; hoppers, breaking and explosions are blocked.
 */
public class ChestProtectionListener extends BaseListener {

    @EventHandler
    public void onBlockPlace(BlockPlaceEvent e) {
        Block block = e.getBlockPlaced();
        Block against = e.getBlockAgainst();
        Player p = e.getPlayer();
        PlayerData data = players.getPlayer(p.getUniqueId());

        //spectators and unregistered players are ignored
        if (data instanceof AdminPlayer || data instanceof UnregisteredPlayer) return;

        //cancel if the player's chest limit is above the plugin's
        if (data instanceof VaroPlayer) {
            // Cancelling does not return, so the sign and hopper checks below still run for this
            // event.
            if (((VaroPlayer) data).getTime() > plugin.getEpisodeLength()) {
                e.setCancelled(true);
            }
        }

        //attaching a wall sign to a double chest registers it as a save chest
        if (block.getType() == Material.WALL_SIGN && against.getType() == Material.CHEST) {
            Team pData = plugin.getTeamManager().getTeam(p.getUniqueId());

            // The double chest's location is used as the save chest key, so either half finds the
            // same save chest.
            org.bukkit.inventory.InventoryHolder holder = ((org.bukkit.block.Chest) against.getState()).getInventory().getHolder();
            if (holder instanceof DoubleChest) {
                //does the player already got a savechest?
                if (pData.hasSpawn()) {
                    p.sendMessage(plugin.getMessages().getMessage("SAVECHESTALREADYGOT"));
                    return;
                }
                DoubleChest sc = (DoubleChest) holder;
                //is it already a savechest?
                if (!(plugin.getTeamManager().isSaveChest(sc.getLocation()))) {
                    pData.setSpawn(sc.getLocation());
                    p.sendMessage(plugin.getMessages().getMessage("SAVECHESTSUCCESS"));
                }
            } else {
                // A sign on a single chest only gets a message; the placement is not cancelled.
                p.sendMessage(plugin.getMessages().getMessage("SAVECHESTONLYONEDOUBLECHEST"));
            }
        }

        //checking if someone places a hopper to a savechest
        if (block.getType() == Material.HOPPER) {
            // BlockFace.values() also holds the diagonal faces and SELF, so more than the six
            // direct neighbours are looked at.
            for (BlockFace face :BlockFace.values()) {
                if (block.getRelative(face).getType() == Material.CHEST) {
                    org.bukkit.inventory.InventoryHolder holder = ((org.bukkit.block.Chest) block.getRelative(face).getState()).getInventory().getHolder();
                    // A single chest is skipped, and the scan goes on with the next face.
                    if (!(holder instanceof DoubleChest)) {
                        continue;
                    }
                    DoubleChest dc = (DoubleChest) holder;
                    if (plugin.getTeamManager().isSaveChest(dc.getLocation())) {
                        p.sendMessage(plugin.getMessages().getMessage("SAVECHESTCLOSED"));
                        e.setCancelled(true);
                    }
                }
            }
        }
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent e) {
        Block block = e.getBlock();
        Player p = e.getPlayer();
        PlayerData data = players.getPlayer(p.getUniqueId());

        if (data instanceof VaroPlayer) {
            if (((VaroPlayer) data).getTime() > plugin.getEpisodeLength()) {
                e.setCancelled(true);
            }
        }

        //check if player breaks a savechest
        if (block.getType() == Material.CHEST) {
            org.bukkit.inventory.InventoryHolder holder = ((org.bukkit.block.Chest) block.getState()).getInventory().getHolder();
            if (holder instanceof DoubleChest) {
                DoubleChest sc = (DoubleChest) holder;
                // Breaking either half is cancelled for everyone, the owner included; a save chest
                // is only unregistered by breaking its sign.
                if (plugin.getTeamManager().isSaveChest(sc.getLocation())) {
                    e.setCancelled(true);
                    p.sendMessage(plugin.getMessages().getMessage("SAVECHESTCLOSED"));
                }
            }
        }

    }

    /**
     * This is a second handler for the same BlockBreakEvent and runs separately from onBlockBreak.
     * Breaking the sign of your own team's save chest unregisters it.
     */
    @EventHandler
    public void onSignBreak(BlockBreakEvent e) {
        Block block = e.getBlock();
        Player p = e.getPlayer();

        // The neighbour scan includes SELF, so for a wall sign this check always passes.
        if (!hasAdjacentWallSign(block)) {
            return;
        }
        if (block.getType() == Material.WALL_SIGN) {
            //check if its a savesign
            block = block.getRelative(((org.bukkit.material.Sign) block.getState().getData()).getAttachedFace());
            if (block.getType() == Material.CHEST) {
                org.bukkit.inventory.InventoryHolder holder = ((org.bukkit.block.Chest) block.getState()).getInventory().getHolder();
                if (holder instanceof DoubleChest) {
                    DoubleChest sc = (DoubleChest) holder;
                    //it can be a saveSign
                    if (plugin.getTeamManager().isSaveChest(sc.getLocation())) {
                        //it was a savesign, does the player have the permission to do so ?
                        java.lang.String tag = plugin.getTeamManager().getTeam(p.getUniqueId()).getName();
                        if (plugin.getTeamManager().isSaveChest(sc.getLocation())) {
                            // Ownership is decided by team name. On a match the break goes ahead
                            // and the chest is cleared from the breaker's team.
                            if (tag.equals(plugin.getTeamManager().getTeamByChest(sc.getLocation()).getName())) {
                                //delete the save chest
                                plugin.getTeamManager().getTeam(p.getUniqueId()).setSpawn(null);
                                p.sendMessage(plugin.getMessages().getMessage("SAVECHESTREMOVED"));
                            } else {
                                //not allowed to destroy someone else's save chest
                                p.sendMessage(plugin.getMessages().getMessage("SAVECHESTCLOSED"));
                                e.setCancelled(true);
                            }
                        } else {
                            //not allowed to destroy another team's save chest
                            p.sendMessage(plugin.getMessages().getMessage("SAVECHESTCLOSED"));
                            e.setCancelled(true);
                        }
                    } else {//if the chest is not a save_chest, return
                        return;
                    }
                }
            }
        }

    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent e) {
        Player p = e.getPlayer();
        PlayerData data = players.getPlayer(p.getUniqueId());
        PlayerRegistry fg = plugin.getTeamManager();

        if (data instanceof AdminPlayer) return;

        // Only right-clicks on a block are checked; other actions pass through.
        if (e.getAction() == Action.RIGHT_CLICK_BLOCK) {
            if (e.getClickedBlock().getType() == Material.CHEST) {
                org.bukkit.inventory.InventoryHolder holder = ((org.bukkit.block.Chest) e.getClickedBlock().getState()).getInventory().getHolder();
                if (holder instanceof DoubleChest) {
                    DoubleChest sc = (DoubleChest) holder;

                    //it can be a saveChest
                    if (fg.isSaveChest(sc.getLocation())) {
                        //it is a savechest, does the player have the permission to open it ?

                        //unregistered players may not open save chests
                        if (data instanceof UnregisteredPlayer) {
                            p.sendMessage(plugin.getMessages().getMessage("SAVECHESTCLOSED"));
                            e.setCancelled(true);
                            return;
                        }

                        // A player whose team name differs from the chest team's name is refused.
                        if (!fg.getTeam(p.getUniqueId()).getName().equals(fg.getTeamByChest(sc.getLocation()).getName())) {
                            e.setCancelled(true);
                            p.sendMessage(plugin.getMessages().getMessage("SAVECHESTCLOSED"));
                        }
                    }
                }
            }
            //anti hopper minecart action
            if (p.getItemInHand().getType().equals(Material.HOPPER_MINECART)) {
                e.setCancelled(true);
            }
        }
    }

    @EventHandler
    public void onEntityExplode(EntityExplodeEvent e) {
        // blockList() is the list the explosion will destroy, so removing an entry spares that
        // block.
        List<Block> blocks = e.blockList();
        // Blocks are collected first and removed after the loop, because removing inside the
        // for-each would throw ConcurrentModificationException.
        List<Block> save_blocks = new ArrayList<>();
        //check all blocks
        for (Block block : blocks) {
            if (block.getType() == Material.CHEST) {
                org.bukkit.inventory.InventoryHolder holder = ((org.bukkit.block.Chest) block.getState()).getInventory().getHolder();
                if (holder instanceof DoubleChest) {
                    DoubleChest sc = (DoubleChest) holder;
                    //it can be a saveChest
                    if (plugin.getTeamManager().isSaveChest(sc.getLocation())) {
                        //its a saveChest, keep it from exploding
                        save_blocks.add(block);
                    }
                }
            }
            //signs of save chests are protected as well
            if (block.getType() == Material.WALL_SIGN) {
                Block chest = block.getRelative(((org.bukkit.material.Sign) block.getState().getData()).getAttachedFace());
                if (chest.getType() == Material.CHEST) {
                    org.bukkit.inventory.InventoryHolder holder = ((org.bukkit.block.Chest) chest.getState()).getInventory().getHolder();
                    if (holder instanceof DoubleChest) {
                        DoubleChest sc = (DoubleChest) holder;
                        //it can be a saveChest
                        if (plugin.getTeamManager().isSaveChest(sc.getLocation())) {
                            //its the sign of a saveChest, keep it from exploding
                            save_blocks.add(block);
                        }
                    }
                }
            }
        }

        //remove all save blocks from the explosion
        if (!save_blocks.isEmpty()) {
            for (Block block : save_blocks) {
                blocks.remove(block);
            }
        } else {
            return;
        }
    }

    /**
     * The scan also covers SELF, so it returns true when the given block is itself a wall sign.
     */
    public boolean hasAdjacentWallSign(Block block) {
        for (BlockFace face : BlockFace.values()) {
            if (block.getRelative(face).getType() == Material.WALL_SIGN) {
                return true;
            }
        }
        return false;
    }
}
