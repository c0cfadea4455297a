// Stand-in for Cast's OptionsProvider (obfuscated D2.h_2): the app class the manifest names.
package D2;

import android.content.Context;
import java.util.List;

public interface h_2 {
    c_2 getCastOptions(Context context);
    List<t_2> getAdditionalSessionProviders(Context context);
}
