/**
 * LinkedItemList is a class that implements a doubly linked list of ListItems.
 * Only ListItems can be stored in a LinkedItemList.
 */
class LinkedItemList {
    // Note: a sentinel item is used to eliminate special case logic for empty list.
    private final ListItem sentinel;

    /**
     * Constructor.
     */
    LinkedItemList() {
        sentinel = new ListItem();
    }

    /**
     * Obtains the first ListItem in the LinkedItemList.
     *
     * @return The first item in the list.
     */
    ListItem getFirst() {
        // Items are reached through prev. The sentinel's prev is the most recently added item, and
        // each item's prev is the one added before it.
        return sentinel.prev;
    }

    /**
     * Obtains the next ListItem in the LinkedItemList.
     *
     * @param item The item from which to obtain the next.
     * @return The next item.
     */
    ListItem getNext(ListItem item) {
        // An item with both links null is not in a list.
        if((item.prev == null) && (item.next == null)) {
            throw new IllegalArgumentException("ListItem: getNext from item not in list");
        }

        return item.prev;
    }

    /**
     * Removes the given ListItem from the list.
     *
     * @param item The item to remove.
     */
    void removeItem(ListItem item) {
        item.unlink();
    }

    /**
     * Adds the item to the front of the list (after the sentinel).
     *
     * @param item The item to add to the list.
     */
    void addFirst(ListItem item) {
        // An item can be in only one list, so its links must be clear before it is added.
        if((item.prev != null) || (item.next != null)) {
            throw new IllegalArgumentException("DoublyLinkedList: addFirst item already in list");
        }

        item.prev = sentinel.prev;

        // When the list was empty there is no older item to link back to this one.
        if(item.prev != null) {
            item.prev.next = item;
        }

        sentinel.prev = item;

        // The newest item's next points back to the sentinel.
        item.next = sentinel;
    }
}
