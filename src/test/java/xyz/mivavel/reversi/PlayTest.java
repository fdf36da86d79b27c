/*
 * Plays games through taps on the board screen and checks the board, disc counts and status panel.
 * Side 2 is the player and side 1 the computer, whose search runs off the test thread.
 * awaitYourTurn therefore waits until the render loop is idle, no search runs and side 2 is to
 * move. computerPlaysFrom writes a position into board.board from eight digit strings, stops the
 * loop and calls FrameTask.playComputer on the test thread, so a single computer turn is checked
 * without timing.
 */
package xyz.mivavel.reversi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.render.GameController;
import app.render.SceneRenderer;
import game.FrameTask;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PlayTest extends GameTestBase {
    /** GL place of board cell (row, col), as SceneRenderer lays it out. */
    public final void tapCell(int row, int col) {
        SceneRenderer scene = game.gameScreen;
        // Column c lies c spacings right of -startX and row r lies r spacings below rowY, values
        // taken from the laid-out scene.
        tap(-scene.startX + col * scene.spacing, scene.rowY - row * scene.spacing);
    }

    public final void openBoard() {
        tap(0f, 0f);
        assertSame(game.gameScreen, game.currentScreen);
    }

    public final void awaitYourTurn() throws InterruptedException {
        waitFor(() -> !game.renderLoop.ready && !game.thinking && game.currentPlayer == 2);
    }

    public final int[] panelTextures() {
        return game.gameScreen.panelSprite.textureIds;
    }

    @Test
    public void legalCellPlaysAndFlipsThenTheComputerReplies() throws InterruptedException {
        openBoard();
        // (2, 3) is a legal first move for side 2 and flips (3, 3).
        tapCell(2, 3);
        // The search tries moves on this board: look once it has replied (level 1: at 4,2).
        awaitYourTurn();
        assertEquals(2, game.board.board[2][3]);
        assertEquals(2, game.board.board[3][3]);
        assertEquals(1, game.board.board[4][2]);
        // The 4 starting discs plus one placed by each side make 6.
        assertEquals(6, game.board.countPlayerOne() + game.board.countPlayerTwo());
        assertEquals(game.board.countPlayerOne(), game.gameScreen.computerCount);
        assertEquals(game.board.countPlayerTwo(), game.gameScreen.playerCount);
        assertArrayEquals(game.board.board, game.gameScreen.gridTypes);
        assertTrue(game.gameScreen.actionButton.enabled);
        assertTrue(game.gameScreen.showSecondaryIcon);
    }

    @Test
    public void illegalCellChangesNothing() {
        openBoard();
        // The corner touches no disc on the opening board, so the move is refused and the turn
        // stays with side 2.
        tapCell(0, 0);
        assertEquals(2, game.board.countPlayerTwo());
        assertEquals(0, game.board.board[0][0]);
        assertEquals(2, game.currentPlayer);
    }

    @Test
    public void newGameResetsTheBoard() throws InterruptedException {
        openBoard();
        tapCell(2, 3);
        awaitYourTurn();
        // (-0.35, -0.65) is the new-game button; the middle button (0, -0.65) hands a move to the
        // computer, and (0.35, -0.65) stops a search.
        tap(-0.35f, -0.65f);
        assertEquals(2, game.board.countPlayerOne());
        assertEquals(2, game.board.countPlayerTwo());
        assertEquals(2, game.gameScreen.computerCount);
        assertEquals(panelTextures()[0], game.gameScreen.panelSprite.textureId);
    }

    @Test
    public void computerMovesOpensThenIsRefusedWhileYouCanMove() throws InterruptedException {
        openBoard();
        // The computer plays the opening: one disc placed and one flipped leave 4 to 1. A second
        // press while side 2 can move is refused and shows panel texture 2.
        tap(0f, -0.65f);
        awaitYourTurn();
        assertEquals(4, game.board.countPlayerOne());
        assertEquals(1, game.board.countPlayerTwo());
        assertEquals(4, game.gameScreen.computerCount);
        tap(0f, -0.65f);
        assertEquals(panelTextures()[2], game.gameScreen.panelSprite.textureId);
        assertEquals(2, game.currentPlayer);
        assertEquals(5, game.board.countPlayerOne() + game.board.countPlayerTwo());
    }

    @Test
    public void stopEndsARunningSearchEarly() throws InterruptedException {
        // Side 1's full depth-10 search from here takes seconds.
        setBoard("00000000", "00100020", "00121020", "00112120",
                "22111100", "00202100", "01022100", "00000010");
        // Level 10 keeps the search running long enough for the stop tap to land while side 1 is
        // still thinking.
        game.onMessage(GameController.MSG_UPDATE_AI_LEVEL, 10);
        openBoard();
        tap(0f, -0.65f);
        waitFor(() -> game.thinking);
        long start = System.nanoTime();
        tap(0.35f, -0.65f);
        awaitYourTurn();
        // The turn must come back within 1 s of the stop tap.
        assertTrue(System.nanoTime() - start < 1_000_000_000L);
        assertEquals(2, game.currentPlayer);
    }

    @Test
    public void backReturnsToTheModeMenu() {
        openBoard();
        tap(0f, -0.8f);
        assertSame(game.modeMenu, game.currentScreen);
    }

    public final void setBoard(String... rows) {
        for (int r = 0; r < 8; r++) {
            for (int c = 0; c < 8; c++) {
                // Each character's distance from '0' becomes the cell value: 0 empty, 1 side 1, 2
                // side 2.
                game.board.board[r][c] = rows[r].charAt(c) - '0';
            }
        }
    }

    /** Stops FrameRunner and plays side 1's turn on this thread from the given position. */
    public final void computerPlaysFrom(String... rows) {
        game.renderLoop.stopped = true;
        setBoard(rows);
        FrameTask.playComputer(game);
        assertEquals(2, game.currentPlayer);
    }

    @Test
    public void computerPassesWithoutAMove() {
        // Side 1's discs at (0, 1) and (7, 6) bracket nothing, so it passes, keeps 2 discs and
        // shows panel texture 1.
        computerPlaysFrom("21000000", "00000000", "00000000", "00000000",
                "00000000", "00000000", "00000000", "00000012");
        assertEquals(2, game.board.countPlayerOne());
        assertEquals(panelTextures()[1], game.gameScreen.panelSprite.textureId);
    }

    @Test
    public void youMustPassAfterTheComputersMove() {
        // Side 1 takes one of its two captures; side 2's last disc then brackets nothing.
        computerPlaysFrom("12000000", "00000000", "00000000", "00000000",
                "00000000", "00000000", "00000000", "00000021");
        // 2 discs plus the one placed and the one flipped make 4.
        assertEquals(4, game.board.countPlayerOne());
        assertEquals(panelTextures()[3], game.gameScreen.panelSprite.textureId);
    }

    @Test
    public void gameEndTellsWinLossAndDraw() {
        // Neither side can move in any of these, so each ends the game: 3 to 1 for side 2 shows
        // texture 4, 3 to 1 for side 1 texture 5, and 2 to 2 texture 6.
        computerPlaysFrom("22200000", "00000000", "00000000", "00000000",
                "00000000", "00000000", "00000000", "00000001");
        assertEquals(panelTextures()[4], game.gameScreen.panelSprite.textureId);
        computerPlaysFrom("11100000", "00000000", "00000000", "00000000",
                "00000000", "00000000", "00000000", "00000002");
        assertEquals(panelTextures()[5], game.gameScreen.panelSprite.textureId);
        computerPlaysFrom("11000000", "00000000", "00000000", "00000000",
                "00000000", "00000000", "00000000", "00000022");
        assertEquals(panelTextures()[6], game.gameScreen.panelSprite.textureId);
    }
}
