/*
 * A moving bullet kept in a linked list: the constructor picks width, height and damage from
 * imageType. Each update moves the sprite by dx and dy and deactivates it on leaving the bounds.
 * Hide starts an explosion that draw paints once.
 */
import javax.microedition.lcdui.Graphics;

class Sprite extends ListItem
{
	protected final GameScreen game;
	protected final int minY,maxY,minX,maxX;
	protected int x;
	protected int y;
	protected final int dx;
	protected int dy;
	protected int width;
	protected int height;
	/**
	 * Always overwritten in the constructor by the value for imageType.
	 */
	protected short damage=1;
	protected boolean active;  // sprite in use
	protected boolean dirty;   // need to erase
	/**
	 * Selects both the image used for drawing and the damage dealt.
	 */
	protected short imageType;

	Sprite(GameScreen owner, int x, int y, int minX,
								     int maxX, int minY,
								     int maxY,int dx, int dy,
								     short imageType)
	{
		this.game = owner;
		this.minY = minY;
		this.maxY= maxY;
		this.minX = minX;
		this.maxX = maxX;
		this.imageType = imageType;

		// 2: laser bullet, 1: enemy bullet, 3: double laser, else plain bullet
		if (this.imageType == 2)
		{
			width = game.laserBulletImage.getWidth();
			height = game.laserBulletImage.getHeight();
			damage = 2;
		}
		else if (this.imageType == 1)
		{
			width = game.bullet2Image.getWidth();
			height = game.bullet2Image.getHeight();
			damage = 2;
		}
		else if (this.imageType == 3)
		{
			width = game.bullet3Image.getWidth();
			height = game.bullet3Image.getHeight();
			damage = 4;
		}
		else
		{
			width = game.bulletImage.getWidth();
			height = game.bulletImage.getHeight();
			damage = 1;
		}

		this.x = x;
		this.y = y;
		this.dx = dx;
		this.dy = dy;
		// A zero step is forced to 1, so every sprite keeps moving down until it leaves its
		// bounds.
		if (this.dy == 0)
		{
			this.dy = 1;
		}
		active = true;
		dirty = false;
	}

	void update()
	{
		if (active)
		{
	    // Bounds are exclusive: with x 10, dx 5 and maxX 15, the move fails and the sprite goes
	    // inactive without moving. The vertical step below still runs.
	    if ((x+dx < maxX) && (x+dx > minX))
			{
				x += dx;
			}
			else
			{
				active = false;
			}
	    if ((y+dy < maxY) && (y+dy > minY))
			{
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
			if (imageType == 2)
			{
				g.drawImage(game.laserBulletImage, x, y, Graphics.TOP | Graphics.LEFT);
			}
			else if (imageType == 1)
			{
				g.drawImage(game.bullet2Image, x, y, Graphics.TOP | Graphics.LEFT);
			}
			else if (imageType == 3)
			{
				g.drawImage(game.bullet3Image, x, y, Graphics.TOP | Graphics.LEFT);
			}
			else
			{
				g.drawImage(game.bulletImage, x, y, Graphics.TOP | Graphics.LEFT);
			}
		}
		else if (dirty)
		{
			g.drawImage(game.bulletExplosionImage, x, y,
														Graphics.TOP | Graphics.LEFT);
			dirty = false;
		}
	}

	/**
	 * Deactivates the sprite and marks it for one explosion frame on the next draw.
	 */
	void hide()
	{
		active=false;
		dirty=true;
	}

	int getX()
	{
		return x;
	}

	int getY()
	{
		return y;
	}

	int getWidth()
	{
		return width;
	}


	int getHeight()
	{
		return height;
	}

	short getDamage()
	{
		return damage;
	}

	boolean isActive()
	{
		return active;
	}
}
