/*
 * Static helpers that give tap feedback through vibration and short sounds. Each helper creates
 * its Vibrator or MediaPlayer on first use, stores it in a static field and reuses it on later
 * calls, so the context passed on that first call is the one the object is built from. Every
 * failure is printed and swallowed, so a missing service or sound never reaches the caller.
 * showClick and showVoice both play pointsound but through separate players, so either sound can
 * start while the other is still playing.
 */
package com.syvolin.carnumpro.Util;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.syvolin.carnumpro.R;

public class ClickUtils {
    /**
     * Shared by showClick, showVoice, Click and longVibrate; vibratorLong is used only by
     * onlyVibrate with a duration.
     */
    private static Vibrator vibrator;
    private static MediaPlayer mediaPlayer;
    private static Vibrator vibratorLong;
    private static MediaPlayer mediaPlayerVoice;
    private static MediaPlayer mediaPlayerWhite;
    private static MediaPlayer mediaPlayerBlack;
    private static MediaPlayer mediaPlayerShake;

    public static void showClick(Context context) {
        try {
            if (vibrator == null) {
                vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            }
            vibrator.vibrate(80);
            if (mediaPlayer == null) {
                // MediaPlayer.create returns null when it cannot build the player. start then
                // throws, the catch swallows it, and the field stays null, so creation is tried
                // again on the next call.
                mediaPlayer = MediaPlayer.create(context, R.raw.pointsound);
            }
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void showVoice(Context context) {
        try {
            if (vibrator == null) {
                vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            }
            vibrator.vibrate(80);
            // The same player as onlyVice, so both methods restart one shared voice clip.
            if (mediaPlayerVoice == null) {
                mediaPlayerVoice = MediaPlayer.create(context, R.raw.pointsound);
            }
            mediaPlayerVoice.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void Click(Context context) {
        try {
            if (vibrator == null) {
                vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            }
            // A shorter 50 ms pulse than the 80 ms used by showClick and showVoice, and no sound.
            vibrator.vibrate(50);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void onlyVice(Context context) {
        try {
            if (mediaPlayerVoice == null) {
                mediaPlayerVoice = MediaPlayer.create(context, R.raw.pointsound);
            }
            mediaPlayerVoice.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onlyVibrate(Context context) {
    }

    /**
     * time is a duration in milliseconds, passed straight to Vibrator.vibrate.
     */
    public static void onlyVibrate(Context context,int time) {
        try {
            if (vibratorLong == null) {
                vibratorLong = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            }
            vibratorLong.vibrate(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void longVibrate(Context context) {
        //停500毫秒、震动300毫秒，再停500毫秒、震动300毫秒，不重复
        try {
            if (vibrator == null) {
                vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            }
            vibrator.vibrate(new long[]{500, 300, 500, 300}, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void playWhite(Context context) {
        try {
            if (mediaPlayerWhite== null) {
                // White and black each get their own cached player, so the two clips can overlap.
                mediaPlayerWhite = MediaPlayer.create(context, R.raw.white);
            }
            mediaPlayerWhite.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void playBlack(Context context) {
        try {
            if (mediaPlayerBlack== null) {
                mediaPlayerBlack = MediaPlayer.create(context, R.raw.black);
            }
            mediaPlayerBlack.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
