package server;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in its host, Robolectric, as a user would (test-only, beside the replacement server):
 * starts activities as the system does when the app asks, lets time pass, types, clicks and reads the screen.
 */
public class AppDriver
{
    public final ReplacementServer server;
    public Activity current;
    /** Every activity started, so that Stop ends them (their fragments leave the EventBus) */
    private final List<ActivityController<?>> started = new ArrayList<>();

    public AppDriver() throws Exception
    {
        server = new ReplacementServer().Start();
    }

    /**
     * Starts the app as its launcher does, signs the account in on the login screen (it is created on the
     * server first) and chooses the identity in row identityRow (0 = the personal one); returns at home.
     */
    public ReplacementServer.State.Account SignIn(String cellphone, String password, int identityRow) throws Exception
    {
        ReplacementServer.State.Account account = server.state.FindByLogin(cellphone);
        if (account == null)
            account = AccountApi.CreateAccount(server, cellphone, password, cellphone);
        Launch(com.cjj.sungocar.view.activity.SCLoadingActivity.class, new Intent());
        Follow(10000);
        Click(com.cjj.sungocar.R.id.login);
        Type(com.cjj.sungocar.R.id.jketPhone, cellphone);
        Type(com.cjj.sungocar.R.id.jketPassword, password);
        Click(com.cjj.sungocar.R.id.jktvLogin);
        Follow(10000);
        ClickRow(com.cjj.sungocar.R.id.jkrvList, identityRow, 0);
        Follow(10000);
        return account;
    }

    public static Application App()
    {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts an activity as its caller would, and makes it the current one */
    public <T extends Activity> T Launch(Class<T> c, Intent intent)
    {
        // Start requests that are still pending are dropped here, whereas Android would start each
        // of them; only the activity named in this call opens.
        while (NextScreen() != null)
            ;
        DestroyFinished();
        ActivityController<T> controller = Robolectric.buildActivity(c, intent);
        started.add(controller);
        current = controller.setup().get();
        return c.cast(current);
    }

    /** Destroys the activities that finished, as the system does (their fragments unregister then) */
    public void DestroyFinished()
    {
        // Finished activities are destroyed only when this runs, not soon after finish() as on
        // Android, so their fragments stay registered until then.
        for (int i = started.size() - 1; i >= 0; i--)
            if (started.get(i).get().isFinishing())
                End(started.remove(i));
    }

    /** Waits until the current screen finishes, hands its result to caller (the screen that started it) and returns there */
    public Activity ReturnTo(Activity caller)
    {
        Activity done = current;
        if (!WaitFor(done::isFinishing, 10000))
            throw new AssertionError(done.getClass().getSimpleName() + " did not finish; screen: " + Texts(done));
        Intent result = shadowOf(done).getResultIntent();
        if (result != null)     // a result crosses to the caller parceled, as on a device: never the picker's own list objects
        {
            android.os.Parcel parcel = android.os.Parcel.obtain();
            result.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            result = Intent.CREATOR.createFromParcel(parcel);
            parcel.recycle();
        }
        shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), result);
        DestroyFinished();
        current = caller;
        Idle(100);
        return caller;
    }

    /** Lets the main looper and the clock run for ms (background work gets real time to finish) */
    public void Idle(long ms)
    {
        long end = System.currentTimeMillis() + ms;
        do
        {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Sleep(10);
        }
        while (System.currentTimeMillis() < end);
    }

    /** Runs the main looper until the condition holds; false after timeoutMs */
    public boolean WaitFor(BooleanSupplier condition, long timeoutMs)
    {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end)
        {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean())
                return true;
            Sleep(10);
        }
        return condition.getAsBoolean();
    }

    /** Waits until the app starts another activity, then starts it as the system would and returns it */
    @SuppressWarnings("unchecked")
    public Activity Follow(long timeoutMs) throws Exception
    {
        final Intent[] next = new Intent[1];
        if (!WaitFor(() -> (next[0] = NextScreen()) != null, timeoutMs))
            throw new AssertionError("no activity started; screen: " + Texts(current));
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(next[0].getComponent().getClassName());
        return Launch(c, next[0]);
    }

    /** The next activity of this app that was asked for (intents for other apps are skipped), or null */
    private static Intent NextScreen()
    {
        Intent intent;
        while ((intent = shadowOf(App()).getNextStartedActivity()) != null)
            if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(App().getPackageName()))
                return intent;
        return null;
    }

    /** The view with this id that the user sees (two fragments may use one id) */
    @SuppressWarnings("unchecked")
    public <T extends View> T View(int id)
    {
        List<View> found = new ArrayList<>();
        Find(current.getWindow().getDecorView(), id, found);
        T view = null;
        for (View v : found)
            if (view == null || (v.isShown() && !view.isShown()))
                view = (T) v;
        if (view == null)
            throw new AssertionError("no view " + App().getResources().getResourceEntryName(id) + " on " + current.getClass().getSimpleName());
        return view;
    }

    public void Type(int id, String text)
    {
        EditText edit = View(id);
        edit.setText(text);
    }

    public void Click(int id)
    {
        View(id).performClick();
        Idle(100);
    }

    /** Clicks the view viewId (or the row itself, for 0) in row position of the RecyclerView listId */
    public void ClickRow(int listId, int position, int viewId)
    {
        android.support.v7.widget.RecyclerView list = View(listId);
        if (!WaitFor(() -> {
            // The list gets a fixed 1080 by 1920 pixel size here, not one from its parent as on a
            // device, so a row outside that area has no view holder and the wait fails.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return list.findViewHolderForAdapterPosition(position) != null;
        }, 10000))
            throw new AssertionError("no row " + position + " on " + current.getClass().getSimpleName());
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (viewId == 0 ? row : row.findViewById(viewId)).performClick();
        Idle(100);
    }

    /** The texts that the screen shows, in view order */
    public static List<String> Texts(Activity activity)
    {
        List<String> texts = new ArrayList<>();
        if (activity != null)
            Collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void Find(View view, int id, List<View> found)
    {
        if (view.getId() == id)
            found.add(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                Find(((ViewGroup) view).getChildAt(i), id, found);
    }

    private static void Collect(View view, List<String> texts)
    {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView)
        {
            CharSequence text = ((TextView) view).getText();
            if (text == null || text.length() == 0)
                text = ((TextView) view).getHint();
            if (text != null && text.length() > 0)
                texts.add(text.toString());
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                Collect(((ViewGroup) view).getChildAt(i), texts);
    }

    public void Stop() throws Exception
    {
        for (int i = started.size() - 1; i >= 0; i--)
            End(started.get(i));
        started.clear();
        server.Stop();
    }

    private static void End(ActivityController<?> controller)
    {
        try
        {
            controller.pause().stop().destroy();
        }
        catch (RuntimeException ignored)
        {
            // one that fails to close leaves the others to end
        }
    }

    private static void Sleep(long ms)
    {
        try
        {
            Thread.sleep(ms);
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }
    }
}
