// Stand-in for Play services' ClientSettings (obfuscated M2.d_2): the account a client acts for.
package M2;

public class d_2 {
    public final String account;

    public d_2(String account) { this.account = account; }
}
