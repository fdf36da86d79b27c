/*
 * Draws the game screen with OpenGL matrices and turns touches into controller messages. The
 * screen is a header with two disc icons, labels and two-digit counts, a status panel, an 8 by 8
 * board and four buttons. Each element is placed the same way: modelMatrix is reset, translated
 * and scaled, then multiplied with the view-projection into mvpMatrix, and the sprite is drawn
 * with that. Board contents arrive through gridTypes, the counts and the icon flags, all set from
 * outside, and board placement comes from rowY, startX, spacing and scale. Touch down presses a
 * button or sends a move for the hit square, and touch up sends the released button's message.
 */
package app.render;

import android.opengl.Matrix;

import othello.Point;
import target.RenderTarget;
import render.PlainQuad;
import render.TexturedQuad;
import sprite.ButtonSprite;
import widgets.GridCellSprite;
import xyz.mivavel.reversi.R;

import java.util.ArrayList;

public final class SceneRenderer implements Screen {
    /**
     * Y of board row 0, and each later row sits spacing lower.
     */
    public float rowY;
    /**
     * Uniform size applied to every board square and disc.
     */
    public float scale;
    public float spacing;
    /**
     * Board column 0 sits at x = -startX, and each later column sits spacing further right.
     */
    public float startX;
    public final ArrayList drawables;
    public final PlainQuad bonusSprite;
    public final PlainQuad titleSprite;
    public final PlainQuad levelSprite;
    public final PlainQuad bannerSprite;
    public final PlainQuad buttonSprite;
    public final PlainQuad frameSprite;
    public final PlainQuad barSprite;
    public final PlainQuad digitLabel;
    public final PlainQuad panelSprite;
    /**
     * One hit-testable sprite per board square, each built over the shared frameSprite.
     */
    public final GridCellSprite[][] gridCells;
    public final ButtonSprite actionButton;
    public final ButtonSprite secondButton;
    public final ButtonSprite thirdButton;
    public final ButtonSprite fourthButton;
    /**
     * Indexed by digit value: entry n shows digitResIds[n].
     */
    public final PlainQuad[] digitSprites;
    /**
     * Scratch buffers reused for every element, so each draw step must set them fully before
     * drawing.
     */
    public final float[] modelMatrix;
    public final float[] mvpMatrix;
    public final GameController host;
    public boolean showPrimaryIcon;
    public boolean showSecondaryIcon;
    public boolean pulsing;
    public int computerCount;
    public int playerCount;
    public final int[] digitResIds;
    /**
     * Square contents by row and column: 1 draws digitLabel, 2 draws barSprite, and any other
     * value draws only the empty square.
     */
    public final int[][] gridTypes;
    /**
     * One Point reused for every move message: x holds the row and y the column, and the next hit
     * overwrites both.
     */
    public final Point cellPosition;

