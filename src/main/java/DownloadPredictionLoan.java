/*
 * Passes a Loan list to DownloadPrediction as the screen shown after an error alert, plus its
 * sppl.
 */
import javax.microedition.lcdui.Display;

/**
 * Downloads a Loan prediction; see DownloadPrediction.
 */
public class DownloadPredictionLoan extends DownloadPrediction
{
	public DownloadPredictionLoan(LoanSubList list, mastro mas, String fileurl, Display display, String selectedSublist)
	{
		super(list, list.sppl, mas, fileurl, display, selectedSublist);
	}
}
