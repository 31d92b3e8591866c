/*
 * Runs the MIDlet in an emulator from its splash screen. Helpers choose and press send menu
 * commands and keys, and waitFor blocks until a screen of the given class is current. Game-over
 * cases set the score and use up lives directly, then tick once. The resulting screen shows
 * whether Beachsweeper.showLevelResult opened the high score editor or the menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * The MIDlet's screens, from its start.
 */
public class MenuTest extends PhoneTestCase {
    /**
     * The menu without Continue, which appears only while a game can be resumed.
     */
    private static final String MENU = "New game, High scores, Settings, Instructions, About, Exit";

    @Test
    public void startShowsSplashWithMenuAndVendor() throws Exception {
        SplashCanvas splash = (SplashCanvas) current();
        assertEquals(MENU, labels(splash));

        // The splash is painted onto a 176 by 208 image. The pixel at x 88, y 100, with alpha
        // masked off, must match the logo's colour, and some pixel from row 150 down must be
        // black.
        Image screen = Image.createImage(176, 208);
        splash.paint(screen.getGraphics());
        int[] rgb = new int[176 * 208];
        screen.getRGB(rgb, 0, 176, 0, 0, 176, 208);
        assertEquals("logo in the middle", 0x1e78c8, rgb[100 * 176 + 88] & 0xffffff);
        boolean vendorText = false;
        for(int i = 150 * 176; i < rgb.length; i++) {
            vendorText |= (rgb[i] & 0xffffff) == 0;
        }
        assertTrue("vendor drawn under the logo", vendorText);
    }

    @Test
    public void softKeyLeavesGameAndContinueResumesIt() throws Exception {
        choose("New game");
        GameCanvas canvas = (GameCanvas) waitFor(GameCanvas.class);
        GameScreen game = (GameScreen) field(midlet, "game");

        // The soft key leaves the game: the menu gains Continue first and the game is paused.
        press(GameCanvas.ACTIVATE);
        waitFor(SplashCanvas.class);
        assertEquals("Continue, " + MENU, labels(current()));
        assertTrue(paused(game));

        choose("Continue");
        waitFor(GameCanvas.class);
        // resumeGame only shows the canvas again; the game stays paused until a key such as LEFT.
        assertTrue("waits for a key", paused(game));
        press(canvas.getKeyCode(Canvas.LEFT));
        assertFalse(paused(game));

        // Hiding the canvas pauses the game too.
        midlet.showScores();
        waitFor(HighScoresForm.class);
        // The wait gives the screen change time to reach the hidden canvas before the pause is
        // checked.
        Thread.sleep(200);
        assertTrue(paused(game));
    }

    private static boolean paused(GameScreen game) throws Exception {
        return ((Boolean) field(game, "paused")).booleanValue();
    }

    @Test
    public void gameOverWithHighScoreSavesNameAndDropsContinue() throws Exception {
        GameScreen game = newGame();
        press(GameCanvas.BACK);
        waitFor(SplashCanvas.class);
        choose("Continue");
        waitFor(GameCanvas.class);

        // A score of 1230 is set through reflection. Three respawns use up the lives, so the next
        // tick ends the game.
        setField(game, "score", new Integer(1230));
        for(int i = 0; i < 3; i++) {
            game.player.respawn();
        }
        tick(game, 1);
        press(GameCanvas.BACK);
        HighScoreEditor editor = (HighScoreEditor) waitFor(HighScoreEditor.class);
        ((TextField) editor.get(0)).setString("");
        choose("Save");

        HighScoresForm form = (HighScoresForm) waitFor(HighScoresForm.class);
        assertEquals("  1.     01230\n", ((StringItem) form.get(0)).getText());
        assertEquals("  2. AAA 00000\n", ((StringItem) form.get(1)).getText());
        choose("Back");
        // Back from the table shows the menu without Continue, since game over called
        // hideContinue.
        assertEquals(MENU, labels(waitFor(SplashCanvas.class)));
    }

