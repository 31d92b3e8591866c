import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Represents the player's base.
 */
class Base {
    // World Variables
    /** A link to the actual game. */
    final private GameScreen world;

    /** Minimum X co-ordinate for game world. */
    final private int MIN_X;

    /** Minimum Y co-ordinate for game world. */
    final private int MIN_Y;

    /** Maximum X co-ordinate for game world. */
    final private int MAX_X;

    /** Maximum Y co-ordinate for game world. */
    final private int MAX_Y;

    // Animation Settings
    /** How many pixels to move horizontally at a time. */
    final private int speed;

    /** How many pixels to move vertically at a time. */
    final private int stepSize;

    // Weapon upgrade settings
    boolean gunUpgraded = false;
    boolean laserUpgraded = false;
    boolean rocketUpgraded = false;

    /** Health. */
    public short health = 30;

    // Basic Settings
    /** The actual weapon in use. Upgrading a weapon type a second time
     * selects its improved version.
     * 1: single shot, 2: double shot, 3: triple spread shot,
     * 4: heavy shot, 5: double heavy shot,
     * 6: chaser shot, 7: double chaser shot
     */
    private short weapon = 1;
    /**
     * Minimum ticks between shots. A shot fires only once lastShotTick + cooldown < tick, so a
     * cooldown of 4 fires on every fifth tick at most.
     */
    private short cooldown = 4;

    /** Position. */
    private int posX; // x origin
    private int posY; // y origin

    /** Size of the sprite. */
    private int width;
    private int height;

    /** Base flash counter tester. */
    private int flashTimer = 0;

    /** Remaining lives. */
    private int lives;

    /** Is the player moving left? */
    private boolean movingLeft = false;

    /** Is the player moving right? */
    private boolean movingRight = false;

    /** Is the player moving up? */
    private boolean movingUp = false;

    /** Is the player moving down? */
    private boolean movingDown = false;

    /** Is the player firing? */
    private boolean firing = false;

    /** Internal clock ticks. */
    private int tick = 0;
    private int lastShotTick = 0;

    /** The player's base sprite image. */
    private Image image;

    /** The player sprite for a flash animation. */
    private Image image_flash;

    /**
     * Create a new base sprite.
     *
     * @param _world The world in which this base exists.
     * @param lives Number of lives for this base.
     * @param minX The minimum X co-ordinate of player.
     * @param minY The minimum Y co-ordinate of player.
     * @param maxX The maximum X co-ordinate of player.
     * @param maxY The maximum Y co-ordinate of player.
     */
    Base(GameScreen _world, int lives, int minX, int minY, int maxX, int maxY) {
        // Set finals
        this.world = _world;
        this.lives = lives;
        this.MIN_X = minX;
        this.MIN_Y = minY;
        this.MAX_X = maxX;
        this.MAX_Y = maxY;

        try {
            this.image = Image.createImage("/base2.png");
            this.image_flash = Image.createImage("/base2c.png");
        } catch(IOException e) {
            image = null;
            image_flash = null;
        }

        // Get sprite width and height
        height = image.getHeight();
        width = image.getWidth();

        // Set sprite position
        posX = (MAX_X - width) / 2;
        posY = (MAX_Y - height);

        // Speeds
        speed = 3;
        // Vertical steps match horizontal speed, 3 pixels per update.
        stepSize = speed;
    }

    /**
     * Null all images associated with this object.
     */
    void releaseImages() {
        image = null;
        image_flash = null;
    }

