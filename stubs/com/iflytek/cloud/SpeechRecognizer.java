/*
 * Relays dictation to Android's own speech recognizer and reports only its top text, once, as the
 * last result with null audio data, while the iFlytek SDK delivers its results in several parts.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

/**
 * Stand-in for the iFlytek speech SDK (not served): dictation handed on to the platform's speech
 * recognizer; its words come back in the SDK's JSON form.
 */
public class SpeechRecognizer {
    private final android.speech.SpeechRecognizer recognizer;

    private SpeechRecognizer(Context context) {
        recognizer = android.speech.SpeechRecognizer.createSpeechRecognizer(context);
    }

    public static SpeechRecognizer createRecognizer(Context context) {
        return new SpeechRecognizer(context);
    }

    public int startListening(final RecognizerListener listener) {
        recognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onReadyForSpeech(Bundle params) {
                listener.onBeginOfSpeech();
            }

            @Override
            public void onBeginningOfSpeech() {
            }

            @Override
            public void onRmsChanged(float rmsdB) {
                listener.onVolumeChanged((int) rmsdB, null);
            }

            @Override
            public void onBufferReceived(byte[] buffer) {
            }

            @Override
            public void onEndOfSpeech() {
                listener.onEndOfSpeech();
            }

            @Override
            public void onError(int error) {
                listener.onError(new SpeechError(error));
            }

            @Override
            public void onResults(Bundle results) {
                ArrayList<String> texts = results.getStringArrayList(android.speech.SpeechRecognizer.RESULTS_RECOGNITION);
                JSONArray words = new JSONArray();
                if (texts != null && !texts.isEmpty()) {
                    JSONObject word = new JSONObject();
                    word.put("w", texts.get(0));
                    JSONArray candidates = new JSONArray();
                    candidates.add(word);
                    JSONObject slot = new JSONObject();
                    slot.put("cw", candidates);
                    words.add(slot);
                }
                JSONObject result = new JSONObject();
                result.put("ws", words);
                listener.onResult(new RecognizerResult(result.toJSONString()), true);
            }

            @Override
            public void onPartialResults(Bundle partialResults) {
            }

            @Override
            public void onEvent(int eventType, Bundle params) {
                listener.onEvent(eventType, 0, 0, params);
            }
        });
        recognizer.startListening(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM));
        // Always 0 in this stub; the iFlytek call returns an error code when listening cannot
        // start.
        return 0;
    }

    public void stopListening() {
        recognizer.stopListening();
    }

    public void destroy() {
        recognizer.destroy();
    }
}
