import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

/**
 * Downloads an Astro Advice prediction; its text view returns to the AASubList.
 */
public class DownloadPredictionAA extends DownloadPrediction
{
	AASubList asl;

	public DownloadPredictionAA(AASubList asl, mastro mas, String fileurl, Display display, String selectedSublist)
	{
		super(asl, asl.sppl, mas, fileurl, display, selectedSublist);
		this.asl = asl;
	}

	Displayable textView(String[] lines)
	{
		return new TextCanvasAA(asl, mas, lines, display, selectedSublist);
	}
}
