// Game event callbacks for sound and vibration; every default does nothing.
class Callbacks
{
	/**
	 * Returns false by default, so no sound plays unless overridden.
	 */
	boolean isSoundOn()
	{
		return false;
	}

	void onShow()
	{
	}

	void onHide()
	{
	}

	void playExplosion()
	{
	}

	void playBaseDestroyed()
	{
	}

	void playGameOver(boolean isFocused)
	{

	}

	void playLevelCleared()
	{
	}

	void vibrate()
	{
	}
}
