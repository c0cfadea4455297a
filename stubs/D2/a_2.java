// Stand-in for Cast's CastButtonFactory (obfuscated D2.a_2): its click starts a session on the options' receiver, or ends the current one.
package D2;

import android.content.Context;
import androidx.mediarouter.app.MediaRouteButton;
import java.util.UUID;

public class a_2 {
    public static void a(Context context, MediaRouteButton button) {
        b_2 cast = b_2.e(context);
        SessionManager m = cast.c();
        // The real factory only sets a route selector; here a click starts or ends a session
        // itself.
        button.setOnClickListener(v -> {
            e_2 s = m.current;
            if (s == null) {
                s = new e_2(cast.options.receiverId);
                for (s_2 l : m.listeners) l.b(s);
                m.current = s;
                String id = UUID.randomUUID().toString();
                for (s_2 l : m.listeners) l.g(s, id);
            } else {
                for (s_2 l : m.listeners) l.e(s);
                s.connected = false;
                m.current = null;
                for (s_2 l : m.listeners) l.f(s, 0);
            }
        });
    }
}
