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
            2131689478, 2131689518, 2131689473, 2131689472, 2131689476, 2131689481, 2131689482,
            2131689483, 2131689484, 2131689485, 2131689486, 2131689487, 2131689488, 2131689489,
            2131689490, 2131689498, 2131689499, 2131689500, 2131689501, 2131689502, 2131689503,
            2131689504, 2131689505, 2131689506, 2131689507, 2131689510, 2131689474, 2131689492,
            2131689521, 2131689479, 2131689475, 2131689497, 2131689522, 2131689511, 2131689517,
            2131689519, 2131689520, 2131689509, 2131689513, 2131689516, 2131689477, 2131689491,
            2131689493, 2131689512, 2131689496, 2131689494, 2131689495, 2131689515, 2131689514,
            2131689480
    };

    // Game states
    public volatile int phase = 3;
    /**
     * Volatile because the render thread started in the constructor reads these while messages
     * change them.
     */
    public volatile boolean idle;
    public volatile boolean thinking;
    public volatile boolean animating;
    public volatile boolean invalidMove;

    // Counters; currentPlayer is the side to move
    public int bestMoves;
    /**
     * Side 2 moves first after resetBoard and is the only side onMessage accepts moves for; side 1
     * is handed the turn afterwards.
     */
    public int currentPlayer;
    public int moveCount;

    // Engine and systems
    public final MainActivity activity;
    public final Clock clock;
    public final FrameRunner renderLoop;

    public final RenderTarget camera;
    public final RenderState audio;
    public final Othello board;

    // Shared graphical assets
    public final PlainQuad titleButton;
    public final PlainQuad backButton;

    // Controller-specific screen elements
    public final ModeMenuScreen modeMenu;
    public final LevelMenuScreen levelMenu;
    public final SceneRenderer gameScreen;
    public final GameMenuScreen gameMenu;
    public Screen currentScreen;

    public final SquareMesh square;

    public boolean paused = false;
    public boolean muted = false;

    public final static int MSG_GO_MODE_MENU = 1;
    public final static int MSG_GO_SINGLE_PLAYER = 2;
    public final static int MSG_GO_LEVEL_MENU = 3;
    public final static int MSG_GO_GAME_MENU = 4;
    public final static int MSG_UPDATE_AI_LEVEL = 5;
    public final static int MSG_START_NEW_GAME = 6;
    public final static int MSG_START_TWO_PLAYER = 7;
    public final static int MSG_ABORT_AI_SEARCH = 8;
    public final static int MSG_EXECUTE_USER_MOVE = 9;

    public final ArrayList eventQueue = new ArrayList();

    /**
     * Initializes the controller, its systems and screens, and starts the render loop.
     */
    public GameController(MainActivity activity) {
        this.activity = activity;
        this.audio = new RenderState(activity);

        // 1. Initialize focused core systems
        this.camera = new RenderTarget();
        this.board = new Othello();
        this.clock = new Clock();
        this.renderLoop = new FrameRunner(new FrameTask(1, this), this);

        // 2. Initialize graphics assets
        this.square = new SquareMesh(activity);
        this.backButton = new PlainQuad(0);
        backButton.resourceIds = new int[]{R.drawable.icon_game};
        this.titleButton = new PlainQuad(1);
        titleButton.resourceIds = new int[]{R.drawable.icon_cancel};

        // 3. Initialize members and screen elements
        this.modeMenu = new ModeMenuScreen(this);
        this.levelMenu = new LevelMenuScreen(this);
        this.gameScreen = new SceneRenderer(this);
        this.gameMenu = new GameMenuScreen(this);

        // 4. Start render thread and reset core layout
        final Thread renderThread = new Thread(renderLoop);
        renderThread.start();
        resetBoard();
    }

    /**
     * Directly initializes a standard board layout state.
     */
    public final void resetBoard() {
        Othello othello = board;
        for (int y = 0; y < othello.board.length; y++) {
            for (int x = 0; x < othello.board[0].length; x++) {
                othello.board[y][x] = 0;
            }
        }

        // Four starting stones in the center
        int center = (othello.board.length - 2) / 2;
        othello.board[center][center] = 1;
        othello.board[center][center + 1] = 2;
        othello.board[center + 1][center] = 2;
        othello.board[center + 1][center + 1] = 1;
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
        switch (what) {
            case MSG_GO_MODE_MENU:
                currentScreen = modeMenu;
                break;
            case MSG_GO_SINGLE_PLAYER:
                // Counts and grid are copied before switching, so the board screen first shows the
                // current state.
                syncBoardState();
                currentScreen = gameScreen;
                break;
            case MSG_GO_LEVEL_MENU:
                // The AI level is kept in board.currentPlayer; copying it makes the stored level
                // pulse in the level menu.
                levelMenu.level = board.currentPlayer;
                currentScreen = levelMenu;
                break;
            case MSG_GO_GAME_MENU:
                // Opening the options screen always resets the panel to its left state.
                gameMenu.toggleButton.selectTexture(0);
                gameMenu.leftButton.selectTexture(0);
                gameMenu.rightButton.selectTexture(1);
                currentScreen = gameMenu;
                break;
            case MSG_UPDATE_AI_LEVEL:
                if (obj instanceof Integer) {
                    int level = (Integer) obj;
                    // Levels outside 1 to 10 are ignored, but the current level is still written
                    // back; a non-Integer obj does nothing.
                    if (level > 0 && level <= 10) {
                        board.currentPlayer = level;
                    }
                    // Preferences file "Reversi" in mode 0 (private), key "ailevel"; apply()
                    // writes asynchronously and reports no failure.
                    SharedPreferences preferences = activity.getSharedPreferences("Reversi", 0);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putInt("ailevel", board.currentPlayer);
                    editor.apply();
                }
                break;
            case MSG_START_NEW_GAME:
                resetBoard();
                gameScreen.setInteractive(true);
                gameScreen.panelSprite.selectTexture(0);
                gameScreen.showSecondaryIcon = true;
                gameScreen.showPrimaryIcon = false;
                gameScreen.pulsing = false;
                syncBoardState();
                break;
            case MSG_START_TWO_PLAYER:
                // Ignored while thinking. Side 1 gets the turn when the game is idle or side 2 has
                // no legal move; otherwise only panel texture 2 is shown.
                if (!thinking) {
                    if (idle) {
                        gameScreen.setInteractive(false);
                        currentPlayer = 1;
                        // The turn state is set before ready is raised.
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
                // Only raises the flag; this call does not wait for the search to stop.
                board.aborted = true;
                break;
            case MSG_EXECUTE_USER_MOVE:
                if (obj instanceof Point) {
                    Point point = (Point) obj;
                    // Moves count only on side 2's turn with no search running; an illegal square
                    // changes nothing, invalidMove included.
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
        Othello board = this.board;

        // levelValue takes side 2's count and scoreValue side 1's.
        gameScreen.levelValue = board.countPlayerTwo();
        gameScreen.scoreValue = board.countPlayerOne();
        // Skipped while gridTypes is null; the copy is fixed at 8 × 8, so both grids need at least
        // that size.
        if (gameScreen.gridTypes != null) {
            for (int y = 0; y < 8; y++) {
                System.arraycopy(board.board[y], 0, gameScreen.gridTypes[y], 0, 8);
            }
        }
    }
}
