import javax.microedition.lcdui.Graphics;

/**
 * A weapon pickup that falls down the beach until it reaches maxY or is collected. Its kind is
 * the weapon type Base.upgradeWeapon takes: 1 gun, 2 laser, 3 rocket.
 */
class Pickup extends ListItem
{
	private final GameScreen game;
	private final short kind;
	private final int x;
	private int y;
	private final int maxY;
	private final int width;
	private final int height;
	private int ticks = 0;
	private boolean alive = true;

	Pickup(GameScreen owner, short kind, int x, int y, int minY, int maxY)
	{
		this.game = owner;
		this.kind = kind;
		this.x = x;
		this.y = y;
		this.maxY = maxY;
		width = game.bonusBg1Image.getWidth();
		height = game.bonusBg1Image.getHeight();
	}

	void update()
	{
		ticks++;
		// Falls one pixel a tick and is gone at maxY.
		if (y + 1 < maxY)
		{
			y++;
		}
		else
		{
			alive = false;
		}
	}

	void draw(Graphics g)
	{
		if (alive)
		{
			// The background alternates every 4 ticks behind the kind's icon.
			g.drawImage(((ticks / 4) % 2 == 0) ? game.bonusBg1Image : game.bonusBg2Image, x, y, Graphics.TOP | Graphics.LEFT);
			g.drawImage((kind == 1) ? game.bonusGunImage : ((kind == 2) ? game.bonusLaserImage : game.bonusRocketImage),
							x + width/2, y + height/2, Graphics.HCENTER | Graphics.VCENTER);
		}
	}

	void kill()
	{
		alive = false;
	}

	boolean isAlive()
	{
		return alive;
	}

	short getKind()
	{
		return kind;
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
}
