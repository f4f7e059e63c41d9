/*
 * Starts a RelayBoardStub whose eight relays are named, with the odd ones switched on. It stores
 * settings that point one board entry at that stub, then launches MainActivity through a launcher
 * intent. Next it feeds the main looper until relay 8's name shows or 15 s pass. It prints each
 * relay's name and which of its two buttons shows a lit image, prints the page count, and draws
 * the window into target/start-screen.png. The board is stopped in finally, so an exception
 * anywhere still releases it.
 */
package com.garmefen.plc8relayonoff;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmefen.plc8relayonoff.relayboard.RelayBoardStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see the README): launches MainActivity as the launcher would, under
 * Robolectric, against the relay-board stand-in on 127.0.0.1, prints what the screen shows and
 * saves a screenshot. Not part of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private static final String[] NAMES = {"Pump", "Garden lights", "Gate", "Heater", "Fan", "Porch", "Boiler", "Alarm"};

    @Test
    public void start() throws Exception {
        RelayBoardStub board = new RelayBoardStub(0, "admin", "relay-pass");
        board.start();
        try {
            for (int n = 1; n <= 8; n++) {
                board.setName(n, NAMES[n - 1]);
                // n % 2 == 1 switches relays 1, 3, 5 and 7 on and leaves 2, 4, 6 and 8 off.
                board.setRelay(n, n % 2 == 1);
            }
            // The settings must be stored before the activity is built, because MainActivity reads
            // them while it starts. Refresh rate 0 means only the first status read happens.
            BoardSettings.store(RuntimeEnvironment.getApplication(), 0,
                    BoardSettings.controller(board.getBaseUrl(), "admin", "relay-pass"));

            // MAIN plus LAUNCHER gives the activity the same intent a home-screen tap would.
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName());
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
            MainActivity activity = controller.get();

            TextView name8 = activity.findViewById(R.id.lblNameRelayR8);
            long end = System.currentTimeMillis() + 15000;
            // Relay 8's name appearing is taken as the sign that the board's answer has been
            // drawn. Robolectric's main looper is paused, so idle() has to deliver the answer, and
            // the 50 ms sleep leaves time for it to arrive.
            while (System.currentTimeMillis() < end && !NAMES[7].equals(name8.getText().toString())) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }

            System.out.println("Board stand-in: " + board.getBaseUrl());
            int[] nameIds = {R.id.lblNameRelayR1, R.id.lblNameRelayR2, R.id.lblNameRelayR3, R.id.lblNameRelayR4,
                    R.id.lblNameRelayR5, R.id.lblNameRelayR6, R.id.lblNameRelayR7, R.id.lblNameRelayR8};
            int[] onIds = {R.id.btn_pulR1on, R.id.btn_pulR2on, R.id.btn_pulR3on, R.id.btn_pulR4on,
                    R.id.btn_pulR5on, R.id.btn_pulR6on, R.id.btn_pulR7on, R.id.btn_pulR8on};
            int[] offIds = {R.id.btn_pulR1off, R.id.btn_pulR2off, R.id.btn_pulR3off, R.id.btn_pulR4off,
                    R.id.btn_pulR5off, R.id.btn_pulR6off, R.id.btn_pulR7off, R.id.btn_pulR8off};
            int[] onLit = {2130837583, 2130837585, 2130837589, 2130837593, 2130837597, 2130837601, 2130837605, 2130837609};
            int[] offLit = {2130838086, 2130838088, 2130838091, 2130838094, 2130838097, 2130838100, 2130838103, 2130838106};
            for (int n = 0; n < 8; n++) {
                TextView name = activity.findViewById(nameIds[n]);
                // A button counts as lit when its drawable was created from the matching entry of
                // onLit or offLit. The On match is checked first, then the Off match; if neither
                // matches, the line reads "no image lit".
                boolean on = resId(activity.findViewById(onIds[n])) == onLit[n];
                boolean off = resId(activity.findViewById(offIds[n])) == offLit[n];
                System.out.println("Relay " + (n + 1) + ": " + name.getText() + " - "
                        + (on ? "On image lit" : off ? "Off image lit" : "no image lit"));
            }
            ViewPager vp = activity.findViewById(R.id.vp);
            System.out.println("Pages: " + vp.getAdapter().getCount());

            View decor = activity.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size after setup. With GraphicsMode
            // NATIVE, draw paints real pixels into it.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File png = new File("target/start-screen.png").getAbsoluteFile();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png);
            // Runs the activity through the rest of its lifecycle before the board is stopped in
            // finally.
            controller.pause().stop().destroy();
        } finally {
            board.stop();
        }
    }

    private static int resId(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }
}
