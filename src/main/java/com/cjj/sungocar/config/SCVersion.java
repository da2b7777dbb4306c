/*
 * Runs one-time upgrade steps when the installed version code moves past fixed thresholds. A last
 * version of 0 runs only the base URL write of step 1_0_0_7. Otherwise each step runs when its
 * threshold lies in the range (old, now], checked in ascending order. For example, going from
 * 10000005 to 10000011 runs all five steps, and step 1_0_0_7's base URL overwrites the one written
 * by 1_0_0_6.
 */
package com.cjj.sungocar.config;

import com.dalbeto.algorithm.JKFile;
import com.dalbeto.config.JKPreferences;
import com.dalbeto.config.JKSystem;
import com.dalbeto.config.JKVersion;

public class SCVersion {

    public static void UpdateOldVersion()
    {
        int old = JKVersion.GetLastVersion();
        int now = JKSystem.GetVersionCode();

        // A last version of 0 is treated as a fresh install, which skips the file cleanup steps.
        if(old == 0)
        {
            Update_1_0_0_7();
        }
        else
        {
            if(old < 10000006 && now >= 10000006)
            {
                Update_1_0_0_6();
            }

            if(old < 10000007 && now >= 10000007)
            {
                Update_1_0_0_7();
            }

            if(old < 10000009 && now >= 10000009)
            {
                Update_1_0_0_9();
            }

            if(old < 10000010 && now >= 10000010)
            {
                Update_1_0_0_10();
            }

            if(old < 10000011 && now >= 10000011)
            {
                Update_1_0_0_11();
            }
        }
    }


    private static void Update_1_0_0_6()
    {
        // Saves a base URL under the SUNGOCAR_BASEURL key; a later step can overwrite it.
        JKPreferences.SaveSharePersistent(SCConfig.SUNGOCAR_BASEURL, "http://www.appserver.example:9000/");
    }

    private static void Update_1_0_0_7()
    {
        JKPreferences.SaveSharePersistent(SCConfig.SUNGOCAR_BASEURL, "http://www.appserver.example:9000/zim/");
    }


    private static void Update_1_0_0_9()
    {
        // Deletes the cached MessageCount file under the public cache path; steps 1_0_0_10 and
        // 1_0_0_11 delete the same file again, so each of those upgrades clears it.
        JKFile.DeleteFile(JKFile.GetPublicCachePath()+"/Message/MessageCount");
    }

    private static void Update_1_0_0_10()
    {
        JKFile.DeleteFile(JKFile.GetPublicCachePath() + "/Message/MessageCount");
    }

    private static void Update_1_0_0_11()
    {
        JKFile.DeleteFile(JKFile.GetPublicCachePath() + "/Message/MessageCount");
    }
}
