// Stand-in for the Bukkit server: a player placed a block; cancelled, it is put back as it was.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.ItemStack;

public class BlockPlaceEvent extends BlockEvent implements Cancellable {
    private final Block against;
    private final ItemStack itemInHand;
    private final Player player;
    private boolean cancelled;

    @Override
    public boolean isCancelled() { return cancelled; }

    @Override
    public void setCancelled(boolean cancel) { cancelled = cancel; }

    /**
     * Bukkit's constructor also takes the replaced block's state and a canBuild flag; this stub
     * has neither.
     */
    public BlockPlaceEvent(Block placed, Block against, ItemStack itemInHand, Player player) {
        super(placed);
        this.against = against;
        this.itemInHand = itemInHand;
        this.player = player;
    }

    public Player getPlayer() { return player; }
    public Block getBlockPlaced() { return getBlock(); }
    public Block getBlockAgainst() { return against; }
    public ItemStack getItemInHand() { return itemInHand; }
}