    /**
     * Builds the sprites, gives most of them their image ids, and takes bannerSprite from the
     * controller. Nothing is positioned here, since every element is placed again on each draw.
     */
    public SceneRenderer(GameController sceneController) {
        this.digitResIds = new int[]{R.drawable.digit_0, R.drawable.digit_1, R.drawable.digit_2,
                R.drawable.digit_3, R.drawable.digit_4, R.drawable.digit_5, R.drawable.digit_6,
                R.drawable.digit_7, R.drawable.digit_8, R.drawable.digit_9};
        this.digitSprites = new PlainQuad[10];
        this.drawables = new ArrayList();
        this.modelMatrix = new float[16];
        this.mvpMatrix = new float[16];
        this.showSecondaryIcon = false;
        this.showPrimaryIcon = false;
        this.pulsing = false;
        this.host = sceneController;
        // Shared with the controller and drawn behind whichever button is pressed.
        this.bannerSprite = sceneController.highlight;
        PlainQuad title = new PlainQuad(2);
        title.resourceIds = new int[]{R.drawable.label_computer};
        this.titleSprite = title;
        PlainQuad level = new PlainQuad(10);
        level.resourceIds = new int[]{R.drawable.label_player};
        this.levelSprite = level;
        PlainQuad bonus = new PlainQuad(3);
        bonus.resourceIds = new int[]{R.drawable.turn_arrow};
        this.bonusSprite = bonus;
        PlainQuad button = new PlainQuad(5);
        button.resourceIds = new int[]{R.drawable.button_disabled};
        this.buttonSprite = button;
        // Drawn as a translucent cover over each disabled button.
        this.buttonSprite.opacity = 0.4f;
        PlainQuad frame = new PlainQuad(8);
        frame.resourceIds = new int[]{R.drawable.board_cell};
        this.frameSprite = frame;
        ButtonSprite action = new ButtonSprite();
        action.resourceIds = new int[]{R.drawable.button_new_game};
        this.actionButton = action;
        ButtonSprite second = new ButtonSprite();
        second.resourceIds = new int[]{R.drawable.button_computer_moves};
        this.secondButton = second;
        ButtonSprite third = new ButtonSprite();
        third.resourceIds = new int[]{R.drawable.button_stop};
        this.thirdButton = third;
        // Unlike the other buttons, this one gets no resource id here.
        this.fourthButton = new ButtonSprite(4);
        PlainQuad bar = new PlainQuad(9);
        bar.resourceIds = new int[]{R.drawable.disc_player};
        this.barSprite = bar;
        PlainQuad label = new PlainQuad(7);
        label.resourceIds = new int[]{R.drawable.disc_computer};
        this.digitLabel = label;
        PlainQuad panel = new PlainQuad(6);
        panel.resourceIds = new int[]{R.drawable.panel_neutral, R.drawable.panel_computer_passed,
                R.drawable.panel_can_move, R.drawable.panel_must_pass, R.drawable.panel_win,
                R.drawable.panel_lose, R.drawable.panel_draw};
        this.panelSprite = panel;
        // Collects the header, button, disc and digit sprites in one list, while the grid cells
        // and bannerSprite are not added.
        this.drawables.add(this.titleSprite);
        this.drawables.add(this.levelSprite);
        this.drawables.add(this.bonusSprite);
        this.drawables.add(this.buttonSprite);
        this.drawables.add(this.frameSprite);
        this.drawables.add(this.actionButton);
        this.drawables.add(this.secondButton);
        this.drawables.add(this.thirdButton);
        this.drawables.add(this.fourthButton);
        this.drawables.add(this.barSprite);
        this.drawables.add(this.digitLabel);
        this.drawables.add(this.panelSprite);
        this.gridCells = new GridCellSprite[8][8];
        for (int row = 0; row < this.gridCells.length; row++) {
            for (int col = 0; col < this.gridCells[row].length; col++) {
                this.gridCells[row][col] = new GridCellSprite(this.frameSprite);
            }
        }
        // Digit sprites are added last, so drawables ends with digits 0 to 9 in order.
        for (int index = 0; index < this.digitSprites.length; index++) {
            PlainQuad digit = new PlainQuad(4);
            digit.resourceIds = new int[]{this.digitResIds[index]};
            this.digitSprites[index] = digit;
            this.drawables.add(digit);
        }
        this.gridTypes = new int[8][8];
        this.cellPosition = new Point();
    }

    /**
     * The third button is always in the opposite state to the other three.
     */
    public final void setInteractive(boolean interactive) {
        this.actionButton.enabled = interactive;
        this.secondButton.enabled = interactive;
        this.thirdButton.enabled = !interactive;
        this.fourthButton.enabled = interactive;
    }

