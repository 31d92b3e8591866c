/*
 * Runs one game session. The constructor loads every sprite, caps the playfield at 208 by 208
 * pixels minus the strength bar, lays out a row of Boat spawners and creates the player Base.
 * start launches a thread whose run loop calls update and repaints the canvas every 40 ms or so.
 * update advances timers, spawns pickups and type-5 enemies, updates and prunes every list, and
 * resolves collisions; paint draws the world, the HUD, the level banner and the game-over text.
 * Enemies and other objects reach back into the public images, level, player and add methods, so
 * dispose should come after stop.
 */
import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class GameScreen implements Runnable {

    private static final Font smallFont = Font.getFont(
            Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);

    private final int playWidth;
    private final int playHeight;
    private final int canvasWidth;
    private final int canvasHeight;
    private final Beachsweeper midlet;
    private final Resources strings;
    private final Canvas canvas;
    
    /**
     * Boat spawners in creation order; a level counts as cleared only when every one reports
     * isDestroyed and no enemy is alive.
     */
    public final Vector spawners = new Vector(); 
           

    public Base player;
    public Image enemyImage; 
    public Image tank1Image;
    public Image tank2Image;
    public Image tank3Image;
    public Image tankBoatImage;
    public Image man1Image; // Man #1 
    public Image man2Image; // Man #2
    
    private Image backgroundTile;
    
    public Image bulletImage; // Regular bullet    
    public Image bullet2Image; // Medium
    public Image bullet3Image; // Hard
    
    public Image laserBulletImage; // Player laser
    
    public Image rocket1Image; 
    public Image rocket2Image;
    public Image enemyRocket1Image;
    public Image enemyRocket2Image;
    
    public Image bulletExplosionImage; // small bullet explosion
    public Image blood1Image; // Blood
    public Image blood2Image; // Blood
    public Image explosion2Image; // Medium explosion
    public Image explosion3Image; // Big explosion
    public Image explosion4Image; // Big Orange explosion
    
    public Image bonusBg1Image;
    public Image bonusBg2Image;
    public Image bonusGunImage; // Gun bonus
    public Image bonusLaserImage; // Laser gun bonus
    public Image bonusRocketImage; // Rocket bonus

    private Image strengthImage; // Strength image on the right side
    private Image emptyStrengthImage; // 10 rectangles in height
    
    private Image baseScaleImage; // Base icon for remaining lives
    private static final Random random = new Random();
    /**
     * Starts at 0 and is raised by drawLevelBanner; Enemy.setType reads it to shorten firing
     * delays and raise speed.
     */
    public int level = 0;
    /**
     * update walks each of these lists once per tick and removes members that report inactive or
     * dead.
     */
    private final LinkedItemList playerBullets = new LinkedItemList();
    private final LinkedItemList explosions = new LinkedItemList();
    private final LinkedItemList pickups = new LinkedItemList();
    private final LinkedItemList enemyBullets = new LinkedItemList();
    public final LinkedItemList enemies = new LinkedItemList();
    private final Callbacks sound;

    private int frameCount = 0;
    private long lastFrameTime = 0;

    private int pendingCount = 0;

    /**
     * The game thread.  Also doubles as a run-variable.  Setting this to
     * null causes the game loop to exit.
     */
    private volatile Thread gameThread = null;

    /**
     * Has the game started?
     */
    private boolean started = false;

    /**
     * Is the game paused?
     */
    private volatile boolean paused = false;

    /**
     * Is the game over?
     */
    private boolean gameOver = false;

    /**
     * The number of iterations since gameover.  Used for
     * animating the game over sequence.
     */
    private int gameOverTicks = 0;

    /** Total score */
    private int score = 0;
    
    /** Ticks since the last pickup entered the game */
    private int pickupTimer = 0;
    
    /** Ticks since the last "just enemy" was spawned */
    private int tankSpawnTimer = 0;
    
    /** Delay after level finished before new level game beginning */
    public int levelDelay = 0;
    
    /** Is the level cleared and the level banner being shown */
    private boolean levelCleared = false;
    
    /** Numbers of ticks to print LEVEL-XX on screen*/
    private int levelBannerTicks = 0;

    private int startDelay = 187;

    /**
     * The canvas is read for its size, and its game actions map key codes to player input.
     */
    GameScreen(Beachsweeper midlet, Resources strings,
            Callbacks sound, Canvas canvas) {

        this.midlet = midlet;
        this.strings = strings;
        this.canvas = canvas;
        this.sound = sound;

        // load the sprites
        try {
        	enemyImage = Image.createImage("/enemy1.png");
        	tank1Image = Image.createImage("/tank1.png");
        	tank2Image = Image.createImage("/tank2.png");
        	tank3Image = Image.createImage("/tank3.png");
            tankBoatImage = Image.createImage("/tankboat.png");
            man1Image = Image.createImage("/man1.png");
            man2Image = Image.createImage("/man2.png");
            backgroundTile = Image.createImage("/backgrtile.png");

            blood1Image = Image.createImage("/blood1.png");
            blood2Image = Image.createImage("/blood2.png");
            
            
        	bulletImage = Image.createImage("/bullit.png");
            bullet2Image = Image.createImage("/bullit2.png");
            bullet3Image = Image.createImage("/bullit3.png");
            
            rocket1Image = Image.createImage("/rocket1.png");
            rocket2Image = Image.createImage("/rocket2.png");
        	enemyRocket1Image = Image.createImage("/enrocket1.png");
        	enemyRocket2Image = Image.createImage("/enrocket2.png");
            
            laserBulletImage = Image.createImage("/bullitlaser.png");
            
            bulletExplosionImage = Image.createImage("/bulexpl.png");
            
            explosion2Image = Image.createImage("/expl2.png");
            explosion3Image = Image.createImage("/expl3.png");
            explosion4Image = Image.createImage("/expl4.png");
            
            bonusBg1Image = Image.createImage("/bonusbg1.png");
            bonusBg2Image = Image.createImage("/bonusbg2.png");
            
            bonusGunImage = Image.createImage("/bongun.png");
            bonusLaserImage = Image.createImage("/bonlaser.png");
            bonusRocketImage = Image.createImage("/bonrocket.png");
            
            strengthImage = Image.createImage("/strength.png");
            emptyStrengthImage = Image.createImage("/emptystr.png");
            
            baseScaleImage = Image.createImage("/base2scale.png");
        } catch (java.io.IOException e) { 
        	enemyImage = null;
        	tank1Image = null;
            tank2Image = null;
            tank3Image = null;
            tankBoatImage = null;
            
            man1Image = null; 
            man2Image = null;
        	
        	backgroundTile = null;

        	bulletImage = null; 
            blood1Image = null;
            blood2Image = null;
        	bullet2Image = null; 
        	bullet3Image = null; 
        	
        	rocket1Image = null; 
        	rocket2Image = null; 
        	enemyRocket1Image = null;
        	enemyRocket2Image = null;
        	
        	laserBulletImage = null;
        	
        	bulletExplosionImage = null;
            explosion2Image = null; 
        	explosion3Image = null; 
        	explosion4Image = null;
        	
        	bonusBg1Image = null; 
        	bonusBg2Image = null;

        	bonusGunImage = null;             
            bonusLaserImage = null;
            bonusRocketImage = null;
            
            strengthImage = null;
            emptyStrengthImage = null;
            
            baseScaleImage = null;
        }
        // Each canvas dimension is capped at 208; the playfield loses the strength bar's width on
        // the right and one row at the bottom.
        canvasWidth = (canvas.getWidth() < 208) ? canvas.getWidth() : 208;
        canvasHeight = (canvas.getHeight() < 208) ? canvas.getHeight() : 208;
        playWidth = canvasWidth - strengthImage.getWidth();
        playHeight = canvasHeight - 1;        
        
        // create boats        
        int nBoats = 7;    
        // On a wide screen the boat count is scaled by height over width: playHeight 160 and
        // playWidth 200 give 160*7/200 = 5 boats.
        if (playHeight < playWidth)
        {
        	// wide screen: fewer boats
        	nBoats = playHeight*nBoats/playWidth;
        }
        
        // Each boat gets an equal cell; step is 70% of the cell and shift centres that span. For
        // example, playWidth 168 with 7 boats gives cells of 24, step 16 and shift 4.
        int cellWidth = playWidth / nBoats;
        int step = 70 * cellWidth / 100;
        int shift = (cellWidth - step)/2;
        // When scaled cells are too narrow, step is raised to 10 pixels, the count becomes
        // playWidth/10 and no shift is used; cellWidth keeps its earlier value.
        if (nBoats < 7 && step < 10)
        {
        	step = 10;
        	nBoats = playWidth/step;
        	shift = 0;
        }
        int actualCnt;
        if (nBoats < 7) // Medium-small        
        	actualCnt = playHeight / (3*step);
        else
        	actualCnt = playHeight / (4*step); // big screen
        
        if (actualCnt == 0) actualCnt = 1;
        
        Boat boat;
        for (int i = 0; i < nBoats; ++i)
        {
        	// Boats start 10 pixels above the top, bounded horizontally by the playfield and
        	// vertically from -10 down to playHeight.
        	boat = new Boat(this, shift + i*cellWidth, -10, 0, playWidth, -10, playHeight);
        	spawners.addElement(boat);
        }        
        
        // create boats ends here

        player = new Base(this, 3, 0, 25, playWidth, playHeight);
    }
    
    /**
     * Drops every image reference and the player; call it only once the game thread has stopped,
     * because update and paint dereference player and these images.
     */
    public void dispose() {
        enemyImage = null;

        tank1Image = null;
        tank2Image = null;
        tank3Image = null;
        tankBoatImage = null;
        
        man1Image = null;
        man2Image = null;
        
    	bulletImage = null; 
    	bullet2Image = null; 
    	bullet3Image = null; 
        blood1Image = null;
        blood2Image = null;
        
    	rocket1Image = null; 
    	rocket2Image = null; 
    	enemyRocket1Image = null;
    	enemyRocket2Image = null;
    	
        laserBulletImage = null;
                    	
        bulletExplosionImage = null;
        explosion2Image = null;
        explosion3Image = null;
        explosion4Image = null;
                    	
        bonusBg1Image = null;
        bonusBg2Image = null;
        
        bonusGunImage = null;
        bonusLaserImage = null;
        bonusRocketImage = null;
        
        strengthImage = null;
        emptyStrengthImage = null;
        
        baseScaleImage = null;
            
        backgroundTile = null;
        
        player.releaseImages();        
        
        player = null;
        
   }    
    /**
     * Same draw as Enemy.randomBelow: the sign bit is cleared, so the result lies in 0..limit-1,
     * and a limit of 0 or less yields 0.
     */
    private static int randomBelow(int limit) {
        if (limit <= 0) {
            limit = 1;
        }
        return (random.nextInt() << 1 >>> 1) % limit;
    }

    	// CHECK LEVEL CLEARED
        
    	private boolean allSpawnersDestroyed()
    	{
            // An empty spawner list counts as all destroyed.
            for (int i = 0; i < spawners.size(); ++i)
            {
            	if (!((Boat)spawners.elementAt(i)).isDestroyed())
            		return false;
            }
            return true;
    	}
    	
    	/**
    	 * Level completion is detected here, on the drawing path, and only when no banner is
    	 * running, levelDelay is 0, every spawner is destroyed and no enemy is alive. It then
    	 * raises level and arms a 120-frame banner. The sound plays when 80 frames remain, "LEVEL
    	 * n" shows while 41..79 remain, and at 0 levelDelay becomes 20 + 5*level, for example 30
    	 * for level 2.
    	 */
    	private void drawLevelBanner(Graphics g)
    	{    		    	
    		if (!levelCleared)
        	if (levelDelay == 0)
        	if (allSpawnersDestroyed() && noEnemiesAlive())
        	{
        		level++;
        		levelCleared = true;
        		levelBannerTicks = 3*40;
        		System.gc();
        	}
    		
        	if (levelCleared)
        	{
        		--levelBannerTicks;
        		if (levelBannerTicks == 80)
        			if (sound.isSoundOn())
        				sound.playLevelCleared();
        		if ((levelBannerTicks < 80) && (levelBannerTicks > 40))
        		{
            		int y = playHeight/2;
            		int x = playWidth/2;
        			int anchor = Graphics.TOP|Graphics.HCENTER;
	                StringBuffer scoreBuffer = new StringBuffer("LEVEL ");
	                scoreBuffer.append(level);

	                g.setColor(0xFFFFFF);

	                g.drawString(scoreBuffer.toString(), x, y, anchor);
        		}
        		if (levelBannerTicks == 0)
        		{
        			levelCleared = false;
        			levelDelay = 20 + level*5;        			        		
        		}
        	}
    	}
    	/**
    	 * Returns false while any enemy of any type is alive.
    	 */
    	private boolean noEnemiesAlive()
    	{
    		Enemy enemy;
    		enemy = (Enemy)enemies.getFirst();
            while (enemy != null)
            {
            	if (enemy.isAlive())
            		return false;
            	enemy = (Enemy)enemies.getNext(enemy);
            }
            return true;
    	}
    /**
     * One game tick, run every ~40 ms by run. Timers and spawning come first, then each list is
     * updated and pruned, then the boats, then collisions. Enemies are tested against bullets
     * before they move this tick.
     */
    private void update() {

        ++pickupTimer;
        ++tankSpawnTimer;
        // After game over both timers are held at 0 and gameOverTicks climbs to 750, about 30
        // seconds at 40 ms per tick, before stop ends the loop; the rest of the tick still runs
        // meanwhile.
        if (gameOver) {
            pickupTimer = 0;
            tankSpawnTimer = 0;
            if (gameOverTicks < 750) {
                ++gameOverTicks;
                if (sound.isSoundOn() && (gameOverTicks == 25)) {
                    sound.playGameOver(false);
                }
            } else {
                stop();
            }
        } else if (player.getLives() == 0) {
            // Losing the last life only sets the flag here; the game-over count starts on the next
            // tick.
            gameOver = true;
            gameOverTicks = 0; 
        }

        if (startDelay > 0) {
            --startDelay;
        }
        if (levelDelay > 0) --levelDelay;
                
        // A pickup of kind 1..3 enters on every 376th tick, about 15 seconds, at a random x from 0
        // to playWidth - 31.
        if (pickupTimer > 15*25)
        {        	        	        	
        	Pickup pickup = new Pickup(this, (short)(randomBelow(3)+1), randomBelow(playWidth-30), 0, 0, playHeight);
        	addPickup(pickup);
        	pickupTimer = 0;
        }
        
        // A type-5 enemy appears every 101 ticks, but only while some spawner remains and at least
        // one enemy is alive; setType replaces its speed of 1 with 14.
        if (tankSpawnTimer > 4*25 && !allSpawnersDestroyed() && !noEnemiesAlive())
        {
        	Enemy enemy = new Enemy(this, randomBelow(playWidth-20), 0, 0, playWidth, 0, playHeight, 0, 1);
        	enemy.setType(5); // Enemy is just enemy
			addEnemy(enemy);
			tankSpawnTimer = 0;
        }

        player.update();
        
        // Each walk reads the next item before removing the current one, so the removal never cuts
        // off the rest of the list.
        Sprite sprite = (Sprite)playerBullets.getFirst();
        Sprite tmp = null;
        while (sprite != null)
        {
        	sprite.update();
        	tmp = sprite;
        	sprite = (Sprite)playerBullets.getNext(sprite);
        	if (!tmp.isActive())
        		playerBullets.removeItem(tmp);    	
        }
                
        Sprite bullet = (Sprite)enemyBullets.getFirst();
        tmp = null;
        while (bullet != null)
        {        	
        	bullet.update();
        	tmp = bullet;
        	bullet = (Sprite)enemyBullets.getNext(bullet);
        	if (!tmp.isActive())
        	{
        		enemyBullets.removeItem(tmp);
        	}
        }
        
        Explosion explosion = (Explosion)explosions.getFirst();
        Explosion explosionTmp = null;
        while (explosion != null)
        {
        	explosion.update();
        	explosionTmp = explosion;
        	explosion = (Explosion)explosions.getNext(explosion);
        	if (!explosionTmp.isAlive())
        		explosions.removeItem(explosionTmp);
        }
        
        Pickup pickup = (Pickup)pickups.getFirst();
        Pickup pickupTmp = null;
        while (pickup != null)
        {
        	// A collected pickup is killed and upgrades the weapon before its own update, and is
        	// removed in the same pass.
        	if (player.collidesWithTarget(pickup))
        	{
        		pickup.kill();
        		player.upgradeWeapon(pickup.getKind());
        	}
        	pickup.update();
        	pickupTmp = pickup;
        	pickup = (Pickup)pickups.getNext(pickup);
        	if (!pickupTmp.isAlive())
        		pickups.removeItem(pickupTmp);
        }
        
        
        // Update spawners (boats)        
        for (int i = 0; i < spawners.size(); ++i)
        {
        	Boat boat =  (Boat)spawners.elementAt(i);
        	boat.update();
        }        
  
        // Check Collisions        
        
        // Enemy bullets vs Player
        {
		// A bullet touching the player is always hidden, but it does damage only while the player
		// is not flashing; takeHit returning true plays the destruction effects.
		for (Sprite enemyBullet = (Sprite)enemyBullets.getFirst(); enemyBullet != null; enemyBullet = (Sprite)enemyBullets.getNext(enemyBullet))
		{
			if (player.collidesWithShot(enemyBullet))
			{
				if (!player.isFlashing())
				if (player.takeHit(enemyBullet))
				{
					sound.playBaseDestroyed();
					sound.vibrate();
					addExplosion(new Explosion(this, player.getX() + player.getWidth()/2, player.getY() + player.getHeight()/2, false));
				}
				enemyBullet.hide();
			}
		}

        Enemy enemy = (Enemy)enemies.getFirst();
        Enemy enemyTmp = null;
        while (enemy != null)
        {
        	// Every player bullet is tested against this enemy, and any that hit are hidden
        	// whether or not the enemy is destroyed.
        	for (sprite = (Sprite)playerBullets.getFirst(); sprite != null; sprite = (Sprite)playerBullets.getNext(sprite))
        	{
        		
        		if (enemy.takeBulletHit(sprite))
        		{
        			if (enemy.checkDestroyed())        				
        			{
        				// Five points per health point: a man gives 5, tank1 25, tank2 50, tank3
        				// 40 and the type-5 enemy 20.
        				score += enemy.getHealth()*5;
        					if (enemy.type != 1)
        						sound.playExplosion(); // play explode sound but 1-st one
        				// Destroyed types 2 to 4 release 1 to 3 men, each 0..9 pixels right of and
        				// below the tank's corner.
        				if (enemy.type >= 2)
        				if (enemy.type <= 4)
        				{
        					int numBorn = 1+randomBelow(3); 
        					for (int q = 0; q < numBorn; ++q)
        					{
        						Enemy born = new Enemy(this, enemy.getX()+randomBelow(10), enemy.getY()+randomBelow(10), 0, playWidth, 0, playHeight, 0, 1);
        						born.setType(1); // Born man
        						addEnemy(born);        						        						        						
        					}
        				}
        				        				
        			}
        			sprite.hide();
            	}    		
        	}
        	// Type-5 enemies never touch the player. Any other type that touches explodes and
        	// scores, but only types 2 to 4 damage the player, and only while it is not flashing.
        	if ((enemy.type != 5))
        	if (enemy.touchesPlayer(player))
        	{
        		if (enemy.type != 1)
        		if (!player.isFlashing())
            	if (player.takeFallDamage())
            	{
            		sound.playBaseDestroyed();
        			sound.vibrate();
        			addExplosion(new Explosion(this, player.getX() + player.getWidth()/2, player.getY() + player.getHeight()/2, false));
            	}
            	score += enemy.getHealth()*5;
            	enemy.explode();
        	}
        	// The enemy moves and may fire after its collision checks; if it is no longer alive,
        	// it is removed here.
        	enemy.update();
        	
        	enemyTmp = enemy;
        	enemy = (Enemy)enemies.getNext(enemy);
        	if (!enemyTmp.isAlive())
        	{
        		enemies.removeItem(enemyTmp);
        	}
        }
        
        }
        


    }

    /**
     * While the game is over, the world stays drawn under centred text. For the first 100 ticks
     * the last line reads "No More Lives" when lives are 0; after that it shows the softkey hint.
     */
    public void paint(Graphics g) {
        if (gameOver) {
            drawWorld(g);
            String second = null;

            if (gameOverTicks < 100) {
                if (player.getLives() == 0) {
                    second = "No More Lives";
                }
            } else {
                second = strings.getString(Resources.useSoftkey);
            }

            drawCenteredText(g, 0xFFFFFF,
                             "Game Over",
                             "Score: " + score,
                             second);
        } else {
            drawWorld(g);
        }
    }
    private void drawHud(Graphics g)
    {
    	// The strength bar sits in the bottom-right corner of the canvas, 2 pixels in from each
    	// edge.
    	g.drawImage(strengthImage, canvasWidth-2, canvasHeight-2, Graphics.BOTTOM|Graphics.RIGHT);
        // Draw empty strength rectangles down from the top of the bar, one per 3 hp lost
        int emptyCount = 10 - player.health/3;
        int barHeight = strengthImage.getHeight();
        for (short i = 1; i < emptyCount+1; ++i)
        {
        	// Cell i, anchored by its bottom, ends i tenths of the bar below the bar's top, so the
        	// empty cells fill from the top down.
        	g.drawImage(emptyStrengthImage, canvasWidth - 2, canvasHeight - 2 - barHeight + i*(barHeight/10), Graphics.BOTTOM|Graphics.RIGHT);
        }
        
        // Draw lives
        int anchor = Graphics.BOTTOM|Graphics.RIGHT;
        // Draws lives minus one icons, stacked upward from 5 pixels above the bar and spaced at
        // icon height plus 2; 3 lives draw 2 icons.
        for (short i = 0; i < player.getLives()-1; ++i)
        {
        	g.drawImage(baseScaleImage, canvasWidth - 2, (canvasHeight - 2 - 5 - barHeight - (2 + baseScaleImage.getHeight())*(i)), anchor);
        }
    }
    /**
     * Tiles backgroundTile along a single row at y 0 until the playfield width is covered.
     */
    private void drawBackground(Graphics g)
    {
    	int side = backgroundTile.getWidth();
    	int q = 0;
    	int anchor = Graphics.LEFT|Graphics.TOP;
    	while (side*q < playWidth)
    	{
    		g.drawImage(backgroundTile, side*q, 0, anchor);
    		q++;
    	}
    }
    /**
     * Draws back to front: background, HUD, boats, enemies other than type 5, explosions, pickups,
     * both bullet lists, the level banner, the pause hint, the score, the player and finally the
     * type-5 enemies, which therefore appear above the player.
     */
    private void drawWorld(Graphics g) {

        ++frameCount;
        drawBackground(g);
        drawHud(g);
        g.setColor(0xFFFF00);
        
    	for (int i = 0; i < spawners.size(); ++i)
    	{
    		Boat boat =  (Boat)spawners.elementAt(i);
    		    		    		
    		boat.draw(g);    		
    	}
        
        Enemy enemy = (Enemy)enemies.getFirst();        
        // Draw man and tank
        while (enemy != null)
        {
        	if (enemy.type != 5) // dont draw Just Enemy
        		enemy.draw(g);
        	enemy = (Enemy)enemies.getNext(enemy);
        }
                
        
        Explosion explosion = (Explosion)explosions.getFirst();
        // Draw explosions
        while (explosion != null)
        {
        	explosion.draw(g);
        	explosion = (Explosion)explosions.getNext(explosion);
        }
        
        
        Pickup pickup = (Pickup)pickups.getFirst();
        // Draw pickups
        while (pickup != null)
        {
        	pickup.draw(g);
        	pickup = (Pickup)pickups.getNext(pickup);
        }
        
        Sprite playerBullet = (Sprite)playerBullets.getFirst();
        // Draw bullets
        while (playerBullet != null)
        {
        	playerBullet.draw(g);
        	playerBullet = (Sprite)playerBullets.getNext(playerBullet);
        }    
        
        Sprite bullet = (Sprite)enemyBullets.getFirst();
        // Draw bullets
        while (bullet != null)
        {
        	bullet.draw(g);
        	bullet = (Sprite)enemyBullets.getNext(bullet);
        }    
        g.setFont(smallFont);
        // Level clearing is checked inside the banner, so no new level starts during game over.
        if (!gameOver)
        	drawLevelBanner(g);
        
        if (paused) {
            String text = strings.getString(Resources.pressKeyResume);
            g.setColor(0xFFFF00);
            	g.drawString(text,
                    		playWidth / 2,
                            playHeight - 2,                                  
                                 Graphics.HCENTER | Graphics.BOTTOM);
        }

        g.setColor(0xFFFFFF);

        StringBuffer buffer = new StringBuffer("");

        // Pads the score with leading zeros to five digits: 42 becomes "00042"; scores from 10000
        // up are shown as they are.
        if (score > 9999) {
        	buffer.append("");
    	} else if (score > 999) {
    		buffer.append("0");
    	} else if (score > 99) {
    		buffer.append("00");
    	} else if (score > 9) {
        	buffer.append("000");
    	} else if (score >= 0) {
    		buffer.append("0000");
    	}
        buffer.append(score);

        g.drawString(buffer.toString(), canvasWidth - 2,
                     2,
        Graphics.TOP | Graphics.RIGHT);

        player.paint(g);
    
        Enemy enem2 = (Enemy)enemies.getFirst();
        // Draw Just Enemy on top
        while (enem2 != null)
        {
        	if (enem2.type == 5)
        		enem2.draw(g);
        	enem2 = (Enemy)enemies.getNext(enem2);
        }
    }
    
    /**
     * top centres a block four font heights tall within playHeight; the lines are drawn one font
     * height apart at the playfield's centre, and a null third line is skipped.
     */
    private void drawCenteredText(Graphics g, int color,
            String first, String second, String third) {

        g.setColor(color);

        g.setFont(smallFont);
        int fontHeight = smallFont.getHeight();
        int top = (playHeight - 4 * fontHeight) / 2;
        int x = playWidth / 2;
        int anchor = Graphics.TOP|Graphics.HCENTER;
        
        g.drawString(first,
                                x,
                				top,
                                anchor);
        g.drawString(second,
        		x,
                top + fontHeight,
                anchor);
        if (third != null) {
            g.drawString(third,
                    x, 
                    top + 2*fontHeight,                    
                    anchor);
        }
    }
    
    /**
     * Other objects add to these lists through these methods; Enemy.update, for example, adds its
     * shots through addEnemyBullet.
     */
    void addPlayerBullet(Sprite sprite)
    {
    	playerBullets.addFirst(sprite);
    }
    
    void addEnemy(Enemy enemy)
    {
    	enemies.addFirst(enemy);
    }
    void addEnemyBullet(Sprite sprite)
    {
    	enemyBullets.addFirst(sprite);
    }
    void addExplosion(Explosion exp)
    {
    	explosions.addFirst(exp);
    }
    
    void addPickup(Pickup pickup)
    {
    	pickups.addFirst(pickup);
    }
    
    /**
     * Pauses a running game before passing the game-over flag and the score to the midlet.
     */
    void reportState() {
        if (!paused && !gameOver) {
            pause();
        }
        
        midlet.showLevelResult(gameOver, score);
    }

    /**
     * Any key resumes a paused game while the canvas is shown, and the same key is still passed to
     * the player as pressed.
     */
    public void keyPressed(int keyCode) {
        if (paused && canvas.isShown()) {
            resume();
        }
        player.setInput(canvas.getGameAction(keyCode), true);
    }

    public void keyReleased(int keyCode) {
        player.setInput(canvas.getGameAction(keyCode), false);
    }

    /**
     * Loop for the thread created in start; it exits once stop or a later start changes
     * gameThread.
     */
    public void run() {

        Thread thisThread = Thread.currentThread();

        try {
            lastFrameTime = System.currentTimeMillis();

            while (thisThread == gameThread) {

                long startTime = System.currentTimeMillis();

                // A hidden canvas pauses the game once it has started, so update never runs while
                // the canvas is off screen.
                if (!paused) {
                    if (canvas.isShown()) {
                        if (!started) {
                            started = true;
                        }
                        update();
                    } else if (started) {
                        pause();
                    }
                }

                if (canvas.isShown()) {
                    canvas.repaint(0, 0, canvasWidth, canvasHeight);
                    canvas.serviceRepaints();
                }

                // Frames are paced to 40 ms: an 8 ms frame waits 32 ms on this object's monitor,
                // and a frame of 40 ms or more only yields.
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed < 40L) {
                    synchronized (this) {
                        wait(40L - elapsed);
                    }
                } else {
                    Thread.yield();
                }
            }

        } catch (InterruptedException ie) {
            // do nothing
        }
    }

    /**
     * Each call creates a new thread and takes over gameThread, so any earlier loop exits at its
     * next check.
     */
    public synchronized void start() {
        gameThread = new Thread(this);
        gameThread.start();
        sound.onHide();
    }

    /**
     * Clearing gameThread ends the run loop after its current frame; this call does not wait for
     * that.
     */
    public synchronized void stop() {
        gameThread = null;
        sound.onShow();
    }

    /**
     * paused is volatile, so the game thread sees the change on its next frame.
     */
    public void pause() {
        synchronized (this) {
            paused = true;
        }
        sound.onShow();
    }

    public void resume() {
        synchronized (this) {
            paused = false;
        }
        sound.onHide();
    }
    
    public Canvas getCanvas() {
        return canvas;
    }

}
