package symantec.itools.util;

/**
 * Stand-in for the Visual Cafe timer, whose library is not to be had. Swing's timer does the work:
 * once started it fires every delay milliseconds, with itself as the event's source, until stopped.
 */
public class Timer extends javax.swing.Timer
{
    public Timer(int delay)
    {
        super(delay, null);
    }
}
