// Stand-in for the iFlytek speech SDK's SpeechUtility (its engine and servers cannot be had here; the app
// speaks through Android's TextToSpeech): createUtility returns the one utility and logs in nowhere.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private static SpeechUtility utility;

    private SpeechUtility() {
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        if (utility == null) utility = new SpeechUtility();
        return utility;
    }
}
