package ranges;

import kotlin.collections.IntIterator;

import java.util.NoSuchElementException;

public final class IntRangeIterator extends IntIterator
{

    public IntRangeIterator(int i, int j, int k) {
        step = k;
        last = j;
        boolean nonEmpty;
        // The range is empty when the step points away from last, e.g. (5, 1, 1) or (1, 5, -1).
        if (k > 0 ? i <= j : i >= j) {
            nonEmpty = true;
        } else {
            nonEmpty = false;
        }
        hasMoreValues = nonEmpty;
        if(!nonEmpty)
        {
            // An empty range starts at last, so the first nextInt throws at once.
            i = j;
        }
        nextValue = i;
    }

    public final boolean hasNext()
    {
        return hasMoreValues;
    }

    public final int nextInt()
    {
        int i = nextValue;
        // Stops only on exact equality, so last must be reachable from the first value in whole
        // steps.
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
        return i;
    }

    private final int step;
    private final int last;
    private boolean hasMoreValues;
    private int nextValue;
}
