/*
 * Central controller for the Othello app. The constructor builds the board, clock, render loop and
 * four screens, then starts the render thread. Screens call onMessage from their touch handlers,
 * and each message either switches currentScreen, updates and saves the AI level, or changes the
 * board and the volatile turn fields. When the turn passes to side 1, onMessage sets currentPlayer
 * to 1, phase to 2 and the render loop's ready flag. syncBoardState copies the disc counts and the
 * grid into the game screen after each board change.
 */
package app.render;

import android.content.SharedPreferences;

import java.util.ArrayList;

import engine.RenderState;
import othello.Othello;
import othello.Point;
import render.PlainQuad;
import target.RenderTarget;
import game.FrameTask;
import timing.Clock;
import xyz.mivavel.reversi.MainActivity;
import xyz.mivavel.reversi.R;

/**
 * Manages the overall application state, input processing, and active screens.
 *
 * Drives the Othello game flow, responds to messages from the screens,
 * and starts the render loop thread.
 */
public final class GameController {
    // Resource IDs to track
    public final int resourceIds[] = new int[]{
            R.drawable.title_reversi, R.drawable.button_back, R.drawable.icon_game,
            R.drawable.label_computer, R.drawable.turn_arrow, R.drawable.digit_0,
            R.drawable.digit_1, R.drawable.digit_2, R.drawable.digit_3, R.drawable.digit_4,
            R.drawable.digit_5, R.drawable.digit_6, R.drawable.digit_7, R.drawable.digit_8,
            R.drawable.digit_9, R.drawable.level1, R.drawable.level2, R.drawable.level3,
            R.drawable.level4, R.drawable.level5, R.drawable.level6, R.drawable.level7,
            R.drawable.level8, R.drawable.level9, R.drawable.level10, R.drawable.button_disabled,
            R.drawable.panel_must_pass, R.drawable.panel_computer_passed, R.drawable.panel_can_move,
            R.drawable.panel_neutral, R.drawable.panel_win, R.drawable.panel_lose,
            R.drawable.panel_draw, R.drawable.disc_computer, R.drawable.board_cell,
            R.drawable.disc_player, R.drawable.label_player, R.drawable.button_new_game,
            R.drawable.button_computer_moves, R.drawable.button_stop, R.drawable.icon_cancel,
            R.drawable.button_ok, R.drawable.button_play, R.drawable.panel_right,
            R.drawable.panel_left, R.drawable.button_versus, R.drawable.button_options,
            R.drawable.selector_off, R.drawable.selector_on, R.drawable.title_level
    };

    // Game states
    public volatile int phase = 3;
    /**
     * These flags are volatile so that a write on one thread is seen by the render loop thread,
     * which receives this controller in the constructor.
     */
    public volatile boolean idle;
    public volatile boolean thinking;
    public volatile boolean animating;
    public volatile boolean invalidMove;

    // Counters; currentPlayer is the side to move
    public int bestMoves;
    /**
     * Side numbers match board cell values: 2 is the touch player, whose moves arrive through
     * MSG_EXECUTE_USER_MOVE, and 1 is the side handed to the render loop.
     */
    public int currentPlayer;
    public int moveCount;

    // Engine and systems
    public final MainActivity activity;
    public final Clock clock;
    /**
     * Runs on its own thread, started in the constructor; onMessage sets its ready flag each time
     * the turn is handed to side 1.
     */
    public final FrameRunner renderLoop;

    public final RenderTarget renderTarget;
    public final RenderState renderState;
    /**
     * board.board is indexed [y][x], with 0 for an empty cell and 1 or 2 for a side's disc;
     * onMessage also writes its aiLevel and aborted fields.
     */
    public final Othello board;

    // Shared graphical assets
    public final PlainQuad highlight;
    public final PlainQuad background;

    // Controller-specific screen elements
    public final ModeMenuScreen modeMenu;
    public final LevelMenuScreen levelMenu;
    public final SceneRenderer gameScreen;
    public final GameMenuScreen gameMenu;
    public Screen currentScreen;

