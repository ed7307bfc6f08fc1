package cn.allanix.inprevious.util;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.io.IOException;

import microphone.Microphone;

/**
 * Records a voice clip from the microphone into a file with MediaRecorder. While it records it
 * reports the volume as a level from 0 to 6 and the time recorded, every 100 ms.
 */
public class RecorderEngine {

    private static final String TAG = "RecorderEngine";
    private static final int MAX_LEVEL = 6;
    private static final long REFRESH_INTERVAL = 100;

    /**
     * Told when a recording starts and when it ends.
     */
    public interface RecordListener {
        void onPrepare();

        void onComplated();
    }

    /**
     * Told the time recorded so far, in ms.
     */
    public interface RecordTimeListener {
        void refresh(long timeInMills);
    }

    /**
     * Told the volume, as a level from 0 (silence) to 6.
     */
    public interface VolumnChangeListener {
        void change(int level);
    }

    private final File mFile;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MediaRecorder mRecorder;
    private MediaRecorder.OnInfoListener mInfoListener;
    private RecordListener mRecordListener;
    private RecordTimeListener mRecordTimeListener;
    private VolumnChangeListener mVolumnChangeListener;
    private long mStartTime;
    private long mRecordTime;

    private final Runnable mRefresh = new Runnable() {
        @Override
        public void run() {
            if (mRecorder == null) {
                return;
            }
            if (mVolumnChangeListener != null) {
                int level = mRecorder.getMaxAmplitude() * (MAX_LEVEL + 1) / 32768;
                mVolumnChangeListener.change(Math.min(level, MAX_LEVEL));
            }
            if (mRecordTimeListener != null) {
                mRecordTimeListener.refresh(SystemClock.elapsedRealtime() - mStartTime);
            }
            mHandler.postDelayed(this, REFRESH_INTERVAL);
        }
    };

    public RecorderEngine(File file, Context context) {
        mFile = file;
    }

    public void setInfoListener(MediaRecorder.OnInfoListener infoListener) {
        mInfoListener = infoListener;
    }

    public void setRecordListener(RecordListener recordListener) {
        mRecordListener = recordListener;
    }

    public void setRecordTimeListener(RecordTimeListener recordTimeListener) {
        mRecordTimeListener = recordTimeListener;
    }

    public void SetVolumnChangeListener(VolumnChangeListener volumnChangeListener) {
        mVolumnChangeListener = volumnChangeListener;
    }

    /**
     * Starts recording into the file, making its folder if needed.
     */
    public void RecordStart() throws IOException {
        File dir = mFile.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        mRecorder.setOutputFile(mFile.getAbsolutePath());
        if (mInfoListener != null) {
            mRecorder.setOnInfoListener(mInfoListener);
        }
        try {
            mRecorder.prepare();
            mRecorder.start();
        } catch (IOException | RuntimeException e) {
            mRecorder.release();
            mRecorder = null;
            throw e;
        }
        mStartTime = SystemClock.elapsedRealtime();
        mRecordTime = 0;
        if (mRecordListener != null) {
            mRecordListener.onPrepare();
        }
        mHandler.post(mRefresh);
    }

    /**
     * Stops the recording, if one runs, and keeps its length. Stopping again does nothing.
     */
    public void RecordStop() {
        if (mRecorder == null) {
            return;
        }
        mHandler.removeCallbacks(mRefresh);
        mRecordTime = SystemClock.elapsedRealtime() - mStartTime;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // stop() fails when nothing was recorded yet, e.g. on a tap too short.
            Log.e(TAG, "RecordStop: " + e.getMessage());
        }
        mRecorder.release();
        mRecorder = null;
        Microphone.handBack(mFile, mRecordTime);
        if (mRecordListener != null) {
            mRecordListener.onComplated();
        }
    }

    /**
     * Deletes the recorded file.
     */
    public void RecordDelete() {
        mFile.delete();
    }

    public String RecordGetPath() {
        return mFile.getAbsolutePath();
    }

    /**
     * The length of the last recording in ms, or of the running one so far.
     */
    public long getRecordTime() {
        if (mRecorder != null) {
            return SystemClock.elapsedRealtime() - mStartTime;
        }
        return mRecordTime;
    }
}
