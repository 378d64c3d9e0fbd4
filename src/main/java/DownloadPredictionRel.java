/*
 * Passes a Relationship list to DownloadPrediction as the screen a failed download returns to, and
 * its sppl.
 */
import javax.microedition.lcdui.Display;

/**
 * Downloads a Relationship prediction; see DownloadPrediction.
 */
public class DownloadPredictionRel extends DownloadPrediction
{
	public DownloadPredictionRel(RelSubList list, mastro mas, String fileurl, Display display, String selectedSublist)
	{
		super(list, list.sppl, mas, fileurl, display, selectedSublist);
	}
}
