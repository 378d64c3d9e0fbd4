import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

/**
 * Downloads a Numerology prediction; its text view returns to the NumSubList.
 */
public class DownloadPredictionNum extends DownloadPrediction
{
	NumSubList nsl;

	public DownloadPredictionNum(NumSubList nsl, mastro mas, String fileurl, Display display, String selectedSublist)
	{
		super(nsl, nsl.sppl, mas, fileurl, display, selectedSublist);
		this.nsl = nsl;
	}

	Displayable textView(String[] lines)
	{
		return new TextCanvas(nsl, lines, display, selectedSublist);
	}
}
