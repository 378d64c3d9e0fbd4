import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet. It holds the date and time of birth entered on the main screen; every prediction
 * list reads them to build its URL.
 */
public class mastro extends MIDlet
{
	public static String day, month, year, timeHr, timeMin;

	mainScreenCanvas msc;

	public void startApp()
	{
		Display display = Display.getDisplay(this);
		if (msc == null)
			msc = new mainScreenCanvas(this, display);
		display.setCurrent(msc);
	}

	public void pauseApp()
	{
	}

	public void destroyApp(boolean unconditional)
	{
	}
}
