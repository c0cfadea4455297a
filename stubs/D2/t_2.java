// Stand-in for Cast's SessionProvider (obfuscated D2.t_2): an additional session provider (none used).
package D2;

public class t_2 {}
