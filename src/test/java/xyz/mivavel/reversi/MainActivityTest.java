/*
 * Robolectric tests of MainActivity and its GameController that stop short of playing a game. They
 * cover resource ids, the launch screen, background cropping, moves between menus and AI level
 * storage. They also cover registering the help receiver across pause and resume, and stopping the
 * render loop on destroy.
 */
package xyz.mivavel.reversi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.render.GameController;
import broadcast.ReceiverRegistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends GameTestBase {
    @Test
    public void resourcesKeepTheIdsTheCodeUses() {
        // These literal values must match the generated resource ids; a resource change that
        // renumbers them fails here.
        assertEquals(2131427356, R.layout.activity_help);
        assertEquals(2131231217, R.id.helpWebView);
        assertEquals(2131755061, R.string.help_url);
        assertEquals(2131755055, R.string.about_text);
        assertEquals(2130772012, R.anim.slide_in_left);
        assertEquals(2130772013, R.anim.slide_out_right);
        for (int id : game.resourceIds) {
            assertEquals("drawable", activity.getResources().getResourceTypeName(id));
            assertNotNull(BitmapFactory.decodeResource(activity.getResources(), id));
        }
    }

    @Test
    public void launcherStartsOnTheModeMenu() {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        assertSame(activity.glView, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        assertSame(game.modeMenu, game.currentScreen);
        assertTrue(game.modeMenu.onePlayerButton.isLoaded());
    }

    @Test
    public void backgroundWiderThanTheViewButShorterIsCroppedAndFillsIt() {
        // A 1600x900 bitmap for the background drawable is wider than the 9:16 view but shorter.
        // Its first vertex landing on (-0.5625, 1), the view's top-left corner in GL units, shows
        // the cropped image covers the view.
        game.renderState.bitmaps.put(R.drawable.icon_game, Bitmap.createBitmap(1600, 900, Bitmap.Config.ARGB_8888));
        game.background.load(game.renderState, 1080, 1920);
        assertEquals(-0.5625f, game.background.vertexBuffer.get(0), 0f);
        assertEquals(1f, game.background.vertexBuffer.get(1), 0f);
    }

    @Test
    public void modeMenuOpensBoardLevelsAndOptions() {
        // (0, 0) is the middle of the screen; y = -0.8 near the bottom takes each of these screens
        // back to the mode menu.
        tap(0f, 0f);
        assertSame(game.gameScreen, game.currentScreen);
        tap(0f, -0.8f);
        assertSame(game.modeMenu, game.currentScreen);
        tap(0f, -0.25f);
        assertSame(game.levelMenu, game.currentScreen);
        tap(0f, -0.8f);
        assertSame(game.modeMenu, game.currentScreen);
        tap(0f, -0.45f);
        assertSame(game.gameMenu, game.currentScreen);
    }

    @Test
    public void levelTapIsSavedAndRestoredOnRestart() {
        tap(0f, -0.25f);
        tap(-0.115f, 0.1f);
        // The tapped level reaches the menu, the board's search level and the private "Reversi"
        // preferences under "ailevel".
        assertEquals(8, game.levelMenu.level);
        assertEquals(8, game.board.aiLevel);
        assertEquals(8, activity.getSharedPreferences("Reversi", Context.MODE_PRIVATE).getInt("ailevel", 0));
        tap(0f, -0.8f);
        assertSame(game.modeMenu, game.currentScreen);

        MainActivity restarted = Robolectric.buildActivity(MainActivity.class).setup().get();
        GameController again = restarted.glView.renderer.controller;
        // The base class stops only the first activity's loop, so this second one's loop is
        // stopped here.
        again.renderLoop.stopped = true;
        assertEquals(8, again.board.aiLevel);
        again.onMessage(GameController.MSG_GO_LEVEL_MENU, null);
        assertEquals(8, again.levelMenu.level);
    }

    @Test
    public void levelsOutsideOneToTenAreIgnoredButSaved() {
        // 11 leaves aiLevel at 1, and the preferences then also read 1, the level still in force.
        game.onMessage(GameController.MSG_UPDATE_AI_LEVEL, 11);
        assertEquals(1, game.board.aiLevel);
        assertEquals(1, activity.getSharedPreferences("Reversi", Context.MODE_PRIVATE).getInt("ailevel", 0));
    }

    @Test
    public void optionsSwitchThePanelAndCloseReturns() {
        tap(0f, -0.45f);
        int[] panel = game.gameMenu.toggleButton.textureIds;
        // (0.08, -0.5) shows the second panel texture and also moves leftButton to its second
        // texture; (-0.08, -0.5) brings back the first.
        tap(0.08f, -0.5f);
        assertEquals(panel[1], game.gameMenu.toggleButton.textureId);
        assertEquals(game.gameMenu.leftButton.textureIds[1], game.gameMenu.leftButton.textureId);
        tap(-0.08f, -0.5f);
        assertEquals(panel[0], game.gameMenu.toggleButton.textureId);
        tap(0f, -0.8f);
        assertSame(game.modeMenu, game.currentScreen);
    }

    @Test
    public void pauseResumeAndDestroy() throws InterruptedException {
        ReceiverRegistry registry = ReceiverRegistry.getInstance(activity);
        controller.pause();
        // Pausing empties both the receiver list and the action map; resuming registers one
        // receiver for the help action.
        assertTrue(registry.receivers.isEmpty());
        assertTrue(registry.actions.isEmpty());
        controller.resume();
        assertEquals(1, registry.receivers.size());
        assertEquals(1, registry.actions.get("xyz.example.reversi.BROADCAST_OPEN_HELP_ACTION").size());
        controller.pause().stop().destroy();
        // The loop stops on its own thread after destroy, so the test polls the flag instead of
        // reading it once.
        waitFor(() -> game.renderLoop.stopped);
    }
}
