package io.dcloud.glzhtc.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.Log;

import java.util.ArrayList;

/**
 * Voice input for the place search: one spoken phrase is recognised with the system speech
 * recogniser and handed to the listener as text. Where the device has no recogniser, nothing is
 * heard and the search box is simply typed into.
 */
public class TTSController implements RecognitionListener {
    private static final String TAG = "TTSController";
    private static TTSController instance;

    private final Context context;
    private SpeechRecognizer recognizer;
    private resultListen listener;

    public interface resultListen {
        void onResultListen(String result);
    }

    private TTSController(Context context) {
        this.context = context.getApplicationContext();
    }

    public static TTSController getInstance(Context context) {
        if (instance == null) {
            instance = new TTSController(context);
        }
        return instance;
    }

    /**
     * Prepares the recogniser, if the device has one.
     */
    public void init() {
        if (recognizer == null && SpeechRecognizer.isRecognitionAvailable(context)) {
            recognizer = SpeechRecognizer.createSpeechRecognizer(context);
            recognizer.setRecognitionListener(this);
        }
    }

    /**
     * Starts listening for one Mandarin phrase.
     */
    public void initSpeech() {
        init();
        if (recognizer == null) {
            Log.i(TAG, "no speech recogniser on this device");
            return;
        }
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN");
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
        recognizer.startListening(intent);
    }

    public void setResultListen(resultListen listener) {
        this.listener = listener;
    }

    /**
     * Releases the recogniser and the listener; the next getInstance starts afresh.
     */
    public void setNull() {
        if (recognizer != null) {
            recognizer.destroy();
            recognizer = null;
        }
        listener = null;
        instance = null;
    }

    @Override
    public void onResults(Bundle results) {
        ArrayList<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (listener != null && texts != null && !texts.isEmpty()) {
            listener.onResultListen(texts.get(0));
        }
    }

    @Override
    public void onError(int error) {
        Log.i(TAG, "speech recognition error " + error);
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
    }

    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onRmsChanged(float rmsdB) {
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }
}
