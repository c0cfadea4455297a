// Stand-in for Cast's SessionManager (returned by D2.b_2.c()): the listeners and the current cast session.
package D2;

import java.util.ArrayList;
import java.util.List;

public class SessionManager {
    final List<s_2> listeners = new ArrayList<>();
    e_2 current;

    /**
     * The real manager only reports sessions of sessionClass; this stub ignores that argument.
     */
    public void a(s_2 listener, Class<?> sessionClass) { listeners.add(listener); }

    public void e(s_2 listener, Class<?> sessionClass) { listeners.remove(listener); }

    /** The current cast session, or null. */
    public e_2 c() { return current; }
}
