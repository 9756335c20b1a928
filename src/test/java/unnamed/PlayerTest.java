/*
 * Runs a player entity through three scenarios in a fresh world: dropping items, gaining
 * experience and getting hungry; taking damage while invulnerable, being copied on respawn and
 * keeping a spawn point; and a write-then-read round trip through a compound tag. Each test builds
 * its own world with world(), so a rule switched on in one test cannot carry into another. The
 * nested Player gives every instance a random profile id. The respawn test depends on that,
 * because its copy shares only a name with the player it copies.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;
import java.util.UUID;
import org.junit.jupiter.api.Test;

class PlayerTest {
    /**
     * Minimal concrete player that is never a spectator, so damage, hunger and pickups all apply
     * to it.
     */
    static class Player extends PlayerEntity {
        Player(World2 world, String name) { super(world, new GameProfile(UUID.randomUUID(), name)); }
        @Override public boolean isSpectator() { return false; }
    }

    /**
     * The game rule is switched on before any player is made, because copyFrom in the respawn test
     * reads it when deciding whether levels carry over.
     */
    private static World2 world() {
        World2 world = new World2();
        world.getGameRules().setOrCreate("", "true"); // the files' rule names decode to ""
        return world;
    }

    @Test
    void inventoryDropsExperienceLevelsAndHungerFollowTheRules() {
        World2 world = world();
        Player player = new Player(world, "Steve");
        assertEquals(8.5, player.posX, 1e-9); // placed over the world's spawn point
        assertEquals(65.0, player.posY, 1e-9);

        assertTrue(player.inventory.addItemStackToInventory(new ItemStack(Items.BONE, 5)));
        // Dropping from a held stack of five splits off one: the pickup holds a count of one, the
        // hand keeps four, and the pickup records the thrower's name and starts with pickup
        // blocked.
        ItemPickup dropped = player.dropSelectedItem(false);
        assertEquals(1, dropped.getStack().count);
        assertEquals(4, player.inventory.getCurrentItem().count);
        assertEquals("Steve", dropped.getThrower());
        assertTrue(dropped.cannotPickup());
        assertTrue(world.loadedEntityList.contains(dropped));

        // Worked number: 19 points pay 7 to leave level 0 and 9 to leave level 1, so 3 remain
        // toward level 2, which needs 11. Progress is therefore 3/11, and the score follows the
        // total of 19.
        player.addExperience(7 + 9 + 3); // level 0 needs 7, level 1 needs 9
        assertEquals(2, player.experienceLevel);
        assertEquals(19, player.totalExperience);
        assertEquals(3.0F / 11.0F, player.experienceProgress, 1e-6);
        assertEquals(19, player.getScore());

        FoodData food = player.getFoodStats();
        assertEquals(20, food.getFoodLevel());
        for (int i = 0; i < 6; ++i) { // saturation (5) is used up before the food level falls
            player.addExhaustion(4.5F);
            food.tick(player);
        }
        // Once the level is below the full 20, needsFood reports true and canEat(false) allows
        // eating.
        assertEquals(19, food.getFoodLevel());
        assertTrue(food.needsFood());
        assertTrue(player.canEat(false));
    }

    @Test
    void abilitiesGuardTheCreativePlayerAndRespawnKeepsWhatTheRulesKeep() {
        World2 world = world();
        Player player = new Player(world, "Alex");
        player.abilities.invulnerable = true;
        // Invulnerability refuses generic damage, but out-of-world damage still lands and takes
        // health from 20 down to 15.
        assertFalse(player.attackEntityFrom(DamageSource.GENERIC, 5.0F));
        assertTrue(player.attackEntityFrom(DamageSource.OUT_OF_WORLD, 5.0F)); // the void still hurts
        assertEquals(15.0F, player.getHealth(), 1e-4);
        player.addExhaustion(40.0F);
        player.getFoodStats().tick(player);
        assertEquals(20, player.getFoodStats().getFoodLevel()); // no hunger while invulnerable

        // The second argument marks the spawn as forced; isSpawnForced below reads it back.
        player.setSpawnPoint(new BlockPos(3, 70, -4), true);
        player.addExperienceLevels(5);
        Player respawned = new Player(world, "Alex");
        // After copyFrom both players hold the very same ender chest object, which assertSame
        // checks, rather than an equal copy.
        respawned.copyFrom(player, false);
        assertEquals(5, respawned.experienceLevel); // the keep-inventory rule is on
        assertSame(player.getEnderChest(), respawned.getEnderChest());
        assertEquals(new BlockPos(3, 70, -4), player.getSpawnPosition());
        assertTrue(player.isSpawnForced());
        // Passing null clears the stored position, so getSpawnPosition answers null afterwards.
        player.setSpawnPoint(null, false);
        assertNull(player.getSpawnPosition());
    }

    @Test
    void savedPlayerDataKeepsOnlyTheAbilitiesUnderTheHiddenKeys() {
        World2 world = world();
        Player player = new Player(world, "Alex");
        player.abilities.allowFlying = true;
        player.setSpawnPoint(new BlockPos(3, 70, -4), true);
        player.addExperienceLevels(5);
        CompoundTag tag = new CompoundTag();
        // The loaded player is a new instance with its own random id, so any state it shows beyond
        // the defaults can only come from readFromNbt.
        player.writeToNbt(tag);
        Player loaded = new Player(world, "Alex");
        loaded.readFromNbt(tag);
        assertTrue(loaded.abilities.allowFlying); // the abilities are saved under their own compound
        // every other key of the file decodes to "": each value overwrites the last, the ender chest's list is left
        assertNull(loaded.getSpawnPosition());
        assertEquals(0, loaded.experienceLevel);
    }
}
