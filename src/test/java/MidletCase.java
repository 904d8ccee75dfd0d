import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/**
 * Starts Mymidlet in MicroEmulator, headless and with the SMS stand-in, as the README's start does,
 * and works it through the phone's keys and commands. Surefire gives each test class its own JVM.
 */
public abstract class MidletCase
{
    static final int SOFT1 = -6, SELECT = -5, UP = -1, DOWN = -2;
    static final int NEW_GAME = 0, BUY = 1, SOUND = 2, LANGUAGE = 3, MORE_GAMES = 4, HIGH_SCORE = 5, EXIT = 6, CONTINUE = 7;
    /** All that the program prints, the SMS stand-in's lines among it. */
    static final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    static void start(String rms) {
        final PrintStream console = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            public synchronized void write(int b) {
                console.write(b);
                printed.write(b);
            }
        }, true));
        Headless.main(new String[] {"--rms", rms, "--appclassloader", "system", "--impl", "SmsBillingStandIn", "Mymidlet"});
    }

    static void startToMenu() {
        start("memory");
        waitFor("the menu", () -> GameScreen2.screenState == 1);
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    /** Presses each key on the game's canvas and waits until its loop has handled it. */
    static void press(int... keys) {
        for (int key : keys) {
            waitForCanvas();
            display().keyPressed(key);
            display().keyReleased(key);
            CountDownLatch delivered = new CountDownLatch(1);
            display().getDisplay().callSerially(delivered::countDown);
            try {
                delivered.await();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            waitFor("key " + key + " handled", () -> (Integer) get(GameScreen2.class, "pendingKey") == 9999);
        }
    }

    /** Moves the menu's highlight down to the item and chooses it. */
    static void choose(int item) {
        for (int i = (Integer) get(GameScreen2.instance, "cursor"); i != item; i = (i + 1) % 8) {
            press(DOWN);
        }
        press(SELECT);
    }

    /** Picks the command with this label on the current screen, as the phone's soft keys do. */
    static void command(String label) {
        Command[] found = new Command[1];
        Displayable[] on = new Displayable[1];
        waitFor("command " + label, () -> {
            on[0] = display().getCurrent();
            found[0] = null;
            for (Object ui : display().getCurrentUI().getCommandsUI()) {
                Command command = ((CommandUI) ui).getCommand();
                found[0] = command.getLabel().equals(label) ? command : found[0];
            }
            return found[0] != null;
        });
        display().commandAction(found[0], on[0]);
    }

    static void waitForCanvas() {
        waitFor("the game's canvas", () -> display().getCurrent() == GameScreen2.instance);
    }

    static GameScreen round() {
        return GameScreen2.getGameScreen();
    }

    /** New Game and the two screens before the round. */
    static void startRound() {
        choose(NEW_GAME);
        press(SOFT1, SOFT1);
        waitFor("the round", () -> round().running);
    }

    static int roundInt(String field) {
        return (Integer) get(round(), field);
    }

    /** Tosses the block once it is on patrol at least the given distance from the tower's top. */
    static void toss(int minDistance, int maxDistance) {
        waitFor("the block in place", () -> {
            int x = roundInt("blockX");
            int next = x + (roundInt("blockDirection") == 0 ? 10 : -10);
            int top = ((int[]) get(round(), "blockXs"))[roundInt("topIndex")];
            return roundInt("dropping") == 0 && roundInt("blockDone") == 0
                && inRange(Math.abs(x - top), minDistance, maxDistance) && inRange(Math.abs(next - top), minDistance, maxDistance);
        });
        press(UP);
    }

    static boolean inRange(int value, int min, int max) {
        return value >= min && value <= max;
    }

    /** Misses with the block until the round has no life left. */
    static void loseRound() {
        while (roundInt("lives") > 0) {
            int lives = roundInt("lives");
            toss(50, 1000);
            waitFor("a life lost", () -> roundInt("lives") < lives);
        }
        waitFor("the score form", () -> display().getCurrent() instanceof SubmitScoreForm);
    }

    static void waitFor(String what, BooleanSupplier condition) {
        waitFor(what, 30000, condition);
    }

    static void waitFor(String what, long millis, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("waited in vain for " + what);
            }
            pause(10);
        }
    }

    static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Reads a field the game keeps to itself, from an object or (given a class) a static one. */
    static Object get(Object target, String name) {
        try {
            Class<?> type = target instanceof Class ? (Class<?>) target : target.getClass();
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target instanceof Class ? null : target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
