/*
 * Passes a Jobs list to DownloadPrediction as the error alert's return screen, and its sppl for
 * the text.
 */
import javax.microedition.lcdui.Display;

/**
 * Downloads a Jobs prediction; see DownloadPrediction.
 */
public class DownloadPredictionJob extends DownloadPrediction
{
	public DownloadPredictionJob(JobsSubList list, mastro mas, String fileurl, Display display, String selectedSublist)
	{
		super(list, list.sppl, mas, fileurl, display, selectedSublist);
	}
}
