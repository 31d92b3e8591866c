import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Provides methods to save and load player options to the record store.
 */
class Settings {
    /** Array of byte values for game settings. */
    private final static byte[] values = new byte[]{'T', 'F'};

    /** Application settings */
    private static RecordStore store = null;

    /** Empty private constructor to prevent instantiation. */
    private Settings() {
    }

    /**
     * Open the record store.
     *
     * @throws RecordStoreException If an error occurred opening the record store.
     */
    private static void openStore() throws RecordStoreException {
        if(store == null) {
            store = RecordStore.openRecordStore("Settings", true);
        }

        // A new store gets three one-byte rows, ids 1 to 3, each copied from values[0] ('T'), so
        // every option starts on. Id 1 is vibration, 2 is sound and 3 is auto-fire.
        if(store.getNumRecords() == 0) {
            store.addRecord(values, 0, 1);
            store.addRecord(values, 0, 1);
            store.addRecord(values, 0, 1);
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
     * Whether the Vibration option is selected.
     *
     * @return Return the Vibration option's current save settings.
     */
    static boolean isVibration() {
        try {
            // Any failure reads as off.
            return getOption(1);
        } catch(Exception e) {
            return false;
        }
    }

    /**
     * Whether the Auto-fire option is selected.
     *
     * @return Return the Auto-fire option's current save settings.
     */
    static boolean isAutoFire() {
        try {
            return getOption(3);
        } catch(Exception e) {
            return false;
        }
    }

    /**
     * Whether the Sound option is selected.
     *
     * @return Return the Sound option's current save settings.
     */
    static boolean isSound() {
        try {
            return getOption(2);
        } catch(Exception e) {
            return false;
        }
    }

    /**
     * Set the Vibration option's current setting.
     *
     * @param value The new value of the Vibration option.
     */
    static void setVibration(boolean value) {
        try {
            // Write failures are dropped, and the stored value stays as it was.
            setOption(1, value);
        } catch(Exception e) {
        }
    }

    /**
     * Set the Auto-fire option's current setting.
     *
     * @param value The new value of the Auto-fire option.
     */
    static void setAutoFire(boolean value) {
        try {
            setOption(3, value);
        } catch(Exception e) {
        }
    }

    /**
     * Set the Sound option's current setting.
     *
     * @param value The new value of the Sound option.
     */
    static void setSound(boolean value) {
        try {
            setOption(2, value);
        } catch(Exception e) {
        }
    }

    /**
     * Set the value of the specified option in the save settings file.
     *
     * @param option The option to set.
     * @param value The value to set the option to.
     *
     * @throws RecordStoreException if an error occurred setting the option.
     */
    private static void setOption(int option, boolean value)
        throws RecordStoreException {
        openStore();

        // Only ids 1 to 3 are created by openStore.
        if((option != 1) && (option != 2) && (option != 3)) {
            throw new IllegalArgumentException("Settings.set - invalid id: " + option);
        }

        if(value == true) {
            // Offset 0 stores 'T' for on and offset 1 stores 'F' for off. The record is always one
            // byte.
            store.setRecord(option, values, 0, 1);
        } else {
            store.setRecord(option, values, 1, 1);
        }

        closeStore();
    }

    /**
     * Determine whether a given option is on or off.
     *
     * @param option The option to get information about.
     * @return Return the value stored at option, true for On, false for Off.
     * @throws RecordStoreException if an error occurred getting the
     *                              option information.
     */
    private static boolean getOption(int option) throws RecordStoreException {
        openStore();

        boolean result = false;

        if((option != 1) && (option != 2) && (option != 3)) {
            // Close before throwing so this path leaves no store open.
            closeStore();
            throw new IllegalArgumentException("Settings.get - invalid id: " + option);
        }

        byte[] valueArray = store.getRecord(option);

        // Only a single 'T' byte counts as on. Any other content, or a record of another length,
        // reads as off.
        if((valueArray != null) && (valueArray.length == 1)) {
            if(valueArray[0] == values[0]) {
                result = true;
            } else {
                result = false;
            }
        }

        closeStore();

        return result;
    }
}
