/*
 * Times the step-by-step replay of a note's strokes. Dots are indexed from 0 to mTotalPlayCount
 * minus 1. mPlayRunnable, posted on the handler given to setHandler, emits each index through
 * mRenderPositionEvent and reschedules itself every mPlayInterval milliseconds. mPlaying and
 * mFinished hold the state: play restarts from index 0 only after a finished run, pause and seekTo
 * cancel the pending tick, and reaching the last index ends the run. setHandler and
 * setTotalPlayCount must be called before playing or seeking.
 */
package com.soltania.dev.faenote.vm;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.google.common.base.Optional;
import com.soltania.dev.faenote.data.DotEntity;
import com.soltania.dev.faenote.data.NoteEntity;
import com.soltania.dev.faenote.event.LiveEvent;
import com.soltania.dev.faenote.repo.NoteRepository;
import com.soltania.dev.sdk.common.LifecycleHandler;
import com.soltania.dev.faenote.util.Logger;

import java.util.List;

public class ReplayViewModel extends BaseViewModel {
    private static final String TAG = ReplayViewModel.class.getSimpleName();
    private final NoteRepository mRepository;
    private final MutableLiveData<Boolean> mPlaying = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mFinished = new MutableLiveData<>();
    private int mCurPlayIndex = 0;
    private int mTotalPlayCount = 0;
    private int mPlayInterval = 0;
    private LifecycleHandler mPlayHandler;

    private final MutableLiveData<LiveEvent<Integer>> mRenderPositionEvent = new MutableLiveData<>();
    private final MutableLiveData<LiveEvent<Object>> mReplayNotifyEvent = new MutableLiveData<>();

    public ReplayViewModel(Application application, NoteRepository repository) {
        super(application);

        mRepository = repository;
        mPlaying.setValue(false);
        // Starting as finished makes the first play reset the index to 0 and send the replay
        // notification.
        mFinished.setValue(true);
    }

    public void setHandler(LifecycleHandler playHandler) {
        mPlayHandler = playHandler;
    }

    public List<DotEntity> getDotList(int bookId, int pageId) {
        NoteEntity noteEntity = mRepository.getNote(bookId, pageId);
        // Null when no note exists for the book and page.
        return noteEntity != null ? noteEntity.dots : null;
    }

    public MutableLiveData<Boolean> getPlaying() {
        return mPlaying;
    }

    public MutableLiveData<Boolean> getFinished() {
        return mFinished;
    }

    public MutableLiveData<LiveEvent<Integer>> getRenderPositionEvent() {
        return mRenderPositionEvent;
    }

    public MutableLiveData<LiveEvent<Object>> getReplayNotifyEvent() {
        return mReplayNotifyEvent;
    }

    public int getPlayInterval() {
        return mPlayInterval;
    }

    public void setPlayInterval(int curSpeed) {
        // Speed 6 gives 1 ms, which also switches the runnable to two dots per tick; speed 12
        // gives 5 ms; any other speed gives 5 plus the speed, so speed 3 means 8 ms.
        switch (curSpeed) {
            case 6:
                mPlayInterval = 1;
                break;
            case 12:
                mPlayInterval = 5;
                break;
            default:
                mPlayInterval = 5 + curSpeed;
                break;
        }
        // While playing, the pending tick is replaced so the new interval takes effect at once.
        if (isPlaying()) {
            cancelSchedulePlay();
            playInternal(false);
        }
    }

    public void setTotalPlayCount(int totalPlayCount) {
        mTotalPlayCount = totalPlayCount;
    }

    public boolean isPlaying() {
        return Optional.fromNullable(mPlaying.getValue()).or(false);
    }

    public boolean isFinished() {
        return Optional.fromNullable(mFinished.getValue()).or(false);
    }

    public void onPlayPauseButtonClick() {
        if (!isPlaying()) {
            play();
        } else {
            pause();
        }
    }


    public void play() {
        if (!isPlaying()) {
            if (mTotalPlayCount <= 0) {
                Logger.w(TAG, "TotalPlayCount must be large than 0");
                return;
            }

            mPlaying.setValue(true);
            // Only a finished run restarts from 0 and fires mReplayNotifyEvent; a paused run
            // resumes at mCurPlayIndex.
            if (isFinished()) {
                mCurPlayIndex = 0;
                mFinished.setValue(false);
                mReplayNotifyEvent.setValue(new LiveEvent<>(new Object()));
            }
            playInternal(true);
        }
    }

    public void pause() {
        if (isPlaying()) {
            mPlaying.setValue(false);
            cancelSchedulePlay();
        }
    }

    public int getCurrentPlayIndex() {
        return mCurPlayIndex;
    }

    public void seekTo(int index) {
        // Out-of-range indexes are ignored.
        if (index < 0 || index >= mTotalPlayCount) {
            return;
        }

        mCurPlayIndex = index;
        mRenderPositionEvent.setValue(new LiveEvent<>(index));//在这回调轨迹
        cancelSchedulePlay();
        // Clearing finished makes a later play continue from this index instead of restarting;
        // when already playing, the next tick comes one interval later and renders this index
        // again before advancing.
        mFinished.setValue(false);
        if (isPlaying()) {
            playInternal(false);
        }
    }

    //取消尚未执行的播放回调
    private void cancelSchedulePlay() {
        mPlayHandler.removeCallbacks(mPlayRunnable);
    }

    private final Runnable mPlayRunnable = () -> {
        // Removes any duplicate queued tick, so only the one scheduled below stays pending.
        cancelSchedulePlay();
        long spent = System.currentTimeMillis();
        // An index outside 0 to mTotalPlayCount minus 1 renders nothing and schedules nothing,
        // which stops the loop.
        if (mCurPlayIndex >= 0 && mCurPlayIndex < mTotalPlayCount) {
            mRenderPositionEvent.setValue(new LiveEvent<>(mCurPlayIndex));//在这回调轨迹
            if (mCurPlayIndex == mTotalPlayCount - 1) {//停止重播，结束
                mPlaying.setValue(false);
                mFinished.setValue(true);
                Logger.e(TAG, "finished :" + System.currentTimeMillis());
            } else {
                mCurPlayIndex++;
                // Example with 10 dots at index 8: dots 8 and 9 render, the index becomes 10 and
                // play ends in this tick; from index 7, dots 7 and 8 render and the 1 ms tick then
                // renders 9 and ends.
                if (mPlayInterval == 1) {//加速播放，每次渲染两个点
                    mRenderPositionEvent.setValue(new LiveEvent<>(mCurPlayIndex));
                    mCurPlayIndex++;
                    playInternal(1L);
                    // Past the last dot; the last dot itself ends the play on its own tick.
                    if (mCurPlayIndex > mTotalPlayCount - 1) {
                        mPlaying.setValue(false);
                        mFinished.setValue(true);
                    }
                } else {
                    spent = System.currentTimeMillis() - spent;
                    if (spent >= mPlayInterval) {
                        playInternal(false);
                    } else {//扣除本次回调所用的时间，使实际间隔接近设定间隔
                        // With an 8 ms interval and 3 ms spent in this callback, the next tick is
                        // posted after 5 ms.
                        playInternal(mPlayInterval - spent);
                    }
                }
            }
        }
    };

    private void playInternal(boolean immediately) {
        if (immediately) {
            mPlayHandler.post(mPlayRunnable);
        } else {
            mPlayHandler.postDelayed(mPlayRunnable, mPlayInterval);
        }
    }

    private void playInternal(long delay) {
        mPlayHandler.postDelayed(mPlayRunnable, delay);
    }
}
