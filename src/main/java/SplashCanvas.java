import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * This canvas represents the splash screen. It displays any loading
 * text and the splash screen logo/information for the game.
 */
class SplashCanvas extends Canvas implements CommandListener {
    /** Handle back to parent midlet. */
    private final Beachsweeper midlet;

    /** Handle back to resource bundle. */
    private final Resources strings;

    /** Whether the menu has been shown. */
    private boolean menuShown = false;

    /** Menu commands. */
    private Command continueCommand;
    private Command newGameCommand;
    private Command scoresCommand;
    private Command optionsCommand;
    private Command aboutCommand;
    private Command helpCommand;
    private Command exitCommand;

    /** Loading... flag. */
    boolean loading = false;

    /** The splash screen image. */
    private Image splash;

    /**
     * Create the splash screen.
     *
     * @param midlet Handle to parent midlet.
     * @param strings Game resources.
     * @param callbacks Game callbacks.
     */
    SplashCanvas(Beachsweeper midlet, Resources strings, Callbacks callbacks) {
        // Set reference to midlet and resources bundle.
        this.midlet = midlet;
        this.strings = strings;

        // Load splash image
        try {
            this.splash = Image.createImage("/splash.png");
        } catch(IOException e) {
            this.splash = null;
        }

        // Initial menu commands
        continueCommand = new Command(strings.getString(Resources.cont), Command.SCREEN, 1);
        newGameCommand = new Command(strings.getString(Resources.newGame), Command.SCREEN, 1);
        scoresCommand = new Command(strings.getString(Resources.highScores), Command.SCREEN, 1);
        optionsCommand = new Command(strings.getString(Resources.settings), Command.SCREEN, 1);
        helpCommand = new Command(strings.getString(Resources.instructions), Command.SCREEN, 1);
        aboutCommand = new Command(strings.getString(Resources.about), Command.SCREEN, 1);
        exitCommand = new Command(strings.getString(Resources.exit), Command.EXIT, 1);

        // Continue is left out until showMenu adds it.
        addCommand(newGameCommand);
        addCommand(scoresCommand);
        addCommand(optionsCommand);
        addCommand(helpCommand);
        addCommand(aboutCommand);
        addCommand(exitCommand);

        setCommandListener(this);
    }

    /**
     * Display the full menu with continue game option. Existing menu
     * items are removed and re-added after the continue option.
     */
    void showMenu() {
        // Remove and re-add every command so continue is the first one added. menuShown stops the
        // commands being added twice.
        if(!menuShown) {
            removeCommand(newGameCommand);
            removeCommand(scoresCommand);
            removeCommand(optionsCommand);
            removeCommand(helpCommand);
            removeCommand(aboutCommand);
            removeCommand(exitCommand);

            addCommand(continueCommand);
            addCommand(newGameCommand);
            addCommand(scoresCommand);
            addCommand(optionsCommand);
            addCommand(helpCommand);
            addCommand(aboutCommand);
            addCommand(exitCommand);

            menuShown = true;
        }
    }

    /**
     * Paint and splash to the screen.
     *
     * @param g The window's graphic context.
     */
    public void paint(Graphics g) {
        int sW = splash.getWidth();
        int sH = splash.getHeight();
        int dW = getWidth();
        int dH = getHeight();
        int offset = 0;
        Font smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);

        // Clean screen
        g.setColor(0xffffff); // white
        g.fillRect(0, 0, dW, dH);

        // Reserve a line for the vendor name, a 4-pixel gap plus the font height, only when the
        // image and that line fit together.
        if(dH >= (4 + sH + smallFont.getHeight())) {
            offset = 4 + smallFont.getHeight();
        } else {
            offset = 0;
        }

        // Centre the image and the reserved line vertically. For dH 208, sH 120 and a 14-pixel
        // font, offset is 18 and y is 35, so the vendor line starts at 159.
        int y = dH - sH - offset;
        y = y / 2;

        // Paint splash
        g.drawImage(splash, dW / 2, y, Graphics.TOP | Graphics.HCENTER);

        y = y + (sH + 4);

        // Paint vendor name
        if(dH >= (y + smallFont.getHeight())) {
            g.setFont(smallFont);
            g.setColor(0x000000); // black

            String vendor = midlet.getAppProperty("MIDlet-Vendor");
            g.drawString(vendor, dW / 2, y, Graphics.TOP | Graphics.HCENTER);
        }

        // Paint loading text
        if(loading) {
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
            g.setColor(0xffffff);
            g.drawString("Loading...", getWidth() / 2, getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
        }
    }

    /**
     * Initiate loading text.
     */
    void showLoading() {
        // serviceRepaints paints while loading is still true, so the text is shown once and later
        // repaints omit it.
        loading = true;
        repaint(0, 0, getWidth(), getHeight());
        serviceRepaints();
        loading = false;
    }

    /**
     * Hide the continue game option.
     */
    void hideContinue() {
        // Clearing menuShown lets a later showMenu add continue again.
        if(menuShown) {
            removeCommand(continueCommand);
            menuShown = false;
        }
    }

    /**
     * Currently performs no action.
     */
    void noOpMenu() {
        if(menuShown) {
        }
    }

    /**
     * Handle command selection by the user, dispatching on the command label.
     *
     * @param c The command selected.
     * @param d The screen that c was activated on.
     */
    public void commandAction(Command c, Displayable d) {
        // Commands are matched by label against the localised strings, so each label must be
        // distinct. The first match wins.
        String l = c.getLabel();

        if(l.equals(strings.getString(Resources.cont))) {
            midlet.resumeGame();
        } else if(l.equals(strings.getString(Resources.newGame))) {
            // The loading text is painted before startGame is called.
            showLoading();
            midlet.startGame();
        } else if(l.equals(strings.getString(Resources.settings))) {
            midlet.showSettingsScreen();
        } else if(l.equals(strings.getString(Resources.about))) {
            midlet.showAbout();
        } else if(l.equals(strings.getString(Resources.highScores))) {
            midlet.showScores();
        } else if(l.equals(strings.getString(Resources.instructions))) {
            midlet.showInstructions();
        } else if(l.equals(strings.getString(Resources.exit))) {
            midlet.quit();
        }
    }
}
