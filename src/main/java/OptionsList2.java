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
    final private String option_1;
    final private String option_2;
    final private String option_3;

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

        // Rows are sound, vibration and auto-fire at indices 0 to 2, backed by Settings options
        // two, one and three. The same mapping is repeated in commandAction and the refresh
        // methods.
        option_1 = strings.getString(Resources.sound);
        String onOff = stateText(Settings.isOptionTwo());
        append(option_1 + " " + onOff, null);

        option_2 = strings.getString(Resources.vibration);
        onOff = stateText(Settings.isOptionOne());
        append(option_2 + " " + onOff, null);

        option_3 = strings.getString(Resources.autoFire);
        onOff = stateText(Settings.isOptionThree());
        append(option_3 + " " + onOff, null);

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
                    game.showOptions(option_1, Settings.isOptionTwo());

                    break;

                case 1:
                    game.showOptions(option_2, Settings.isOptionOne());

                    break;

                case 2:
                    game.showOptions(option_3, Settings.isOptionThree());

                    break;
            }
        } else { // Back command
            // The only other command added is Back.
            game.leaveSettings(previous);
        }
    }

    /**
     * Update the state of the option one label.
     */
    void refreshOptionOne(boolean value) {
        // The value argument is not used. The label shows the stored setting, so a failed write
        // still shows the old state.
        String onOff = stateText(Settings.isOptionTwo());
        set(0, option_1 + " " + onOff, null);
    }

    /**
     * Update the state of the option two label.
     */
    void refreshOptionTwo(boolean value) {
        String onOff = stateText(Settings.isOptionOne());
        set(1, option_2 + " " + onOff, null);
    }

    /**
     * Update the state of the option three label.
     */
    void refreshOptionThree(boolean value) {
        String onOff = stateText(Settings.isOptionThree());
        set(2, option_3 + " " + onOff, null);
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
