/**
 * A screen that forwards user input and painting to a game.
 */
interface GameBound {
    /**
     * Bind the game this screen forwards to.
     *
     * @param game The game to forward to.
     */
    void bindGame(GameScreen game);
}
