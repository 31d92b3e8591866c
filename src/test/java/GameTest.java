/*
 * Drives whole games started by newGame, calling tick just as the game loop would. Keys reach the
 * game through the GameCanvas key handlers, and results are read from the game's lists through
 * reflection. Auto-fire is switched off where only held keys may shoot, because the setting is
 * stored and otherwise starts On.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/**
 * A game started with New game, ticked as its loop does.
 */
public class GameTest extends PhoneTestCase {
    @Test
    public void baseMovesAndFiresWhileBoatsLandTanksThatReleaseMen() throws Exception {
        Settings.setAutoFire(false);
        GameScreen game = newGame();
        GameCanvas canvas = (GameCanvas) current();
        Base base = game.player;

        int x = base.getX();
        // Five ticks with RIGHT held move the base 15 pixels, 3 a tick.
        hold(canvas, Canvas.RIGHT, game, 5);
        assertEquals(x + 15, base.getX());

        // By tick 100 every boat has landed: landings come 20 to 99 ticks apart, and at level 0
        // each boat holds 1 + level = 1 tank.
        tick(game, 95);
        assertEquals(0, count(playerBullets(game)));
        hold(canvas, Canvas.FIRE, game, 1);
        assertEquals(1, count(playerBullets(game)));

        assertEquals(7, game.spawners.size());
        for(int i = 0; i < 7; i++) {
            assertTrue("each boat landed its one tank", ((Boat) game.spawners.elementAt(i)).isDestroyed());
        }
        // Boats give tanks types 2 to 4, from 2 + nextInt(3), so all seven landed tanks fall in
        // that range.
        assertEquals(7, countType(game, 2) + countType(game, 3) + countType(game, 4));
        Enemy tank = (Enemy) game.enemies.getFirst();
        assertTrue(tank.type >= 2 && tank.type <= 4);

        // At most 20 shots are aimed at the newest tank, stopping early once it is destroyed. Its
        // destruction must release men (type 1) and score at least 25.
        for(int i = 0; (i < 20) && tank.isAlive(); i++) {
            game.addPlayerBullet(new Sprite(game, tank.getX() + 2, tank.getY() + 8, 0, 170, 0, 207, 0, -6, (short) 0));
            tick(game, 1);
        }
        assertFalse(tank.isAlive());
        assertTrue("men released", countType(game, 1) > 0);
        assertTrue(((Integer) field(game, "score")).intValue() >= 25);

        // A shot that reaches the base costs strength.
        game.addEnemyBullet(new Sprite(game, base.getX() + 8, base.getY() + 10, 0, 170, 0, 207, 0, 1, (short) 1));
        tick(game, 1);
        assertTrue(base.health < 30);

        // Seventy ticks are enough to carry the base up to its upper limit; it stops at y 26.
        hold(canvas, Canvas.UP, game, 70);
        assertEquals(26, base.getY());
    }

    @Test
    public void pickupFallsEveryFifteenSecondsAndChangesTheWeapon() throws Exception {
        GameScreen game = newGame();
        LinkedItemList pickups = (LinkedItemList) field(game, "pickups");
        int ticks = 0;
        // At 25 ticks a second, 15 s is 375 ticks, so the loop stops on the tick the first pickup
        // appears or at 376.
        for(; (ticks < 376) && (count(pickups) == 0); ticks++) {
            tick(game, 1);
        }
        assertTrue("after about 15 s: " + ticks, ticks > 370);
        assertEquals(1, ((Pickup) pickups.getFirst()).getY());

        Base base = game.player;
        // A rocket pickup placed on the base is collected on the next tick, so only the earlier
        // falling pickup is left.
        game.addPickup(new Pickup(game, (short) 3, base.getX(), base.getY(), 0, 207));
        tick(game, 1);
        assertEquals(1, count(pickups));
        // Auto-fire is on by default, so within 11 ticks the base fires; the newest shot is a
        // homing ChaserSprite.
        tick(game, 11);
        assertTrue("rockets fired", playerBullets(game).getFirst() instanceof ChaserSprite);
    }

    @Test
    public void clearedLevelRaisesLevelAndBoatsReturnLoaded() throws Exception {
        Settings.setAutoFire(false);
        GameScreen game = newGame();
        tick(game, 100);
        // Exploding every enemy empties the level, so the next tick raises the level to 1.
        for(Enemy e = (Enemy) game.enemies.getFirst(); e != null; e = (Enemy) game.enemies.getNext(e)) {
            e.explode();
        }
        tick(game, 1);
        assertEquals(1, game.level);

        tick(game, 120);
        // During the level delay, each destroyed boat calls load with that delay and is loaded
        // again.
        assertTrue(game.levelDelay > 0);
        assertFalse(((Boat) game.spawners.elementAt(0)).isDestroyed());

        tick(game, 230);
        // Seven boats at level 1 land 1 + 1 = 2 tanks each, 14 in all. Enemies of type 5 are left
        // out of the count.
        assertEquals("two tanks a boat at level 1", 14, count(game.enemies) - countType(game, 5));
        assertEquals(1, game.level);
        assertEquals("the next level can end", 0, game.levelDelay);
    }

    @Test
    public void autoFireOffFiresOnlyWhileFireIsHeld() throws Exception {
        Settings.setAutoFire(false);
        GameScreen game = newGame();
        GameCanvas canvas = (GameCanvas) current();
        tick(game, 20);
        assertEquals(0, count(playerBullets(game)));
        // Ten ticks with FIRE held give two shots; 40 more ticks remove both.
        hold(canvas, Canvas.FIRE, game, 10);
        assertEquals(2, count(playerBullets(game)));
        tick(game, 40);
        assertEquals(0, count(playerBullets(game)));

        // With auto-fire on, ten ticks give two shots with no key held.
        Settings.setAutoFire(true);
        tick(game, 10);
        assertEquals(2, count(playerBullets(game)));
    }

    /** Holds the key of a game action down for some ticks. */
    private static void hold(GameCanvas canvas, int action, GameScreen game, int ticks) throws Exception {
        // The game action is turned into the canvas's key code, so the press goes through the same
        // path as a real key.
        canvas.keyPressed(canvas.getKeyCode(action));
        tick(game, ticks);
        canvas.keyReleased(canvas.getKeyCode(action));
    }

    private static LinkedItemList playerBullets(GameScreen game) throws Exception {
        return (LinkedItemList) field(game, "playerBullets");
    }

    /**
     * Counts the enemies of one type by walking the list from getFirst through getNext.
     */
    private static int countType(GameScreen game, int type) {
        int n = 0;
        for(Enemy e = (Enemy) game.enemies.getFirst(); e != null; e = (Enemy) game.enemies.getNext(e)) {
            n += (e.type == type) ? 1 : 0;
        }
        return n;
    }
}
