import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

import org.junit.Before;
import org.junit.BeforeClass;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet in MicroEmulator's headless host before each test, with its HTTP going to the
 * prediction server's stand-in, and works its screens as a user does.
 */
public abstract class Emulator
{
	static String serverPort;
	MIDlet midlet;
	DisplayAccess access;

	@BeforeClass
	public static void startServer() throws Exception
	{
		if (serverPort == null)
		{
			serverPort = freePort();
			PredictionServer.main(new String[] {serverPort});
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", serverPort);
	}

	static String freePort() throws Exception
	{
		try (ServerSocket s = new ServerSocket(0))
		{
			return "" + s.getLocalPort();
		}
	}

	@Before
	public void startApp() throws Exception
	{
		start("--device", "org/microemu/device/default/device.xml");
	}

	/** Starts the MIDlet anew on the device that the arguments name. */
	void start(String... device) throws Exception
	{
		List<String> args = new ArrayList<>(Arrays.asList(device));
		args.addAll(Arrays.asList("--rms", "memory", "--appclassloader", "system", "mastro"));
		Headless.main(args.toArray(new String[0]));
		midlet = MIDletBridge.getCurrentMIDlet();
		access = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
		waitFor(mainScreenCanvas.class);
	}

	/** Waits until the events queued so far, key presses and screen changes, have run. */
	void sync() throws Exception
	{
		CountDownLatch done = new CountDownLatch(1);
		Display.getDisplay(midlet).callSerially(done::countDown);
		assertTrue(done.await(5, TimeUnit.SECONDS));
	}

	Displayable current() throws Exception
	{
		sync();
		return access.getCurrent();
	}

	void until(Callable<Boolean> condition) throws Exception
	{
		for (int i = 0; i < 500 && !condition.call(); i++)
			Thread.sleep(20);
		assertTrue(condition.call());
	}

	<T> T waitFor(Class<T> type) throws Exception
	{
		until(() -> type.isInstance(current()));
		return type.cast(access.getCurrent());
	}

	/** Paints the current screen into an image, as the phone does before each key press. */
	Image paint() throws Exception
	{
		Displayable d = current();
		Image image = Image.createImage(d.getWidth(), d.getHeight());
		access.paint(image.getGraphics());
		return image;
	}

	void press(int gameAction) throws Exception
	{
		paint();
		access.keyPressed(((Canvas) current()).getKeyCode(gameAction));
		sync();
	}

	void command(Command c) throws Exception
	{
		access.commandAction(c, current());
		sync();
	}

	/** From the main screen: Personal Prediction, the birth details, OK. */
	showPersPredList enterBirth(String... fields) throws Exception
	{
		mainScreenCanvas msc = waitFor(mainScreenCanvas.class);
		press(Canvas.FIRE);
		Form form = waitFor(Form.class);
		for (int i = 0; i < fields.length; i++)
			((TextField) form.get(i)).setString(fields[i]);
		command(msc.CMD_OK);
		return waitFor(showPersPredList.class);
	}

	static int selected(Displayable list) throws Exception
	{
		return (Integer) list.getClass().getMethod("getSelectedIndex").invoke(list);
	}

	/** Moves the highlight down to row, then FIRE. At the screen's foot a DOWN scrolls first, then moves. */
	void choose(int row) throws Exception
	{
		for (int i = 0; i < 2 * row && selected(current()) < row; i++)
			press(Canvas.DOWN);
		press(Canvas.FIRE);
	}
}
