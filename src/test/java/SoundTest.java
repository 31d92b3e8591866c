/*
 * Checks that changing Sound in the Settings list switches the sound object that an already
 * started game holds.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.List;

import org.junit.Test;

/**
 * The Sound setting reaches the running game's sound.
 */
public class SoundTest extends PhoneTestCase {
    @Test
    public void soundSettingSwitchesTheGameSound() throws Exception {
        GameScreen game = newGame();
        // Read before leaving the game, so the checks below see whether the setting reaches this
        // same object.
        Callbacks sound = (Callbacks) field(game, "sound");
        assertTrue(sound.isSoundOn());
        press(GameCanvas.BACK);
        waitFor(SplashCanvas.class);

        choose("Settings");
        OptionsList2 options = (OptionsList2) waitFor(OptionsList2.class);
        setSound(options, 1);
        assertFalse(sound.isSoundOn());
        setSound(options, 0);
        assertTrue(sound.isSoundOn());
    }

    /**
     * Opens row 0 of the options, picks row choice of the on/off list that follows, and waits for
     * the options list to come back.
     */
    private void setSound(OptionsList2 options, int choice) throws Exception {
        options.setSelectedIndex(0, true);
        access().commandAction(List.SELECT_COMMAND, options);
        List onOff = (List) waitFor(List.class);
        onOff.setSelectedIndex(choice, true);
        access().commandAction(List.SELECT_COMMAND, onOff);
        waitFor(OptionsList2.class);
    }
}
