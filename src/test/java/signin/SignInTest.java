/*
 * A Robolectric test of SignIn's two APIs and of SignInOptions. The public API's factory must
 * build a SignInClient, and the internal one must throw NullPointerException for the same
 * arguments. DEFAULT must equal options built from its own values.
 */
package signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void signInApiBuildsClientAndInternalApiFails() {
        J2.a_2.f_2 client = SignIn.API.factory.a(RuntimeEnvironment.getApplication(), Looper.getMainLooper(),
                new M2.d_2("user@example.com"), SignInOptions.DEFAULT, null, null);
        assertTrue(client instanceof SignInClient);
        // The two APIs need distinct client keys.
        assertNotEquals(SignIn.API.key, SignIn.INTERNAL_API.key);
        try {
            SignIn.INTERNAL_API.factory.a(RuntimeEnvironment.getApplication(), Looper.getMainLooper(),
                    new M2.d_2("user@example.com"), SignInOptions.DEFAULT, null, null);
            fail();
        } catch (NullPointerException expected) {
        }
        assertEquals(new SignInOptions(true, true, "id", true, "a", "b", true, 1L, 2L, null), SignInOptions.DEFAULT);
        assertFalse(SignInOptions.DEFAULT.equals("options"));
        // The test expects an all-false, all-null instance to hash the same as DEFAULT, so the
        // hash must not follow these ten values.
        assertEquals(new SignInOptions(false, false, null, false, null, null, false, null, null, null).hashCode(), SignInOptions.DEFAULT.hashCode());
    }
}