    /**
     * Draws in one fixed order: header, panel, board squares, discs, then the four buttons. time
     * is used only for the icon pulse.
     */
    @Override
    public final void draw(RenderTarget renderTarget, float[] viewProjection, float time) {
        float sin;
        // Each block starts from identity because translateM and scaleM multiply onto the matrix
        // already there, and skipping the reset would stack transforms from the previous element.
        Matrix.setIdentityM(this.modelMatrix, 0);
        Matrix.translateM(this.modelMatrix, 0, -0.33f, 0.85f, 0.0f);
        Matrix.scaleM(this.modelMatrix, 0, 0.07f, 0.07f, 1.0f);
        // mvpMatrix is viewProjection times modelMatrix, so the model transform applies to
        // vertices first.
        Matrix.multiplyMM(this.mvpMatrix, 0, viewProjection, 0, this.modelMatrix, 0);
        this.digitLabel.draw(renderTarget, this.mvpMatrix);
        Matrix.setIdentityM(this.modelMatrix, 0);
        Matrix.translateM(this.modelMatrix, 0, -0.18f, 0.85f, 0.0f);
        Matrix.scaleM(this.modelMatrix, 0, 0.17f, 0.17f, 1.0f);
        Matrix.multiplyMM(this.mvpMatrix, 0, viewProjection, 0, this.modelMatrix, 0);
        this.titleSprite.draw(renderTarget, this.mvpMatrix);
        // split the score into its tens and units digit
        int scoreUnits = this.computerCount;
        int scoreTens;
        // computerCount must stay within 0 to 99, because both parts index digitSprites. Example: 47
        // gives tens 4 and units 7.
        if (scoreUnits >= 0 && scoreUnits < 10) {
            scoreTens = 0;
        } else {
            scoreTens = scoreUnits / 10;
            scoreUnits %= 10;
        }
        Matrix.setIdentityM(this.modelMatrix, 0);
        Matrix.translateM(this.modelMatrix, 0, -0.3f, 0.76f, 0.0f);
        Matrix.scaleM(this.modelMatrix, 0, 0.05f, 0.05f, 1.0f);
        Matrix.multiplyMM(this.mvpMatrix, 0, viewProjection, 0, this.modelMatrix, 0);
        // The two digits sit 0.05 apart, with the tens on the left.
        this.digitSprites[scoreTens].draw(renderTarget, this.mvpMatrix);
        Matrix.setIdentityM(this.modelMatrix, 0);
        Matrix.translateM(this.modelMatrix, 0, -0.25f, 0.76f, 0.0f);
        Matrix.scaleM(this.modelMatrix, 0, 0.05f, 0.05f, 1.0f);
        Matrix.multiplyMM(this.mvpMatrix, 0, viewProjection, 0, this.modelMatrix, 0);
        this.digitSprites[scoreUnits].draw(renderTarget, this.mvpMatrix);
        if (this.showPrimaryIcon) {
            Matrix.setIdentityM(this.modelMatrix, 0);
            // With pulsing on, the icon drifts by up to 0.01 on a 0.5 time-unit cycle: at time
            // 0.125 the sine is 1, which puts x at -0.13.
            sin = -0.14f;
            if (this.pulsing) {
                sin = -0.14f + (float) Math.sin(time / 0.5f * 2.0f * Math.PI) * 0.01f;
            }
            Matrix.translateM(this.modelMatrix, 0, sin, 0.85f, 0.0f);
            // The same bonusSprite serves both icons, and this one is turned 180 degrees so it
            // points opposite to the secondary icon.
            Matrix.rotateM(this.modelMatrix, 0, 180.0f, 0.0f, 0.0f, 1.0f);
            Matrix.scaleM(this.modelMatrix, 0, 0.05f, 0.05f, 1.0f);
            Matrix.multiplyMM(this.mvpMatrix, 0, viewProjection, 0, this.modelMatrix, 0);
            this.bonusSprite.draw(renderTarget, this.mvpMatrix);
        }
        if (this.showSecondaryIcon) {
            Matrix.setIdentityM(this.modelMatrix, 0);
            // Same pulse as the primary icon, around x = 0.04 and without rotation.
            Matrix.translateM(this.modelMatrix, 0, this.pulsing ? 0.04f + (float) Math.sin(time / 0.5f * 2.0f * Math.PI) * 0.01f : 0.04f, 0.85f, 0.0f);
            Matrix.scaleM(this.modelMatrix, 0, 0.05f, 0.05f, 1.0f);
            Matrix.multiplyMM(this.mvpMatrix, 0, viewProjection, 0, this.modelMatrix, 0);
            this.bonusSprite.draw(renderTarget, this.mvpMatrix);
        }
        Matrix.setIdentityM(this.modelMatrix, 0);
        Matrix.translateM(this.modelMatrix, 0, 0.12f, 0.85f, 0.0f);
        Matrix.scaleM(this.modelMatrix, 0, 0.07f, 0.07f, 1.0f);
        Matrix.multiplyMM(this.mvpMatrix, 0, viewProjection, 0, this.modelMatrix, 0);
        // The second half of the header mirrors the first at positive x: icon at 0.12, label at
        // 0.26, digits at 0.2 and 0.25.
        this.barSprite.draw(renderTarget, this.mvpMatrix);
        Matrix.setIdentityM(this.modelMatrix, 0);
        Matrix.translateM(this.modelMatrix, 0, 0.26f, 0.85f, 0.0f);
        Matrix.scaleM(this.modelMatrix, 0, 0.17f, 0.17f, 1.0f);
        Matrix.multiplyMM(this.mvpMatrix, 0, viewProjection, 0, this.modelMatrix, 0);
        this.levelSprite.draw(renderTarget, this.mvpMatrix);
        // split the level into its tens and units digit
        int levelUnits = this.playerCount;
        int levelTens;
        // playerCount must stay within 0 to 99 for the same reason as the score. Example: 12 gives
        // tens 1 and units 2.
        if (levelUnits >= 0 && levelUnits < 10) {
            levelTens = 0;
        } else {
            levelTens = levelUnits / 10;
            levelUnits %= 10;
        }
        Matrix.setIdentityM(this.modelMatrix, 0);
        Matrix.translateM(this.modelMatrix, 0, 0.2f, 0.76f, 0.0f);
        Matrix.scaleM(this.modelMatrix, 0, 0.05f, 0.05f, 1.0f);
        Matrix.multiplyMM(this.mvpMatrix, 0, viewProjection, 0, this.modelMatrix, 0);
        this.digitSprites[levelTens].draw(renderTarget, this.mvpMatrix);
        Matrix.setIdentityM(this.modelMatrix, 0);
        Matrix.translateM(this.modelMatrix, 0, 0.25f, 0.76f, 0.0f);
        Matrix.scaleM(this.modelMatrix, 0, 0.05f, 0.05f, 1.0f);
        Matrix.multiplyMM(this.mvpMatrix, 0, viewProjection, 0, this.modelMatrix, 0);
        this.digitSprites[levelUnits].draw(renderTarget, this.mvpMatrix);
        Matrix.setIdentityM(this.modelMatrix, 0);
        Matrix.translateM(this.modelMatrix, 0, 0.0f, 0.6f, 0.0f);
        Matrix.scaleM(this.modelMatrix, 0, 0.5f, 0.5f, 1.0f);
        Matrix.multiplyMM(this.mvpMatrix, 0, viewProjection, 0, this.modelMatrix, 0);
        // The panel is the largest header element, centred at x 0 and scaled to 0.5.
        this.panelSprite.draw(renderTarget, this.mvpMatrix);
        // Square (row, col) lands at x = -startX + col * spacing and y = rowY - row * spacing.
        // drawCell uses the same formula, so the two must change together.
        float cellY = this.rowY;
        // cellX restarts at -startX for each row, while cellY drops by spacing after each row.
        for (GridCellSprite[] rowCells : this.gridCells) {
            float cellX = -this.startX;
            for (GridCellSprite gridCellSprite : rowCells) {
                Matrix.setIdentityM(this.modelMatrix, 0);
                Matrix.translateM(this.modelMatrix, 0, cellX, cellY, 0.0f);
                Matrix.scaleM(this.modelMatrix, 0, this.scale, this.scale, 1.0f);
                // The sprite is given its model matrix, before the view-projection is applied,
                // only while isLoaded() is false.
                if (!gridCellSprite.isLoaded()) {
                    gridCellSprite.updateMatrix(this.modelMatrix);
                }
                Matrix.multiplyMM(this.mvpMatrix, 0, viewProjection, 0, this.modelMatrix, 0);
                gridCellSprite.draw(renderTarget, this.mvpMatrix);
                cellX += this.spacing;
            }
            cellY -= this.spacing;
        }
        // Discs are drawn in a second pass after every square.
        for (int row = 0; row < this.gridTypes.length; row++) {
            for (int col = 0; col < this.gridTypes[row].length; col++) {
                int type = this.gridTypes[row][col];
                if (type == 1) {
                    drawCell(renderTarget, row, col, viewProjection, this.digitLabel);
                } else if (type == 2) {
                    drawCell(renderTarget, row, col, viewProjection, this.barSprite);
                }
            }
        }
        Matrix.setIdentityM(this.modelMatrix, 0);
        // The fourth button sits alone at the bottom centre, and the other three share a row at y
        // -0.65, 0.35 apart.
        Matrix.translateM(this.modelMatrix, 0, 0.0f, -0.8f, 0.0f);
        Matrix.scaleM(this.modelMatrix, 0, 0.25f, 0.25f, 1.0f);
        // Each button follows one order: the banner first when pressed, then the button, then the
        // translucent cover when disabled.
        if (!this.fourthButton.isLoaded()) {
            this.fourthButton.updateMatrix(this.modelMatrix);
        }
        Matrix.multiplyMM(this.mvpMatrix, 0, viewProjection, 0, this.modelMatrix, 0);
        if (this.fourthButton.pressed) {
            this.bannerSprite.draw(renderTarget, this.mvpMatrix);
        }
        this.fourthButton.draw(renderTarget, this.mvpMatrix);
        if (!this.fourthButton.enabled) {
            this.buttonSprite.draw(renderTarget, this.mvpMatrix);
        }
        Matrix.setIdentityM(this.modelMatrix, 0);
        Matrix.translateM(this.modelMatrix, 0, -0.35f, -0.65f, 0.0f);
        Matrix.scaleM(this.modelMatrix, 0, 0.25f, 0.25f, 1.0f);
        if (!this.actionButton.isLoaded()) {
            this.actionButton.updateMatrix(this.modelMatrix);
        }
        Matrix.multiplyMM(this.mvpMatrix, 0, viewProjection, 0, this.modelMatrix, 0);
        if (this.actionButton.pressed) {
            this.bannerSprite.draw(renderTarget, this.mvpMatrix);
        }
        this.actionButton.draw(renderTarget, this.mvpMatrix);
        if (!this.actionButton.enabled) {
            this.buttonSprite.draw(renderTarget, this.mvpMatrix);
        }
        Matrix.setIdentityM(this.modelMatrix, 0);
        Matrix.translateM(this.modelMatrix, 0, 0.0f, -0.65f, 0.0f);
        Matrix.scaleM(this.modelMatrix, 0, 0.25f, 0.25f, 1.0f);
        if (!this.secondButton.isLoaded()) {
            this.secondButton.updateMatrix(this.modelMatrix);
        }
        Matrix.multiplyMM(this.mvpMatrix, 0, viewProjection, 0, this.modelMatrix, 0);
        if (this.secondButton.pressed) {
            this.bannerSprite.draw(renderTarget, this.mvpMatrix);
        }
        this.secondButton.draw(renderTarget, this.mvpMatrix);
        if (!this.secondButton.enabled) {
            this.buttonSprite.draw(renderTarget, this.mvpMatrix);
        }
        Matrix.setIdentityM(this.modelMatrix, 0);
        Matrix.translateM(this.modelMatrix, 0, 0.35f, -0.65f, 0.0f);
        Matrix.scaleM(this.modelMatrix, 0, 0.25f, 0.25f, 1.0f);
        if (!this.thirdButton.isLoaded()) {
            this.thirdButton.updateMatrix(this.modelMatrix);
        }
        Matrix.multiplyMM(this.mvpMatrix, 0, viewProjection, 0, this.modelMatrix, 0);
        if (this.thirdButton.pressed) {
            this.bannerSprite.draw(renderTarget, this.mvpMatrix);
        }
        this.thirdButton.draw(renderTarget, this.mvpMatrix);
        // An enabled third button ends the draw here, so the cover is drawn only when it is
        // disabled.
        if (this.thirdButton.enabled) {
            return;
        }
        this.buttonSprite.draw(renderTarget, this.mvpMatrix);
    }

