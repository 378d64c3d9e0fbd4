/*
 * Passes a Marriage list to DownloadPrediction as the error alert's return screen and hands on its
 * sppl.
 */
import javax.microedition.lcdui.Display;

/**
 * Downloads a Marriage prediction; see DownloadPrediction.
 */
public class DownloadPredictionMar extends DownloadPrediction
{
	public DownloadPredictionMar(MarSubList list, mastro mas, String fileurl, Display display, String selectedSublist)
	{
		super(list, list.sppl, mas, fileurl, display, selectedSublist);
	}
}
