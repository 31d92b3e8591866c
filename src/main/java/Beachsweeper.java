import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStoreException;

/**
 * The game's MIDlet. It creates the screens and moves between them.
 */
public class Beachsweeper extends MIDlet implements CommandListener {
    /** Game strings. */
    private final Resources strings = new Resources();

    /** The phone's display. */
    private Display display = null;

    /** Game sounds and vibration. */
    private Callbacks sound;

    /** The splash screen with the menu. */
    private SplashCanvas splash;

    /** The current game, null before the first. */
    private GameScreen game = null;

    /** The settings screen, while it is open. */
    private OptionsList2 options;

    /**
     * Show the splash screen when first started.
     */
    protected void startApp() {
        if(display == null) {
            display = Display.getDisplay(this);
            sound = new GameSound(display);
            splash = new SplashCanvas(this, strings, sound);
            display.setCurrent(splash);
        }
    }

    /**
     * Pause a running game.
     */
    protected void pauseApp() {
        if(game != null) {
            game.pause();
        }
    }

    /**
     * Stop the game loop.
     *
     * @param unconditional Ignored: the MIDlet always ends.
     */
    protected void destroyApp(boolean unconditional) {
        if(game != null) {
            game.stop();
        }
    }

    /**
     * Exit the MIDlet.
     */
    void quit() {
        destroyApp(true);
        notifyDestroyed();
    }

    /**
     * Start a new game, ending any old one.
     */
    void startGame() {
        if(game != null) {
            game.stop();
            game.dispose();
        }

        GameCanvas canvas = new GameCanvas();
        game = new GameScreen(this, strings, sound, canvas);
        canvas.bindGame(game);
        display.setCurrent(canvas);
        game.start();
    }

    /**
     * Show the paused game again; a key resumes it.
     */
    void resumeGame() {
        display.setCurrent(game.getCanvas());
    }

    /**
     * The player left the game by soft key.
     *
     * @param gameOver Whether the game is over.
     * @param score The game's score.
     */
    void showLevelResult(boolean gameOver, int score) {
        if(!gameOver) {
            splash.showMenu();
            display.setCurrent(splash);
            return;
        }

        splash.hideContinue();

        int lowest;

        try {
            lowest = HighScores.getLowestScore();
        } catch(RecordStoreException e) {
            lowest = Integer.MAX_VALUE;
        }

        if(score > lowest) {
            display.setCurrent(new HighScoreEditor(this, strings, score));
        } else {
            display.setCurrent(splash);
        }
    }

    /**
     * Show the high score table; Back returns to the splash screen.
     */
    void showScores() {
        display.setCurrent(new HighScoresForm(this, strings, splash));
    }

    /**
     * Show the high score table after a new score was saved.
     */
    void showScoresFromLevel() {
        showScores();
    }

    /**
     * Show a screen.
     *
     * @param d The screen to show.
     */
    void showDisplayable(Displayable d) {
        display.setCurrent(d);
    }

    /**
     * Show the settings, which return to the current screen.
     */
    void showSettingsScreen() {
        options = new OptionsList2(this, strings, display.getCurrent());
        display.setCurrent(options);
    }

    /**
     * Leave the settings.
     *
     * @param previous The screen the settings came from.
     */
    void leaveSettings(Displayable previous) {
        display.setCurrent(previous);
    }

    /**
     * Show the choice of On and Off for a settings row.
     *
     * @param label The row's label, the title of the choice.
     * @param value The row's stored state, chosen at first.
     */
    void showOptions(String label, boolean value) {
        List choice = new List(label, List.IMPLICIT, new String[] {
            strings.getString(Resources.on), strings.getString(Resources.off)}, null);

        choice.setSelectedIndex(value ? 0 : 1, true);
        choice.setCommandListener(this);
        display.setCurrent(choice);
    }

    /**
     * Store the state chosen for a settings row and show the settings again.
     *
     * @param c The command selected.
     * @param d The On and Off choice.
     */
    public void commandAction(Command c, Displayable d) {
        boolean value = ((List) d).getSelectedIndex() == 0;
        String label = d.getTitle();

        if(label.equals(strings.getString(Resources.sound))) {
            Settings.setSound(value);
            options.refreshSound(value);
        } else if(label.equals(strings.getString(Resources.vibration))) {
            Settings.setVibration(value);
            options.refreshVibration(value);
        } else {
            Settings.setAutoFire(value);
            options.refreshAutoFire(value);
        }

        display.setCurrent(options);
    }

    /**
     * Show the name, version and vendor.
     */
    void showAbout() {
        showText(strings.getString(Resources.about), getAppProperty("MIDlet-Name") + " "
            + getAppProperty("MIDlet-Version") + "\n" + getAppProperty("MIDlet-Vendor"));
    }

    /**
     * Show how to play.
     */
    void showInstructions() {
        showText(strings.getString(Resources.instructions),
            strings.getString(Resources.instructionsText));
    }

    /**
     * Show a text until dismissed, then the splash screen.
     *
     * @param title The title.
     * @param text The text.
     */
    private void showText(String title, String text) {
        Alert alert = new Alert(title, text, null, null);

        alert.setTimeout(Alert.FOREVER);
        display.setCurrent(alert, splash);
    }
}
