package server;

import android.app.Activity;
import android.content.Intent;

import com.cjj.sungocar.view.activity.SCLoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start example (README): starts the replacement server, points the proxy settings at it, launches
 * SCLoadingActivity in Robolectric with the manifest's Application, lets the splash route, and prints the
 * screen it reached with its main texts.
 * With -Dstart.account=PHONE:PASSWORD the account exists on the server: the example signs it in on the login
 * screen, chooses the personal identity, reaches home, and starts the app a second time, now with the cached login.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample
{
    @Test
    public void Start() throws Exception
    {
        AppDriver app = new AppDriver();
        try
        {
            app.Launch(SCLoadingActivity.class, new Intent());
            Print(app.Follow(10000));
            String account = System.getProperty("start.account", "");
            if (account.contains(":"))
            {
                String[] parts = account.split(":", 2);
                app.SignIn(parts[0], parts[1], 0);
                Print(app.current);
                System.out.println("== the app starts again, with the cached login");
                app.Launch(SCLoadingActivity.class, new Intent());
                Print(app.Follow(10000));
            }
        }
        finally
        {
            app.Stop();
        }
    }

    private static void Print(Activity activity)
    {
        System.out.println("Screen: " + activity.getClass().getName());
        for (String text : AppDriver.Texts(activity))
            System.out.println("  " + text);
    }
}
