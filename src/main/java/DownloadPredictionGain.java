/*
 * Passes a Gain list to DownloadPrediction as the screen an error alert returns to, plus its sppl.
 */
import javax.microedition.lcdui.Display;

/**
 * Downloads a Gain prediction; see DownloadPrediction.
 */
public class DownloadPredictionGain extends DownloadPrediction
{
	public DownloadPredictionGain(GainSubList list, mastro mas, String fileurl, Display display, String selectedSublist)
	{
		super(list, list.sppl, mas, fileurl, display, selectedSublist);
	}
}