    /**
     * Draws a sprite at a board square. Example: rowY 0.35, startX 0.35, spacing 0.1 and row 2,
     * col 5 give x = 0.15 and y = 0.15.
     */
    public final void drawCell(RenderTarget rt, int row, int col, float[] vpMatrix, TexturedQuad sprite) {
        float f = this.rowY;
        float x = (col * this.spacing) + -this.startX;
        float y = f - (this.spacing * row);
        float[] mat = this.modelMatrix;
        Matrix.setIdentityM(mat, 0);
        Matrix.translateM(mat, 0, x, y, 0);
        float s = this.scale;
        Matrix.scaleM(mat, 0, s, s, 1f);
        float[] mvp = this.mvpMatrix;
        Matrix.multiplyMM(mvp, 0, vpMatrix, 0, mat, 0);
        sprite.draw(rt, mvp);
    }

    /**
     * Buttons are tested in a fixed order and the first hit wins, and only after that are board
     * squares tried. A button press only sets pressed and its message waits for touch up, while a
     * square hit sends the move at once.
     */
    @Override
    public final void onTouchDown(float x, float y, float[] viewProjection, int[] viewport) {
        if (this.fourthButton.hitTest(x, y, viewProjection, viewport)) {
            this.fourthButton.pressed = true;
            return;
        }
        if (this.actionButton.hitTest(x, y, viewProjection, viewport)) {
            this.actionButton.pressed = true;
            return;
        }
        if (this.secondButton.hitTest(x, y, viewProjection, viewport)) {
            this.secondButton.pressed = true;
            return;
        }
        if (this.thirdButton.hitTest(x, y, viewProjection, viewport)) {
            this.thirdButton.pressed = true;
            return;
        }
        for (int row = 0; row < this.gridCells.length; row++) {
            for (int col = 0; col < this.gridCells[row].length; col++) {
                if (this.gridCells[row][col].hitTest(x, y, viewProjection, viewport)) {
                    this.cellPosition.x = row;
                    this.cellPosition.y = col;
                    this.host.onMessage(GameController.MSG_EXECUTE_USER_MOVE, this.cellPosition);
                    return;
                }
            }
        }
    }

