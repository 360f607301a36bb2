package com.quaralix.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * 语音播报（系统 TextToSpeech）和振动，分别受设置里的"语音"、"振动"开关（"user" 中的 voice、vibrate）控制。
 */
public class Speaker implements TextToSpeech.OnInitListener {

    private final Context context;
    private final TextToSpeech tts;
    private boolean ready;
    /**
     * 引擎初始化完成前要播报的文字.
     */
    private String pending;

    public Speaker(Context context) {
        this.context = context.getApplicationContext();
        tts = new TextToSpeech(this.context, this);
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            tts.setLanguage(Locale.CHINA);
            ready = true;
            if (pending != null) {
                tts.speak(pending, TextToSpeech.QUEUE_FLUSH, null);
                pending = null;
            }
        }
    }

    public void speak(String text) {
        if (!prefs().getBoolean("voice", true)) {
            return;
        }
        if (ready) {
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        } else {
            pending = text;
        }
    }

    public void stopSpeak() {
        pending = null;
        if (ready) {
            tts.stop();
        }
    }

    public void Vibrate(long milliseconds) {
        if (!prefs().getBoolean("vibrate", true)) {
            return;
        }
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(milliseconds);
        }
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("user", Context.MODE_PRIVATE);
    }
}
