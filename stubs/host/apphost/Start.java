// The start command: Robolectric stands in for the Android device. It starts the API server
// stand-in, launches the manifest's launcher activity through BaseApplication, lets the app run,
// plays the steps given in -Dsteps, and prints the screen it reached with its texts (and a PNG).
package apphost;

import android.app.Activity;
import android.widget.AdapterView;

import java.util.ArrayDeque;
import java.util.Deque;

import apiserver.ApiServer;

import com.lc.ltourseller.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Steps, separated by ';' (ID: a view id name): "type:ID=TEXT", "click:ID", "item:ID=N" (cell N of
 * a grid or list), "swipe:ID" (a pager's next page), "scroll:ID" (a list's content up by half its
 * height), "wait:MS" (app time) and "back".
 * WelcomeActivity's 2 s wait and the screen it opens are played first; after each step the screen
 * is the one on top of the app's stack.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void run() throws Exception {
        ApiServer server = ApiServer.startAsProxy();
        try {
            Deque<Activity> stack = new ArrayDeque<>();
            stack.push(AppDriver.launch(WelcomeActivity.class));
            AppDriver.waitFor(2000);
            Activity screen = follow(stack);
            String steps = System.getProperty("steps", "");
            for (String step : steps.split(";")) {
                step = step.trim();
                if (step.isEmpty()) {
                    continue;
                }
                System.out.println("> " + step);
                String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
                if (step.startsWith("type:")) {
                    AppDriver.type(screen, arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
                } else if (step.startsWith("click:")) {
                    AppDriver.click(screen, arg);
                } else if (step.startsWith("item:")) {
                    AdapterView<?> list = (AdapterView<?>) AppDriver.view(screen, arg.substring(0, arg.indexOf('=')));
                    int position = Integer.parseInt(arg.substring(arg.indexOf('=') + 1));
                    list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
                    AppDriver.settle();
                } else if (step.startsWith("swipe:")) {
                    AppDriver.swipe(screen, arg);
                } else if (step.startsWith("scroll:")) {
                    AppDriver.scroll(screen, arg);
                } else if (step.startsWith("wait:")) {
                    AppDriver.waitFor(Long.parseLong(arg));
                } else if (step.equals("back")) {
                    screen.onBackPressed();
                    AppDriver.settle();
                }
                screen = follow(stack);
            }
            System.out.println("Screen: " + screen.getClass().getSimpleName());
            for (String text : AppDriver.texts(screen)) {
                System.out.println("  " + text);
            }
            if (ShadowToast.getTextOfLatestToast() != null) {
                System.out.println("Last toast: " + ShadowToast.getTextOfLatestToast());
            }
            String png = System.getProperty("png", "target/screen.png");
            AppDriver.png(screen, png);
            System.out.println("Picture: " + png);
        } finally {
            server.stop();
        }
    }

    /** Puts the screens the app opened on the stack, drops the finished ones, returns the top. */
    private static Activity follow(Deque<Activity> stack) {
        for (Activity next = AppDriver.next(); next != null; next = AppDriver.next()) {
            stack.push(next);
        }
        while (stack.size() > 1 && stack.peek().isFinishing()) {
            stack.pop();
        }
        return stack.peek();
    }
}
