/*
 * Fills the high score table through its public calls and checks order, ties and which row drops
 * out, then checks that the three settings start on and change one at a time.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The record stores behind the high score table and the settings.
 */
public class StoreTest extends PhoneTestCase {
    @Test
    public void highScoresStayInOrderAndTheLastRowFallsOff() throws Exception {
        HighScores.addScore(50, "A  ");
        HighScores.addScore(30, "B  ");
        HighScores.addScore(40, "C  ");
        HighScores.addScore(40, "D  ");
        for(int i = 0; i < 5; i++) {
            HighScores.addScore(20, "E  ");
        }
        // Only nine scores have been added, so row 10 still holds a starting entry.
        assertEquals("AAA", HighScores.getName(10));
        HighScores.addScore(20, "E  ");
        assertEquals("E  ", HighScores.getName(10));

        HighScores.addScore(35, "F  ");
        // D ranks above C at the same 40, so a later equal score goes above the earlier one, and F
        // at 35 lands between 40 and 30.
        assertEquals("A  ,D  ,C  ,F  ,B  ,E  ", rows(6));
        assertEquals(20, HighScores.getScore(10));
        // 1 is below the lowest score of 20, so G does not enter the table.
        HighScores.addScore(1, "G  ");
        assertEquals(20, HighScores.getLowestScore());
    }

    private static String rows(int n) throws Exception {
        StringBuffer names = new StringBuffer();
        for(int i = 1; i <= n; i++) {
            names.append(i > 1 ? "," : "").append(HighScores.getName(i));
        }
        return names.toString();
    }

    @Test
    public void settingsStartOnAndEachOptionIsStoredApart() {
        assertTrue(Settings.isVibration() && Settings.isSound() && Settings.isAutoFire());
        Settings.setSound(false);
        assertFalse(Settings.isSound());
        assertTrue(Settings.isVibration() && Settings.isAutoFire());
        Settings.setSound(true);
        assertTrue(Settings.isSound());
    }
}
