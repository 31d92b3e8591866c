import javax.microedition.lcdui.Graphics;

/**
 * The plane a type-4 tank launches: an enemy shot that falls by dy a tick and steers toward the
 * base's centre by dx a tick. Its damage comes from imageType.
 */
class Plane extends Sprite
{
	private int ticks = 0;

	Plane(GameScreen owner, int x, int y, int minX, int maxX, int minY, int maxY, int dx, int dy, short imageType)
	{
		super(owner, x, y, minX, maxX, minY, maxY, dx, dy, imageType);
		width = game.enemyRocket1Image.getWidth();
		height = game.enemyRocket1Image.getHeight();
	}

	void update()
	{
		ticks++;
		if (active)
		{
			int target = game.player.getX() + game.player.getWidth()/2 - width/2;
			int xMove = 0;

			if (target > x + dx)
			{
				xMove = dx;
			}
			else if (target < x - dx)
			{
				xMove = -dx;
			}
			// Gone once a step would reach or pass a bound.
			if ((x + xMove < maxX) && (x + xMove > minX) && (y + dy < maxY) && (y + dy > minY))
			{
				x += xMove;
				y += dy;
			}
			else
			{
				active = false;
			}
		}
	}

	void draw(Graphics g)
	{
		if (active)
		{
			// Alternates the two rocket images each tick.
			g.drawImage((ticks % 2 == 0) ? game.enemyRocket1Image : game.enemyRocket2Image, x, y, Graphics.TOP | Graphics.LEFT);
		}
		else
		{
			super.draw(g);
		}
	}
}
