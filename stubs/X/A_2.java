// Stand-in for media3's UdpDataSource (obfuscated X.A_2): binds the URI's port (joining a multicast group) and waits for one datagram.
package X;

import android.net.Uri;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;

public class A_2 implements g_2 {
    private final int timeoutMs;

    public A_2(int timeoutMs) { this.timeoutMs = timeoutMs; }

    @Override
    public InputStream open(Uri uri, byte[] body) throws IOException {
        // Returns one datagram, then closes the socket; media3's UdpDataSource keeps reading
        // packets while open.
        try (MulticastSocket s = new MulticastSocket(uri.getPort())) {
            InetAddress group = InetAddress.getByName(uri.getHost());
            if (group.isMulticastAddress()) s.joinGroup(group);
            s.setSoTimeout(timeoutMs);
            DatagramPacket p = new DatagramPacket(new byte[65507], 65507);
            s.receive(p);
            return new ByteArrayInputStream(p.getData(), 0, p.getLength());
        }
    }
}
