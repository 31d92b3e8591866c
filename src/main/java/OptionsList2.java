import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * This class defines the options menu.
 */
class OptionsList2 extends List implements CommandListener {
    /** Handle back to main midlet. */
    private final Beachsweeper game;

    /** Localisation */
    private final Resources strings;

    /** The menu to go back to if requested to. */
    private final Displayable previous;

    /** Options text. */
    final private String soundLabel;
    final private String vibrationLabel;
    final private String autoFireLabel;

    /**
     * Create a new Options screen.
     *
     * @param game A handle back to the main MIDlet.
     * @param strings The string resources.
     * @param previous The previous screen.
     */
    OptionsList2(Beachsweeper game, Resources strings, Displayable previous) {
        super(strings.getString(Resources.settings), List.IMPLICIT);
        this.game = game;
        this.strings = strings;
        this.previous = previous;

        // Rows are sound, vibration and auto-fire at indices 0 to 2. The same order is repeated in
        // commandAction and the refresh methods.
        soundLabel = strings.getString(Resources.sound);
        String onOff = stateText(Settings.isSound());
        append(soundLabel + " " + onOff, null);

        vibrationLabel = strings.getString(Resources.vibration);
        onOff = stateText(Settings.isVibration());
        append(vibrationLabel + " " + onOff, null);

        autoFireLabel = strings.getString(Resources.autoFire);
        onOff = stateText(Settings.isAutoFire());
        append(autoFireLabel + " " + onOff, null);

        addCommand(new Command(strings.getString(Resources.back), Command.BACK, 1));
        setCommandListener(this);
    }

    /**
     * Handle a command action.
     *
     * @param c The command that was selected.
     * @param d The screen that c was executed on.
     */
    public void commandAction(Command c, Displayable d) {
        // In an IMPLICIT list, choosing a row delivers SELECT_COMMAND.
        if(c == List.SELECT_COMMAND) {
            switch(getSelectedIndex()) {
                case 0:
                    // Pass the row's label and its currently stored state.
                    game.showOptions(soundLabel, Settings.isSound());

                    break;

                case 1:
                    game.showOptions(vibrationLabel, Settings.isVibration());

                    break;

                case 2:
                    game.showOptions(autoFireLabel, Settings.isAutoFire());

                    break;
            }
        } else { // Back command
            // The only other command added is Back.
            game.leaveSettings(previous);
        }
    }

    /**
     * Update the state of the sound label.
     */
    void refreshSound(boolean value) {
        // The value argument is not used. The label shows the stored setting, so a failed write
        // still shows the old state.
        String onOff = stateText(Settings.isSound());
        set(0, soundLabel + " " + onOff, null);
    }

    /**
     * Update the state of the vibration label.
     */
    void refreshVibration(boolean value) {
        String onOff = stateText(Settings.isVibration());
        set(1, vibrationLabel + " " + onOff, null);
    }

    /**
     * Update the state of the auto-fire label.
     */
    void refreshAutoFire(boolean value) {
        String onOff = stateText(Settings.isAutoFire());
        set(2, autoFireLabel + " " + onOff, null);
    }

    /**
     * Store string text depending on boolean state for good localisation.
     *
     * @param value True for on, false for off.
     * @return The string for on or off.
     */
    String stateText(boolean value) {
        return strings.getString(value ? Resources.on : Resources.off);
    }
}
