/*
 * Models one enemy on the playfield. setType picks its health, sprite size, speed and first firing
 * delay from the type code and game.level. update, called once per game tick, counts the fire
 * timer down, fires aimed bullets or a Plane, then moves the enemy in tenth-pixel steps inside its
 * bounds. GameScreen passes hits through takeBulletHit and then checkDestroyed, and drops the
 * enemy once isAlive turns false. Without setType the enemy never fires, because fireCountdown
 * stays -1, and draw shows nothing, because type stays 0.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;

class Enemy extends ListItem {  
    // the Random object is shared by all instances
    private static final Random random = new Random();

    private final GameScreen game;
    private final int minX;
    private final int maxX;
    private final int minY;
    private final int maxY;
    private int posX;
    private int posY;
    /**
     * Size of the current sprite, used to centre shots, for bounds checks and for collision boxes;
     * setType replaces it with the chosen type's image size.
     */
    private int frameWidth;
    private int frameHeight;
    /**
     * Sideways step in tenths of a pixel; update redraws it at random every tick, so the value set
     * in setType is only a starting one.
     */
    private int dx;
    /**
     * Downward step per tick in tenths of a pixel; speed 14 moves 1 pixel plus a 4-tenth
     * remainder.
     */
    private int speed;
    /**
     * Counts update calls whether alive or not; draw uses its parity to switch the man's two
     * frames.
     */
    private int ticks = 0;
    private int spread;
    /**
     * Carried tenth-pixel remainders; after each step update keeps them within -9..9.
     */
    private int fracX;
    private int fracY;
    public int type;

    /**
     * Ticks left until the next shot; it stays -1 until setType sets it, and a negative value
     * never reaches the firing branch.
     */
    private int fireCountdown = -1;

    protected boolean alive;
    /**
     * Accumulated bullet damage, compared with health in checkDestroyed; nothing resets it after
     * construction.
     */
    private int damage = 0;
    private int health = 0;

    Enemy(GameScreen game, int posX, int posY,
            int minX, int maxX, int minY, int maxY,
            int dx, int speed) {
        this.game = game;
        this.minX = minX;
        this.maxX = maxX;
        this.minY = minY;
        this.maxY = maxY;
        this.posX = posX;
        this.posY = posY;
        this.dx = dx;
        this.speed = speed;
        this.spread = speed;

        frameWidth = game.enemyImage.getWidth();
        frameHeight = game.enemyImage.getHeight();

        alive = true;
        damage = 0;
        fracX = 0;
        fracY = 0;
    }
    /**
     * Configures types 1 to 5; any other value leaves health 0, keeps the constructor's frame size
     * and leaves fireCountdown at -1.
     */
    public void setType(int t)
    {
    	type = t;
    	// lev is capped at 3 for speed only; the firing delays use the raw level, so they keep
    	// shrinking until they hit the 20-tick floor.
    	int lev = game.level;
    	if (lev > 3)
    		lev = 3;
    	switch (type)
    	{
    	case 1: // Man
    		health = 1;    	
    		frameWidth = game.man1Image.getWidth();
    		frameHeight = game.man1Image.getHeight();
    		
    		// Delays are written in milliseconds and divided by 40, the length of one game-loop
    		// frame. For a man at level 2 this is (1000 + r - 700)/40 with r in 0..5999, so 7..157
    		// ticks, and the floor raises anything below 20.
    		fireCountdown = (1000 + randomBelow(6000) - 350*game.level) / 40;
    		if (fireCountdown < 20) fireCountdown = 20;
    		speed = 2+lev;
    		break;
    	case 2: // Tank1
    		health = 5;
    		speed = 3+lev;
    		frameWidth = game.tank1Image.getWidth();
    		frameHeight = game.tank1Image.getHeight();
    		// Example: at level 2, (2000 - 500)/40 gives 37 ticks.
    		fireCountdown = (2000 - 250*game.level) / 40;
    		if (fireCountdown < 20) fireCountdown = 20;
    		break;
    	case 3: // Tank2
    		health = 10;    		
    		frameWidth = game.tank2Image.getWidth();
    		frameHeight = game.tank2Image.getHeight();    		
    		fireCountdown = (3000 - 250*game.level) / 40;
    		if (fireCountdown < 20) fireCountdown = 20;
    		speed = 2+lev;
    		break;
    	case 4: // Tank3
    		speed = 4+lev;
    		health = 8;
    		frameWidth = game.tank3Image.getWidth();
    		frameHeight = game.tank3Image.getHeight();
    		fireCountdown = (3000 - 250*game.level) / 40;
    		if (fireCountdown < 20) fireCountdown = 20;
    		break;
    	case 5: // Just Enemy;
    		speed = 14;
    		health = 4;
    		frameWidth = game.enemyImage.getWidth();
    		frameHeight = game.enemyImage.getHeight();
    		fireCountdown = (1000 - 250*game.level) / 40;
    		if (fireCountdown < 20) fireCountdown = 20;
    		
    	}
    	
    	// Type 5 drifts straight down: with spread 0, randomBelow(0) in update returns 0, so dx
    	// stays 0.
    	if (type == 5)
    	{
    		// no horizontal movement
    		dx = 0;
    		spread = 0;    		
    	}
    	else
    	{
    		// Starting sideways step of -speed, 0 or +speed tenths.
    		dx = speed * (randomBelow(3)-1);
    		spread = speed;
            
    	}
    }
	/**
	 * Integer square root, found by counting how many successive odd numbers 1, 3, 5... fit into
	 * n. For n = 10 it subtracts 1, 3 and 5, is left with 1, which is less than 7, and returns 3.
	 * For n below 1 it returns 0.
	 */
	public long isqrt(long n) { 
	    long x = 0, i, m = 1;
	    for (i = n; i >= m; i -= m, m += 2)
	      x++;
	    return x;
	}    
    	
	public void update() {
        ++ticks;

        if (alive) {

            // The shot is taken on the tick the countdown is seen at 0, and the countdown is then
            // reloaded.
            if (fireCountdown > 0) {
                --fireCountdown;
            } else if (fireCountdown == 0) {
                if (type != 4) // type 4 launches a plane instead of shooting
                {
                	// Vector from this enemy's centre to the player's centre.
                	int delx = (game.player.getX() + game.player.getWidth()/2) - posX - frameWidth/2;
                	int dely = (game.player.getY() + game.player.getHeight()/2) - posY - frameHeight/2;
                	// distance is the floored length, so it is at least |delx| and |dely|, and
                	// each quotient passed to Sprite is -1, 0 or 1. For example, delx 30 and dely
                	// 5 give distance 30 and direction (1, 0). The zero guard covers a player
                	// centred exactly on the enemy.
                	int distance = (int)isqrt(delx*delx+dely*dely);
                	if (distance == 0) distance = 1;
                	if (type==1) // man
                	{
                		Sprite bullet = new Sprite(game, posX + frameWidth/2 - 2, posY + frameHeight, minX, maxX, minY, maxY, delx/distance, dely/distance, (short) 1);                        
                		game.addEnemyBullet(bullet);                		
                	}
                	else
                	{
                		Sprite bullet = new Sprite(game, posX + frameWidth/2 - 2, posY + frameHeight, minX, maxX, minY, maxY, delx/distance, dely/distance, (short) 3);
                		game.addEnemyBullet(bullet);
                		if (type == 3)
                		{
                			// Type 3 adds a second bullet 5 pixels to the right, with the same
                			// direction.
                			bullet = new Sprite(game, posX + frameWidth/2 + 3, posY + frameHeight, minX, maxX, minY, maxY, delx/distance, dely/distance, (short) 3);
                    		game.addEnemyBullet(bullet);                			                			
                		}  
                		
                	}

                }
                else
                {
                	// Type 4 releases a Plane from its bottom centre with a fixed (2, 1) argument
                	// pair instead of an aimed shot.
                	Plane plane = new Plane(game, posX + frameWidth/2 - 2, posY + frameHeight, minX, maxX, minY, maxY, 2, 1, (short) 2);
                	game.addEnemyBullet(plane);
                }
                
                // Reload delays are longer than the first ones; a man at level 0 waits 10000/40 =
                // 250 ticks.
                if (type == 1) { // man
                	fireCountdown = (10000 - 350*game.level) / 40;
                }
                if (type == 2) { // tank1
                	fireCountdown = (3000 - 150*game.level) / 40;
                }
                if (type == 3) { // tank2
                	fireCountdown = (4000 - 150*game.level) / 40;
                }
                if (type == 4) { // tank3
                	fireCountdown = (5000 - 150*game.level) / 40;
                }
                if (type == 5) { // just enemy
                	fireCountdown = (2000 - 150*game.level) / 40;
                }
                if (fireCountdown < 20) {
                    fireCountdown = 20;
                }
            }

            // update the location
            dx = randomBelow(spread * 2) - spread;
            // dx was just redrawn in the range -spread to spread - 1 tenths. The move is taken
            // only while the projected box stays strictly between minX and maxX; otherwise dx is
            // negated and applied, and the carried remainder is mirrored.
            if (((posX + frameWidth + (dx/10) + (fracX/10) + (dx % 10)) < maxX)
                &&
                ((posX + (dx/10) + (fracX/10) + (dx % 10)) > minX)) {            
                posX += dx/10;
                fracX += (dx % 10);
                // A whole pixel of remainder adds one pixel and resets fracX to 0, dropping any
                // excess: fracX 8 plus 4 gives 12, so posX gains 1 and fracX becomes 0.
                if (fracX >= 10) {
                    ++posX;
                    fracX = 0;
                }
                if (fracX <= -10) {
                    --posX;
                    fracX = 0;
                }
            } else {
                // The enemy has hit the side of the screen.
                // Reverse direction.
                dx = -dx;
                posX += dx/10;
                fracX = -fracX;
            }

            // With speed 14 the remainder goes 4, 8, 12, so an extra pixel is added on the third
            // tick: 4 pixels every 3 ticks.
            if (((posY + frameHeight + (speed/10)) < maxY)
                &&
                ((posY + (speed/10)) > minY)) {
                
            	posY += speed/10;
                fracY += (speed % 10);
                if (fracY >= 10) {
                    ++posY;
                    fracY = 0;
                }
                if (fracY <= -10) {
                    --posY;
                    fracY = 0;
                }
            } else {
            	// Only a blocked move at maxY ends the enemy; a blocked move at minY just holds it
            	// in place for this tick.
            	if (posY + frameHeight + (speed/10) >= maxY)
            	{
            		// Left the game area
            		alive = false;
            	}
            }
        }
    }

    int getHealth() {
        return health;
    }

    boolean isAlive() {
        return alive;
    }

    /**
     * Draws the current type's image at the enemy's top-left corner; a man alternates man1Image
     * and man2Image on every tick.
     */
    public void draw(Graphics g) {
        switch(type) {
        case 1:
    		if ((ticks % 2) == 0)	
    			g.drawImage(game.man1Image, posX, posY, Graphics.TOP | Graphics.LEFT);
    		else
    			g.drawImage(game.man2Image, posX, posY, Graphics.TOP | Graphics.LEFT);
    		
        	break;
        case 2:
    		g.drawImage(game.tank1Image, posX, posY, Graphics.TOP | Graphics.LEFT);
        	break;
        case 3:
    		g.drawImage(game.tank2Image, posX, posY, Graphics.TOP | Graphics.LEFT);
        	break;
        case 4:
    		g.drawImage(game.tank3Image, posX, posY, Graphics.TOP | Graphics.LEFT);
        	break;
        case 5:
        	g.drawImage(game.enemyImage, posX, posY, Graphics.TOP | Graphics.LEFT);            
        }
    }

    /**
     * Tests the full frame against the bullet's box; edges that only touch still count as an
     * overlap.
     */
    boolean takeBulletHit(Sprite b) {
        if (overlaps(posX, posY, frameWidth, frameHeight,
                     b.getX(), b.getY(), b.getWidth(), b.getHeight())) {
            // Damage adds up by the bullet's damage. The caller then checks checkDestroyed.
            damage += b.getDamage();
            return true;
        }
        return false;
    }

    /**
     * Shrinks both boxes by 2 pixels on every side, so sprites whose edges only brush do not count
     * as touching.
     */
    boolean touchesPlayer(Base base) {
        return overlaps(posX + 2, posY + 2, frameWidth - 4, frameHeight - 4,
                        base.getX() + 2, base.getY() + 2,
                        base.getWidth() - 4, base.getHeight() - 4);
    }

    /**
     * A type whose health is 0 is destroyed by the first check.
     */
    boolean checkDestroyed() {
        if (damage >= health) {
            explode();
            return true;
        }
        return false;
    }

    /**
     * A man's explosion is placed at its left edge with the flag true; every other type explodes
     * at its centre with false. Either way alive turns false, so GameScreen removes the enemy
     * after its next update.
     */
    void explode() {
    	if (type == 1) // man
    	{
    		
    		Explosion explosion = new Explosion(game, posX, posY + frameHeight/2, true);    		
    		game.addExplosion(explosion);
    	}
    	else
    	{
    		Explosion explosion = new Explosion(game, posX + frameWidth/2, posY + frameHeight/2+1, false);
    		game.addExplosion(explosion);
    	}    	
        alive = false;
    }

    private static boolean overlaps(int ax, int ay, int aw, int ah,
            int bx, int by, int bw, int bh) {
        return overlapsRange(ax, aw, bx, bw) && overlapsRange(ay, ah, by, bh);
    }

    /**
     * Spans [a, a+aw] and [b, b+bw] overlap when the later one starts at or before the earlier
     * one's end; 0..10 and 10..15 overlap, since 10 >= 10.
     */
    private static boolean overlapsRange(int a, int aw, int b, int bw) {
        return (a <= b) ?
        ((a + aw) >= b) :
        ((b + bw) >= a);
    }

    private static int randomBelow(int limit) {
        if (limit <= 0) {
            limit = 1;
        }
        // The left shift followed by the unsigned right shift clears the sign bit, giving
        // 0..2^31-1 before the modulo. A limit of 0 or less becomes 1, so the result is then 0.
        return (random.nextInt() << 1 >>> 1) % limit;
    }

    public int getX() { return posX; }
    public int getY() { return posY; }
    /**
     * Read from the type's image on each call; returns 0 for an unknown type.
     */
    public int getImageWidth() { 
    	int w = 0;
		switch (type) {
		case 1: 
			w = game.man1Image.getWidth();
			break;
		case 2:
			w = game.tank1Image.getWidth();
			break;
		case 3:
			w = game.tank2Image.getWidth();
			break;
		case 4:
			w = game.tank3Image.getWidth();
			break;
		case 5:
			w = game.enemyImage.getWidth();			
		}			

    	return w;
    }
    
}
