/*
 * Stores first, a precomputed last and step, and hands them to IntRangeIterator for iteration;
 * fromClosedRange just calls the constructor.
 */
package ranges;

import java.util.Iterator;

/**
 * Integers from first towards endInclusive in steps of step; last is the final value reachable in
 * whole steps, e.g. 1, 9, 3 gives 1, 4, 7.
 */
public class IntProgression implements Iterable<Integer>
{

    public IntProgression(int start, int endInclusive, int step)
    {
        first = start;
        this.step = step;
        // last is trimmed only when the range runs in step's direction: 10, 2, -3 gives 2 - (-8 %
        // -3) = 4, so 10, 7, 4. Otherwise, including start equal to endInclusive, last is
        // endInclusive. A zero step throws ArithmeticException at the modulo when start >
        // endInclusive.
        if(step > 0 ? start < endInclusive : start > endInclusive)
        {
            // The long cast keeps endInclusive - start from overflowing, as with Integer.MIN_VALUE
            // to Integer.MAX_VALUE.
            last = (int)(endInclusive - ((long)endInclusive - start) % step);
        } else
        {
            last = endInclusive;
        }
    }

    public final int getFirst()
    {
        return first;
    }

    public final int getLast()
    {
        return last;
    }

    public final int getStep()
    {
        return step;
    }

    public Iterator<Integer> iterator()
    {
        return new IntRangeIterator(first, last, step);
    }

    public static final Companion Companion = new Companion();
    private final int first;
    private final int last;
    private final int step;

    public static final class Companion
    {
        public final IntProgression fromClosedRange(int start, int endInclusive, int step)
        {
            return new IntProgression(start, endInclusive, step);
        }
    }
}
