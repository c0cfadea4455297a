// Stand-in for Cast's Session (obfuscated D2.q_2): the base of cast sessions.
package D2;

public abstract class q_2 {}