    @Test
    public void gameOverWithoutHighScoreShowsMenu() throws Exception {
        GameScreen game = newGame();
        for(int i = 0; i < 3; i++) {
            game.player.respawn();
        }
        tick(game, 1);
        press(GameCanvas.ACTIVATE);
        assertEquals(MENU, labels(waitFor(SplashCanvas.class)));
        // A score of 0 is not above the lowest stored score of 0, so no editor opens and row 1
        // stays 0.
        assertEquals(0, HighScores.getScore(1));
    }

    @Test
    public void highScoresListsTenRowsAndGoesBack() throws Exception {
        choose("High scores");
        HighScoresForm form = (HighScoresForm) waitFor(HighScoresForm.class);
        // The table always holds ten rows, each rank right-aligned in three characters.
        assertEquals(10, form.size());
        assertEquals("  1. AAA 00000\n", ((StringItem) form.get(0)).getText());
        assertEquals(" 10. AAA 00000\n", ((StringItem) form.get(9)).getText());
        choose("Back");
        waitFor(SplashCanvas.class);
    }

    @Test
    public void settingsRowOpensChoiceAndStoresIt() throws Exception {
        choose("Settings");
        OptionsList2 options = (OptionsList2) waitFor(OptionsList2.class);
        // Each row reads as label then state; every setting starts On.
        assertEquals("Sound On", options.getString(0));
        assertEquals("Vibration On", options.getString(1));
        assertEquals("Auto-fire On", options.getString(2));

        select(options, 1);
        List choice = (List) waitFor(List.class);
        assertEquals("Vibration", choice.getTitle());
        assertEquals("On", choice.getString(choice.getSelectedIndex()));
        // Picking Off in the Vibration choice stores false through commandAction and refreshes
        // only that row.
        select(choice, 1);

        waitFor(OptionsList2.class);
        assertEquals("Vibration Off", options.getString(1));
        assertFalse(Settings.isVibration());
        assertTrue(Settings.isSound());
        assertTrue(Settings.isAutoFire());

        select(options, 2);
        select((List) waitFor(List.class), 1);
        waitFor(OptionsList2.class);
        assertEquals("Auto-fire Off", options.getString(2));
        assertFalse(Settings.isAutoFire());

        choose("Back");
        waitFor(SplashCanvas.class);
    }

    private void select(List list, int row) {
        // The selection is set and SELECT_COMMAND sent to the list's listener, just as the phone
        // does when a row is chosen.
        list.setSelectedIndex(row, true);
        access().commandAction(List.SELECT_COMMAND, list);
    }

    @Test
    public void instructionsTellKeysAndReturn() throws Exception {
        choose("Instructions");
        Alert help = (Alert) waitFor(Alert.class);
        assertEquals("Instructions", help.getTitle());
        assertTrue(help.getString().indexOf("direction keys") >= 0);
        dismiss(help);
    }

    @Test
    public void aboutShowsNameVersionVendorAndReturns() throws Exception {
        choose("About");
        Alert about = (Alert) waitFor(Alert.class);
        // The text is built from the MIDlet-Name, MIDlet-Version and MIDlet-Vendor properties.
        assertEquals("Beachsweeper 1.0.0\nBeachsweeper developers", about.getString());
        dismiss(about);
    }

    private void dismiss(Alert alert) throws Exception {
        // DISMISS_COMMAND closes the alert, and the splash screen given to setCurrent follows.
        access().commandAction(Alert.DISMISS_COMMAND, alert);
        waitFor(SplashCanvas.class);
    }

    @Test
    public void exitEndsMidletAndGame() throws Exception {
        GameScreen game = newGame();
        // Starting the game loop gives the game a thread; Exit must clear gameThread through
        // destroyApp and end the MIDlet.
        game.start();
        press(GameCanvas.ACTIVATE);
        waitFor(SplashCanvas.class);
        choose("Exit");
        Thread.sleep(200);
        assertNull(field(game, "gameThread"));
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }
}
