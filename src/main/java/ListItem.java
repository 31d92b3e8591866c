/**
 * Doubly linked list node; unlink splices the item out from its neighbours and clears both links.
 */
class ListItem
{
	ListItem prev = null;
	ListItem next = null;

	protected ListItem()
	{
	}

	void unlink()
	{
		if ((prev == null) &&
			   (next == null))
		{
			throw new IllegalArgumentException("ListItem: remove item not in a list");
		}
		if (prev != null)
		{
			prev.next = next;
		}
		next.prev = prev;
		prev = next = null;
	}
}
