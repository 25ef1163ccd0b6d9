/*
 * Shows a seconds countdown that ticks by itself. updateCountDown shows the number, replays an
 * exit animation, may beep, and posts a what-1 message that the handler turns, one second later,
 * into a call with one less. Only an exact zero ends the chain; the view then hides and the
 * finished listener is called. Example: updateCountDown(3) shows 3 and beeps once, 2 beeps once, 1
 * beeps twice, and a second later 0 hides the view.
 */
package app.core;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

public class CountDownView
extends FrameLayout
{
    /**
     * Bound to its enclosing view; messages with any what other than 1 are ignored.
     */
    final public class CountDownHandler extends Handler {

        private CountDownView countDownView;

        private CountDownHandler() {
            this.countDownView = CountDownView.this;
        }

        @Override
        public final void handleMessage(Message msg) {
            switch(msg.what)
            {
                case 1:
                {
                    countDownView.updateCountDown(countDownView.secondsRemaining - 1);
                    return;
                }

                default:
                {
                    return;
                }
            }
        }
    }

    public interface CountDownFinishedListener
    {
        void onCountDownFinished();
    }

    private TextView remainingSecondsView;
    private Animation exitAnimation;
    private CountDownFinishedListener countDownFinishedListener;
    public boolean beepEnabled;
    private SoundPool soundPool;
    private int beepOnceId, beepTwiceId;
    public int secondsRemaining = 0;
    /**
     * Created in the constructor, so it uses the looper of the thread that builds the view.
     */
    public final CountDownHandler handler;

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.handler = new CountDownHandler();
        exitAnimation = AnimationUtils.loadAnimation(context, R.anim.count_down_exit);
        // At most one stream plays at a time. Both beep sounds are loaded once here and reused on
        // every tick.
        soundPool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 0);
        beepOnceId = soundPool.load(context, R.raw.beep_once, 1);
        beepTwiceId = soundPool.load(context, R.raw.beep_twice, 1);
    }

    public final void updateCountDown(int secondsRemaining) {
        this.secondsRemaining = secondsRemaining;
        // The listener must be set before the count reaches zero, because it is called without a
        // null check.
        if (secondsRemaining == 0) {
            setVisibility(INVISIBLE);
            countDownFinishedListener.onCountDownFinished();
            return;
        }
        String secondsFormat = String.format(getResources().getConfiguration().locale, "%d", secondsRemaining);
        remainingSecondsView.setText(secondsFormat);
        // Resetting and clearing first restarts the animation on every tick instead of letting a
        // running one continue.
        exitAnimation.reset();
        remainingSecondsView.clearAnimation();
        remainingSecondsView.startAnimation(exitAnimation);
        // Beeps cover only the last three seconds: a double beep at 1, a single beep at 2 and 3,
        // and none above 3.
        if (beepEnabled) {
            if (secondsRemaining == 1) {
                soundPool.play(beepTwiceId, 1.0F, 1.0F, 0, 0, 1.0F);
            } else if (secondsRemaining <= 3) {
                soundPool.play(beepOnceId, 1.0F, 1.0F, 0, 0, 1.0F);
            }
        }
        handler.sendEmptyMessageDelayed(1, 1000L);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        remainingSecondsView = (TextView) findViewById(R.id.remaining_seconds);
    }

    public void setCountDownFinishedListener(CountDownFinishedListener countDownFinishedListener) {
        this.countDownFinishedListener = countDownFinishedListener;
    }
}