    /**
     * A message goes out only when the release point is over a button, tested in the same order as
     * touch down. A release elsewhere sends nothing and leaves pressed as onTouchMove last set it.
     */
    @Override
    public final void onTouchUp(float x, float y, float[] viewProjection, int[] viewport) {
        if (this.fourthButton.hitTest(x, y, viewProjection, viewport)) {
            this.fourthButton.pressed = false;
            this.host.onMessage(GameController.MSG_GO_MODE_MENU, null);
            return;
        }
        if (this.actionButton.hitTest(x, y, viewProjection, viewport)) {
            this.actionButton.pressed = false;
            this.host.onMessage(GameController.MSG_START_NEW_GAME, null);
            return;
        }
        if (this.secondButton.hitTest(x, y, viewProjection, viewport)) {
            this.secondButton.pressed = false;
            this.host.onMessage(GameController.MSG_LET_COMPUTER_MOVE, null);
        } else if (this.thirdButton.hitTest(x, y, viewProjection, viewport)) {
            this.thirdButton.pressed = false;
            this.host.onMessage(GameController.MSG_ABORT_AI_SEARCH, null);
        }
    }

    /**
     * Recomputes all four pressed flags from the current point, so dragging off a button clears
     * its highlight and dragging onto one sets it.
     */
    @Override
    public final void onTouchMove(float x, float y, float[] viewProjection, int[] viewport) {
        this.fourthButton.pressed = this.fourthButton.hitTest(x, y, viewProjection, viewport);
        this.actionButton.pressed = this.actionButton.hitTest(x, y, viewProjection, viewport);
        this.secondButton.pressed = this.secondButton.hitTest(x, y, viewProjection, viewport);
        this.thirdButton.pressed = this.thirdButton.hitTest(x, y, viewProjection, viewport);
    }
}
