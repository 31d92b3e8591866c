import java.util.Random;

import javax.microedition.lcdui.Graphics;

/**
 * A boat along the top of the beach. It lands its tanks below itself one at a time, at random
 * intervals, and is destroyed once all have landed. A destroyed boat reloads for the next level
 * while the game's levelDelay runs, and lands again after that delay.
 */
class Boat
{
	// the Random object is shared by all instances
	private static final Random random = new Random();

	private final GameScreen game;
	private final int x;
	private final int y;
	private final int minX,maxX,minY,maxY;
	private int tanksLeft;
	private int landingCountdown;  // ticks to the next landing

	Boat(GameScreen owner, int x, int y, int minX, int maxX, int minY, int maxY)
	{
		this.game = owner;
		this.x = x;
		this.y = y;
		this.minX = minX;
		this.maxX = maxX;
		this.minY = minY;
		this.maxY = maxY;
		load(0);
	}

	// One tank more at each level.
	private void load(int delay)
	{
		tanksLeft = 1 + game.level;
		landingCountdown = delay + nextInterval();
	}

	// 20 to 99 ticks, about 1 to 4 seconds.
	private static int nextInterval()
	{
		return 20 + random.nextInt(80);
	}

	void update()
	{
		if (isDestroyed())
		{
			if (game.levelDelay > 0)
			{
				load(game.levelDelay);
			}
		}
		else if (--landingCountdown <= 0)
		{
			Enemy tank = new Enemy(game, x, y + game.tankBoatImage.getHeight(), minX, maxX, minY, maxY, 0, 1);
			tank.setType(2 + random.nextInt(3));
			game.addEnemy(tank);
			landingCountdown = nextInterval();
			--tanksLeft;
		}
	}

	void draw(Graphics g)
	{
		if (!isDestroyed())
		{
			g.drawImage(game.tankBoatImage, x, y, Graphics.TOP | Graphics.LEFT);
		}
	}

	boolean isDestroyed()
	{
		return tanksLeft == 0;
	}
}