    /**
     * Perform any required updates: movement and firing.
     */
    public void update() {
        // With no lives left the base neither moves nor fires.
        if(lives > 0) {
            // See if still flashing
            if(flashTimer > 0) {
                flashTimer--;
            }

            // Controls stay frozen while flashTimer is 62 or more. respawn sets it to 50, so a
            // respawned base can move and fire at once while it flashes.
            if(flashTimer < 62) {
                // Move within bounds
                if(movingUp) {
                    if((posY - stepSize) >= MIN_Y) {
                        posY = posY - stepSize;
                    }
                } else if(movingDown) {
                    if((posY + stepSize) <= (MAX_Y - height)) {
                        posY = posY + stepSize;
                    }
                }

                if(movingLeft) {
                    if((posX - speed) >= MIN_X) {
                        posX = posX - speed;
                    }
                }

                if(movingRight) {
                    if((posX + speed) <= (MAX_X - width)) {
                        posX = posX + speed;
                    }
                }

                // Fire?
                tick++;

                // Auto-fire shoots without the fire key. Because of short-circuiting, the setting
                // is read from the record store on each update only while fire is not held.
                if(firing || Settings.isAutoFire()) {
                    if((lastShotTick + cooldown) < tick) {
                        // Weapon one
                        if(weapon == 1) {
                            // Shots start at the base's top edge, offset around its centre, with
                            // velocity (0, -6).
                            Sprite bullet = new Sprite(world, posX + (width / 2) - 1, posY, MIN_X, MAX_X,
                                    0, MAX_Y, 0, -6, (short) 0);
                            world.addPlayerBullet(bullet);
                            lastShotTick = tick;
                        }

                        // Weapon two
                        if(weapon == 2) {
                            Sprite bullet = new Sprite(world, posX + (width / 2) - 4, posY, MIN_X, MAX_X,
                                    0, MAX_Y, 0, -6, (short) 0);
                            world.addPlayerBullet(bullet);

                            Sprite bullet2 = new Sprite(world, posX + (width / 2) + 2, posY, MIN_X, MAX_X,
                                    0, MAX_Y, 0, -6, (short) 0);
                            world.addPlayerBullet(bullet2);
                            lastShotTick = tick;
                        }

                        // Weapon three
                        if(weapon == 3) {
                            // The spread shot's outer shots drift sideways with x velocities of -2
                            // and 2.
                            Sprite bullet = new Sprite(world, posX + (width / 2) - 3, posY, MIN_X, MAX_X,
                                    0, MAX_Y, -2, -6, (short) 0);
                            world.addPlayerBullet(bullet);

                            Sprite bullet2 = new Sprite(world, posX + (width / 2) - 1, posY, MIN_X, MAX_X,
                                    0, MAX_Y, 0, -6, (short) 0);
                            world.addPlayerBullet(bullet2);

                            Sprite bullet3 = new Sprite(world, posX + (width / 2) + 1, posY, MIN_X, MAX_X,
                                    0, MAX_Y, 2, -6, (short) 0);
                            world.addPlayerBullet(bullet3);
                            lastShotTick = tick;
                        }

                        // Weapon four
                        if(weapon == 4) {
                            // Heavy shots travel faster, at -10, and pass 2 as the last argument
                            // where the basic shots pass 0.
                            Sprite bullet = new Sprite(world, posX + (width / 2) - 2, posY, MIN_X, MAX_X,
                                    0, MAX_Y, 0, -10, (short) 2);
                            world.addPlayerBullet(bullet);
                            lastShotTick = tick;
                        }

                        // Weapon five
                        if(weapon == 5) {
                            Sprite bullet = new Sprite(world, posX + (width / 2) - 5, posY, MIN_X, MAX_X,
                                    0, MAX_Y, 0, -10, (short) 2);
                            world.addPlayerBullet(bullet);

                            Sprite bullet2 = new Sprite(world, posX + (width / 2) + 2, posY, MIN_X, MAX_X,
                                    0, MAX_Y, 0, -10, (short) 2);
                            world.addPlayerBullet(bullet2);
                            lastShotTick = tick;
                        }

                        // Weapon six
                        if(weapon == 6) {
                            // Chaser shots are ChaserSprite instances created with velocity (2,
                            // -3).
                            ChaserSprite bullet = new ChaserSprite(world, posX + (width / 2) - 2, posY, MIN_X, MAX_X,
                                    0, MAX_Y, 2, -3, (short) 2);
                            world.addPlayerBullet(bullet);
                            lastShotTick = tick;
                        }

                        // Weapon seven
                        if(weapon == 7) {
                            ChaserSprite bullet = new ChaserSprite(world, posX + (width / 2) - 8, posY, MIN_X, MAX_X,
                                    0, MAX_Y, 2, -3, (short) 2);
                            world.addPlayerBullet(bullet);

                            ChaserSprite bullet2 = new ChaserSprite(world, posX + (width / 2) + 5, posY, MIN_X, MAX_X,
                                    0, MAX_Y, 2, -3, (short) 2);
                            world.addPlayerBullet(bullet2);
                            lastShotTick = tick;
                        }
                    }
                }
            }
        }
    }

    /**
     * Check for collision events between this and the target.
     *
     * @param target The target to test for collision against.
     * @return True if base has collided with a target.
     */
    boolean collidesWithTarget(Pickup target) {
        // For pickups the base's box drops its top 5 pixels. Shots use a smaller box, inset 2
        // pixels on each side and 10 from the top; for a 20 by 16 sprite that box is 16 by 6 at
        // (posX + 2, posY + 10).
        return boxesOverlap(posX, posY + 5, width, height - 5, target.getX(), target.getY(),
                                target.getWidth(), target.getHeight());
    }

    /**
     * Check for collision events between this and the shot.
     *
     * @param shot The shot to test for collision against.
     * @return True if base has collided with the enemy shot.
     */
    boolean collidesWithShot(Sprite shot) {
        return boxesOverlap(posX + 2, posY + 10, width - 4, height - 10,
                                shot.getX(), shot.getY(), shot.getWidth(), shot.getHeight());
    }

    /**
     * Test for a collision between two rectangles.
     *
     * @param xa x co-ordinate of first rectangle's top-left corner.
     * @param ya y co-ordinate of first rectangle's top-left corner.
     * @param wa width of first rectangle.
     * @param ha height of first rectangle.
     * @param xb x co-ordinate of second rectangle's top-left corner.
     * @param yb y co-oridnate of second rectangle's top-left corner.
     * @param wb width of second rectangle.
     * @param hb height of second rectangle.
     * @return True if a collision between rectangles A and B has occurred.
     */
    private static boolean boxesOverlap(int xa, int ya, int wa, int ha,
        int xb, int yb, int wb, int hb) {
        return rangesOverlap(xa, wa, xb, wb) && rangesOverlap(ya, ha, yb, hb);
    }

