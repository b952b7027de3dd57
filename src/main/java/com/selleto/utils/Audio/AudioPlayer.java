package com.selleto.utils.Audio;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.Log;

import com.xuexiang.xutil.XUtil;

import java.io.File;

/**
 * Plays voice messages and records new ones (AAC in an .m4a file in the cache folder). One sound
 * at a time: starting either stops the playback in progress.
 */
public class AudioPlayer {
    private static AudioPlayer instance;

    private MediaPlayer mPlayer;
    private Callback mPlayCallback;

    private MediaRecorder mRecorder;
    private Callback mRecordCallback;
    private String mRecordPath;
    private long mRecordStart;
    private int mDuration;

    private AudioPlayer() {

    }

    public static AudioPlayer getInstance() {
        if (instance == null) {
            synchronized (AudioPlayer.class) {
                if (instance == null) {
                    instance = new AudioPlayer();
                }
            }
        }
        return instance;
    }

    /**
     * Plays a local path or a URL. The callback gets true when the sound played to its end and
     * false when it failed or was stopped.
     */
    public void startPlay(String path, Callback callback) {
        stopPlay();
        mPlayCallback = callback;
        try {
            mPlayer = new MediaPlayer();
            mPlayer.setDataSource(path);
            mPlayer.setOnPreparedListener(MediaPlayer::start);
            mPlayer.setOnCompletionListener(mp -> finishPlay(true));
            mPlayer.setOnErrorListener((mp, what, extra) -> {
                finishPlay(false);
                return true;
            });
            mPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e("AudioPlayer", "startPlay failed", e);
            finishPlay(false);
        }
    }

    public void stopPlay() {
        finishPlay(false);
    }

    public boolean isPlaying() {
        return mPlayer != null;
    }

    private void finishPlay(boolean success) {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        Callback callback = mPlayCallback;
        mPlayCallback = null;
        if (callback != null) {
            callback.onCompletion(success);
        }
    }

    /**
     * Starts recording. The callback runs once: from stopRecord with true, or with false when the
     * recorder could not start or stop.
     */
    public void startRecord(Callback callback) {
        stopPlay();
        mRecordCallback = callback;
        mDuration = 0;
        mRecordPath = new File(XUtil.getContext().getCacheDir(), "record_" + System.currentTimeMillis() + ".m4a").getPath();
        try {
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setOutputFile(mRecordPath);
            mRecorder.prepare();
            mRecorder.start();
            mRecordStart = SystemClock.elapsedRealtime();
        } catch (Exception e) {
            Log.e("AudioPlayer", "startRecord failed", e);
            finishRecord(false);
        }
    }

    /**
     * Does nothing when no recording is running.
     */
    public void stopRecord() {
        if (mRecorder == null) {
            return;
        }
        boolean success = true;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // stop throws when nothing usable was recorded
            success = false;
        }
        mDuration = (int) (SystemClock.elapsedRealtime() - mRecordStart);
        finishRecord(success);
    }

    private void finishRecord(boolean success) {
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
        Callback callback = mRecordCallback;
        mRecordCallback = null;
        if (callback != null) {
            callback.onCompletion(success);
        }
    }

    /**
     * The file of the last recording.
     */
    public String getPath() {
        return mRecordPath;
    }

    /**
     * Length of the last recording in milliseconds.
     */
    public int getDuration() {
        return mDuration;
    }

    public interface Callback {
        void onCompletion(Boolean success);
    }
}