    public final SquareMesh square;

    public boolean paused = false;
    public boolean muted = false;

    /**
     * Message codes accepted by onMessage; the menu screens send the navigation and level codes
     * from their touch handlers.
     */
    public final static int MSG_GO_MODE_MENU = 1;
    public final static int MSG_GO_SINGLE_PLAYER = 2;
    public final static int MSG_GO_LEVEL_MENU = 3;
    public final static int MSG_GO_GAME_MENU = 4;
    public final static int MSG_UPDATE_AI_LEVEL = 5;
    public final static int MSG_START_NEW_GAME = 6;
    public final static int MSG_LET_COMPUTER_MOVE = 7;
    public final static int MSG_ABORT_AI_SEARCH = 8;
    public final static int MSG_EXECUTE_USER_MOVE = 9;

    public final ArrayList eventQueue = new ArrayList();

    /**
     * Initializes the controller, its systems and screens, and starts the render loop.
     */
    public GameController(MainActivity activity) {
        this.activity = activity;
        this.renderState = new RenderState(activity);

        this.renderTarget = new RenderTarget();
        this.board = new Othello();
        this.clock = new Clock();
        // Both the FrameTask and the FrameRunner get this controller, so the loop reads its shared
        // fields directly.
        this.renderLoop = new FrameRunner(new FrameTask(1, this), this);

        this.square = new SquareMesh(activity);
        this.background = new PlainQuad(0);
        background.resourceIds = new int[]{R.drawable.icon_game};
        // highlight is shared by all three menu screens, which draw it just before a pressed
        // button with the same matrix, so it sits behind that button.
        this.highlight = new PlainQuad(1);
        highlight.resourceIds = new int[]{R.drawable.icon_cancel};

        // Screens are created after highlight because each menu constructor reads
        // controller.highlight.
        this.modeMenu = new ModeMenuScreen(this);
        this.levelMenu = new LevelMenuScreen(this);
        this.gameScreen = new SceneRenderer(this);
        this.gameMenu = new GameMenuScreen(this);

        final Thread renderThread = new Thread(renderLoop);
        renderThread.start();
        resetBoard();
    }

    /**
     * Directly initializes a standard board layout state.
     */
    public final void resetBoard() {
        // Clears every cell, taking the row and column counts from the array itself, before
        // placing the opening discs.
        Othello othello = board;
        for (int y = 0; y < othello.board.length; y++) {
            for (int x = 0; x < othello.board[0].length; x++) {
                othello.board[y][x] = 0;
            }
        }

        // Four starting stones in the center
        int center = (othello.board.length - 2) / 2;
        // With 8 rows, center is (8 - 2) / 2 = 3, so side 1 gets [3][3] and [4][4] and side 2 gets
        // [3][4] and [4][3], one diagonal each.
        othello.board[center][center] = 1;
        othello.board[center][center + 1] = 2;
        othello.board[center + 1][center] = 2;
        othello.board[center + 1][center + 1] = 1;
        // After a reset side 2 moves first, no search or animation is flagged, and phase returns
        // to its starting value 3.
        currentPlayer = 2;
        idle = true;
        thinking = false;
        animating = false;
        invalidMove = false;
        phase = 3;
    }

