/*
 * Iterates an int progression from first towards last by step, with step positive for counting up
 * and negative for counting down. It stops only when it has returned a value equal to last
 * exactly.
 */
package ranges;

import kotlin.collections.IntIterator;

import java.util.NoSuchElementException;

public final class IntRangeIterator extends IntIterator
{

    public IntRangeIterator(int first, int last, int step) {
        this.step = step;
        this.last = last;
        // For example, first 5, last 2 and step 1 is empty, and so is first 2, last 5 and step -1.
        boolean nonEmpty = step > 0 ? first <= last : first >= last;
        hasMoreValues = nonEmpty;
        if(!nonEmpty)
        {
            // An empty progression parks nextValue on last, so the first nextInt call throws.
            first = last;
        }
        nextValue = first;
    }

    public final boolean hasNext()
    {
        return hasMoreValues;
    }

    public final int nextInt()
    {
        int value = nextValue;
        // Reaching last ends the iteration, so last must be first plus a whole number of steps.
        // For example, 1, 5 and step 2 yield 1, 3 and 5, and then hasNext turns false.
        if(nextValue == last)
        {
            if(!hasMoreValues)
            {
                throw new NoSuchElementException();
            }
            hasMoreValues = false;
        } else
        {
            nextValue = nextValue + step;
        }
        return value;
    }

    private final int step;
    private final int last;
    private boolean hasMoreValues;
    private int nextValue;
}
