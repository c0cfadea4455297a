/*
 * Static helpers for ranges: min and max of two ints or two longs, and a descending progression.
 */
package ranges;

abstract class RangesKt extends BaseRanges
{

    RangesKt()
    {
    }

    /**
     * On a tie, all three min and max helpers return a.
     */
    public static int maxOfInt(int a, int b)
    {
        if(a < b)
        {
            return b;
        }
        return a;
    }

    public static int minOfInt(int a, int b)
    {
        if(a > b)
        {
            return b;
        }
        return a;
    }

    public static long minOfLong(long a, long b)
    {
        if(a > b)
        {
            return b;
        }
        return a;
    }

    /**
     * Step -1 counts down from start to end inclusive.
     */
    public static IntProgression downTo(int start, int end) {
        return IntProgression.Companion.fromClosedRange(start, end, -1);
    }
}
