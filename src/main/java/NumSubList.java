/*
 * Hands QuestionSubList the three Numerology questions with their server pages, and changes where
 * a prediction's text returns.
 */
import javax.microedition.lcdui.Display;

/**
 * The Numerology questions.
 */
public class NumSubList extends QuestionSubList
{
	public NumSubList(showPersPredList sppl, mastro mas, String listString, Display display)
	{
		super(sppl, mas, listString, display,
			new String[] {"Birth number", "Destiny number", "Lucky numbers"},
			new String[] {"showBirthNumber", "showDestinyNumber", "showLuckyNumbers"});
	}

	/**
	 * Numerology's text view returns to this list.
	 */
	DownloadPrediction download(String fileurl, String selectedSublist)
	{
		// Passing this list rather than sppl makes the text view's OK come back here, not to the
		// categories.
		return new DownloadPredictionNum(this, mas, fileurl, display, selectedSublist);
	}
}
