import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the game in MicroEmulator, headless, with an empty record store, and works its screens
 * as a person does: through their commands and the keys.
 */
abstract class PhoneTestCase {
    /** The running MIDlet. */
    Beachsweeper midlet;

    @Before
    public void startPhone() throws Exception {
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "Beachsweeper",
            "--propertiesjad", "target/classes/META-INF/MANIFEST.MF"});
        midlet = (Beachsweeper) MIDletBridge.getCurrentMIDlet();
        waitFor(SplashCanvas.class);
    }

    /** The screen shown. */
    Displayable current() {
        return Display.getDisplay(midlet).getCurrent();
    }

    /** Waits until a screen of exactly the class is shown, and returns it. */
    Displayable waitFor(Class type) throws InterruptedException {
        for(int i = 0; (i < 300) && !shows(type); i++) {
            Thread.sleep(10);
        }
        assertTrue("shown: " + current() + ", not a " + type.getName(), shows(type));
        return current();
    }

    private boolean shows(Class type) {
        return (current() != null) && (current().getClass() == type);
    }

    /** The labels of a screen's commands, in the order they were added. */
    static String labels(Displayable d) throws Exception {
        StringBuffer labels = new StringBuffer();
        Vector commands = commands(d);
        for(int i = 0; i < commands.size(); i++) {
            labels.append(i > 0 ? ", " : "").append(((Command) commands.elementAt(i)).getLabel());
        }
        return labels.toString();
    }

    static Vector commands(Displayable d) throws Exception {
        Method getCommands = Displayable.class.getDeclaredMethod("getCommands");
        getCommands.setAccessible(true);
        return (Vector) getCommands.invoke(d);
    }

    /** Chooses the command with the label on the screen shown. */
    void choose(String label) throws Exception {
        Displayable d = current();
        Vector commands = commands(d);
        for(int i = 0; i < commands.size(); i++) {
            Command c = (Command) commands.elementAt(i);
            if(c.getLabel().equals(label)) {
                access().commandAction(c, d);
                return;
            }
        }
        fail("no command " + label + " on " + d + ": " + labels(d));
    }

    DisplayAccess access() {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    /** Presses and releases a key on the screen shown, and waits until both are handled. */
    void press(int keyCode) throws InterruptedException {
        access().keyPressed(keyCode);
        access().keyReleased(keyCode);
        final boolean[] handled = {false};
        Display.getDisplay(midlet).callSerially(new Runnable() {
            public void run() {
                handled[0] = true;
            }
        });
        for(int i = 0; (i < 300) && !handled[0]; i++) {
            Thread.sleep(10);
        }
    }

    /** Chooses New game and returns the game, its loop stopped so that the test ticks it. */
    GameScreen newGame() throws Exception {
        choose("New game");
        waitFor(GameCanvas.class);
        GameScreen game = (GameScreen) field(midlet, "game");
        game.stop();
        Thread.sleep(100);
        return game;
    }

    /** Runs ticks of the game, each an update and a paint, as its loop does. */
    static void tick(GameScreen game, int ticks) throws Exception {
        Method update = GameScreen.class.getDeclaredMethod("update");
        update.setAccessible(true);
        Image screen = Image.createImage(176, 208);
        for(int i = 0; i < ticks; i++) {
            update.invoke(game);
            game.paint(screen.getGraphics());
        }
    }

    static int count(LinkedItemList list) {
        int n = 0;
        for(ListItem item = list.getFirst(); item != null; item = list.getNext(item)) {
            n++;
        }
        return n;
    }

    static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    static void setField(Object o, String name, Object value) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(o, value);
    }
}
