import javax.microedition.lcdui.Display;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;

/**
 * Plays a tone for game events while the Sound setting is on, and vibrates when the base is hit
 * while the Vibration setting is on.
 */
class GameSound extends Callbacks
{
	private final Display display;

	GameSound(Display display)
	{
		this.display = display;
	}

	/**
	 * Returns true while Sound is on.
	 */
	boolean isSoundOn()
	{
		return Settings.isSound();
	}

	// An enemy destroyed.
	void playExplosion()
	{
		play(84, 80);
	}

	// The base destroyed.
	void playBaseDestroyed()
	{
		play(48, 300);
	}

	// A level cleared.
	void playLevelCleared()
	{
		play(72, 400);
	}

	// Game over.
	void playGameOver(boolean isFocused)
	{
		play(36, 800);
	}

	// The base hit.
	void vibrate()
	{
		if (Settings.isVibration())
		{
			display.vibrate(200);
		}
	}

	private void play(int note, int duration)
	{
		if (isSoundOn())
		{
			try
			{
				Manager.playTone(note, duration, 80);
			}
			catch (MediaException e)
			{
			}
		}
	}
}
