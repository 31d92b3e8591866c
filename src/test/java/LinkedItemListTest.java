/*
 * Exercises LinkedItemList on its own. addFirst puts items at the head, so a walk from getFirst
 * meets the newest first. Each item may be in only one list at a time, once.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * The game's lists, walked newest first while items are removed.
 */
public class LinkedItemListTest {
    @Test
    public void walkRemovingItemsKeepsTheRestInOrder() {
        LinkedItemList list = new LinkedItemList();
        ListItem[] items = new ListItem[5];
        for(int i = 0; i < items.length; i++) {
            items[i] = new ListItem();
            // After the loop the order is items[4], 3, 2, 1, 0.
            list.addFirst(items[i]);
        }

        // Removes the newest, a middle and the oldest item during one walk, as GameScreen does.
        ListItem item = list.getFirst();
        while(item != null) {
            ListItem current = item;
            // The next item is fetched before current may be removed, so removing it does not end
            // the walk.
            item = list.getNext(item);
            if((current == items[4]) || (current == items[2]) || (current == items[0])) {
                list.removeItem(current);
            }
        }

        assertEquals(items[3], list.getFirst());
        assertEquals(items[1], list.getNext(items[3]));
        assertNull(list.getNext(items[1]));
    }

    @Test
    public void itemIsInOneListOnce() {
        LinkedItemList list = new LinkedItemList();
        ListItem item = new ListItem();
        list.addFirst(item);
        try {
            // An item still in one list throws IllegalArgumentException when added to another.
            new LinkedItemList().addFirst(item);
            fail("added to a second list");
        } catch(IllegalArgumentException e) {
        }
        list.removeItem(item);
        assertNull(list.getFirst());
        try {
            // After removal the item is in no list, so a second removeItem throws
            // IllegalArgumentException too.
            list.removeItem(item);
            fail("removed twice");
        } catch(IllegalArgumentException e) {
        }
    }
}
