package ranges;

/**
 * Empty base of RangesKt.
 */
abstract class BaseRanges
{
}
