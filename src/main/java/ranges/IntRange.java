/*
 * Closed ascending range of ints with step 1, built on IntProgression. Every empty range counts as
 * equal to every other empty range, and hashCode keeps to that rule, so ranges work as map keys
 * and set members.
 */
package ranges;

public final class IntRange extends IntProgression
{

    public IntRange(int start, int endInclusive)
    {
        super(start, endInclusive, 1);
    }

    /**
     * Empty when first exceeds last, as with EMPTY, which is 1..0.
     */
    public final boolean isEmpty()
    {
        return getFirst() > getLast();
    }

    public final boolean equals(Object obj)
    {
        if(obj instanceof IntRange)
        {
            // Any two empty ranges are equal whatever their bounds, so 5..2 equals 1..0.
            if(isEmpty() && ((IntRange)obj).isEmpty())
            {
                return true;
            }
            IntRange other = (IntRange)obj;
            if(getFirst() != other.getFirst() || getLast() != other.getLast())
            {
                return false;
            }
        } else
        {
            return false;
        }
        return true;
    }

    public final int hashCode()
    {
        // Empty ranges share -1, which keeps hashCode consistent with equals. Otherwise, for
        // example, first 2 and last 5 give 2 * 31 + 5 = 67.
        if(isEmpty())
        {
            return -1;
        } else
        {
            return getFirst() * 31 + getLast();
        }
    }

    /**
     * Prints the bounds even for empty ranges, so EMPTY shows as "1..0".
     */
    public final String toString()
    {
        return getFirst() + ".." + getLast();
    }

    public static final Companion Companion = new Companion(null);
    private static final IntRange EMPTY = new IntRange(1, 0);

    public static final class Companion
    {
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker)
        {
            this();
        }

        private Companion()
        {
        }
    }
}
