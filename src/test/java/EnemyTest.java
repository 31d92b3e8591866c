/*
 * Puts single enemies into a game from newGame and ticks it once per step. Shots and the base act
 * on these enemies through the game's own collision code, and the test reads the score and
 * explosions through reflection. A plane is stepped alone through update.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Enemies: damage, destruction and score, and what reaches the base.
 */
public class EnemyTest extends PhoneTestCase {
    @Test
    public void damageAddsUpToHealthAndScoresHealthTimesFive() throws Exception {
        Settings.setAutoFire(false);
        GameScreen game = newGame();
        // A type-3 tank shot three times from just below; only the third shot destroys it, and the
        // score of 50 is five times the tank's health.
        Enemy tank = new Enemy(game, 50, 100, 0, 170, 0, 207, 0, 1);
        tank.setType(3);
        game.addEnemy(tank);
        for(int i = 0; i < 3; i++) {
            game.addPlayerBullet(new Sprite(game, 52, 108, 0, 170, 0, 207, 0, -6, (short) 3));
            tick(game, 1);
            assertEquals("after shot " + i, i == 2, !tank.isAlive());
        }
        assertEquals(50, ((Integer) field(game, "score")).intValue());
        assertTrue(count((LinkedItemList) field(game, "explosions")) > 0);

        // Without setType an enemy has no health, so it already counts as destroyed.
        Enemy untyped = new Enemy(game, 0, 0, 0, 170, 0, 207, 0, 1);
        assertTrue("no health before setType", untyped.checkDestroyed());
    }

    @Test
    public void tankReachingBaseCostsStrengthButManDoesNot() throws Exception {
        GameScreen game = newGame();
        Base base = game.player;
        // A man walking into the base is removed but costs no strength.
        Enemy man = new Enemy(game, base.getX() + 4, base.getY() + 4, 0, 170, 0, 207, 0, 1);
        man.setType(1);
        game.addEnemy(man);
        tick(game, 1);
        assertFalse(man.isAlive());
        assertEquals(30, base.health);

        // A tank reaching the base is removed and costs 5 strength, 30 to 25.
        Enemy tank = new Enemy(game, base.getX() + 4, base.getY(), 0, 170, 0, 207, 0, 1);
        tank.setType(2);
        game.addEnemy(tank);
        tick(game, 1);
        assertFalse(tank.isAlive());
        assertEquals(25, base.health);
    }

    @Test
    public void planeSteersTowardTheBase() throws Exception {
        GameScreen game = newGame();
        Base base = game.player;
        // The base's centre lies to the right of x 10, so the first step adds the full dx of 2 and
        // dy adds 1 to y.
        Plane plane = new Plane(game, 10, 50, 0, 170, 0, 207, 2, 1, (short) 2);
        plane.update();
        assertEquals(12, plane.getX());
        assertEquals(51, plane.getY());
        for(int i = 0; i < 100; i++) {
            plane.update();
        }
        // The plane only steps sideways while it is more than dx from its target, so it settles
        // within dx of it. That is why the tolerance is 2. After 101 ticks, y is 151, still inside
        // maxY 207.
        assertEquals(base.getX() + base.getWidth() / 2 - plane.getWidth() / 2, plane.getX(), 2);
        assertEquals(2, plane.getDamage());
    }
}
