/**
 * The game's strings, looked up by id.
 */
class Resources {
    /** String ids. */
    final static int cont = 0;
    /**
     * Each id is also the index of its text in the strings array, so the ids must stay consecutive
     * from 0 and in the same order as that array.
     */
    final static int newGame = 1;
    final static int highScores = 2;
    final static int settings = 3;
    final static int instructions = 4;
    final static int about = 5;
    final static int exit = 6;
    final static int useSoftkey = 7;
    final static int pressKeyResume = 8;
    final static int save = 9;
    final static int back = 10;
    /**
     * The texts of sound and vibration double as settings-row titles, which commandAction compares
     * to decide what to store; any other title is stored as auto-fire.
     */
    final static int sound = 11;
    final static int vibration = 12;
    final static int autoFire = 13;
    /**
     * showOptions lists on first, so a selected index of 0 is read back as true.
     */
    final static int on = 14;
    final static int off = 15;
    /**
     * As the highest id, this bounds the array at 17 entries.
     */
    final static int instructionsText = 16;

    /** The string of each id, in id order. */
    private final static String[] strings = {
        "Continue",
        "New game",
        "High scores",
        "Settings",
        "Instructions",
        "About",
        "Exit",
        "Press a soft key",
        "Press a key to resume",
        "Save",
        "Back",
        "Sound",
        "Vibration",
        "Auto-fire",
        "On",
        "Off",
        "Boats land tanks on the beach. Defend your base at the bottom: "
            + "move it with the direction keys and fire with the fire key "
            + "(or let auto-fire shoot). Shots and tanks that reach the base "
            + "cost strength; with no strength left, a life is lost.\n"
            + "Catch the falling pickups to upgrade your weapon: gun, laser "
            + "or homing rockets; a second pickup of a kind improves it.\n"
            + "Clear every tank to reach the next level. A soft key leaves "
            + "the game; Continue returns to it."
    };

    /**
     * Get a string.
     *
     * @param id The id of the string.
     * @return The string for id.
     */
    String getString(int id) {
        // No range check is made, so an id outside 0 to 16 throws ArrayIndexOutOfBoundsException.
        return strings[id];
    }
}
