/*
 * Passes a Success list to DownloadPrediction as the screen shown after an error, and its sppl.
 */
import javax.microedition.lcdui.Display;

/**
 * Downloads a Success prediction; see DownloadPrediction.
 */
public class DownloadPredictionSuc extends DownloadPrediction
{
	public DownloadPredictionSuc(SucSubList list, mastro mas, String fileurl, Display display, String selectedSublist)
	{
		super(list, list.sppl, mas, fileurl, display, selectedSublist);
	}
}
