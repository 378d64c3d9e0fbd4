/*
 * Passes a Residence list, typed RResSubList, to DownloadPrediction as the alert's return screen,
 * with its sppl.
 */
import javax.microedition.lcdui.Display;

/**
 * Downloads a Residence prediction; see DownloadPrediction.
 */
public class DownloadPredictionRes extends DownloadPrediction
{
	public DownloadPredictionRes(RResSubList list, mastro mas, String fileurl, Display display, String selectedSublist)
	{
		super(list, list.sppl, mas, fileurl, display, selectedSublist);
	}
}
