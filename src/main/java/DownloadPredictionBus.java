/*
 * Passes a Business list to DownloadPrediction as the screen a failed download returns to, and its
 * sppl.
 */
import javax.microedition.lcdui.Display;

/**
 * Downloads a Business prediction; see DownloadPrediction.
 */
public class DownloadPredictionBus extends DownloadPrediction
{
	public DownloadPredictionBus(BusSubList list, mastro mas, String fileurl, Display display, String selectedSublist)
	{
		super(list, list.sppl, mas, fileurl, display, selectedSublist);
	}
}
