/*
 * Supplies cast options built from a fixed string constant through the D2.c_2.a_2 builder, and
 * returns null for additional session providers.
 */
package de.fenrito.m3uiptv;

import D2.h_2;
import D2.t_2;

import android.content.Context;

import java.util.List;

public class CastOptionsProvider implements h_2
{


    @Override
    public D2.c_2 getCastOptions(Context context) {
        return new D2.c_2.a_2().c("CC1AD845").a();
    }

    @Override
    public List<t_2> getAdditionalSessionProviders(Context context) {
        return null;
    }
}
