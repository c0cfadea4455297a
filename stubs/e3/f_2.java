// Stand-in for Play services' sign-in callbacks interface (obfuscated e3.f_2).
package e3;

public interface f_2 {}
