/*
 * Passes an Income list to DownloadPrediction as the screen a failed download goes back to, and
 * its sppl.
 */
import javax.microedition.lcdui.Display;

/**
 * Downloads an Income prediction; see DownloadPrediction.
 */
public class DownloadPredictionIncome extends DownloadPrediction
{
	public DownloadPredictionIncome(IncSubList list, mastro mas, String fileurl, Display display, String selectedSublist)
	{
		super(list, list.sppl, mas, fileurl, display, selectedSublist);
	}
}
