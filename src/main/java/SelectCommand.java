/**
 * A screen with a selectable list: FIRE calls selectCommand to act on the highlighted entry.
 */
public interface SelectCommand
{
	void selectCommand();
}
