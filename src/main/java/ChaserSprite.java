/*
 * A homing rocket sprite: each update steers it sideways by dx toward the nearest enemy above it,
 * then moves it vertically by dy, and leaving the bounds on either axis deactivates it. Drawing
 * alternates two rocket images on even and odd ticks, and after hide it draws the explosion once.
 */
import javax.microedition.lcdui.Graphics;

class ChaserSprite extends Sprite
{
	private int ticks = 0;

	ChaserSprite(GameScreen owner, int x, int y, int minX, int maxX, int minY, int maxY, int dx, int dy, short imageType)
	{
		super(owner, x, y, minX, maxX, minY, maxY, dx, dy, imageType);
		// Overrides the damage the Sprite constructor chose from imageType.
		damage = 5;
	}

	void draw(Graphics g)
	{
		if (active)
		{
			int alignment=Graphics.TOP|Graphics.LEFT;

			if (ticks % 2 == 0)
			{
				g.drawImage(game.rocket1Image, x, y, alignment);
			}
			else
			{
				g.drawImage(game.rocket2Image, x, y, alignment);
			}
		}
		else if (dirty)
		{
			g.drawImage(game.bulletExplosionImage, x, y,
																Graphics.TOP|Graphics.LEFT);
			dirty = false;
		}
	}

	// Returns the x position of the nearest enemy
	// above the current rocket. If there is none
	// it returns -1.

	int findTarget()
	{
		int             nearestEnemy = -1;
		// Starting bound: enemies at 400000 or more pixels away are never chosen.
		long  nearestDist = 400000L;
		Enemy object = (Enemy) game.enemies.getFirst();

		while (object != null)
		{
			if (object.type != 1)
			{
				int xDist;
				int yDist;
				int nmeX = object.getX();
				int nmeY = object.getY();
				long rockDist;

				xDist = nmeX - x;
				yDist = nmeY - y;
				rockDist = object.isqrt(xDist*xDist + yDist*yDist);
				if ((rockDist < nearestDist) && (nmeY < y))
				{
					nearestDist = rockDist;
					// Returns the enemy's horizontal centre, not its left edge.
					nearestEnemy = nmeX+object.getImageWidth()/2;
				}
			}
			object = (Enemy) game.enemies.getNext(object);
		}
		return nearestEnemy;
	}

	void update()
	{
		ticks++;
		if (active)
		{
			int xMove = 0;
			int rocketHitEnemyX = findTarget();

			// With target 50, x 40 and dx 3, 50 exceeds 43 so the rocket moves right by 3; a
			// target at 42 lies within dx of x, so the rocket holds course.
			if (rocketHitEnemyX == -1)
			{
				x = getX();
			}
			else if (rocketHitEnemyX > getX()+dx)
			{
				xMove = dx;
			}
			else if (rocketHitEnemyX < getX()-dx)
			{
				xMove = -dx;
			}
			if ((x + xMove < maxX) && (x + xMove > minX))
			{
				x += xMove;
			}
			else
			{
				active = false;
			}

			if ((y + dy < maxY) && (y + dy > minY))
			{
				y += dy;
			}
			else
			{
				active = false;
			}
		}
	}
}
