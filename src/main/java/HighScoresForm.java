import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

/**
 * This class displays the results screen.
 */
class HighScoresForm extends Form implements CommandListener {
    /** Handle back to main midlet. */
    private final Beachsweeper game;

    /** The previous screen. */
    private final Displayable previous;

    /**
     * Create a new results screen.
     */
    HighScoresForm(Beachsweeper game, Resources strings, Displayable previous) {
        super(strings.getString(Resources.highScores));
        this.game = game;
        this.previous = previous;
        addCommand(new Command(strings.getString(Resources.back), Command.BACK, 1));
        setCommandListener(this);
        populateScores();
    }

    /**
     * Populate the high score table.
     */
    private void populateScores() {
        StringItem newItem;
        String output = "ojoei";
        String name;
        int score = 0;

        // Ids 1 to getMaxScores match the HighScores record ids.
        for(int i = 1; i < (HighScores.getMaxScores() + 1); i++) {
            // The placeholder text is replaced before the item is appended.
            newItem = new StringItem(null, "Test");

            // getName and getScore already return "bad" and 0 on read errors. If a lookup throws,
            // output and score keep the previous row's values.
            try {
                name = HighScores.getName(i);
                score = HighScores.getScore(i);

                // Ranks below 10 get one more leading space so the names line up, as in "  9. "
                // and " 10. ".
                if(i >= 10) {
                    output = " " + i + ". " + name + " ";
                } else {
                    output = "  " + i + ". " + name + " ";
                }
            } catch(Exception e) {
            }

            // Fill with leading zeros
            if(score > 9999) {
                // Scores above 9999 need no padding. Smaller scores are filled with zeros to five
                // digits.
                output = output + "";
            } else if(score > 999) {
                output = output + "0";
            } else if(score > 99) {
                output = output + "00";
            } else if(score > 9) {
                output = output + "000";
            } else if(score > 0) {
                output = output + "0000";
            } else {
                output = output + "00000";
            }

            // Zero is already shown as 00000 by the padding, so digits are appended only for
            // positive scores; 345 gives 00345.
            if(score > 0) {
                output = output + score;
            }

            newItem.setText(output + "\n");
            append(newItem);
        }
    }

    /**
     * Handle a command action.
     *
     * @param c The command that was selected.
     * @param d The screen that c was executed on.
     */
    public void commandAction(Command c, Displayable d) {
        // Any command, which can only be Back, returns to the previous screen.
        game.showDisplayable(previous);
    }
}