    /**
     * Receives and routes controller messages to the respective handlers.
     */
    public final void onMessage(int what, Object obj) {
        // Codes not in the switch have no effect; obj is read only by the level and move messages,
        // and each checks its type first, so a null or wrongly typed obj is ignored.
        switch (what) {
            case MSG_GO_MODE_MENU:
                currentScreen = modeMenu;
                break;
            case MSG_GO_SINGLE_PLAYER:
                // The board is copied into the game screen before it becomes current, so its first
                // frame shows the present counts and cells.
                syncBoardState();
                currentScreen = gameScreen;
                break;
            case MSG_GO_LEVEL_MENU:
                // Copying the AI level makes the stored level pulse in the level menu.
                levelMenu.level = board.aiLevel;
                currentScreen = levelMenu;
                break;
            case MSG_GO_GAME_MENU:
                // Opening the options screen always restores the left state: panel texture 0, left
                // button texture 0 and right button texture 1, the same as a tap on the left
                // button there.
                gameMenu.toggleButton.selectTexture(0);
                gameMenu.leftButton.selectTexture(0);
                gameMenu.rightButton.selectTexture(1);
                currentScreen = gameMenu;
                break;
            case MSG_UPDATE_AI_LEVEL:
                if (obj instanceof Integer) {
                    int level = (Integer) obj;
                    // Levels outside 1..10 leave aiLevel unchanged, yet the current level is still
                    // written; for example, 11 just re-saves the previous level.
                    if (level > 0 && level <= 10) {
                        board.aiLevel = level;
                    }
                    // Mode 0 is private mode, and apply writes the ailevel key in the background
                    // without blocking this thread.
                    SharedPreferences preferences = activity.getSharedPreferences("Reversi", 0);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putInt("ailevel", board.aiLevel);
                    editor.apply();
                }
                break;
            case MSG_START_NEW_GAME:
                // Resets the board, re-enables touch on the game screen and resets its panel and
                // icon flags, then copies the fresh board across.
                resetBoard();
                gameScreen.setInteractive(true);
                gameScreen.panelSprite.selectTexture(0);
                gameScreen.showSecondaryIcon = true;
                gameScreen.showPrimaryIcon = false;
                gameScreen.pulsing = false;
                syncBoardState();
                break;
            case MSG_LET_COMPUTER_MOVE:
                // Ignored while a search is running. Side 1 gets the turn if the controller is
                // idle or side 2 has no legal move; otherwise only the panel sprite switches to
                // texture 2.
                if (!thinking) {
                    if (idle) {
                        gameScreen.setInteractive(false);
                        currentPlayer = 1;
                        phase = 2;
                        renderLoop.ready = true;
                    } else if (!board.hasMove(2)) {
                        gameScreen.setInteractive(false);
                        currentPlayer = 1;
                        phase = 2;
                        renderLoop.ready = true;
                    } else {
                        gameScreen.panelSprite.selectTexture(2);
                    }
                }
                break;
            case MSG_ABORT_AI_SEARCH:
                // Only raises the board's aborted flag; the turn fields and screens are left as
                // they are.
                board.aborted = true;
                break;
            case MSG_EXECUTE_USER_MOVE:
                if (obj instanceof Point) {
                    Point point = (Point) obj;
                    // A tap is accepted only on side 2's turn, with no search running and a legal
                    // target; otherwise nothing changes. On success the disc is placed, the screen
                    // updated and locked, and the turn passed to side 1 through phase 2 and the
                    // ready flag.
                    if (!thinking && currentPlayer == 2) {
                        if (board.isLegalMove(2, point.x, point.y)) {
                            invalidMove = false;
                            board.placePiece(2, point.x, point.y);
                            syncBoardState();
                            gameScreen.setInteractive(false);
                            gameScreen.panelSprite.selectTexture(0);
                            currentPlayer = 1;
                            phase = 2;
                            renderLoop.ready = true;
                        }
                    }
                }
                break;
        }
    }

    /**
     * Synchronizes and updates render-thread accessible score values and board layout elements.
     */
    public final void syncBoardState() {
        // The counts are always updated, but the grid copy is skipped while gridTypes is null.
        // Rows are copied into the screen's existing arrays, so it keeps its own array objects,
        // and only the first 8 columns of the first 8 rows are copied.
        Othello board = this.board;

        // playerCount takes side 2's count and computerCount side 1's.
        gameScreen.playerCount = board.countPlayerTwo();
        gameScreen.computerCount = board.countPlayerOne();
        if (gameScreen.gridTypes != null) {
            for (int y = 0; y < 8; y++) {
                System.arraycopy(board.board[y], 0, gameScreen.gridTypes[y], 0, 8);
            }
        }
    }
}
