package ranges;

abstract class RangesKt extends BaseRanges
{

    RangesKt()
    {
    }

    /**
     * On a tie the first argument is returned.
     */
    public static int maxOfInt(int i, int j)
    {
        if(i < j)
        {
            return j;
        }
        return i;
    }

    public static int minOfInt(int i, int j)
    {
        if(i > j)
        {
            return j;
        }
        return i;
    }

    public static long minOfLong(long l, long l1)
    {
        if(l > l1)
        {
            return l1;
        }
        return l;
    }

    /**
     * Step -1 counts down from i to j inclusive.
     */
    public static IntProgression downTo(int i, int j) {
        return IntProgression.Companion.fromClosedRange(i, j, -1);
    }
}
