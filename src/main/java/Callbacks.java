// Screen lifecycle callbacks; every default does nothing.
class Callbacks
{
	/**
	 * Returns false by default, so a screen never finishes unless overridden.
	 */
	boolean isDone()
	{
		return false;
	}

	void onShow()
	{
	}

	void onHide()
	{
	}

	void onStart()
	{
	}

	void onStop()
	{
	}

	void onFocusChanged(boolean isFocused)
	{

	}

	void onPause()
	{
	}

	void onResume()
	{
	}
}
