/*
 * Passes a Health list to DownloadPrediction both as the alert's return screen and for its sppl
 * field.
 */
import javax.microedition.lcdui.Display;

/**
 * Downloads a Health prediction; see DownloadPrediction.
 */
public class DownloadPredictionHel extends DownloadPrediction
{
	public DownloadPredictionHel(HelSubList list, mastro mas, String fileurl, Display display, String selectedSublist)
	{
		super(list, list.sppl, mas, fileurl, display, selectedSublist);
	}
}
