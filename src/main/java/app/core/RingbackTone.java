/*
 * Keeps at most one pjsua2 ToneGenerator in mToneGenerator. startTone replaces any current
 * generator, and stopTone detaches it from the given media, stops it and clears the field. Both
 * methods are synchronized on the instance, so a start and a stop cannot interleave. Exceptions
 * thrown by pjsua2 calls are caught and not passed on.
 */
package app.core;

import org.pjsip.pjsua2.AudioMedia;
import org.pjsip.pjsua2.ToneDesc;
import org.pjsip.pjsua2.ToneDescVector;
import org.pjsip.pjsua2.ToneGenerator;

/**
 * Plays a looping ringback tone into a call's audio media.
 */
public final class RingbackTone
{
    private ToneGenerator mToneGenerator;

    public final synchronized void startTone(AudioMedia audioMedia)
    {
        // One tone made of 440 Hz mixed with 480 Hz, on for 2000 ms and then off for 4000 ms.
        ToneDesc desc = new ToneDesc();
        desc.setFreq1((short) 440);
        desc.setFreq2((short) 480);
        desc.setOn_msec((short) 2000);
        desc.setOff_msec((short) 4000);

        ToneDescVector tones = new ToneDescVector();
        tones.add(desc);

        try
        {
            // Stopping and deleting the previous generator first means a repeated start leaves no
            // older tone playing.
            if (mToneGenerator != null)
            {
                mToneGenerator.stop();
                mToneGenerator.delete();
            }

            // createToneGenerator must run before play or startTransmit can use the new generator.
            mToneGenerator = new ToneGenerator();
            mToneGenerator.createToneGenerator();

            // Enable loop
            mToneGenerator.play(tones, true);

            // Connect ringback tone to call
            mToneGenerator.startTransmit(audioMedia);
        }
        catch (Exception e)
        {
        }
    }

    public final synchronized void stopTone(AudioMedia audioMedia)
    {
        try
        {
            if (mToneGenerator != null)
            {
                // Detaches from the AudioMedia passed in, so callers need to pass the same media
                // they gave startTone.
                mToneGenerator.stopTransmit(audioMedia);
                mToneGenerator.stop();
            }

            // The field is cleared even when no generator was running, so a later startTone always
            // creates a fresh one.
            mToneGenerator = null;
        }
        catch (Exception e)
        {
        }
    }
}
