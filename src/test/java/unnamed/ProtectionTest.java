/*
 * Drives block, item and interaction events through console lines and compares the plugin's
 * replies word for word. The tests cover save chests made by a sign on a double chest, items,
 * potions, blocks and beds refused to team players, and fire enchantments that are swapped for
 * damage enchantments after a delay.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ProtectionTest extends ServerTest {

    @Test
    void aSignOnADoubleChestMakesASaveChestForItsTeamAlone() throws Exception {
        start();
        // Alice (Red) places two single chests at 10 64 10 and 20 64 20, and Carl joins for Blue;
        // each place line names the player, block position, material and a second position.
        run("/team add Red red Alice", "/team add Blue blue Carl", "join Alice", "join Carl",
                "place Alice 10 64 10 CHEST 10 63 10", "place Alice 20 64 20 CHEST 20 63 20");
        String closedAlice = "[Alice] §cThis save chest is closed to you.\n", closedCarl = "[Carl] §cThis save chest is closed to you.\n";
        // The sign on the lone chest at 20 64 20 is refused but still placed. The chest at 11 64
        // 10 makes a double chest, and the sign at 10 64 9 then claims it for Red. The chest at 21
        // 64 20 makes a second double chest, but the sign at 21 64 19 is refused because Red
        // already has one.
        assertEquals("[Alice] §cOnly a double chest can be a save chest.\n[server] placed WALL_SIGN at 20 64 19\n"
                + "[server] placed CHEST at 11 64 10\n"
                + "[Alice] §aThis double chest is now your team's save chest.\n[server] placed WALL_SIGN at 10 64 9\n"
                + "[server] placed CHEST at 21 64 20\n"
                + "[Alice] §cYour team already has a save chest.\n[server] placed WALL_SIGN at 21 64 19\n",
                run("place Alice 20 64 19 WALL_SIGN 20 64 20", "place Alice 11 64 10 CHEST 11 63 10", "place Alice 10 64 9 WALL_SIGN 10 64 10",
                        "place Alice 21 64 20 CHEST 21 63 20", "place Alice 21 64 19 WALL_SIGN 21 64 20"));
        // Carl's click is cancelled and Alice's allowed. Breaking a chest half or the sign is
        // refused with the closed message, and the explosion destroys one block. Carl's hoppers
        // next to the chest are refused while his chest at 12 64 9 is placed. Once Alice breaks
        // the sign the save chest is removed, and the chest then breaks normally.
        assertEquals(closedCarl + "[server] click on CHEST at 10 64 10 cancelled\n"
                + "[server] click on CHEST at 11 64 10 allowed\n"
                + closedAlice + "[server] break cancelled\n"
                + closedCarl + "[server] break cancelled\n"
                + "[server] explosion destroyed 1 blocks\n"
                + closedCarl + "[server] place cancelled\n"
                + "[server] placed CHEST at 12 64 9\n"
                + closedCarl + "[server] place cancelled\n"
                + "[Alice] §eYour save chest was removed.\n[server] broke WALL_SIGN at 10 64 9\n"
                + "[server] broke CHEST at 10 64 10\n",
                run("click Carl 10 64 10", "click Alice 11 64 10", "break Alice 11 64 10", "break Carl 10 64 9", "explode 10 64 9 1",
                        "place Carl 9 64 10 HOPPER 9 63 10", "place Carl 12 64 9 CHEST 12 63 9", "place Carl 12 64 10 HOPPER 12 63 10",
                        "break Alice 10 64 9", "break Alice 10 64 10"));
    }

    @Test
    void disabledItemsPotionsBlocksAndBedsAreRefusedToTeamPlayers() throws Exception {
        start();
        run("/team add Red red Alice", "join Alice", "join Eve", "op Zed", "join Zed", "place Zed 5 64 5 ENDER_CHEST 5 63 5",
                "place Zed 6 64 5 OBSIDIAN 6 63 5");
        // A refused action prints the prefixed message and then a BAT_DEATH sound for the player.
        String noPerms = "[Alice] §6§lVaro §cYou have no permission to do this.\n[Alice] (sound BAT_DEATH)\n";
        // Eve has no team and Zed is op, so neither is checked. For Alice the lava bucket and
        // GOLDEN_APPLE:1 only draw a message while the click is still allowed, whereas POTION:8193
        // is broadcast and the click cancelled; POTION:16 and plain golden apples pass. Clicking
        // the ender chest, or the obsidian while holding flint and steel, is cancelled with the
        // no-permission reply, and the bed is refused.
        assertEquals("[server] Eve holds LAVA_BUCKET x1\n[server] click on air allowed\n"
                + "[server] Zed holds LAVA_BUCKET x1\n[server] click on air allowed\n"
                + "[server] Alice holds LAVA_BUCKET x1\n[Alice] §6§lVaro §cAlice, this item is not allowed.\n[server] click on air allowed\n"
                + "[server] click on air allowed\n"
                + "[server] Alice holds GOLDEN_APPLE x3\n[server] click on air allowed\n"
                + "[server] Alice holds GOLDEN_APPLE:1 x3\n[Alice] §6§lVaro §cGolden apples of this kind are not allowed.\n[server] click on air allowed\n"
                + "[server] Alice holds POTION:16 x1\n[server] click on air allowed\n"
                + "[server] Alice holds POTION:8193 x1\n[broadcast] §cAlice tried to use a potion that is not allowed.\n[server] click on air cancelled\n"
                + "[server] click on air allowed\n"
                + "[server] Alice holds AIR x0\n" + noPerms + "[server] click on ENDER_CHEST at 5 64 5 cancelled\n"
                + "[server] Alice holds FLINT_AND_STEEL x1\n" + noPerms + "[server] click on OBSIDIAN at 6 64 5 cancelled\n"
                + "[Alice] §6§lVaro §cBeds are disabled.\n[server] bed cancelled\n",
                run("hold Eve LAVA_BUCKET", "click Eve", "hold Zed LAVA_BUCKET", "click Zed", "hold Alice LAVA_BUCKET", "click Alice", "click Alice",
                        "hold Alice GOLDEN_APPLE 3", "click Alice", "hold Alice GOLDEN_APPLE:1 3", "click Alice",
                        "hold Alice POTION:16", "click Alice", "hold Alice POTION:8193", "click Alice", "click Alice",
                        "hold Alice AIR", "click Alice 5 64 5", "hold Alice FLINT_AND_STEEL", "click Alice 6 64 5", "bed Alice"));
    }

    @Test
    void fireEnchantmentsTurnIntoDamageAfter40Ticks() throws Exception {
        start();
        run("/team add Red red Alice", "join Alice", "hold Alice DIAMOND_SWORD", "enchant Alice FIRE_ASPECT 2");
        // After 39 waited steps the sword still has FIRE_ASPECT, and one more step swaps it.
        assertTrue(run("wait 39", "show Alice").contains("[server] Alice hand: DIAMOND_SWORD x1 [FIRE_ASPECT:2]\n"));
        assertTrue(run("wait 1", "show Alice").contains("[server] Alice hand: DIAMOND_SWORD x1 [DAMAGE_ALL:3]\n"));
        String out = run("hold Alice BOW", "enchant Alice ARROW_FIRE 1", "wait 40", "show Alice");
        // Both swaps give level 3, although the fire levels were 2 and 1.
        assertTrue(out.contains("[server] Alice hand: BOW x1 [ARROW_DAMAGE:3]\n"), out);
    }
}
