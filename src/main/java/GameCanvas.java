import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * This canvas represents the game play canvas. It forwards user input
 * and painting to the game.
 */
class GameCanvas extends FullCanvas implements GameBound {
    /** Handle back to associated game. */
    private GameScreen world = null;

    /** The game screen's key codes. */
    final static int ACTIVATE = -6;
    final static int BACK = -7;

    /**
     * Bind the game this canvas forwards to.
     */
    public void bindGame(GameScreen game) {
        // Must be called before the canvas is shown, since hideNotify, key handling and paint all
        // use world.
        this.world = game;
    }

    /**
     * When hidden, pause the game.
     */
    public void hideNotify() {
        world.pause();
    }

    /**
     * Check for a key being pressed.
     *
     * @param keyCode The key code of the pressed key.
     */
    public void keyPressed(int keyCode) {
        // ACTIVATE and BACK go to reportState instead of the game.
        if((keyCode == ACTIVATE) || (keyCode == BACK)) {
            world.reportState();
        } else {
            world.keyPressed(keyCode);
        }
    }

    /**
     * Handle a key being released by the player.
     *
     * @param keyCode The key code of the released key.
     */
    public void keyReleased(int keyCode) {
        // Their releases are dropped as well, so the game never gets a release for these keys
        // without the matching press.
        if((keyCode != ACTIVATE) && (keyCode != BACK)) {
            world.keyReleased(keyCode);
        }
    }

    /**
     * The game paint method.
     *
     * @param g The window's graphic context.
     */
    public void paint(Graphics g) {
        world.paint(g);
    }
}
