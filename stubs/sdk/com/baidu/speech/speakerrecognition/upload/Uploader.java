package com.baidu.speech.speakerrecognition.upload;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the speech SDK's uploader and the voice-print server behind it. No such server is
 * reachable from here, so the server's records are kept on the device in private preferences.
 * The chunks of a session are gathered; on the last one (negative index) the session is judged:
 * - too little speech (less than half a second of samples above the silence level) fails with
 *   -3007 for a sign-up stage and -3005 for verify;
 * - a sign-up stage is stored; once all three stages of one sign-up session are stored, the user's
 *   voice print (an MD5 over product, user and the stages' audio) is stored and returned;
 * - verify answers from the stored print: the print's MD5 if the user has one, else -3001.
 * Voices are not compared and the spoken text is not recognized.
 * Answers go to the handler as SpeakerRecognizer reads them: 102 (session upload starts), 2100 /
 * 2200 (UploadResponse), 2104 / 2204 (UploadError). Nothing is sent after cancel(). As a server
 * answers only after the recording has ended, each answer first waits its turn on the handler's
 * thread, behind the recorder events already queued there (onRecordFinish comes first).
 */
public class Uploader {
    private static final int SIGN_UP_STAGES = 3;
    private static final int SILENCE_AMPLITUDE = 500;
    private static final int MIN_SPEECH_SAMPLES = 8000;

    private final SharedPreferences records;
    private final Handler handler;
    private final ByteArrayOutputStream sessionAudio = new ByteArrayOutputStream();
    private String sessionId;
    private volatile boolean cancelled;

    public Uploader(Context context, Handler handler) {
        this.records = context.getSharedPreferences("speaker_recognition_server", Context.MODE_PRIVATE);
        this.handler = handler;
    }

    public void cancel() {
        cancelled = true;
    }

    public void upload(UploadRequest req) {
        if (cancelled)
            return;
        if (!req.sessionId.equals(sessionId)) {
            sessionId = req.sessionId;
            sessionAudio.reset();
        }
        byte[] pcm = Base64.decode(req.audioData, Base64.NO_WRAP);
        sessionAudio.write(pcm, 0, pcm.length);
        if (req.index >= 0)
            return;

        send(102, req);
        byte[] audio = sessionAudio.toByteArray();
        sessionAudio.reset();
        sessionId = null;
        if (speechSamples(audio) < MIN_SPEECH_SAMPLES) {
            fail(req, req.isVerify ? -3005 : -3007);
        } else if (req.isVerify) {
            String print = records.getString(printKey(req), null);
            if (print == null) {
                fail(req, -3001);
            } else {
                UploadResponse res = new UploadResponse();
                res.verified = true;
                res.md5 = print;
                send(2200, res);
            }
        } else {
            signUp(req, audio);
        }
    }

    private void signUp(UploadRequest req, byte[] audio) {
        String stagePrefix = "stage_" + req.signUpSessionId + "_";
        SharedPreferences.Editor editor = records.edit();
        editor.putString(stagePrefix + req.stageCode, md5(audio));
        editor.commit();

        UploadResponse res = new UploadResponse();
        res.stageCode = req.stageCode;
        StringBuilder stages = new StringBuilder(req.productId + "|" + req.userId);
        for (int code = 1; code <= SIGN_UP_STAGES; code++) {
            String stage = records.getString(stagePrefix + code, null);
            if (stage == null) {
                stages = null;
                break;
            }
            stages.append('|').append(stage);
        }
        if (stages == null) {
            res.md5 = records.getString(stagePrefix + req.stageCode, null);
        } else {
            res.md5 = md5(stages.toString().getBytes());
            for (int code = 1; code <= SIGN_UP_STAGES; code++)
                editor.remove(stagePrefix + code);
            editor.putString(printKey(req), res.md5).commit();
        }
        send(2100, res);
    }

    private void fail(UploadRequest req, int errorCode) {
        UploadError error = new UploadError();
        error.errorCode = errorCode;
        error.stageCode = req.stageCode;
        send(req.isVerify ? 2204 : 2104, error);
    }

    private void send(final int what, final Object obj) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled)
                    handler.obtainMessage(what, obj).sendToTarget();
            }
        });
    }

    private static String printKey(UploadRequest req) {
        return "print_" + req.productId + "_" + req.userId;
    }

    private static int speechSamples(byte[] pcm) {
        int count = 0;
        for (int i = 0; i + 1 < pcm.length; i += 2) {
            if (Math.abs((short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8))) > SILENCE_AMPLITUDE)
                count++;
        }
        return count;
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder(32);
            for (byte b : MessageDigest.getInstance("MD5").digest(data))
                sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
