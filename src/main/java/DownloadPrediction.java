import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

/**
 * Downloads one prediction on its own thread. A loading bar shows while the text is fetched; the
 * text is then shown in a TextCanvas titled with the question. A failed download shows an alert
 * and then the question list again. The DownloadPredictionX classes hand their list on to this one.
 */
public class DownloadPrediction extends Thread
{
	Displayable list;
	showPersPredList sppl;
	mastro mas;
	String fileurl;
	Display display;
	String selectedSublist;

	public DownloadPrediction(Displayable list, showPersPredList sppl, mastro mas, String fileurl, Display display, String selectedSublist)
	{
		this.list = list;
		this.sppl = sppl;
		this.mas = mas;
		this.fileurl = fileurl;
		this.display = display;
		this.selectedSublist = selectedSublist;
	}

	public void run()
	{
		LoadingBarCanvas loading = new LoadingBarCanvas("Downloading...");
		// Full-screen before it is shown: turning full-screen in its own paint leaves the window's shift.
		loading.setFullScreenMode(true);
		display.setCurrent(loading);
		HttpConnection conn = null;
		InputStream in = null;
		try
		{
			conn = (HttpConnection) Connector.open(fileurl);
			if (conn.getResponseCode() != HttpConnection.HTTP_OK)
				throw new IOException(conn.getResponseMessage());
			in = conn.openInputStream();
			String[] lines = lines(in);
			loading.bar.stop();
			display.setCurrent(textView(lines));
		}
		catch (IOException e)
		{
			loading.bar.stop();
			final Alert alert = new Alert("Alert", e.getMessage(), null, AlertType.ERROR);
			alert.setTimeout(Alert.FOREVER);
			// MicroEmulator shows an alert at once but queues other screens, so the alert waits
			// behind the loading bar's setCurrent; else the bar would cover it.
			display.callSerially(new Runnable()
			{
				public void run()
				{
					display.setCurrent(alert, list);
				}
			});
		}
		finally
		{
			try
			{
				if (in != null)
					in.close();
				if (conn != null)
					conn.close();
			}
			catch (IOException e) {}
		}
	}

	/**
	 * The view for the downloaded text; its OK returns to the category list.
	 */
	Displayable textView(String[] lines)
	{
		return new TextCanvas(sppl, lines, display, selectedSublist);
	}

	/**
	 * Reads the body as UTF-8 text, one entry a line; a blank line becomes "\n", TextCanvas's
	 * blank-line marker.
	 */
	static String[] lines(InputStream in) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[512];
		int n;
		while ((n = in.read(buffer)) != -1)
			out.write(buffer, 0, n);
		String text = new String(out.toByteArray(), "UTF-8");
		Vector v = new Vector();
		int start = 0;
		while (start < text.length())
		{
			int end = text.indexOf('\n', start);
			if (end < 0)
				end = text.length();
			String line = text.substring(start, end).trim();
			v.addElement(line.length() == 0 ? "\n" : line);
			start = end + 1;
		}
		String[] lines = new String[v.size()];
		v.copyInto(lines);
		return lines;
	}
}
