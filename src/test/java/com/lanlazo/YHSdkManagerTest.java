package com.lanlazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import org.junit.Test;

public class YHSdkManagerTest extends SdkTestBase {

    @Test
    public void logoutGameAsksFirstAndOnlyQuitCallsTheGame() {
        int[] quits = new int[1];
        YHSdkManager.logoutGame(game, () -> quits[0]++);
        Dialog dialog = dialog();
        assertTrue(dialog.isShowing());
        click(dialog, "yh_confirm_negative");
        assertFalse(dialog.isShowing());
        assertEquals(0, quits[0]);

        YHSdkManager.logoutGame(game, () -> quits[0]++);
        click(dialog(), "yh_confirm_positive");
        assertFalse(dialog().isShowing());
        assertEquals(1, quits[0]);
    }

    @Test
    public void newPlayerRegistersWithOneClick() {
        Login login = registerNewPlayer();
        assertTrue(login.userName.startsWith("yh"));
    }
}
