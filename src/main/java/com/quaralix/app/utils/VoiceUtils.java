package com.quaralix.app.utils;

/**
 * 全局的语音播报，使用应用级的 Speaker.
 */
public class VoiceUtils {

    private static Speaker speaker;

    private static synchronized Speaker speaker() {
        if (speaker == null) {
            speaker = new Speaker(MyApp.getInstance());
        }
        return speaker;
    }

    public static void speak(String text) {
        speaker().speak(text);
    }

    public static void stopSpeak() {
        speaker().stopSpeak();
    }
}
