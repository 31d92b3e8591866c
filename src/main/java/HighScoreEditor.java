/*
 * A form that asks for a name of up to three characters after a qualifying score. On save it pads
 * the name, stores it with the score through HighScores.addScore, and then asks the owner to show
 * the scores.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

class HighScoreEditor extends Form
																		implements CommandListener
{
	private final Beachsweeper owner;
	private final Command submitCommand;
	private final int score;
	private final TextField nameField;

	HighScoreEditor(Beachsweeper owner, Resources resource, int score)
	{
		super(resource.getString(Resources.highScores));
		this.owner = owner;
		this.score = score;
		nameField = new TextField(
                        "Congratulations, enter your name :",
                        "", 3, TextField.ANY);

		this.append(nameField);
		submitCommand = new Command(resource.getString(Resources.save),
																			Command.ITEM, 1);
		this.addCommand(submitCommand);
		this.setCommandListener(this);
	}

	public void commandAction(Command c, Displayable s)
	{
		if (c == submitCommand)
		{
  		String name = nameField.getString();

			// Pads short names with spaces to three characters, so "AB" is stored as "AB ".
			for (int i=name.length();i < 3;i++)
			{
				name = name + " ";
			}
			try
			{
				HighScores.addScore(score, name);
			}
			catch (Exception e)
			{
				// Any failure while storing is rethrown as this exception, without the original
				// cause.
				throw new IllegalArgumentException(
                         "HighScoreEditor InsertNewHighScore");
			}
			owner.showScoresFromLevel();
		}
	}
}
