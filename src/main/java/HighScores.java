import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * High scores table.
 */
class HighScores {
    /** High score record store. */
    private static RecordStore store = null;

    /** Maximum number of high scores to store. */
    private static int maxScores = 10;

    /** Empty constructor. */
    public HighScores() {
    }

    /**
     * Open the record store.
     *
     * @throws RecordStoreException If an error occurred opening the record store.
     */
    private static void openStore() throws RecordStoreException {
        // The store is opened lazily and closed again at the end of every public call, so no
        // handle is held between calls.
        if(store == null) {
            store = RecordStore.openRecordStore("HighScores", true);
        }

        // A new store gets maxScores identical rows with score 0 and name AAA. Record ids start at
        // 1, so the table occupies ids 1 to maxScores, and addScore keeps it in descending score
        // order.
        if(store.getNumRecords() == 0) {
            // must create the first maxScores records - reserved for high scores
            String initialName = "AAA";
            int initialScore = 0;
            byte[] scoreArray;

            try {
                // Each row is an int score followed by a writeUTF name. Every reader below depends
                // on this order.
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                DataOutputStream out = new DataOutputStream(buffer);

                out.writeInt(initialScore);
                out.writeUTF(initialName);
                scoreArray = buffer.toByteArray();
                out.close();
            } catch (IOException e) {
                // Errors from the in-memory stream are reported as store errors, so callers handle
                // one exception type.
                throw new RecordStoreException();
            }

            for(int i = 0; i < maxScores; i++) {
                store.addRecord(scoreArray, 0, scoreArray.length);
            }
        }
    }

    /**
     * Close the record store.
     *
     * @throws RecordStoreException If an error occurred closing the record store.
     */
    private static void closeStore() throws RecordStoreException {
        if(store != null) {
            store.closeRecordStore();
            store = null;
        }
    }

    /**
     * Get the score for record at specified index.
     *
     * @param id The record to retrieve.
     * @return The score stored at id.
     * @throws RecordStoreException if an error occurred reading the record.
     */
    public static int getScore(int id) throws RecordStoreException {
        // Ids above maxScores have no row and are rejected before the store is opened.
        if(id > maxScores) {
            throw new IllegalArgumentException("HighScores.GetScore - invalid id: " + id);
        }

        // Read errors are swallowed, so an unreadable row reports a score of 0.
        int result = 0;

        openStore();

        try {
            byte[] scoreArray = store.getRecord(id);

            if(scoreArray != null) {
                try {
                    ByteArrayInputStream buffer = new ByteArrayInputStream(scoreArray);
                    DataInputStream in = new DataInputStream(buffer);

                    result = in.readInt();
                    in.close();
                } catch(IOException e) {
                }
            }
        } catch(RecordStoreException e) {
        }

        closeStore();

        return result;
    }

    /**
     * Get the name for record at specified index.
     *
     * @param id The record to retrieve.
     * @return The name stored at id.
     * @throws RecordStoreException if an error occurred reading the record.
     */
    public static String getName(int id) throws RecordStoreException {
        if(id > maxScores) {
            throw new IllegalArgumentException("HighScores.GetName - invalid id: " + id);
        }

        // Returned as is when the row cannot be read.
        String result = "bad";

        openStore();

        try {
            byte[] scoreArray = store.getRecord(id);

            if(scoreArray != null) {
                try {
                    ByteArrayInputStream buffer = new ByteArrayInputStream(scoreArray);
                    DataInputStream in = new DataInputStream(buffer);

                    // Skip the score to reach the name.
                    in.readInt();
                    result = in.readUTF();
                    in.close();
                } catch(IOException e) {
                }
            }
        } catch(RecordStoreException e) {
        }

        closeStore();

        return result;
    }

    /**
     * Get the lowest score currently stored.
     *
     * @return The lowest score.
     * @throws RecordStoreException If an error occurred reading the record.
     */
    public static int getLowestScore() throws RecordStoreException {
        int result = 0;

        openStore();

        try {
            // The table is sorted highest first, so the last row, id maxScores, holds the lowest
            // score.
            byte[] scoreArray = store.getRecord(maxScores);

            if(scoreArray != null) {
                try {
                    ByteArrayInputStream buffer = new ByteArrayInputStream(scoreArray);
                    DataInputStream in = new DataInputStream(buffer);

                    result = in.readInt();
                    in.close();
                } catch(IOException e) {
                }
            }
        } catch(RecordStoreException e) {
        }

        closeStore();

        return result;
    }

    /**
     * Add new high score to a given id in the record store. Shuffles any
     * older values down, e.g., newscore goes to record id 3 so 3->4, 4->5, etc.
     *
     * @param score The new high score.
     * @param name The name attached to the new score.
     * @throws RecordStoreException If an error occurred adding the new high score.
     */
    public static void addScore(int score, String name) throws RecordStoreException {
        openStore();

        // Determine where score goes.
        int newscore = 0;

        try {
            // Find newscore, the last row whose score is strictly greater than the new one. An
            // equal new score is placed above the existing entry. With 50, 40, 30 at the top and a
            // new 35, newscore is 2 and the score goes to id 3.
            for(int i = 1; i < (maxScores + 1); i++) {
                byte[] scoreArray = store.getRecord(i);

                if(scoreArray != null) {
                    try {
                        ByteArrayInputStream buffer = new ByteArrayInputStream(scoreArray);
                        DataInputStream in = new DataInputStream(buffer);

                        int current = in.readInt();
                        in.close();

                        if(current > score) {
                            newscore = i;
                        } else {
                            // Ends the scan at the first score not above the new one, since every
                            // row after it is lower still.
                            i = maxScores;
                        }
                    } catch(IOException e) {
                    }
                }
            }

            // We have the position, add the new score and push down entries.
            int j;

            // Copy from the bottom up so each row is read before it is overwritten. The old last
            // row falls off. For newscore 2 and maxScores 10, this copies 9 to 10, then down to 3
            // to 4.
            for(j = maxScores; j > newscore + 1; j--) {
                byte[] scoreToMove = store.getRecord(j - 1);

                store.setRecord(j, scoreToMove, 0, scoreToMove.length);
            }

            // Update the high-score table
            try {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                DataOutputStream out = new DataOutputStream(buffer);

                out.writeInt(score);
                out.writeUTF(name);

                byte[] scoreArray = buffer.toByteArray();
                out.close();

                // When every stored score beats the new one, newscore equals maxScores and this id
                // has no row. setRecord then throws, the exception is swallowed, and the score is
                // not kept.
                store.setRecord(newscore + 1, scoreArray, 0, scoreArray.length);
            } catch(Exception e) {
            }
        } catch(RecordStoreException e) {
        }

        closeStore();
    }

    /**
     * Get maximum number of scores to be stored in the record store.
     *
     * @return Return the value of maxScores.
     */
    public static int getMaxScores() {
        return maxScores;
    }
}
