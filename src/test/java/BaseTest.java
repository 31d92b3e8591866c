/*
 * Checks the base through a game made by newGame: upgradeWeapon is fed pickup kinds and the weapon
 * level is read back through reflection, then tank shots and falls are applied until a life is
 * lost. The second test then ticks a shot onto the base while it flashes.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The base's weapons, hits and lives.
 */
public class BaseTest extends PhoneTestCase {
    @Test
    public void secondPickupOfAKindImprovesItAndRespawnKeepsThat() throws Exception {
        Base base = newGame().player;
        // Each pickup kind moves the weapon to the value at the same index: gun 2 then 3 (a third
        // gun stays 3), laser 4 then 5, rocket 6 then 7, and kind 4 leaves 7.
        short[] kinds = {1, 1, 1, 2, 2, 3, 3, 4};
        int[] weapons = {2, 3, 3, 4, 5, 6, 7, 7};
        for(int i = 0; i < kinds.length; i++) {
            base.upgradeWeapon(kinds[i]);
            assertEquals("after kind " + kinds[i], weapons[i], weapon(base));
        }

        // Respawn costs a life and resets the weapon to 1, yet the laser step already taken is
        // kept: one laser pickup now gives 5, not 4.
        base.respawn();
        assertEquals(1, weapon(base));
        assertEquals(2, base.getLives());
        base.upgradeWeapon((short) 2);
        assertEquals(5, weapon(base));
    }

    private static int weapon(Base base) throws Exception {
        return ((Short) field(base, "weapon")).intValue();
    }

    @Test
    public void hitsAndFallsCostStrengthThenALife() throws Exception {
        GameScreen game = newGame();
        Base base = game.player;
        Sprite tankShot = new Sprite(game, 0, 100, 0, 170, 0, 207, 0, 1, (short) 3);
        // A shot of image type 3 costs 4 strength, 30 to 26.
        assertFalse(base.takeHit(tankShot));
        assertEquals(26, base.health);
        for(int i = 0; i < 5; i++) {
            assertFalse(base.takeFallDamage());
        }
        // The sixth fall uses up what is left of the 26. The base gets back to 30 with one life
        // fewer and starts flashing.
        assertTrue(base.takeFallDamage());
        assertEquals(30, base.health);
        assertEquals(2, base.getLives());
        assertTrue(base.isFlashing());

        // A flashing base takes no harm from a shot that reaches it.
        game.addEnemyBullet(new Sprite(game, base.getX() + 8, base.getY() + 10, 0, 170, 0, 207, 0, 1, (short) 1));
        tick(game, 1);
        assertEquals(30, base.health);
    }
}