    /**
     * Test for a range overlap. Takes a position and length representing
     * a range on an axis, and another and determines if the two overlap.
     *
     * @param a The origin of the first range.
     * @param aSize The size of the first range.
     * @param b The origin of the second range.
     * @param bSize The size of the second range.
     * @return True if ranges A and B overlap.
     */
    private static boolean rangesOverlap(int a, int aSize, int b, int bSize) {
        // Edges that only touch count as overlapping: a at 0 with size 10 overlaps b at 10.
        if(a <= b) {
            return ((a + aSize) >= b);
        }

        return (a <= (b + bSize));
    }

    /**
     * Weapon upgrade.
     */
    void upgradeWeapon(short type) {
        // The first pickup of a type gives its basic weapon and the second its improved one; later
        // pickups keep the improved one. The flags survive respawn, so a type taken before a death
        // gives the improved weapon straight away. Other type values change nothing.
        switch(type) {
            case 1:

                if(gunUpgraded) {
                    weapon = 3;
                } else {
                    weapon = 2;
                }

                gunUpgraded = true;
                // Cooldown follows the weapon type: 4, 6 or 10 ticks.
                cooldown = 4;

                break;

            case 2:

                if(laserUpgraded) {
                    weapon = 5;
                } else {
                    weapon = 4;
                }

                laserUpgraded = true;
                cooldown = 6;

                break;

            case 3:

                if(rocketUpgraded) {
                    weapon = 7;
                } else {
                    weapon = 6;
                }

                rocketUpgraded = true;
                cooldown = 10;

                break;
        }
    }

    /**
     * Set player movement based on key state.
     *
     * @param key The key code for the pressed key.
     * @param value The current key state of [key].
     */
    void setInput(int key, boolean value) {
        // Each flag follows the key state, true on press and false on release. Other keys are
        // ignored.
        switch(key) {
            case GameCanvas.UP:
                movingUp = value;

                break;

            case GameCanvas.DOWN:
                movingDown = value;

                break;

            case GameCanvas.LEFT:
                movingLeft = value;

                break;

            case GameCanvas.RIGHT:
                movingRight = value;

                break;

            case GameCanvas.FIRE:
                firing = value;

                break;
        }
    }

    /**
     * Paint the base to the screen.
     *
     * @param g The window's graphic context.
     */
    void paint(Graphics g) {
        if(lives > 0) {
            // Paint base sprite
            int align = Graphics.TOP | Graphics.LEFT;

            // While flashTimer is 1 to 61 the two images alternate every update, with the flash
            // image on even values. At 0 the normal image is drawn, and at 62 or more nothing is
            // drawn.
            if((flashTimer > 0) && (flashTimer < 62)) {
                if((flashTimer % 2) == 0) {
                    g.drawImage(image_flash, posX, posY, align);
                } else {
                    g.drawImage(image, posX, posY, align);
                }
            } else if(flashTimer == 0) {
                g.drawImage(image, posX, posY, align);
            }
        }
    }

    /**
     * Get the x co-ordinate.
     *
     * @return The x co-ordinate of this object.
     */
    int getX() {
        return posX;
    }

    /**
     * Get the y co-ordinate.
     *
     * @return The y co-ordinate of this object.
     */
    int getY() {
        return posY;
    }

    /**
     * Get the sprite width.
     *
     * @return The width of this object.
     */
    int getWidth() {
        return width;
    }

    /**
     * Get the sprite height.
     *
     * @return The height of this object.
     */
    int getHeight() {
        return height;
    }

    /**
     * Get the number of lives remaining. In case of a negative loss of lives
     * calculate, floor the value to a minimum of zero.
     *
     * @return The player's number of lives.
     */
    int getLives() {
        // The clamp is written back into lives, not only returned.
        if(lives < 0) {
            lives = 0;
        }

        return lives;
    }

    /**
     * Base hit by shot?
     *
     * @param shot The shot sprite that hit the base.
     * @return True if the base is destroyed.
     */
    public boolean takeHit(Sprite shot) {
        health -= shot.getDamage();

        // Health at 0 or below costs a life and resets the base.
        if(health < 1) {
            respawn();

            return true;
        } else {
            return false;
        }
    }

    /**
     * Respawn the base.
     */
    void respawn() {
        // Weapon and cooldown return to the single shot, but the upgrade flags are kept. Once
        // lives reaches 0, update and paint skip the base.
        lives--;
        weapon = 1;
        cooldown = 4;
        health = 30;
        // 50 is below 62, so the base flashes but keeps moving and firing.
        flashTimer = 50;
    }

    /**
     * Hit the ground?
     *
     * @return True if the base died and respawned.
     */
    boolean takeFallDamage() {
        // Five points are lost per fall. From full health of 30, the sixth fall brings health to 0
        // and respawns.
        health -= 5;

        if(health < 1) {
            respawn();

            return true;
        } else {
            return false;
        }
    }

    /**
     * Return whether player is recently spawned and currently flashing.
     *
     * @return State of flashing.
     */
    boolean isFlashing() {
        return flashTimer > 0;
    }
}
