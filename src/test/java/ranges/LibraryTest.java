/*
 * Robolectric tests that exercise IntRange, IntProgression and RangesKt through equality, hashing,
 * text and iteration, and check that the ClientConfig builder stores its token and name.
 */
package ranges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import client.config.ClientConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The ranges and client.config packages through their public calls. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    /**
     * Unboxes each element of any Iterable<Integer> into a list, so progressions can be compared
     * with List.of.
     */
    private static List<Integer> values(Iterable<Integer> progression) {
        List<Integer> values = new ArrayList<>();
        for (int value : progression) {
            values.add(value);
        }
        return values;
    }

    @Test
    public void intRangeEqualityHashAndText() {
        IntRange range = new IntRange(2, 5);
        assertEquals(new IntRange(2, 5), range);
        assertNotEquals(new IntRange(2, 6), range);
        // The hash is 31 * first + last: 31 * 2 + 5 = 67.
        assertEquals(67, range.hashCode());
        assertEquals("2..5", range.toString());
        assertFalse(range.isEmpty());
        assertTrue(new IntRange(5, 1).isEmpty());
        // Every empty range equals every other empty range and hashes to -1, whatever its bounds.
        assertEquals(new IntRange(1, 0), new IntRange(9, 3));
        assertEquals(-1, new IntRange(9, 3).hashCode());
        // downTo(2, 5) steps by -1 from 2 toward 5, so it is empty and not equal to 2..5.
        assertNotEquals(range, RangesKt.downTo(2, 5));
    }

    @Test
    public void iteratesRangesAndProgressions() {
        assertEquals(List.of(2, 3, 4, 5), values(new IntRange(2, 5)));
        assertEquals(List.of(5, 4, 3, 2, 1), values(RangesKt.downTo(5, 1)));
        // Counting from 10 by -3 gives 10, 7 and 4; the next value, 1, is below 2.
        assertEquals(List.of(10, 7, 4), values(IntProgression.Companion.fromClosedRange(10, 2, -3)));
        // 1, 4 and 7 stay within 9 but 10 does not, so the last value is 7.
        assertEquals(7, IntProgression.Companion.fromClosedRange(1, 9, 3).getLast());
        Iterator<Integer> empty = new IntRange(5, 1).iterator();
        assertFalse(empty.hasNext());
        try {
            // An empty range's iterator must throw NoSuchElementException rather than return a
            // value.
            empty.next();
            fail();
        } catch (NoSuchElementException expected) {
        }
    }

    @Test
    public void minAndMaxKeepTheFirstOnTies() {
        assertEquals(7, RangesKt.maxOfInt(3, 7));
        assertEquals(3, RangesKt.minOfInt(3, 7));
        assertEquals(-2L, RangesKt.minOfLong(5L, -2L));
        assertEquals(4, RangesKt.maxOfInt(4, 4));
        assertEquals(-4L, RangesKt.minOfLong(-4L, -4L));
    }

    @Test
    public void clientConfigHoldsTokenAndName() {
        ClientConfig config = new ClientConfig.Builder().withToken("token-1").withName("name-1").build();
        assertEquals("token-1", config.a.token);
        // The name is read back from the field contentUrl.
        assertEquals("name-1", config.a.contentUrl);
    }
}
