import javax.microedition.lcdui.Graphics;

/**
 * A short explosion: a man's shows blood1 then blood2 with its left edge at x, any other shows
 * explosion2, 3 and 4 centred on x, y.
 */
class Explosion extends ListItem
{
	private static final int FRAME_TICKS = 3;  // ticks each frame is shown

	private final GameScreen game;
	private final int x;
	private final int y;
	private final boolean man;
	private int ticks = 0;

	Explosion(GameScreen owner, int x, int y, boolean man)
	{
		this.game = owner;
		this.x = x;
		this.y = y;
		this.man = man;
	}

	void update()
	{
		ticks++;
	}

	boolean isAlive()
	{
		return ticks < (man ? 2 : 3) * FRAME_TICKS;
	}

	void draw(Graphics g)
	{
		int frame = ticks / FRAME_TICKS;

		if (man)
		{
			g.drawImage((frame == 0) ? game.blood1Image : game.blood2Image, x, y, Graphics.LEFT | Graphics.VCENTER);
		}
		else if (frame == 0)
		{
			g.drawImage(game.explosion2Image, x, y, Graphics.HCENTER | Graphics.VCENTER);
		}
		else
		{
			g.drawImage((frame == 1) ? game.explosion3Image : game.explosion4Image, x, y, Graphics.HCENTER | Graphics.VCENTER);
		}
	}
}
