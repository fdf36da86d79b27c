/*
 * A Runnable that does one of two jobs chosen by kind and casts target to match. Kind 1 runs a
 * whole computer turn: it marks the controller as thinking, searches, plays the move, syncs the
 * controller, returns the turn to side 2 and then picks the panel message. Kind 0 ends the render
 * loop and releases every quad's GL buffers, so it has to run on the GL thread.
 */
package game;

import app.render.GameController;
import app.render.SceneRenderer;
import othello.Othello;
import othello.Point;
import render.TexturedQuad;

/**
 * Kind 1 (a GameController, run by FrameRunner) plays the computer's turn. Kind 0 (a GlView,
 * queued on the GL thread when the activity is destroyed) stops FrameRunner and frees the quads'
 * GL buffers.
 */
public final class FrameTask implements Runnable {
    public final int kind;
    public final Object target;

    public FrameTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        // Any other kind does nothing.
        switch (kind) {
            case 0:
                Renderer renderer = ((GlView) target).renderer;
                renderer.controller.renderLoop.stopped = true;
                for (TexturedQuad quad : renderer.quads()) {
                    quad.release();
                }
                break;
            case 1:
                playComputer((GameController) target);
                break;
        }
    }

    /**
     * Side 1 searches at the AI level, plays its best move (or passes), and hands the turn back to
     * side 2; the panel tells a pass or the end of the game.
     */
    public static void playComputer(GameController controller) {
        Othello board = controller.board;
        SceneRenderer scene = controller.gameScreen;
        controller.thinking = true;
        scene.showPrimaryIcon = true;
        scene.showSecondaryIcon = false;
        scene.pulsing = true;
        board.aborted = false;
        Point best = new Point();
        // The AI level, 1 to 10, is the search depth.
        board.negamax(-100000, 100000, board.aiLevel, 1, best);
        // best stays (-1, -1) when side 1 has no move, and placePiece ignores that square.
        board.placePiece(1, best.x, best.y);
        controller.syncBoardState();
        controller.idle = false;
        controller.currentPlayer = 2;
        scene.setInteractive(true);
        scene.showPrimaryIcon = false;
        scene.showSecondaryIcon = true;
        scene.pulsing = false;
        // The end-of-game test comes first so that a final pass shows the result instead of a pass
        // message. Texture 4 means side 2 has more pieces, 5 means side 1 has more, and 6 is a
        // tie.
        if (!board.hasMove(1) && !board.hasMove(2)) {
            int player = board.countPlayerTwo();
            int computer = board.countPlayerOne();
            scene.panelSprite.selectTexture(player > computer ? 4 : player < computer ? 5 : 6);
        } else if (best.x < 0) {
            scene.panelSprite.selectTexture(1);
        } else if (!board.hasMove(2)) {
            scene.panelSprite.selectTexture(3);
        }
        controller.thinking = false;
    }
}
