/*
 * Tells whether Build.CPU_ABI, the primary ABI, is exactly armeabi-v7a.
 */
package ru.talrolor.kino.he.Helpers;

import android.os.Build;

public class ProcessorHelper {

    public static boolean isARMV7()
    {

        if(Build.CPU_ABI.equals("armeabi-v7a"))
            return true;

        return false;
    }

}
